/*
 * Base for fragments: onAttach keeps the host Context, onCreateView inflates the layout id from
 * setLayout, and onViewCreated then runs initView before initData. Views looked up in initView are
 * therefore ready when initData runs.
 */
package com.app.lib_base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：加载 setLayout() 的布局，视图创建后依次调用 initView()、initData()
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mRootView = inflater.inflate(setLayout(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    protected <T extends View> T fvbi(int id) {
        return (T) mRootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T fvbi(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 作为 Fragment 的 tag：类名
     */
    public String getStaticTag() {
        // Every instance of one subclass returns the same tag.
        return getClass().getName();
    }
}
