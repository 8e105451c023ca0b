/*
 * Hosts two SelectChildrenFragment pages in a ViewPager, gender 1 first and gender 2 second, with
 * two tab labels and a search icon. initView binds the views and styles tab 0. initData then
 * builds the pages and the pager and selects the page matching the user's gender. Tab clicks and
 * swipes both go through switchTab, so the highlighted label follows the page shown.
 */
package com.app.bookstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.activity.SearchActivity;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_ui.weight.font.FontBiaoSong;
import com.app.lib_ui.weight.font.IconFont;

import java.util.ArrayList;
import java.util.List;

public class SelectFragment extends AppBaseFragment {

    private ViewPager vpContent;
    private FontBiaoSong tvOptionA, tvOptionB;
    private FragmentStatePagerAdapter vpAdapter;
    private List<AppBaseFragment> arrFragment;
    private SelectChildrenFragment mFragmentOptionA, mFragmentOptionB;
    /**
     * Index order must match the pager's page order: index 0 for the gender 1 page, index 1 for
     * the gender 2 page.
     */
    private FontBiaoSong[] arrViews;
    private IconFont iconSearch;

    public SelectFragment() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_select;
    }

    @Override
    protected void initView() {
        vpContent = fvbi(R.id.vp_content);
        tvOptionA = fvbi(R.id.tv_optiona);
        tvOptionB = fvbi(R.id.tv_optionb);
        iconSearch = fvbi(R.id.icon_search);
        tvOptionA.setOnClickListener(this);
        tvOptionB.setOnClickListener(this);
        iconSearch.setOnClickListener(this);
        arrViews = new FontBiaoSong[]{tvOptionA, tvOptionB};
        // arrViews must be assigned before this call. This is only the initial styling;
        // initViewPage later picks the real tab.
        switchTab(0);
    }

    @Override
    protected void initData() {
        initFragment();
        initViewPage();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        mFragmentOptionA = new SelectChildrenFragment();
        Bundle bundleA = new Bundle();
        // Read by SelectChildrenFragment.initData under the key "gender"; this page requests
        // gender 1.
        bundleA.putInt("gender", 1);
        mFragmentOptionA.setArguments(bundleA);

        mFragmentOptionB = new SelectChildrenFragment();
        Bundle bundleB = new Bundle();
        // The second page requests gender 2 under the same key.
        bundleB.putInt("gender", 2);
        mFragmentOptionB.setArguments(bundleB);

        arrFragment = new ArrayList<>();
        arrFragment.add(mFragmentOptionA);
        arrFragment.add(mFragmentOptionB);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPage() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed. getItem
        // returns the prebuilt instances from arrFragment rather than creating new ones.
        vpAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return arrFragment.get(position);
            }

            @Override
            public int getCount() {
                return arrFragment.size();
            }
        };
        vpContent.setAdapter(vpAdapter);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Gender 1 opens the first page; any other value, including 2 or 0, opens the second.
        if (AppInstance.mUserInfoBean.getGender() == 1) {
            vpContent.setCurrentItem(0);
            switchTab(0);
        } else {
            vpContent.setCurrentItem(1);
            switchTab(1);
        }
    }

    /**
     * 切换tabView
     */
    private void switchTab(int type) {
        // The selected label gets the font_content color and font_vix size, and every other label
        // gets font_black and font_ivx. A type outside 0–1 leaves every label unselected.
        for (int i = 0; i < arrViews.length; i++) {
            if (i == type) {
                arrViews[i].setTextColor(ResourceUtil.getColor(R.color.font_content));
                arrViews[i].setTextSize(ResourceUtil.getDimensSp(R.dimen.font_vix));
            } else {
                arrViews[i].setTextColor(ResourceUtil.getColor(R.color.font_black));
                arrViews[i].setTextSize(ResourceUtil.getDimensSp(R.dimen.font_ivx));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_optiona:
                // setCurrentItem also triggers onPageSelected when the page changes, so switchTab
                // can run twice; the repeated call sets the same styles.
                vpContent.setCurrentItem(0);
                switchTab(0);
                break;
            case R.id.tv_optionb:
                vpContent.setCurrentItem(1);
                switchTab(1);
                break;
            case R.id.icon_search:
                // The search icon opens SearchActivity with no extras.
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            default:
                break;
        }
    }
}
