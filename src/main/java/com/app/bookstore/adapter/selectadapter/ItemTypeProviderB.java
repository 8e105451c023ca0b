/*
 * Binds a row of up to four book slots. Beans at indices 0 to 3 go to slots a to d, and each
 * filled slot gets the name, author, a rounded cover and a tap that opens NovelDetailActivity for
 * that book. Beans past the fourth are not shown.
 */
package com.app.bookstore.adapter.selectadapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.app.bookstore.R;
import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.data.select.BaseProviderMultiEntity;
import com.app.bookstore.data.select.BaseSelectBean;
import com.app.bookstore.data.select.SelBean;
import com.app.lib_base.util.net.GlideUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ItemTypeProviderB extends BaseItemProvider<BaseProviderMultiEntity> {
    @Override
    public int getItemViewType() {
        return BaseProviderMultiEntity.ITEMTYPE_B;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_find_itemb;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseProviderMultiEntity data) {
        BaseSelectBean baseSelectBean = (BaseSelectBean) data;
        List<SelBean> arrBean = baseSelectBean.getArrBean();
        // Each slot is filled only if the list reaches its index. With two beans, slots a and b
        // are set, while c and d keep the text, image and click listener from whatever the reused
        // holder showed before.
        if (arrBean.size()>=1) {
            helper.setText(R.id.tv_name_a, arrBean.get(0).getName());
            helper.setText(R.id.tv_desc_a, arrBean.get(0).getAuthor());
            GlideUtils.showImage((ImageView) helper.getView(R.id.iv_book_a),arrBean.get(0).getPic(),3, null, (int)ResourceUtil.getDimens(R.dimen.radius_x));
            // The listener reads the bean from the list captured in this bind at tap time, so it
            // passes the same novelId and noveltitle shown in the slot.
            helper.getView(R.id.iv_book_a).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), NovelDetailActivity.class).putExtra("novelId", arrBean.get(0).getNId()).putExtra("noveltitle",  arrBean.get(0).getName()));
                }
            });
        }

        // Second slot, filled only when at least two beans exist.
        if (arrBean.size()>=2) {
            helper.setText(R.id.tv_name_b, arrBean.get(1).getName());
            helper.setText(R.id.tv_desc_b, arrBean.get(1).getAuthor());
            GlideUtils.showImage((ImageView) helper.getView(R.id.iv_book_b),arrBean.get(1).getPic(),3, null, (int)ResourceUtil.getDimens(R.dimen.radius_x));
            helper.getView(R.id.iv_book_b).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), NovelDetailActivity.class).putExtra("novelId", arrBean.get(1).getNId()).putExtra("noveltitle",  arrBean.get(1).getName()));
                }
            });
        }

        // Third slot, filled only when at least three beans exist.
        if (arrBean.size()>=3) {
            helper.setText(R.id.tv_name_c, arrBean.get(2).getName());
            helper.setText(R.id.tv_desc_c, arrBean.get(2).getAuthor());
            GlideUtils.showImage((ImageView) helper.getView(R.id.iv_book_c),arrBean.get(2).getPic(),3, null, (int)ResourceUtil.getDimens(R.dimen.radius_x));
            helper.getView(R.id.iv_book_c).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), NovelDetailActivity.class).putExtra("novelId", arrBean.get(2).getNId()).putExtra("noveltitle",  arrBean.get(2).getName()));
                }
            });
        }

        // Fourth and last slot; a fifth or later bean never reaches the view.
        if (arrBean.size()>=4) {
            helper.setText(R.id.tv_name_d, arrBean.get(3).getName());
            helper.setText(R.id.tv_desc_d, arrBean.get(3).getAuthor());
            GlideUtils.showImage((ImageView) helper.getView(R.id.iv_book_d),arrBean.get(3).getPic(),3, null, (int)ResourceUtil.getDimens(R.dimen.radius_x));
            helper.getView(R.id.iv_book_d).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), NovelDetailActivity.class).putExtra("novelId", arrBean.get(3).getNId()).putExtra("noveltitle",  arrBean.get(3).getName()));
                }
            });
        }


    }


}
