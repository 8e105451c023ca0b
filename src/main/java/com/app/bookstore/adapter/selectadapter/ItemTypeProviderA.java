/*
 * Binds a single featured book row from the first SelBean of the entity's list. The row shows the
 * name, description, an "author | classify | word count" line, the count from getHCnt and a
 * rounded cover image. Tapping the row opens NovelDetailActivity with the novelId and noveltitle
 * extras.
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

public class ItemTypeProviderA extends BaseItemProvider<BaseProviderMultiEntity> {
    @Override
    public int getItemViewType() {
        return BaseProviderMultiEntity.ITEMTYPE_A;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_find_itema;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseProviderMultiEntity data) {
        BaseSelectBean baseSelectBean = (BaseSelectBean) data;
        // The list must hold at least one bean, because get(0) throws on an empty list; any
        // further beans are ignored.
        SelBean bean = baseSelectBean.getArrBean().get(0);
        helper.setText(R.id.tv_name, bean.getName());
        helper.setText(R.id.tv_desc, bean.getDesc());
        helper.setText(R.id.tv_bookinfo, bean.getAuthor() + " | " + bean.getClassify() + " | " + setUnit(bean.getWordCnt()));
        helper.setText(R.id.tv_net_info, bean.getHCnt());
        GlideUtils.showImage((ImageView) helper.getView(R.id.iv_book), bean.getPic(), 3, null, (int) ResourceUtil.getDimens(R.dimen.radius_x));
        helper.getView(R.id.lay_itema).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), NovelDetailActivity.class).putExtra("novelId", bean.getNId()).putExtra("noveltitle", bean.getName()));
            }
        });
    }

    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal, so 25300 gives
     * "2.5万字". Counts of 10000 and below are shown whole, so 10000 gives "10000字". The decimal
     * separator follows the default locale.
     */
    private String setUnit(int cnt) {
        if (cnt > 10000) {
            return String.format("%.1f", cnt / 10000f) + "万字";
        } else {
            return cnt + "字";
        }
    }


}
