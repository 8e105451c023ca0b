/*
 * Shows each category with its name, a book count suffixed "册" and a rounded cover, and on tap
 * opens BookListActivity for that category.
 */
package com.app.bookstore.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.app.bookstore.R;
import com.app.bookstore.activity.BookListActivity;
import com.app.bookstore.data.FindBean;
import com.app.lib_base.util.net.GlideUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AdpClassIfy extends BaseQuickAdapter<FindBean.DataBean.CsBean, BaseViewHolder> {

    public AdpClassIfy(int layoutResId, @Nullable List<FindBean.DataBean.CsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBean.DataBean.CsBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_num, item.getCnt()+"册");

        GlideUtils.showImage((ImageView) helper.getView(R.id.lay_right), item.getPic(), 3, null, (int) ResourceUtil.getDimens(R.dimen.radius_x));

        helper.getView(R.id.lay_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extras pass type 1 with the category id under "find_id" and its name under
                // "title"; the listener is reset on each bind so a recycled row opens the category
                // it now shows.
                getContext().startActivity(new Intent(getContext(), BookListActivity.class).putExtra("type",1).putExtra("find_id",item.getCId()).putExtra("title",item.getName()));
            }
        });

    }
}
