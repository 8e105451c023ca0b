/*
 * Runs every screen in a fixed order: onCreate calls setLayout, then setContentView, then setView,
 * then setData, so subclasses find views in setView and use them in setData. It can lay a
 * full-size wait view or network-error view over a container chosen by id. Both overlays share one
 * container reference, and tapping the error view calls the ErrorListener set through
 * onErrorClickListener. It also holds toolbar, navigation bar and keyboard helpers that expect the
 * ids toolbar, toolbar_title and lay_back in the subclass layout.
 */
package com.app.bookstore.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bookstore.R;
import com.app.lib_base.util.screen.ScreenUtils;
import com.app.lib_ui.weight.load.WaitDialog;

/**
 * Base for activities: setLayout → setContentView → setView → setData, plus the loading and
 * network-error views laid over a container picked by id (same as AppBaseFragment).
 */
public abstract class AppBaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Context mContext;
    public WaitDialog mWaitDialog;
    private View mLoadView;
    private View mErrorView;
    /**
     * This is the container used by the last addLoadding or addErrorNet; both removals act on it
     * alone.
     */
    private ViewGroup mViewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        mContext = this;
        // The dialog is created before setView and setData, so subclasses may use it in either
        // one.
        mWaitDialog = new WaitDialog(this, R.style.loading_dialog);
        setView();
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed when the screen is destroyed.
        mWaitDialog.dlgDismMiss();
    }

    protected abstract int setLayout();

    protected abstract void setView();

    protected abstract void setData();

    protected <T extends View> T fvbi(int id) {
        return findViewById(id);
    }

    //清除错误或等待视图后，在容器上铺满等待视图
    public void addLoadding(int aLayoutId) {
        // Because removeErrorNet also removes the wait view, calling this twice does not stack two
        // wait views.
        removeErrorNet(); //移除网络错误
        mViewGroup = findViewById(aLayoutId);
        // With a null parent the XML layout params are dropped, so the next line sets MATCH_PARENT
        // to cover the whole container.
        mLoadView = LayoutInflater.from(mContext).inflate(R.layout.layout_wait, null);
        mLoadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewGroup.addView(mLoadView);
    }

    //移除等待动画
    public void removeLoading() {
        // This does nothing before any overlay was added; removing a view that is not a child is
        // also a no-op.
        if (mViewGroup != null && mLoadView != null) {
            mViewGroup.removeView(mLoadView);
        }
    }

    //网络错误视图，点击重试
    public void addErrorNet(int aLayoutId) {
        removeErrorNet(); //移除等待动画和网络错误
        mViewGroup = findViewById(aLayoutId);
        mErrorView = LayoutInflater.from(mContext).inflate(R.layout.layout_neterror, null);
        mErrorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a registered listener, a tap does nothing and the error view stays.
                if (mErrorListener != null) mErrorListener.onRetry();
            }
        });
        mViewGroup.addView(mErrorView);
    }

    //移除网络错误（同时移除等待动画）
    public void removeErrorNet() {
        removeLoading();
        if (mViewGroup != null && mErrorView != null) {
            mViewGroup.removeView(mErrorView);
        }
    }

    //错误回调
    private ErrorListener mErrorListener;

    public void onErrorClickListener(ErrorListener aErrorListener) {
        mErrorListener = aErrorListener;
    }

    public interface ErrorListener {
        void onRetry();
    }

    /**
     * 导航栏设为指定颜色，图标变深
     */
    public void setDarkNavBar(Window window, int color) {
        window.setNavigationBarColor(color);
        // The light navigation bar flag exists from API 26; it is OR'ed in so other UI flags
        // already set are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * 标题栏（高度自适应）顶部留出状态栏高度，内容留在透明状态栏下面
     */
    public void setStatusBarHeight() {
        View toolbar = fvbi(R.id.toolbar);
        // The top padding becomes the status bar height, and the other three paddings stay as they
        // were.
        toolbar.setPadding(toolbar.getPaddingLeft(), ScreenUtils.getStatusHeight(mContext), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }

    //返回键关闭页面
    public void setBackFinish() {
        fvbi(R.id.lay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //设置标题
    public void setTitle(String title) {
        ((TextView) fvbi(R.id.toolbar_title)).setText(title);
    }

    //隐藏软键盘
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token is used, so this works whichever view holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
