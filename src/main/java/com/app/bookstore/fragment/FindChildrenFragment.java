/*
 * One gender tab of the discovery screen. It posts a request with the user id and gender, keeps
 * the category list and counts for ClassIfyFragment, and fills a left navigation list with an
 * added 全部分类 entry (rid -1) followed by the server's ranking entries. The lay_item area starts
 * with a ClassIfyFragment stored under key -1. Tapping an entry marks it selected, reuses or
 * creates a RankingMultiplexFragment keyed by rid, and shows it by hiding the current one. A
 * failure puts the error overlay on lay_body, and tapping it re-shows loading and repeats the
 * request.
 */
package com.app.bookstore.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.adapter.AdpSimple;
import com.app.bookstore.data.FindBean;
import com.app.lib_base.base.BaseFragment;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindChildrenFragment extends AppBaseFragment {
    private RecyclerView recyclerView;
    private AdpSimple adpSimple;
    private List<FindBean.DataBean.RksBean> arrRksBean;
    protected List<FindBean.DataBean.CsBean> arrBean;
    private List<FindBean.DataBean.CsBean> arrCBean;
    private FragmentTransaction mTransaction;
    private ClassIfyFragment mClassIfyFragment; // 分类
    private FrameLayout layBody;

    private AppBaseFragment mCurrentFragment;
    private Map mapFragments;
    private int miGender = 1;// 默认 男 1 女 2
    protected int mTiCnt; // 总共多少本
    protected int mUCnt;  // 一周新增多少本

    @Override
    protected void initView() {
        addLoadding(R.id.lay_body);
        recyclerView = fvbi(R.id.nav_left);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        //网络异常/重试监听
        initNetErrorListener();
        arrRksBean = new ArrayList<>();
        arrCBean = new ArrayList<>();
        mapFragments = new HashMap();
        // Arguments must be present; FindFragment passes 1 or 2, and a missing key gives Bundle's
        // default of 0.
        miGender = getArguments().getInt("gender");
        getNavData(miGender);
        initClassIfyFragment();  // 分类
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_findchildren;
    }

    //获取导航栏的数据
    private void getNavData(final int gender) {
        RestClient
                .builder()
                .url(HttpApi.FIND + "?userId=" + AppInstance.mUserInfoBean.getUserId() + "&gender=" + gender)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        FindBean mFindBean = new Gson().fromJson(response, FindBean.class);
                        // Only a status of 0 updates the data and list; any other status changes
                        // nothing here.
                        if (mFindBean.getStatus() == 0) {
                            arrBean = mFindBean.getData().getCs();
                            mTiCnt = mFindBean.getData().getTcnt();
                            mUCnt = mFindBean.getData().getUcnt();
                            initNavData(mFindBean);
                            recyclerView.setAdapter(adpSimple);
                            // Relies on ClassIfyFragment having called setChilderListener before
                            // the response arrives, because the listener is called without a
                            // check.
                            loadSuccess.success();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        addErrorNet(R.id.lay_body);
                    }
                }).build().post();
    }

    // 失败重试
    private void initNetErrorListener() {
        onErrorClickListener(new ErrorListener() {
            @Override
            public void onRetry() {
                addLoadding(R.id.lay_body);
                getNavData(miGender);
            }
        });
    }

    //初始化左侧导航栏
    private void initNavData(FindBean aFindBean) {
        // Rebuilt on every success, so a retry does not duplicate the entries.
        arrRksBean = new ArrayList<>();
        FindBean.DataBean.RksBean aAllBean = new FindBean.DataBean.RksBean();
        aAllBean.setName("全部分类");
        // rid -1 matches the key under which ClassIfyFragment is stored, so tapping this entry
        // switches back to it.
        aAllBean.setRid(-1);
        aAllBean.setClick(true);
        arrRksBean.add(aAllBean);
        arrRksBean.addAll(aFindBean.getData().getRks());
        adpSimple = new AdpSimple(R.layout.listitem_simple, arrRksBean);
        adpSimple.setItemClick(new AdpSimple.addItemClick() {
            @Override
            public void onClick(View aView, int rId) {

                // Single selection: for a tap with rId 3, only the entry whose rid is 3 is marked
                // clicked.
                for (int i = 0; i < arrRksBean.size(); i++) {
                    if (rId == arrRksBean.get(i).getRid()) {
                        arrRksBean.get(i).setClick(true);
                    } else {
                        arrRksBean.get(i).setClick(false);
                    }
                }
                AppBaseFragment mFragment = null;
                if (mapFragments != null) {
                    // Keys are boxed Integer rids, matching the -1 put in initClassIfyFragment.
                    if (mapFragments.containsKey(rId)) {
                        mFragment = (AppBaseFragment) mapFragments.get(rId);
                    } else {
                        mFragment = new RankingMultiplexFragment();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("rId", rId + "");
                        mBundle.putString("gender", miGender + "");
                        mFragment.setArguments(mBundle);
                        mapFragments.put(rId, mFragment);
                    }
                }


                switchFragment(rId, mCurrentFragment, mFragment);
                mCurrentFragment = mFragment;
                adpSimple.notifyDataSetChanged();
            }
        });
    }

    //分类
    private void initClassIfyFragment() {
        mTransaction = getChildFragmentManager().beginTransaction();
        mClassIfyFragment = new ClassIfyFragment();
        mapFragments.put(-1, mClassIfyFragment);
        mCurrentFragment = mClassIfyFragment;
        // Added without a tag; because it is already added, switchFragment takes the show branch
        // for it.
        mTransaction.add(R.id.lay_item, mClassIfyFragment).commit();
    }

    public void switchFragment(int aId, BaseFragment from, BaseFragment to) {
        mTransaction = getChildFragmentManager().beginTransaction();
        // Tags take the form getStaticTag()_rid, for example _3 after the tag for rid 3. A
        // fragment is added when it is neither attached nor found by that tag; otherwise it is
        // only shown.
        if (!to.isAdded() && getChildFragmentManager().findFragmentByTag(to.getStaticTag() + "_" + aId) == null) {
            // 隐藏当前的fragment，add下一个
            mTransaction.hide(from).add(R.id.lay_item, to, to.getStaticTag() + "_" + aId).commit();
        } else {
            // 隐藏当前的fragment，显示下一个
            mTransaction.hide(from).show(to).commit();
        }
    }

    //移除父布局等待动画
    public void removeParentLoading() {
        removeErrorNet();
    }

    private loadSuccess loadSuccess;

    //自定义接口监听
    public interface loadSuccess {
        void success();
    }

    /**
     * Holds a single listener; a later call replaces it.
     */
    public void setChilderListener(loadSuccess aLoadSuccess) {
        this.loadSuccess = aLoadSuccess;
    }

}
