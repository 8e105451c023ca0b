/*
 * Renders a ranked novel list: each row gets a one-based rank number, with distinct colours for
 * ranks 1 to 3 and font_grey for the rest, plus title, an author•category•word count line, a count
 * from getHCnt() and a rounded cover. Tapping a row opens NovelDetailActivity with the novel's id
 * and title.
 */
package com.app.bookstore.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.bookstore.R;
import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.data.MultClassIfyBean;
import com.app.lib_base.util.net.GlideUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AdpMultClassIfy extends BaseQuickAdapter<MultClassIfyBean.DataBean.NsBean, BaseViewHolder> {

    public AdpMultClassIfy(int layoutResId, @Nullable List<MultClassIfyBean.DataBean.NsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultClassIfyBean.DataBean.NsBean item) {
        // The rank is the data index plus one, so index 0 shows "1"; if getItemPosition returns -1
        // the rank becomes 0 and falls to the grey colour.
        int position = getItemPosition(item) + 1;
        AppCompatTextView tv_num = helper.getView(R.id.tv_num);
        RelativeLayout lay_item = helper.getView(R.id.lay_item);
        if (position == 1) {
            tv_num.setTextColor(ResourceUtil.getColor(R.color.position1));
        } else if (position == 2) {
            tv_num.setTextColor(ResourceUtil.getColor(R.color.position2));
        } else if (position == 3) {
            tv_num.setTextColor(ResourceUtil.getColor(R.color.position3));
        } else {
            tv_num.setTextColor(ResourceUtil.getColor(R.color.font_grey));
        }
        tv_num.setText(position + "");
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_info, item.getAuthor() + "•" +item.getClassify() + "•" +setUnit(item.getWordCnt()));
        helper.setText(R.id.tv_hot, item.getHCnt());
        GlideUtils.showImage((ImageView) helper.getView(R.id.iv_left), item.getPic(), 3, null, (int) ResourceUtil.getDimens(R.dimen.radius_x));

        // Set on every bind so a recycled row opens the novel it currently shows.
        lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), NovelDetailActivity.class).putExtra("novelId", item.getNId()).putExtra("noveltitle",item.getName()));
            }
        });

    }

    /**
     * Same scaling as the other lists: 25000 gives "2.5万字", 9800 gives "9800字".
     */
    private String setUnit(int wordCnt){
        if (wordCnt>10000){
            return String.format("%.1f", wordCnt / 10000f) + "万字";
        }else {
            return wordCnt + "字";
        }
    }
}
