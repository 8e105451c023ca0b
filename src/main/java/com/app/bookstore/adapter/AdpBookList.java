/*
 * Fills each row of a novel list with title, description, an "author | category | word count"
 * line, a count from getHCnt() and a rounded cover, and opens NovelDetailActivity for that novel
 * on tap. The word-count text comes from setUnit, which switches to units of ten thousand above
 * 10000 words.
 */
package com.app.bookstore.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.app.bookstore.R;
import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.data.BookListBean;
import com.app.lib_base.util.net.GlideUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AdpBookList extends BaseQuickAdapter<BookListBean.DataBean.NsBean, BaseViewHolder> {

    public AdpBookList(int layoutResId, @Nullable List<BookListBean.DataBean.NsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean.DataBean.NsBean item) {
        helper.setText(R.id.tv_bookname, item.getName());
        helper.setText(R.id.tv_desc, item.getDesc());
        helper.setText(R.id.tv_info,item.getAuthor()+" | "+item.getClassify()+" | "+setUnit(item.getWordCnt()));
        helper.setText(R.id.tv_hcnt,item.getHCnt());
        GlideUtils.showImage((ImageView) helper.getView(R.id.iv_book), item.getPic(), 3, null, (int) ResourceUtil.getDimens(R.dimen.radius_x));

        // The listener is set again on every bind, so a recycled row always opens the novel it
        // currently shows; the extras are keyed "novelId" and "noveltitle".
        helper.getView(R.id.lay_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), NovelDetailActivity.class).putExtra("novelId",item.getNId()).putExtra("noveltitle",item.getName()));
            }
        });

    }

    /**
     * Only counts strictly above 10000 are scaled: 12345 gives "1.2万字" (one decimal, formatted in
     * the default locale), while 10000 stays "10000字".
     */
    private String setUnit(int wordCnt){
        if (wordCnt>10000){
            return String.format("%.1f", wordCnt / 10000f) + "万字";
        }else {
            return wordCnt + "字";
        }
    }

}
