/*
 * Discovery screen with two tab labels over a ViewPager holding two FindChildrenFragment pages,
 * for gender 1 and gender 2. Label taps, page swipes and the first selection all go through
 * switchTab, which gives the chosen label the highlight color and size and the other the plain
 * ones. The starting page follows the user's stored gender: 1 opens the first page, and any other
 * value opens the second. The search icon opens SearchActivity.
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

public class FindFragment extends AppBaseFragment {
    private ViewPager vpContent;
    private FontBiaoSong tvOptionA;
    private FontBiaoSong tvOptionB;
    private IconFont iconSearch;
    private List<AppBaseFragment> arrFragment;
    private FontBiaoSong[] arrViews;
    private FragmentStatePagerAdapter vpAdapter;
    private FindChildrenFragment mFragmentOptionA;
    private FindChildrenFragment mFragmentOptionB;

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
        // With only two pages, a limit of 1 keeps both page fragments created.
        vpContent.setOffscreenPageLimit(1);
        // Styles the labels before any page is set, so the first label starts highlighted.
        switchTab(0);
    }

    @Override
    public void onClick(View view) {
        switch (view .getId()){
            //搜索
            case R.id.icon_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.tv_optiona:
                // Changing pages also fires onPageSelected, so the direct switchTab call covers a
                // tap on the page already shown, where no change event fires.
                vpContent.setCurrentItem(0);
                switchTab(0);
                break;
            case R.id.tv_optionb:
                vpContent.setCurrentItem(1);
                switchTab(1);
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initData() {
        initFragment();
        // initViewPage calls switchTab, which needs arrViews from initView, so initView must run
        // first.
        initViewPage();
    }

    private void initFragment() {
        mFragmentOptionA = new FindChildrenFragment();
        Bundle optionAData=new Bundle();
        optionAData.putInt("gender",1);
        mFragmentOptionA.setArguments(optionAData);

        mFragmentOptionB = new FindChildrenFragment();
        Bundle optionBData=new Bundle();
        optionBData.putInt("gender",2);
        mFragmentOptionB.setArguments(optionBData);

        arrFragment = new ArrayList<>();
        arrFragment.add(mFragmentOptionA);
        arrFragment.add(mFragmentOptionB);
    }

    private void initViewPage() {
        // This behavior resumes only the page on screen; the other stays created but not resumed.
        vpAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return arrFragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return arrFragment.get(position);
            }
        };

        vpContent.setAdapter(vpAdapter);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                switchTab(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Gender 1 selects page 0; 0, 2 or any other value selects page 1.
        if (AppInstance.mUserInfoBean.getGender() == 1){
            vpContent.setCurrentItem(0);
            switchTab(0);
        }else{
            vpContent.setCurrentItem(1);
            switchTab(1);
        }

    }

    private void switchTab(int aIndex) {
        // Goes over both labels, so exactly one gets the highlight style.
        for (int i = 0; i < arrViews.length; i++) {
            if (i == aIndex) {
                arrViews[i].setTextColor(ResourceUtil.getColor(R.color.font_content));
                arrViews[i].setTextSize(ResourceUtil.getDimensSp(R.dimen.font_vix));
            } else {
                arrViews[i].setTextColor(ResourceUtil.getColor(R.color.font_black));
                arrViews[i].setTextSize(ResourceUtil.getDimensSp(R.dimen.font_ivx));
            }

        }
    }


}
