/*
 * Binds volume header rows of the same node-tree list, using layout listitem_volume and view type
 * 1. Each row shows the VolumeNode's name and the same status indicator that chapter rows use.
 * Tapping the name asks the owning adapter to expand or collapse the volume's child nodes. Tapping
 * the state icon passes the node to the listener set with addVolumeClick.
 */
package com.app.bookstore.adapter.nodeadapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.bookstore.R;
import com.app.bookstore.data.node.VolumeNode;
import com.app.lib_base.util.screen.ResourceUtil;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VolumeChapterProvider extends BaseNodeProvider {

    private onVolumeClick onVolumeClick;

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_volume;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        VolumeNode  volumeNode=(VolumeNode)baseNode;
        AppCompatTextView icon_state  = baseViewHolder.getView(R.id.icon_state);
        AppCompatTextView tv_download_state  = baseViewHolder.getView(R.id.tv_download_state);
        baseViewHolder.setText(R.id.tv_volumeName, volumeNode.getMsName());
        // Uses the same mapping as ChapterChapterProvider. Statuses 1 and 2 show a text label,
        // while 0 and -1 show the icon, greyed for -1. Other values leave the icon's text and
        // colour untouched.
        if (volumeNode.getStatus() == 1) {
            icon_state.setVisibility(View.GONE);
            tv_download_state.setVisibility(View.VISIBLE);
            tv_download_state.setText(getContext().getString(R.string.state_downloading));
        } else if (volumeNode.getStatus() == 2) {
            icon_state.setVisibility(View.GONE);
            tv_download_state.setVisibility(View.VISIBLE);
            tv_download_state.setText(getContext().getString(R.string.state_downloaded));
        } else {
            tv_download_state.setVisibility(View.GONE);
            icon_state.setVisibility(View.VISIBLE);
            if (volumeNode.getStatus() == 0) {
                icon_state.setTextColor(ResourceUtil.getColor(R.color.font_content));
                icon_state.setText(getContext().getString(R.string.icon_dowload_checked));
            } else if (volumeNode.getStatus() == -1) {
                icon_state.setText(getContext().getString(R.string.icon_dowload_check));
                icon_state.setTextColor(ResourceUtil.getColor(R.color.font_grey));
            }
        }
        // Both listeners are set anew on every bind and replace those from an earlier bind of a
        // reused holder. The adapter position is read at tap time, so it follows rows inserted or
        // removed above this one.
        baseViewHolder.getView(R.id.tv_volumeName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapter().expandOrCollapse(baseViewHolder.getAdapterPosition());
            }
        });

        // Each bind captures its own node, so a reused holder reports the volume it currently
        // shows; the listener field is read only when the icon is tapped.
        baseViewHolder.getView(R.id.icon_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVolumeClick!=null){
                    onVolumeClick.onClick((VolumeNode) baseNode);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops icon taps from being forwarded.
     */
    public void addVolumeClick(onVolumeClick onVolumeClick){
        this.onVolumeClick=onVolumeClick;
    }

    public interface onVolumeClick {
        void onClick(VolumeNode volumeNode);
    }

}
