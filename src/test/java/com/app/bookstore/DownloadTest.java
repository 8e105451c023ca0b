/*
 * Tests DownloadActivity's chapter picker and DownloadWorker. open starts the activity for one
 * novel, keeps it and its RecyclerView in fields, and waits for rows; row waits for pending layout
 * before looking up a view holder, and state joins a row's name with either its download label or
 * its tick box so each check compares one string. The tests tick blocks and chapters, read the
 * counters and toolbar, queue downloads with and without a network, and inspect DownloadQueueTable
 * and NovelContentTable afterwards; the last runs DownloadWorker on a chapter id the server lacks.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.app.bookstore.activity.DownloadActivity;
import com.app.bookstore.service.workmanager.worker.DownloadWorker;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.DownloadQueueTable;
import com.app.lib_database.table.NovelContentTable;
import com.app.lib_database.table.NovelContentTable_;
import com.hjq.toast.ToastUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The tall screen lets rows as far down as position 22 be laid out, since
 * findViewHolderForAdapterPosition returns null for positions not laid out.
 */
@Config(qualifiers = "h1600dp")
public class DownloadTest extends AppTestBase {
    /**
     * Reassigned on every open call, so after the second open in the first test all helpers read
     * the new activity.
     */
    private DownloadActivity mActivity;
    private RecyclerView mList;

    private void open(String novelId) {
        mActivity = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class)
                .putExtra("novelId", novelId)).setup().visible().get();
        mList = mActivity.findViewById(R.id.recyclew);
        waitFor(() -> mList.getChildCount() > 0);
    }

    private View row(int position) {
        // After a click the adapter change may not be laid out yet, and looking up the holder then
        // could return a stale view or null.
        waitFor(() -> !mList.isLayoutRequested());
        return mList.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row's name and what it shows: ☐ / ☑ or 下载中 / 已下载. */
    private String state(int position) {
        View row = row(position);
        TextView name = row.findViewById(R.id.tv_volumeName);
        // Block rows carry tv_volumeName while chapter rows carry tv_chapterName.
        if (name == null) name = row.findViewById(R.id.tv_chapterName);
        TextView label = row.findViewById(R.id.tv_download_state);
        // The text label is visible only for queued or finished chapters; otherwise the tick box
        // text in icon_state is read.
        TextView shown = label.getVisibility() == View.VISIBLE ? label : row.findViewById(R.id.icon_state);
        return name.getText() + " " + shown.getText();
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadsTickedChaptersAndShowsThemDone() {
        signIn();
        open("n1");
        // 只有一段时自动展开；勾段即勾全部章节
        assertEquals(8, mList.getAdapter().getItemCount());
        // Ticking the block's box ticks all seven chapters, so the last row, index 7, shows ☑ and
        // the counter reads 7章; ticking again clears them and hides lay_tool because nothing is
        // selected.
        row(0).findViewById(R.id.icon_state).performClick();
        assertEquals("第7章 问心台 ☑", state(7));
        assertEquals("7章", text(R.id.tv_added));
        row(0).findViewById(R.id.icon_state).performClick();
        assertEquals("第7章 问心台 ☐", state(7));
        assertEquals(View.GONE, mActivity.findViewById(R.id.lay_tool).getVisibility());

        // Rows 1 and 3 are the first and third chapters, giving a count of 2.
        row(1).performClick();
        row(3).performClick();
        assertEquals("2章", text(R.id.tv_added));
        // 没网：只提示，不排队
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Setting no active network makes the download button only show the network_error toast;
        // the empty queue table proves nothing was queued, and the saved network is put back for
        // the real download.
        shadowOf(cm).setActiveNetworkInfo(null);
        mActivity.findViewById(R.id.btn_download).performClick();
        assertEquals(app.getString(R.string.network_error), ((TextView) ToastUtils.getToast().getView()).getText().toString());
        assertTrue(LocalDataHelper.getInstance().in(DownloadQueueTable.class).query().isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);

        mActivity.findViewById(R.id.btn_download).performClick();
        // Both chosen rows must switch to 已下载 before the tables are read.
        waitFor(() -> state(3).endsWith("已下载") && state(1).endsWith("已下载"));
        List<DownloadQueueTable> queue = LocalDataHelper.getInstance().in(DownloadQueueTable.class).query();
        assertEquals(2, queue.size());
        // Each of the two queue rows ends with downloading set to 2, the value every finished row
        // holds here.
        for (DownloadQueueTable q : queue) assertEquals(2, q.downloading);
        // Only the two chosen chapters get content rows, and the third chapter keeps its title and
        // a body over 100 characters.
        assertEquals(2, LocalDataHelper.getInstance().in(NovelContentTable.class).query().size());
        NovelContentTable third = LocalDataHelper.getInstance().in(NovelContentTable.class)
                .addParams(NovelContentTable_.chapterId, "n1c3").query().get(0);
        assertEquals("第3章 外门小比", third.chapterName);
        assertTrue(third.content.length() > 100);

        // 再打开：已下载的从队列表读出
        open("n1");
        // Reopening shows chapter 1 as downloaded and chapter 2, never ticked, with an empty box.
        assertEquals("第1章 断剑 已下载", state(1));
        assertEquals("第2章 挑水的少年 ☐", state(2));
    }

    @Test
    public void selectAllAndBlocksFollowTheirChapters() {
        signIn();
        open("n17");  // 21 章：1章-20章、21章-21章两段
        assertEquals(2, mList.getAdapter().getItemCount());
        // Select all flips the button text and counts all 21 chapters, marking the second block ☑;
        // a second click restores 全选, clears the first block and hides the toolbar.
        mActivity.findViewById(R.id.tv_addall).performClick();
        assertEquals("取消全选", text(R.id.tv_addall));
        assertEquals("21章", text(R.id.tv_added));
        assertEquals("21章-21章 ☑", state(1));
        mActivity.findViewById(R.id.tv_addall).performClick();
        assertEquals("全选", text(R.id.tv_addall));
        assertEquals("1章-20章 ☐", state(0));
        assertEquals(View.GONE, mActivity.findViewById(R.id.lay_tool).getVisibility());

        // 展开第一段后第二段在第 21 行，勾它唯一的一章，它跟着变成已选
        row(0).findViewById(R.id.tv_volumeName).performClick();
        // Expanding block 0 inserts its 20 chapters after it, moving block two to row 21;
        // expanding that puts chapter 21 at row 22.
        row(21).findViewById(R.id.tv_volumeName).performClick();
        assertEquals("第21章 二十一 ☐", state(22));
        // Ticking the block's only chapter turns the block ☑ with a count of 1章, and unticking
        // turns it back.
        row(22).performClick();
        assertEquals("21章-21章 ☑", state(21));
        assertEquals("1章", text(R.id.tv_added));
        row(22).performClick();
        assertEquals("21章-21章 ☐", state(21));
    }

    @Test
    public void chapterGoneFromTheServerFailsItsDownload() throws Exception {
        signIn();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setInputData(new Data.Builder().putString("novelId", "n1").putString("chaperId", "n1c99").build()).build();
        WorkManager.getInstance(app).enqueue(request);
        // The one-slot array lets the wait condition keep the last WorkInfo, since a lambda can
        // only capture effectively final locals.
        WorkInfo[] info = new WorkInfo[1];
        waitFor(() -> {
            try {
                return (info[0] = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get()).getState().isFinished();
            } catch (Exception e) {
                // Future.get throws checked exceptions that the condition lambda cannot declare,
                // so they are rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
        assertEquals(WorkInfo.State.FAILED, info[0].getState());
    }
}
