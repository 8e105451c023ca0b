/*
 * Shows the app name and "V" plus the package versionName under a transparent status bar with dark
 * icons, filling the three hooks of AppBaseActivity.
 */
package com.app.bookstore.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.app.bookstore.R;
import com.github.zackratos.ultimatebar.UltimateBar;

/**
 * 关于：显示应用名和版本号
 */
public class AboutActivity extends AppBaseActivity {
    private TextView tvVersion;

    @Override
    protected int setLayout() {
        // setLayout runs before setContentView in the base onCreate, so the bar style is applied
        // before the layout is inflated.
        UltimateBar.Companion.with(this).statusDark(true).create().transparentBar();
        return R.layout.activity_about;
    }

    @Override
    protected void setView() {
        tvVersion = fvbi(R.id.tv_version);
        setDarkNavBar(getWindow(), getColor(R.color.lay_white));
    }

    @Override
    protected void setData() {
        setTitle(getString(R.string.about));
        // The status bar is transparent, so the toolbar is padded down by its height.
        setStatusBarHeight();
        setBackFinish();
        try {
            tvVersion.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version line is left blank instead of failing.
            tvVersion.setText("");
        }
    }

    @Override
    public void onClick(View v) {

    }
}
