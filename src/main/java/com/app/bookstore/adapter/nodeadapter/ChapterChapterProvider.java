/*
 * Binds chapter rows of a node-tree list: each ChapterNode's name goes into the row, and its
 * status picks either a text label or an icon glyph. Clicks on the row reach onClick, which hands
 * the node to the listener set through addChapterClick. The row uses layout listitem_chapter and
 * view type 2, which keeps it apart from the volume rows of VolumeChapterProvider (type 1).
 */
package com.app.bookstore.adapter.nodeadapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.bookstore.R;
import com.app.bookstore.data.node.ChapterNode;
import com.app.lib_base.util.screen.ResourceUtil;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ChapterChapterProvider extends BaseNodeProvider {

    /**
     * Stays null until addChapterClick is called; while it is null, row clicks do nothing beyond
     * the base handling.
     */
    private onChapterClick onChapterClick;

    @Override
    public int getItemViewType() {
        // Must differ from the type of every other provider in the same adapter;
        // VolumeChapterProvider uses 1.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_chapter;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        ChapterNode chapterNode= (ChapterNode) item;
        AppCompatTextView icon_state  = helper.getView(R.id.icon_state);
        AppCompatTextView tv_download_state  = helper.getView(R.id.tv_download_state);
        helper.setText(R.id.tv_chapterName, chapterNode.getMsCName());
        // Statuses 1 and 2 hide the icon and show a text label. Statuses 0 and -1 show the icon,
        // with a different glyph and colour for each. Any other value makes the icon visible but
        // leaves its text and colour as a reused view last had them.
        if (chapterNode.getStatus() == 1) {
            icon_state.setVisibility(View.GONE);
            tv_download_state.setVisibility(View.VISIBLE);
            tv_download_state.setText(getContext().getString(R.string.state_downloading));
        } else if (chapterNode.getStatus() == 2) {
            icon_state.setVisibility(View.GONE);
            tv_download_state.setVisibility(View.VISIBLE);
            tv_download_state.setText(getContext().getString(R.string.state_downloaded));
        } else {
            tv_download_state.setVisibility(View.GONE);
            icon_state.setVisibility(View.VISIBLE);
            if (chapterNode.getStatus() == 0) {
                icon_state.setTextColor(ResourceUtil.getColor(R.color.font_content));
                icon_state.setText(getContext().getString(R.string.icon_dowload_checked));
            } else if (chapterNode.getStatus() == -1) {
                icon_state.setText(getContext().getString(R.string.icon_dowload_check));
                icon_state.setTextColor(ResourceUtil.getColor(R.color.font_grey));
            }
        }

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // The cast relies on the adapter passing only nodes of this provider's view type.
        super.onClick(helper, view, data, position);
        if (onChapterClick != null) {
            onChapterClick.onClick((ChapterNode) data);
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns forwarding off; the field is read at
     * click time, so a listener set after binding still takes effect.
     */
    public void addChapterClick(onChapterClick onChapterClick){
        this.onChapterClick=onChapterClick;
    }

    public interface onChapterClick {
        void onClick(ChapterNode chapterNode);
    }

}
