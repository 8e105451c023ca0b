/*
 * Stand-in for BaseNodeAdapter of BaseRecyclerViewAdapterHelper 3.x (com.chad.library).
 * No package registry serves the 3.x API (4.x is a different API), so the members this app calls
 * are written here from its callers.
 */
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Tree list: getData() is the flattened tree, where a node is followed by its children when it is
 * expanded (or is not an expandable node). Positions are indexes into getData().
 */
public abstract class BaseNodeAdapter extends BaseProviderMultiAdapter<BaseNode> {

    private final Set<Integer> mFullSpanTypes = new HashSet<>();

    public void addNodeProvider(BaseNodeProvider provider) {
        addItemProvider(provider);
    }

    /**
     * Rows of this provider take a whole row of a grid.
     */
    public void addFullSpanNodeProvider(BaseNodeProvider provider) {
        mFullSpanTypes.add(provider.getItemViewType());
        addItemProvider(provider);
    }

    @Override
    protected boolean isFullSpanType(int viewType) {
        return super.isFullSpanType(viewType) || mFullSpanTypes.contains(viewType);
    }

    @Override
    public void addData(Collection<? extends BaseNode> newData) {
        super.addData(flatData(newData));
    }

    /**
     * Unlike the library's flatData, this one never adds the footer node of a NodeFooterImp node.
     */
    private List<BaseNode> flatData(Collection<? extends BaseNode> nodes) {
        List<BaseNode> list = new ArrayList<>();
        for (BaseNode node : nodes) {
            list.add(node);
            boolean open = !(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded();
            if (open && node.getChildNode() != null) {
                list.addAll(flatData(node.getChildNode()));
            }
        }
        return list;
    }

    public void expandOrCollapse(int position) {
        if (position < 0 || position >= getData().size()) {
            return;
        }
        BaseNode node = getData().get(position);
        if (node instanceof BaseExpandNode) {
            if (((BaseExpandNode) node).isExpanded()) {
                collapse(position);
            } else {
                expand(position);
            }
        }
    }

    /**
     * Expands the node and collapses its expanded siblings (same parent, or the top level).
     */
    public void expandAndCollapseOther(int position) {
        BaseNode node = getData().get(position);
        int parent = findParentNode(node);
        List<BaseNode> siblings = new ArrayList<>();
        if (parent == -1) {
            // 顶层: 不是任何已显示结点的子结点
            Set<BaseNode> children = Collections.newSetFromMap(new IdentityHashMap<BaseNode, Boolean>());
            for (BaseNode item : getData()) {
                if (item.getChildNode() != null) {
                    children.addAll(item.getChildNode());
                }
            }
            for (BaseNode item : getData()) {
                if (!children.contains(item)) {
                    siblings.add(item);
                }
            }
        } else {
            siblings.addAll(getData().get(parent).getChildNode());
        }
        for (BaseNode other : siblings) {
            if (other != node && other instanceof BaseExpandNode && ((BaseExpandNode) other).isExpanded()) {
                collapse(getData().indexOf(other));
            }
        }
        expand(getData().indexOf(node));
    }

    private void expand(int position) {
        BaseNode node = getData().get(position);
        if (!(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded()) {
            return;
        }
        ((BaseExpandNode) node).setExpanded(true);
        List<BaseNode> shown = node.getChildNode() == null ? new ArrayList<BaseNode>() : flatData(node.getChildNode());
        getData().addAll(position + 1, shown);
        notifyItemChanged(position + getHeaderLayoutCount());
        notifyItemRangeInserted(position + 1 + getHeaderLayoutCount(), shown.size());
    }

    private void collapse(int position) {
        BaseNode node = getData().get(position);
        ((BaseExpandNode) node).setExpanded(false);
        // 展开时显示的后代行数
        int count = node.getChildNode() == null ? 0 : flatData(node.getChildNode()).size();
        getData().subList(position + 1, position + 1 + count).clear();
        notifyItemChanged(position + getHeaderLayoutCount());
        notifyItemRangeRemoved(position + 1 + getHeaderLayoutCount(), count);
    }

    /**
     * Index in getData() of the node's parent, or -1 for a top-level (or unknown) node.
     */
    public int findParentNode(BaseNode node) {
        for (int i = getData().indexOf(node) - 1; i >= 0; i--) {
            List<BaseNode> children = getData().get(i).getChildNode();
            if (children != null && children.contains(node)) {
                return i;
            }
        }
        return -1;
    }
}
