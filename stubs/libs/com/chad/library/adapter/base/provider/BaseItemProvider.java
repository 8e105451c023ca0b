/*
 * Stand-in for BaseItemProvider of BaseRecyclerViewAdapterHelper 3.x (com.chad.library).
 * No package registry serves the 3.x API (4.x is a different API), so the members this app calls
 * are written here from its callers.
 */
package com.chad.library.adapter.base.provider;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Layout, binding and row click of one view type of a BaseProviderMultiAdapter.
 */
public abstract class BaseItemProvider<T> {

    private BaseProviderMultiAdapter<T> mAdapter;

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, T item);

    /**
     * Called by the adapter when the whole row is clicked; nothing happens by default.
     */
    public void onClick(BaseViewHolder helper, View view, T data, int position) {
    }

    /**
     * Set by BaseProviderMultiAdapter.addItemProvider.
     */
    public void setAdapter(BaseProviderMultiAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public BaseProviderMultiAdapter<T> getAdapter() {
        return mAdapter;
    }

    public Context getContext() {
        return mAdapter.getContext();
    }
}
