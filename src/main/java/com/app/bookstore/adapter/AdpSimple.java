/*
 * Generic adapter that renders only FindBean.DataBean.RksBean items as text entries, styling the
 * one whose getClick() is true with the layer_bg background and font_content text, and the rest
 * white with grey text. Tapping an entry passes its rid to the callback set through setItemClick;
 * items of other types leave the row unbound.
 */
package com.app.bookstore.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.bookstore.R;
import com.app.bookstore.data.FindBean;
import com.app.lib_base.util.screen.ResourceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AdpSimple<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private addCatalogueClick addCatalogueClick;
    private AdpSimple.addItemClick addItemClick;

    public AdpSimple(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T object) {
        if (object instanceof FindBean.DataBean.RksBean) {
            FindBean.DataBean.RksBean item = (FindBean.DataBean.RksBean) object;
            // Both branches set background and text colour, so a recycled view never keeps the
            // look of another entry's state.
            if (item.getClick()) {
                helper.getView(R.id.tv_item).setBackgroundColor(ResourceUtil.getColor(R.color.layer_bg));
                AppCompatTextView tv_item = helper.getView(R.id.tv_item);
                tv_item.setTextColor(ResourceUtil.getColor(R.color.font_content));
            } else {
                helper.getView(R.id.tv_item).setBackgroundColor(ResourceUtil.getColor(R.color.font_white));
                AppCompatTextView tv_item = helper.getView(R.id.tv_item);
                tv_item.setTextColor(ResourceUtil.getColor(R.color.font_grey));
            }
            helper.setText(R.id.tv_item, item.getName());
            helper.getView(R.id.tv_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the rid is reported; this adapter does not change getClick() itself, so
                    // the highlight moves only when the data is changed and rebound.
                    if (addItemClick != null) {
                        addItemClick.onClick(view,item.getRid());
                    }
                }
            });
        }
    }

    public void setItemClick(addItemClick itemClick){
        this.addItemClick = itemClick;
    }

    public void setCatalogueClick(addCatalogueClick catalogueClick) {
        this.addCatalogueClick = catalogueClick;
    }

    public interface addItemClick {
        void onClick(View view, int rid);
    }

    public interface addCatalogueClick {
        void onItemClick(View view, String cid);
    }


}
