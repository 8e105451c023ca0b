/*
 * Stand-in for BaseNodeProvider of BaseRecyclerViewAdapterHelper 3.x (com.chad.library).
 * No package registry serves the 3.x API (4.x is a different API), so the members this app calls
 * are written here from its callers.
 */
package com.chad.library.adapter.base.provider;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

/**
 * Item provider for one node type of a BaseNodeAdapter.
 */
public abstract class BaseNodeProvider extends BaseItemProvider<BaseNode> {

    @Override
    public BaseNodeAdapter getAdapter() {
        return (BaseNodeAdapter) super.getAdapter();
    }
}
