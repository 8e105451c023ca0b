package com.app.bookstore.adapter.selectadapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.app.bookstore.R;
import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.data.select.BaseProviderMultiEntity;
import com.app.bookstore.data.select.BaseSelectBean;
import com.app.lib_base.util.net.GlideUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Banner item: the image comes from the item's eid field.
 */
public class ItemTypeProviderD extends BaseItemProvider<BaseProviderMultiEntity> {
    @Override
    public int getItemViewType() {
        return BaseProviderMultiEntity.ITEMTYPE_D;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_find_itemd;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseProviderMultiEntity data) {
        final BaseSelectBean baseSelectBean = (BaseSelectBean) data;
        ImageView iv_ad = helper.getView(R.id.iv_ad);
        GlideUtils.showImage(iv_ad, baseSelectBean.getEid());
        // Only a pageid of 1 gets a click that opens a novel, using the item's objectId as the
        // novel id; other values leave the banner with no click, also when the row is reused.
        if (1 == baseSelectBean.getPageid()) {
            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().startActivity(new Intent(getContext(), NovelDetailActivity.class).putExtra("novelId", baseSelectBean.getObjectId()).putExtra("noveltitle", baseSelectBean.getName()));
                }
            });
        } else {
            iv_ad.setOnClickListener(null);
        }
    }


}
