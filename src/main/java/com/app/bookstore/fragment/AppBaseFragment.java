/*
 * Base fragment that lays a full-size waiting view or network-error view over a container chosen
 * by id, and owns a wait dialog made in onViewCreated and dismissed in onDestroyView. Each add
 * first removes both overlays from the last-used container. Tapping the error view calls the
 * registered ErrorListener's onRetry, which subclasses use to reload. mView is set only in
 * onViewCreated, so the overlays need the view to exist.
 */
package com.app.bookstore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.bookstore.R;
import com.app.lib_base.base.BaseFragment;
import com.app.lib_ui.weight.load.WaitDialog;

public abstract class AppBaseFragment extends BaseFragment {
    public int miLayoutId = -1;
    private View mLoadView;
    private View mErrorView;
    private ViewGroup mViewGroup;
    private View mView;
    public WaitDialog mWaitDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.mView = view;
        // Built before the super call, so the dialog already exists for any code that call runs.
        mWaitDialog = new WaitDialog(mContext, R.style.loading_dialog);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWaitDialog.dlgDismMiss();
    }

    public void addLoadding(int aLayoutId) {
        removeErrorNet(); //移除网络错误
        miLayoutId = aLayoutId;
        // Before the view exists it stops here, adding nothing, though miLayoutId is still
        // recorded.
        if (mView == null) return;
        mViewGroup = mView.findViewById(miLayoutId);
        // Inflated without a parent, so the match-parent params set next are what make the overlay
        // fill the container.
        mLoadView = LayoutInflater.from(mContext).inflate(R.layout.layout_wait, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLoadView.setLayoutParams(lp);
        mViewGroup.addView(mLoadView);
    }

    //移除等待动画
    public void removeLoading() {
        if (mView == null) return;
        if (mViewGroup != null && mLoadView != null) {
            mViewGroup.removeView(mLoadView);
        }
    }

    public void addErrorNet(int aLayoutId) {
        miLayoutId = aLayoutId;
        removeLoading();//移除等待动画
        removeErrorNet(); //移除网络错误
        mViewGroup = mView.findViewById(miLayoutId);
        mErrorView = LayoutInflater.from(mContext).inflate(R.layout.layout_neterror, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mErrorView.setLayoutParams(lp);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mErrorListener != null) mErrorListener.onRetry();
            }
        });
        mViewGroup.addView(mErrorView);
    }

    public void removeErrorNet() {
        // Clears the waiting overlay as well, so one call removes both.
        removeLoading();
        if (mViewGroup != null && mErrorView != null) {
            mViewGroup.removeView(mErrorView);
        }
    }


    //错误回调
    private ErrorListener mErrorListener;

    /**
     * Only one retry callback is kept; a later call replaces the earlier one.
     */
    public void onErrorClickListener(ErrorListener aErrorListener) {
        mErrorListener = aErrorListener;
    }

    public interface ErrorListener {
        void onRetry();
    }

}
