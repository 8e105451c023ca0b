/*
 * Checks the reading-history screen against history written on the server through the NOVELLOG
 * endpoint. A row resumes reading at the logged chapter, and its tool button adds the novel to the
 * shelf. Clearing empties both the server list and the adapter, and a refresh afterwards shows new
 * entries again. The second test logs twelve novels to check that the first load shows ten, one
 * more load brings the rest, and the footer reports the end only on the following load.
 */
package com.app.bookstore;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bookstore.activity.ReadHistoryActivity;
import com.app.bookstore.activity.ReadingActivity;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.activity.CheckDoubleClickUtil;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.UserShelfTable;
import com.app.lib_database.table.UserShelfTable_;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class ReadHistoryTest extends AppTestBase {
    @Test
    public void rowContinuesReadingAddsToShelfAndClearEmptiesTheList() {
        String uid = signIn().getUserId();
        // History is read from the server, so the entry is logged before the activity starts and
        // loads it.
        post(HttpApi.NOVELLOG + "?userId=" + uid + "&novelId=n1&chapterId=n1c3");
        ReadHistoryActivity his = Robolectric.buildActivity(ReadHistoryActivity.class).setup().visible().get();
        RecyclerView list = his.findViewById(R.id.recyclew);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // A row shows the novel name, the chapter reached ("读到：第3章 …"), one more line and the
        // add-to-shelf label.
        assertTrue(visibleText(row).matches("云海问剑录\n读到：第3章 .*\n.*\n加入书架\n"));

        ReflectionHelpers.setStaticField(CheckDoubleClickUtil.class, "mLastClickTime", 0L); // no tap in the last second
        row.findViewById(R.id.lay_item).performClick();
        Intent read = nextStarted(his);
        assertEquals(ReadingActivity.class.getName() + " n1 n1c3", read.getComponent().getClassName() + " "
                + read.getStringExtra("novelid") + " " + read.getStringExtra("chapterid"));

        // laytool adds the novel to the shelf; its label then becomes "继续阅读", and the local shelf
        // row takes the chapter from history, n1c3, not the first chapter.
        row.findViewById(R.id.laytool).performClick();
        waitFor(() -> "继续阅读".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_addShelf)).getText().toString()));
        assertEquals("加入书架成功", toast());
        assertEquals("n1c3", LocalDataHelper.getInstance().in(UserShelfTable.class).addParams(UserShelfTable_.userId, uid)
                .addParams(UserShelfTable_.novelId, "n1").query().get(0).chapterId);

        his.findViewById(R.id.tv_clear).performClick();
        waitFor(() -> his.findViewById(R.id.lay_noresult).getVisibility() == View.VISIBLE);
        assertEquals("阅读历史已清空", toast());
        // The empty "ns" array from the server shows clearing reached the server, not only the
        // list.
        assertTrue(post(HttpApi.NOVEHISTORY + "?userId=" + uid + "&page=1").contains("\"ns\":[]"));
        assertEquals(0, list.getAdapter().getItemCount());

        post(HttpApi.NOVELLOG + "?userId=" + uid + "&novelId=n2&chapterId=n2c1");
        his.onRefresh((SmartRefreshLayout) his.findViewById(R.id.smartrefresh)); // what pulling down calls
        // A fresh history entry reappears after the refresh and hides the empty-state layout.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(his.findViewById(R.id.lay_noresult).isShown());
    }

    @Test
    public void moreThanAPageLoadsOnPullUp() {
        String uid = signIn().getUserId();
        // Twelve distinct novels, each at its first chapter, more than the ten the first load
        // shows.
        for (int i = 1; i <= 12; i++) post(HttpApi.NOVELLOG + "?userId=" + uid + "&novelId=n" + i + "&chapterId=n" + i + "c1");
        ReadHistoryActivity his = Robolectric.buildActivity(ReadHistoryActivity.class).setup().visible().get();
        RecyclerView list = his.findViewById(R.id.recyclew);
        SmartRefreshLayout refresh = his.findViewById(R.id.smartrefresh);
        // The adapter can still be null before the first page arrives.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        his.onLoadMore(refresh); // what pulling up at the end of the list calls
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The second page held only two rows, yet the footer does not report the end until the
        // next load.
        assertFalse(visibleText(refresh).contains("No More Data"));
        his.onLoadMore(refresh); // the last page: nothing more to ask for
        assertTrue(visibleText(refresh).contains("No More Data"));
    }
}
