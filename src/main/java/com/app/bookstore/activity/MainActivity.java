/*
 * Main screen that keeps four bottom-tab fragments (bookshelf, select, find, mine) in lay_body and
 * runs start-up work. When the "crash" extra is set, setData restores the user through crash,
 * falling back to getTourId when no local row matches; otherwise it goes straight to initFragment.
 * In both cases it then highlights tab 0, asks the server for update info and calls beginDownload.
 * initFragment adds all four fragments and leaves the bookshelf visible; onClick and
 * switchFragment(int) then change the visible one through switchFragment(from, to), tracking it in
 * currentFragment. beginDownload chains one WorkManager job per matching download-queue row of the
 * current user, and a back press goes through exit's two-press check.
 */
package com.app.bookstore.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.data.UpdateBean;
import com.app.bookstore.data.UserInfoBean;
import com.app.bookstore.fragment.BookShelfFragment;
import com.app.bookstore.fragment.FindFragment;
import com.app.bookstore.fragment.MineFragment;
import com.app.bookstore.fragment.SelectFragment;
import com.app.bookstore.pop.PopUpdate;
import com.app.bookstore.service.workmanager.worker.DownloadWorker;
import com.app.lib_base.base.BaseFragment;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.activity.ExitUtil;
import com.app.lib_base.util.data.AppUtils;
import com.app.lib_base.util.data.SPUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_base.util.screen.ScreenUtils;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.DownloadQueueTable;
import com.app.lib_database.table.DownloadQueueTable_;
import com.app.lib_database.table.UserTable;
import com.app.lib_database.table.UserTable_;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.app.lib_ui.weight.font.IconFontGradual;
import com.app.lib_ui.weight.font.NoPaddingTextView;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class MainActivity extends AppBaseActivity {

    private NoPaddingTextView tvBookShelf;
    private NoPaddingTextView tvFind;
    private NoPaddingTextView tvSelect;
    private NoPaddingTextView tvMine;

    private FrameLayout lay_body;
    private RelativeLayout layBookShelf, laySelect, layFind, layMine;

    private IconFontGradual iconBookShelf, iconFind, iconSelect, iconMine;

    /**
     * Created in initFragment, or on demand in switchFragment(int) when still null; onClick uses
     * them directly and relies on initFragment having run.
     */
    private BookShelfFragment mBookShelfFragment;
    private FindFragment mFindFragment;
    private SelectFragment mSelectFragment;
    private MineFragment mMineFragment;

    /**
     * After start-up only mTransaction4 is reused: switchFragment(from, to) begins a new one on
     * each switch, while the other three are used once in initFragment.
     */
    private FragmentTransaction mTransaction1, mTransaction2, mTransaction3, mTransaction4;
    /**
     * Fragment currently shown in lay_body; it stays null until initFragment runs, and onClick
     * checks for that before any switch.
     */
    private BaseFragment currentFragment;

    @Override
    protected int setLayout() {
        UltimateBar.Companion.with(this)
                .statusDark(true)
                .create()
                .transparentBar();
        return R.layout.activity_main;
    }

    @Override
    protected void setView() {
        lay_body = fvbi(R.id.lay_body);
        layBookShelf = fvbi(R.id.lay_bookshelf);
        layFind = fvbi(R.id.lay_find);
        laySelect = fvbi(R.id.lay_select);
        layMine = fvbi(R.id.lay_mine);
        tvBookShelf = fvbi(R.id.tv_bookshelf);
        tvFind = fvbi(R.id.tv_find);
        tvSelect = fvbi(R.id.tv_select);
        tvMine = fvbi(R.id.tv_mine);
        iconBookShelf = fvbi(R.id.icon_bookshelf);
        iconFind = fvbi(R.id.icon_find);
        iconSelect = fvbi(R.id.icon_select);
        iconMine = fvbi(R.id.icon_mine);
        layBookShelf.setOnClickListener(MainActivity.this);
        layFind.setOnClickListener(MainActivity.this);
        laySelect.setOnClickListener(MainActivity.this);
        layMine.setOnClickListener(MainActivity.this);
        setDarkNavBar(getWindow(), getColor(R.color.lay_white));
    }

    @Override
    protected void setData() {
        setStatuBarHeight();
        // On the "crash" path initFragment runs only once a user is found locally or fetched from
        // the server, so the tabs can stay empty until then.
        if (getIntent().getBooleanExtra("crash", false)) {
            crash();
        } else {
            //默认选中的样式
            initFragment();
        }
        // Tab 0 is highlighted on both paths, even before any fragment exists on the crash path.
        setNavTextColor(0);
        // getUpdate and beginDownload run right away whichever path was taken; the update check is
        // a separate network call.
        getUpdate();

        //先检查是否有未下载完的书籍，如果有，执行下载任务
        beginDownload();
    }

    /**
     * 设置底部导航的文字颜色
     *
     * @param index 默认选中：0书架，1精选，2发现，3我的
     */
    private void setNavTextColor(int index) {
        // Both arrays share the order bookshelf, select, find, mine, so an index from 0 to 3 picks
        // one tab. For example, index 2 checks iconFind and colors tvFind, and sets the other
        // three to the default color. An index outside 0..3 leaves all four unchecked.
        IconFontGradual[] iconFonts = {iconBookShelf, iconSelect, iconFind, iconMine};
        NoPaddingTextView[] textView = {tvBookShelf, tvSelect, tvFind, tvMine};
        for (int i = 0; i < iconFonts.length; i++) {
            if (i == index) {
                //选中同时设置文字
                iconFonts[i].setChecked(true);
                textView[i].setTextColor(ResourceUtil.getColor(R.color.font_content));
            } else {
                iconFonts[i].setChecked(false);
                textView[i].setTextColor(ResourceUtil.getColor(R.color.iconfont_default));
            }
        }
    }

    private void crash() {
        // Reads the id that setUserId (here or in LoginActivity) stored in SPUtils, then looks up
        // the matching UserTable row.
        String userId = SPUtils.getInstance().getString("userId");
        final List<UserTable> list = LocalDataHelper
                .getInstance()
                .in(UserTable.class)
                .addParams(UserTable_.userId, userId)
                .query();
        if (list.size() > 0) {
            UserTable bean = list.get(0);
            // Only a row whose userId equals the SP id restores AppInstance through converBean and
            // builds the tabs; anything else falls back to fetching a tourist user.
            if (bean.userId.equals(userId)) {
                //重新保存用户信息
                AppInstance.setUserInfo(AppInstance.converBean(bean));
                initFragment();
            } else {//本地数据库没有，但是SP保存有，从服务器获取
                getTourId();
            }
        } else {//本地数据库没有，但是SP保存有，从服务器获取
            getTourId();
        }
    }

    /**
     * 设置根布局距离顶部距离
     */
    private void setStatuBarHeight() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top margin equals the status bar height, so the transparent status bar set in
        // setLayout does not cover lay_body.
        layoutParams.topMargin = ScreenUtils.getStatusHeight(this);
        lay_body.setLayoutParams(layoutParams);
    }

    /**
     * 连续点击退出App
     */
    private long mExitTime = 0;
    /**
     * A press more than 2000 ms after the recorded time only shows a hint and records the time.
     * For example, presses at 10000 ms and 11500 ms differ by 1500 ms, so the second press calls
     * ExitUtil to exit. Because mExitTime starts at 0, the very first press always shows the hint.
     */
    public void exit() {
        //判断当前时间与上一次点击时间的差值如果大于2秒，则提示再按一次退出App
        if (System.currentTimeMillis() - mExitTime > 2000) {
            //当前系统时间
            ToastUtils.show(R.string.exit_trip);
            //mExitTime把这次点击的时间传递给mExitTime
            mExitTime = System.currentTimeMillis();
        } else {
            ExitUtil.getInstance().exit();
        }
    }

    /**
     * 切换Fragment
     *
     * @param fromFragment
     * @param toFragment
     */
    public void switchFragment(BaseFragment fromFragment, BaseFragment toFragment) {
        mTransaction4 = getSupportFragmentManager().beginTransaction();
        // A fragment is added only when it is not added and no fragment holds its tag; otherwise
        // it is just shown. In both branches fromFragment is hidden in the same commit.
        if (!toFragment.isAdded() && getSupportFragmentManager().findFragmentByTag(toFragment.getStaticTag()) == null) {
            //如果toFragment没有被add().并且fragment manager里不存在toFragment 则add().
            mTransaction4.hide(fromFragment).add(R.id.lay_body, toFragment, toFragment.getStaticTag()).commit();
        } else {
            //如果已经add()，则直接显示toFragment
            mTransaction4.hide(fromFragment).show(toFragment).commit();
        }
    }

    @Override
    public void onClick(View view) {
        //没有用户时（崩溃重启取不到游客身份）还没有页面可切换
        if (currentFragment == null) return;
        switch (view.getId()) {
            case R.id.lay_bookshelf://书架
                // The indices follow setNavTextColor's order, so select is 1 and find is 2.
                setNavTextColor(0);
                switchFragment(currentFragment, mBookShelfFragment);
                currentFragment = mBookShelfFragment;
                break;
            case R.id.lay_find://发现
                setNavTextColor(2);
                switchFragment(currentFragment, mFindFragment);
                currentFragment = mFindFragment;
                break;
            case R.id.lay_mine://我的
                setNavTextColor(3);
                switchFragment(currentFragment, mMineFragment);
                currentFragment = mMineFragment;
                break;
            case R.id.lay_select://精选
                setNavTextColor(1);
                switchFragment(currentFragment, mSelectFragment);
                currentFragment = mSelectFragment;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press never finishes the activity directly but goes through exit's two-press
        // check, and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按返回键退出App
            exit();
        }
        return false;
    }

    /**
     * 进入精读的默认状态，显示书架，其他的fragment加到父布局但隐藏显示
     */
    private void initFragment() {
        // Each fragment is added in its own transaction; the bookshelf is added last and never
        // hidden, so it is the one left visible.
        mTransaction1 = getSupportFragmentManager().beginTransaction();
        mTransaction2 = getSupportFragmentManager().beginTransaction();
        mTransaction3 = getSupportFragmentManager().beginTransaction();
        mTransaction4 = getSupportFragmentManager().beginTransaction();
        mBookShelfFragment = new BookShelfFragment();
        mFindFragment = new FindFragment();
        mSelectFragment = new SelectFragment();
        mMineFragment = new MineFragment();
        //默认加载书架，其他的全部加上去，隐藏
        mTransaction1.add(R.id.lay_body, mFindFragment, mFindFragment.getStaticTag()).commit();
        mTransaction1.hide(mFindFragment);
        mTransaction2.add(R.id.lay_body, mSelectFragment, mSelectFragment.getStaticTag()).commit();
        mTransaction2.hide(mSelectFragment);
        mTransaction3.add(R.id.lay_body, mMineFragment, mMineFragment.getStaticTag()).commit();
        mTransaction3.hide(mMineFragment);
        mTransaction4.add(R.id.lay_body, mBookShelfFragment, mBookShelfFragment.getStaticTag()).commit();
        // currentFragment has to be set here because onClick and both switchFragment methods hide
        // it on the next switch.
        currentFragment = mBookShelfFragment;
    }

    /**
     * 按下标切换底部导航对应的Fragment
     */
    public void switchFragment(int tag) {
        // Takes the same 0..3 indices as setNavTextColor; a value outside that range recolors the
        // tabs but switches nothing. A missing fragment is created first, so switchFragment(from,
        // to) never receives a null target.
        setNavTextColor(tag);
        if (tag == 0) {//书架
            if (mBookShelfFragment == null) {
                mBookShelfFragment = new BookShelfFragment();
            }
            switchFragment(currentFragment, mBookShelfFragment);
            currentFragment = mBookShelfFragment;
        } else if (tag == 1) {//精选
            if (mSelectFragment == null) {
                mSelectFragment = new SelectFragment();
            }
            switchFragment(currentFragment, mSelectFragment);
            currentFragment = mSelectFragment;
        } else if (tag == 2) {//发现
            if (mFindFragment == null) {
                mFindFragment = new FindFragment();
            }
            switchFragment(currentFragment, mFindFragment);
            currentFragment = mFindFragment;
        } else if (tag == 3) {//我的
            if (mMineFragment == null) {
                mMineFragment = new MineFragment();
            }
            switchFragment(currentFragment, mMineFragment);
            currentFragment = mMineFragment;
        }
    }

    /**
     * 不管有没有游客身份的用户数据库，都重新从服务器上获取后保存
     */
    private void getTourId() {
        // Requests a tourist user for this registrationId. On status 0 the user at data.u gets
        // ext1 set to "1", is stored by setUserId, and only then are the tabs built. A non-zero
        // status does nothing, and a parse error shows the server-error toast.
        RestClient.builder()
                .url(HttpApi.TOURIST + "?registrationId=" + AppInstance.registrationId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int status = object.getInt("status");
                            if (status == 0) {
                                JSONObject data = object.getJSONObject("data");
                                JSONObject user = data.getJSONObject("u");
                                UserInfoBean bean = new Gson().fromJson(user.toString(), UserInfoBean.class);
                                bean.setExt1("1");
                                setUserId(bean);
                                initFragment();
                            }
                        } catch (Exception e) {
                            ToastUtils.show(R.string.online_database_500);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failure only dismisses the wait dialog, so on the crash path the tabs
                        // stay unbuilt and onClick ignores taps.
                        mWaitDialog.dismiss();
                    }
                })
                .build()
                .post();
    }

    /**
     * 获取升级信息
     */
    private void getUpdate() {
        // The package name chooses which update record the server returns.
        RestClient.builder()
                .url(HttpApi.UPDATEINFO + "?pName=" + getApplicationInfo().packageName)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        UpdateBean updateBean = new Gson().fromJson(response, UpdateBean.class);
                        // The popup appears only when status is 0 and the data reports a new
                        // version; sure opens this package's market page, and cancel does nothing.
                        if (updateBean.getStatus() == 0 && updateBean.getData().isHasNewVersion()) {
                            PopUpdate.showSelTrip(mContext, updateBean.getData().getWhatnew(), MainActivity.this,
                                    R.layout.activity_about, new PopUpdate.OnSelListener() {
                                        @Override
                                        public void sure() {//去应用商店
                                            AppUtils.toMarket(MainActivity.this,
                                                    AppUtils.getPackageName(MainActivity.this),
                                                    getString(R.string.mask__name));
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // As in getTourId, a failure only dismisses the wait dialog, and no popup
                        // is shown.
                        mWaitDialog.dismiss();
                    }
                })
                .build()
                .post();
    }

    /**
     * 用户信息保存到本地数据库：
     *
     * @param bean
     */
    private void setUserId(UserInfoBean bean) {
        // Same rule as in LoginActivity: an empty id or the text "null" stores nothing.
        if (TextUtils.isEmpty(bean.getUserId()) || "null".equals(bean.getUserId())) {
            ToastUtils.show(R.string.online_database_500);
            return;
        }
        //本地数据库保存
        UserTable user = new UserTable();
        user.userId = bean.getUserId();
        user.username = bean.getNickname();
        user.phone = bean.getPhone();
        user.password = bean.getPassword();
        user.gender = bean.getGender();
        user.createtime = bean.getCreateTime();
        // ext1 is copied as well, so the mark set in getTourId reaches the database row; only
        // userId goes to SPUtils here.
        user.ext1 = bean.getExt1();
        long result = LocalDataHelper.getInstance()
                .in(UserTable.class)
                .addParams(UserTable_.userId, bean.getUserId())
                .addSingleData(user);
        // A negative result shows the local-database toast but does not stop the AppInstance and
        // SP saves.
        if (result < 0) {
            ToastUtils.show(R.string.local_database_500);
        }

        //SP和AppInstance保存
        AppInstance.setUserInfo(bean);
        SPUtils.getInstance().put("userId", bean.getUserId());
    }

    /**
     * 开始下载
     */
    private void beginDownload() {
        //崩溃重启后本地没有用户时，游客身份还在向服务器取，没有可续的下载
        if (AppInstance.mUserInfoBean == null) return;
        // Selects this user's queue rows whose downloading value is not 2.
        List<DownloadQueueTable> list = LocalDataHelper
                .getInstance()
                .in(DownloadQueueTable.class)
                .find()
                .query()
                .notEqual(DownloadQueueTable_.downloading, 2L)
                .and()
                .equal(DownloadQueueTable_.userId, AppInstance.mUserInfoBean.getUserId())
                .build()
                .find();

        // No work is scheduled when no row matches.
        if (list.size() > 0) {
            WorkManager workManager = WorkManager.getInstance(mContext);//获取WorkManager对象

            WorkContinuation continuation = null;
            for (int i = 0; i < list.size(); i++) {
                // Each row becomes one request tagged with its novelId. The request carries
                // novelId and chapterId (under the key "chaperId") as input and may run only while
                // the device is charging.
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                        .addTag(list.get(i).novelId)//给任务添加tag
                        .setInputData(new Data.Builder()//以键值对的形式添加数据
                                .put("novelId", list.get(i).novelId)
                                .put("chaperId", list.get(i).chapterId)
                                .build())
                        .setConstraints(new Constraints.Builder()//添加约束信息
                                .setRequiresCharging(true)
                                .build())
                        .build();

                // The first request starts the chain and each later one is attached with then, so
                // the downloads run one after another; for example, three rows give
                // beginWith(A).then(B).then(C).
                if (i == 0) {
                    continuation = workManager.beginWith(request);
                    if (list.size() == 1) {
                        continuation.enqueue();
                    }
                } else {
                    continuation = continuation.then(request);
                }
            }

            // continuation is set on the first pass, so this enqueue runs whenever at least one
            // row matched.
            if (continuation != null) {
                continuation.enqueue();
            }
        }
    }

}
