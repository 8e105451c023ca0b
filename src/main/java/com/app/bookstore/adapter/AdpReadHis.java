/*
 * Lists reading-history entries with title, last chapter name, time and cover, and hands all
 * actions to an OnClick set through addClick. A row tap always asks to read; the side button asks
 * to read when the book is already on the shelf, otherwise asks to add it by position. After the
 * host adds the book, addShelf(nId) marks the entry and rebinds it so the button switches to the
 * read label.
 */
package com.app.bookstore.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.app.bookstore.R;
import com.app.bookstore.data.ReadHistoryBean;
import com.app.lib_base.util.net.GlideUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_ui.weight.font.FontBiaoSong;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AdpReadHis extends BaseQuickAdapter<ReadHistoryBean.DataBean.NsBean, BaseViewHolder> {

    private OnClick onClick;

    public AdpReadHis(int layoutResId, @Nullable List<ReadHistoryBean.DataBean.NsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadHistoryBean.DataBean.NsBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_info, getContext().getString(R.string.trip_readhistory)+"："+item.getCName());
        helper.setText(R.id.tv_date, item.getTime());

        helper.getView(R.id.lay_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick!=null){
                    onClick.read(item.getnId(),item.getcId(),item.getName());
                }
            }
        });

        GlideUtils.showImage((ImageView) helper.getView(R.id.iv_left), item.getPic(), 3, null, (int) ResourceUtil.getDimens(R.dimen.radius_x));
        FontBiaoSong tv_addShelf = helper.getView(R.id.tv_addShelf);
        if (item.isInShelf()){
            tv_addShelf.setText(getContext().getString(R.string.readhistory_read));
            // Both branches replace the button's listener, so a recycled holder never keeps the
            // action of its previous entry.
            helper.getView(R.id.laytool).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClick!=null){
                        onClick.read(item.getnId(),item.getcId(),item.getName());
                    }
                }
            });
        }else {
            tv_addShelf.setText(getContext().getString(R.string.readhistory_add_bookshelf));
            helper.getView(R.id.laytool).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClick!=null){
                        // Passes the item's index in the data, or -1 if the item is no longer
                        // there.
                        onClick.addShelf(getItemPosition(item));
                    }
                }
            });
        }

    }

    public interface OnClick{
        void read(String nId,String cId,String name);
        void addShelf(int position);
    }

    public void addClick(OnClick onClick){
        this.onClick = onClick;
    }

    /**
     * Only the first entry with a matching id is updated; nId must not be null because equals is
     * called on it. notifyItemChanged rebinds that row so convert takes the read branch.
     */
    public void addShelf(String nId){
        List<ReadHistoryBean.DataBean.NsBean> arrhistory =getData();
        for (int i=0;i<arrhistory.size();i++){
            if (nId.equals(arrhistory.get(i).getnId())){
                arrhistory.get(i).setInShelf(true);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
