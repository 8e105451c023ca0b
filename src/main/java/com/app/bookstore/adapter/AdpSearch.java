/*
 * Binds two kinds of search items in one generic adapter, chosen by each item's runtime type: full
 * results from SearchBean and suggestions from SearchHintBean. Both highlight occurrences of the
 * keyword msName in the name through getTextBuilder. A result tap opens NovelDetailActivity
 * directly, while a suggestion tap is passed with its type, name and object id to the OnClick set
 * via addClick. Items of any other type leave the row unbound.
 */
package com.app.bookstore.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.bookstore.R;
import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.data.SearchBean;
import com.app.bookstore.data.SearchHintBean;
import com.app.lib_base.util.net.GlideUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AdpSearch<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    /**
     * Keyword fixed at construction and used for highlighting in every row.
     */
    private String msName;
    private OnClick onClick;

    public AdpSearch(int layoutResId, @Nullable List<T> data, String name) {
        super(layoutResId, data);
        msName = name;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(BaseViewHolder helper, T object) {
        if (object instanceof SearchBean.DataBean.NsBean) {
            // 搜索结果
            SearchBean.DataBean.NsBean item = (SearchBean.DataBean.NsBean) object;
            AppCompatTextView tv_bookname = helper.getView(R.id.tv_bookname);
            tv_bookname.setText(getTextBuilder(msName, item.getName()));
            helper.setText(R.id.tv_desc, item.getDesc());
            helper.setText(R.id.tv_info, item.getAuthor() + " | " +item.getClassify() + " | " + setUnit(item.getWordCnt()));
            GlideUtils.showImage((ImageView) helper.getView(R.id.iv_book), item.getPic(), 3, null, (int) ResourceUtil.getDimens(R.dimen.radius_x));

            helper.getView(R.id.lay_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().startActivity(new Intent(getContext(), NovelDetailActivity.class).putExtra("novelId", item.getNId()).putExtra("noveltitle",item.getName()));
                }
            });
        } else if (object instanceof SearchHintBean.DataBean.HsBean) {
            // 搜索提示
            SearchHintBean.DataBean.HsBean item = (SearchHintBean.DataBean.HsBean) object;
            AppCompatTextView tv_word = helper.getView(R.id.tv_word);
            tv_word.setText(getTextBuilder(msName, item.getName()));
            // Suggestions of type 2 show the extra tag view; all others hide it, so recycled rows
            // stay correct.
            if (item.getType() == 2) {
                helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_tag).setVisibility(View.GONE);
            }
            helper.getView(R.id.lay_hint_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a registered callback, suggestion taps do nothing.
                    if (onClick!=null){
                        onClick.onClick(item.getType(),item.getName(),item.getObjId());
                    }
                }
            });
        }

    }

    public void addClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void onClick(int type, String name, String objId);
    }

    /**
     * 高亮内容中的关键词
     */
    private SpannableStringBuilder getTextBuilder(String keyWord, String content) {

        // 设置文字颜色
        ForegroundColorSpan colorFont = new ForegroundColorSpan(ResourceUtil.getColor(R.color.font_black));

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // An empty keyword returns the plain text; an empty pattern would match at index 0 on
        // every pass and never shorten content.
        if (TextUtils.isEmpty(keyWord)) {
            return builder;
        }
        // 已截去部分的长度,用于换算回原文位置
        int offset = 0;
        // Each pass searches the remaining text, colours the match at its position in the full
        // text via offset, then drops everything up to the match end; for keyword "ab" in "xabyab"
        // the spans are 1–3 and 4–6. Matches are case-sensitive and do not overlap.
        while (content.length() > 0) {
            int keyIndex = content.indexOf(keyWord);
            if (keyIndex == -1) {
                // 未匹配到关键词
                content = content.substring(content.length());
            } else {
                // 找到关键词,高亮该关键词
                ForegroundColorSpan colorHighLight = new ForegroundColorSpan(ResourceUtil.getColor(R.color.font_content));
                builder.setSpan(colorHighLight, offset + keyIndex, offset + keyIndex + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                offset += keyIndex + keyWord.length();
                content = content.substring(keyIndex + keyWord.length());
            }
        }

        return builder;
    }
    /**
     * Counts above 10000 become tens of thousands with one decimal, e.g. 12345 gives "1.2万字";
     * other counts keep a plain "字" suffix.
     */
    private String setUnit(int wordCnt){
        if (wordCnt>10000){
            return String.format("%.1f", wordCnt / 10000f) + "万字";
        }else {
            return wordCnt + "字";
        }
    }
}
