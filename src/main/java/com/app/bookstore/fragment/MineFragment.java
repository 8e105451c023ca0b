/*
 * Shows the user's profile page (nickname, ID, login label, cache size and reading time) and
 * routes taps on its rows to other screens or actions. initView binds the views and registers the
 * fragment as their shared click listener. initData then fills them from AppInstance.mUserInfoBean
 * and the app cache, and starts the reading-time request. getReadTime posts the user ID and writes
 * the returned minutes into tvReadTime. It runs again on every hide or show change, so the figures
 * refresh when the tab comes back.
 */
package com.app.bookstore.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.activity.AboutActivity;
import com.app.bookstore.activity.FeedBackActivity;
import com.app.bookstore.activity.LoginActivity;
import com.app.bookstore.activity.ReadHistoryActivity;
import com.app.bookstore.activity.ReadLikeActivity;
import com.app.bookstore.data.ReadTimeBean;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.data.AppUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.app.lib_ui.weight.font.FontBiaoSong;
import com.google.gson.Gson;

/**
 * Description:个人中心
 */
public class MineFragment extends AppBaseFragment implements View.OnClickListener {
    private LinearLayout layHistory;
    private LinearLayout layClear;
    private LinearLayout layFeedBack;
    private LinearLayout layStar;
    private LinearLayout layReadlike;
    private LinearLayout layAbout;
    private AppCompatTextView tvLogin;
    private FontBiaoSong tvNickName;
    private AppCompatTextView tvReadTime;
    private AppCompatTextView tvCache;
    private AppCompatTextView tvUserId;

    /**
     * Looks up each view by id, then registers this fragment on the six rows and the login text so
     * all their taps go through onClick; the remaining text views are display-only.
     */
    @Override
    protected void initView() {
        layHistory = fvbi(R.id.lay_history);
        layClear = fvbi(R.id.lay_clear);
        layFeedBack = fvbi(R.id.lay_feedback);
        layStar = fvbi(R.id.lay_star);
        layReadlike = fvbi(R.id.lay_readlike);
        layAbout = fvbi(R.id.lay_about);
        tvLogin = fvbi(R.id.tv_login);
        tvNickName = fvbi(R.id.tv_nicename);
        tvReadTime = fvbi(R.id.tv_readtime);
        tvCache = fvbi(R.id.tv_cache);
        tvUserId = fvbi(R.id.tv_userId);

        layHistory.setOnClickListener(this);
        layClear.setOnClickListener(this);
        layFeedBack.setOnClickListener(this);
        layStar.setOnClickListener(this);
        layReadlike.setOnClickListener(this);
        layAbout.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    /**
     * Must run after initView, because it writes into the views bound there.
     */
    @Override
    protected void initData() {
        tvCache.setText(AppUtils.getTotalCacheSize(mContext));
        tvNickName.setText(AppInstance.mUserInfoBean.getNickname());
        tvUserId.setText("ID: " + AppInstance.mUserInfoBean.getUserId());
        // The ID line is only switched to visible when an ID exists; nothing here hides it again,
        // so an empty ID leaves whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(AppInstance.mUserInfoBean.getUserId()))
            tvUserId.setVisibility(View.VISIBLE);
        // Only an ext1 value of exactly "1" picks the mine_login label in the content colour; any
        // other value, including null, picks mine_logout in black. Either way a tap on the label
        // opens LoginActivity.
        if ("1".equals(AppInstance.mUserInfoBean.getExt1())) {
            tvLogin.setText(getString(R.string.mine_login));
            tvLogin.setTextColor(ResourceUtil.getColor(R.color.font_content));
        } else {
            tvLogin.setText(getString(R.string.mine_logout));
            tvLogin.setTextColor(ResourceUtil.getColor(R.color.font_black));
        }
        getReadTime();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids without a case fall through and do nothing.
        switch (v.getId()) {
            case R.id.lay_history:
                startActivity(new Intent(mContext, ReadHistoryActivity.class));
                break;
            case R.id.lay_clear:
                AppUtils.clearAllCache(mContext);
                // The label is set to a fixed "0MB" rather than recomputed with
                // AppUtils.getTotalCacheSize after clearing.
                tvCache.setText("0MB");
                break;
            case R.id.lay_feedback:
                startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.lay_star:
                AppUtils.toMarket(mContext, AppUtils.getPackageName(mContext), getString(R.string.mask__name));
                break;
            case R.id.lay_readlike:
                startActivity(new Intent(mContext, ReadLikeActivity.class));
                break;
            case R.id.lay_about:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;

            case R.id.tv_login:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

    /**
     * Posts a request with the user ID as the userId query parameter and parses the reply with
     * Gson into ReadTimeBean. Only status 0 updates the text: with tt = 120 and td = 15 the label
     * reads "累计读120分钟 | 今日读15分钟", total minutes first, then today's. Any other status, and any
     * failure, leaves the previous text in place.
     */
    private void getReadTime() {
        RestClient.builder()
                .url(HttpApi.GETREADTIME + "?userId=" + AppInstance.mUserInfoBean.getUserId())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ReadTimeBean readTimeBean = new Gson().fromJson(response, ReadTimeBean.class);
                        if (readTimeBean.getStatus() == 0)
                            tvReadTime.setText("累计读" + readTimeBean.getData().getTt() + "分钟 | 今日读" + readTimeBean.getData().getTd() + "分钟");
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build()
                .post();
    }

    /**
     * Refetches the reading time on every visibility change, both when hiding and when showing,
     * since the hidden flag is not checked.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getReadTime();
    }
}
