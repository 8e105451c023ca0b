/*
 * Binds each shelf book to a cover, title, read-progress line and one tag, and routes taps to
 * ReadingActivity and long presses to a listener the host registers through setLongClick. Online,
 * a tap opens the reader at the chapter id from getHcId(); offline, it first queries
 * LocalDataHelper for a stored NovelContentTable row with that novel and chapter id, then either
 * opens the reader or shows a toast. The item's alignment inside its cell cycles with its index.
 */
package com.app.bookstore.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.bookstore.R;
import com.app.bookstore.activity.ReadingActivity;
import com.app.bookstore.data.BookShelfBean;
import com.app.lib_base.util.activity.CheckDoubleClickUtil;
import com.app.lib_base.util.net.GlideUtils;
import com.app.lib_base.util.net.NetworkUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.NovelContentTable;
import com.app.lib_database.table.NovelContentTable_;
import com.app.lib_ui.weight.font.IconFont;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class AdpBookShelf extends BaseQuickAdapter<BookShelfBean.DataBean.NsBean, BaseViewHolder> {

    /**
     * Null until setLongClick is called; until then long presses are ignored.
     */
    public longClick longClick;

    public AdpBookShelf(int layoutResId, @Nullable List<BookShelfBean.DataBean.NsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookShelfBean.DataBean.NsBean item) {
        RelativeLayout layBook = helper.getView(R.id.lay_book);
        ImageView iv_circle = helper.getView(R.id.iv_circle);
        AppCompatTextView tv_book = helper.getView(R.id.tv_book);
        AppCompatTextView tv_status = helper.getView(R.id.tv_status);
        IconFont tvTag = helper.getView(R.id.tv_tag);

        // getItemPosition returns -1 when the item is not in the data, so alignment is skipped
        // then; otherwise the index modulo 3 picks left, center or right, e.g. index 4 gives
        // CENTER and index 5 gives RIGHT.
        int position = getItemPosition(item);
        if (position>=0){
            if (position%3==0){
                layBook.setGravity(Gravity.LEFT);
            }else if (position%3==1){
                layBook.setGravity(Gravity.CENTER);
            }else if (position%3==2){
                layBook.setGravity(Gravity.RIGHT);
            }
        }
        layBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reader is opened only when CheckDoubleClickUtil.isFastClick() returns true.
                if (CheckDoubleClickUtil.isFastClick()) {
                    if (NetworkUtils.isAvailable()){
                        getContext().startActivity(new Intent(getContext(), ReadingActivity.class)
                                .putExtra("novelid",item.getNId())
                                .putExtra("chapterid",item.getHcId())
                                .putExtra("novelname",item.getName()));
                    }else {
                        // An empty or null chapter id is matched as the empty string in the local
                        // query.
                        String hcid = TextUtils.isEmpty(item.getHcId())?"":item.getHcId();
                        List<NovelContentTable> localPage = LocalDataHelper.getInstance().in(NovelContentTable.class)
                                .addParams(NovelContentTable_.novelId,item.getNId())
                                .addParams(NovelContentTable_.chapterId,hcid)
                                .query();
                        // Any stored row for this novel and chapter lets the book open offline;
                        // with none, the localpage_none message is shown instead.
                        if (localPage.size()>0){
                            getContext().startActivity(new Intent(getContext(), ReadingActivity.class)
                                    .putExtra("novelid",item.getNId())
                                    .putExtra("chapterid",item.getHcId())
                                    .putExtra("novelname",item.getName()));
                        }else {
                            ToastUtils.show(R.string.localpage_none);
                        }
                    }
                }
            }
        });
        layBook.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClick!=null){
                    longClick.longClick(getItemPosition(item));
                }
                // Returning true consumes the long press, so the normal click listener does not
                // also fire.
                return true;
            }
        });

        // Hidden first so a recycled view does not keep an old tag; the checks run local, update,
        // then top, so the last match wins: a book with getTop() == 1 always shows tag_top, even
        // if it is also updated or local.
        tvTag.setVisibility(View.GONE);
        if (item.getDownload() == 2){
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(getContext().getString(R.string.tag_local));
        }
        if (item.isUpdate()){
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(getContext().getString(R.string.tag_update));
        }
        if (item.getTop() == 1){
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(getContext().getString(R.string.tag_top));
        }
        GlideUtils.showImage(iv_circle,item.getPic(), 3,null,(int) ResourceUtil.getDimens(R.dimen.radius_x));
        tv_book.setText(item.getName());
        // The status text is followed by two spaces and the progress, which reads "未读过" at 0
        // percent, otherwise e.g. 35 gives "已读35%".
        tv_status.setText(item.getuStatus()+"  "+(item.getPercent()==0?"未读过":"已读"+item.getPercent()+"%"));
    }

    /**
     * Callback for long presses, receiving the item's index in the data, or -1 if it is no longer
     * there.
     */
    public interface longClick{
        void longClick(int position);
    }

    public void setLongClick(longClick longClick){
        this.longClick = longClick;
    }

}
