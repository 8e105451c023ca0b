/*
 * Stand-in for the expandable tree node of the BaseRecyclerViewAdapterHelper 3.x node adapter
 * (com.chad.library). No package registry serves the 3.x API (4.x is a different API).
 */
package com.chad.library.adapter.base.entity.node;

/**
 * A node whose children are shown only while it is expanded (the default).
 */
public abstract class BaseExpandNode extends BaseNode {

    private boolean mExpanded = true;

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }
}
