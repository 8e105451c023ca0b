/*
 * Stand-in for the tree node type of the BaseRecyclerViewAdapterHelper 3.x node adapter
 * (com.chad.library). No package registry serves the 3.x API (4.x is a different API).
 */
package com.chad.library.adapter.base.entity.node;

import java.util.List;

/**
 * A node of the tree shown by BaseNodeAdapter; null or empty children mean a leaf.
 */
public abstract class BaseNode {

    public abstract List<BaseNode> getChildNode();
}
