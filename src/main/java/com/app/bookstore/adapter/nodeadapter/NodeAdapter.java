/*
 * Assigns each node of a volume and chapter tree its view type, so the base node adapter can
 * choose which item provider draws that row. It checks VolumeNode first and ChapterNode second.
 */
package com.app.bookstore.adapter.nodeadapter;

import com.app.bookstore.data.node.ChapterNode;
import com.app.bookstore.data.node.VolumeNode;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 卷/章节树的适配器：卷用 VolumeChapterProvider(1)，章节用 ChapterChapterProvider(2)
 */
public class NodeAdapter extends BaseNodeAdapter {

    /**
     * This only calls the base constructor. No item provider is registered in this class.
     */
    public NodeAdapter() {
        super();
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof VolumeNode) {
            return 1;
        } else if (node instanceof ChapterNode) {
            return 2;
        }
        // A node that is neither a VolumeNode nor a ChapterNode gets -1. That value matches
        // neither type 1 nor type 2.
        return -1;
    }
}
