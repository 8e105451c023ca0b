/*
 * Stand-in for UltimateBar (com.github.zackratos.ultimatebar), which no package registry serves.
 * Only the chain this app calls: UltimateBar.Companion.with(activity).statusDark(..).create()
 * .transparentBar(), which lays the activity out under a transparent status bar.
 */
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UltimateBar {

    private final Activity mActivity;
    private final boolean mStatusDark;

    private UltimateBar(Activity activity, boolean statusDark) {
        mActivity = activity;
        mStatusDark = statusDark;
    }

    /**
     * Content is drawn under a transparent status bar; its icons are dark when statusDark(true)
     * was chosen, light otherwise.
     */
    public void transparentBar() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mStatusDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static class Companion {

        public static Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static class Builder {

        private final Activity mActivity;
        private boolean mStatusDark;

        private Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder statusDark(boolean statusDark) {
            mStatusDark = statusDark;
            return this;
        }

        public UltimateBar create() {
            return new UltimateBar(mActivity, mStatusDark);
        }
    }
}
