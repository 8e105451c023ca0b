/*
 * Binds a section title row that shows the entity's name, plus a "more" link. The link opens
 * BookListActivity with type 3, the section title, the entity's eid as select_id and its gender as
 * a string in select_gender.
 */
package com.app.bookstore.adapter.selectadapter;

import android.content.Intent;
import android.view.View;

import com.app.bookstore.R;
import com.app.bookstore.activity.BookListActivity;
import com.app.bookstore.data.select.BaseProviderMultiEntity;
import com.app.bookstore.data.select.BaseSelectBean;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ItemTypeProviderTT extends BaseItemProvider<BaseProviderMultiEntity> {

    @Override
    public int getItemViewType() {
        return BaseProviderMultiEntity.ITEMTYPE_TITLE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_find_title;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseProviderMultiEntity data) {
        final BaseSelectBean bean = (BaseSelectBean) data;
        helper.setText(R.id.tv_item_title, bean.getName());
        // This one section hides its "more" link and icon, but the listener is still set; a
        // recycled view shows them again for any other section.
        if ("e3".equals(bean.getEid()) && "猜你喜欢".equals(bean.getName())) {
            helper.getView(R.id.tv_more).setVisibility(View.GONE);
            helper.getView(R.id.icon_more).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            helper.getView(R.id.icon_more).setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind and captures this bind's bean. It stays attached
        // when the link is hidden, so only visibility stops taps on that section.
        helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gender is passed as a String extra, while type goes in as an int, so the
                // receiver must read each with the matching getter.
                getContext().startActivity(new Intent(getContext(), BookListActivity.class).putExtra("type", 3).putExtra("title", bean.getName()).putExtra("select_id", bean.getEid()).putExtra("select_gender", "" + bean.getGender()));
            }
        });

    }
}
