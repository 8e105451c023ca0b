/*
 * Drives the novel detail screen under Robolectric and checks four things: what it shows for a
 * known novel, where each tap leads, how picking a recommendation reloads the same screen with
 * another novel, and how an unknown id behaves. It also checks how adding to the shelf fills the
 * local UserShelfTable. Each test signs in first, then calls open(). open() builds the activity
 * with the three extras the screen reads and waits for the loading layer to go away before any
 * assertion. tap() clears the double-click guard before each click so several taps in one test all
 * count, then returns the intent the click started.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bookstore.activity.BookListActivity;
import com.app.bookstore.activity.CatalogueActivity;
import com.app.bookstore.activity.DownloadActivity;
import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.activity.ReadingActivity;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.activity.CheckDoubleClickUtil;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.UserShelfTable;
import com.google.gson.JsonParser;
import com.hjq.toast.ToastUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

public class NovelDetailTest extends AppTestBase {
    /**
     * The activity from the latest open(); a second open() in the same test replaces it, so every
     * later lookup goes to the newest screen.
     */
    private NovelDetailActivity mDetail;

    /**
     * formRead becomes the "formread" extra. With false, starting the reader leaves this screen
     * open; with true, the reader tap finishes it, as the first and third tests assert.
     */
    private void open(String novelId, String title, boolean formRead) {
        mDetail = Robolectric.buildActivity(NovelDetailActivity.class, new Intent(app, NovelDetailActivity.class)
                .putExtra("novelId", novelId).putExtra("noveltitle", title).putExtra("formread", formRead)).setup().visible().get();
        // The detail data is only in the views once lay_load is GONE; asserting right after setup
        // would race with the load.
        waitFor(() -> mDetail.findViewById(R.id.lay_load).getVisibility() == View.GONE);
    }

    /**
     * Takes a root because rows of the same list share ids such as tv_bookname, so the lookup must
     * be scoped to one row or section.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view so any id in the window is found.
     */
    private String text(int id) {
        return text(mDetail.getWindow().getDecorView(), id);
    }

    /** Taps the view (past the double-click guard) and returns the activity it started. */
    private Intent tap(View view) {
        // Zeroing the guard's static last-click time makes the next click count as a first tap;
        // otherwise a tap soon after the previous one could be ignored and no new activity would
        // be started.
        ReflectionHelpers.setStaticField(CheckDoubleClickUtil.class, "mLastClickTime", 0L);
        view.performClick();
        return nextStarted(mDetail);
    }

    @Test
    public void showsNovelAndOpensItsScreens() {
        signIn();
        open("n1", "云海问剑录", false);
        assertEquals("云海问剑录", text(R.id.tv_name));
        // Author, genre and word count are joined with " | "; the count is matched with \d+, so
        // any word count the server sends passes.
        assertTrue(text(R.id.tv_info).matches("北岭听风 \\| 玄幻 \\| \\d+字"));
        // Concatenating the two views checks the scaled number "1.2" and its unit text "   万+" in
        // one assertion.
        assertEquals("1.2   万+", text(R.id.tv_num_1) + text(R.id.tv_unit_1));  // 收藏 12400+
        assertEquals("第7章 问心台", text(R.id.tv_chapter_laster));
        // The expected string has one line per tag, in the order the tags are shown.
        assertEquals("修仙\n少年\n热血\n", visibleText(mDetail.findViewById(R.id.lay_tag)));
        assertEquals("加入书架", text(R.id.tv_addshelf));
        ViewGroup recommends = mDetail.findViewById(R.id.lay_recommends);
        // Child 0 is the section header holding tv_more (tapped below), so the other four children
        // are book rows.
        assertEquals(5, recommends.getChildCount());
        assertTrue(visibleText(recommends).matches("(?s)同类推荐\n.*灵脉少年.*"));
        assertTrue(visibleText(mDetail.findViewById(R.id.lay_authors)).matches("(?s)作者的其他作品\n.*老街修表铺.*"));

        Intent more = tap(recommends.getChildAt(0).findViewById(R.id.tv_more));
        assertEquals(BookListActivity.class.getName(), more.getComponent().getClassName());
        // type 2 and classify_id "c1" are joined into "2c1" so both extras are checked at once.
        assertEquals("2c1", more.getIntExtra("type", 0) + more.getStringExtra("classify_id"));
        Intent catalogue = tap(mDetail.findViewById(R.id.lay_body3));
        assertEquals(CatalogueActivity.class.getName(), catalogue.getComponent().getClassName());
        assertEquals("n1云海问剑录", catalogue.getStringExtra("novelId") + catalogue.getStringExtra("noveltitle"));
        Intent download = tap(mDetail.findViewById(R.id.lay_download));
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("n1", download.getStringExtra("novelId"));
        Intent read = tap(mDetail.findViewById(R.id.btn_read));
        assertEquals(ReadingActivity.class.getName(), read.getComponent().getClassName());
        // 没读过：从第一章读
        assertEquals("n1 n1c1 云海问剑录", read.getStringExtra("novelid") + " " + read.getStringExtra("chapterid") + " " + read.getStringExtra("novelname"));
        // With formread false, opening the reader keeps the detail screen alive.
        assertFalse(mDetail.isFinishing());
    }

    @Test
    public void recommendationReloadsPageWithLongDescriptionFolded() {
        signIn();
        open("n8", "火星种田日记", false);
        ViewGroup recommends = mDetail.findViewById(R.id.lay_recommends);
        // Starts at 1 to skip the header row. Clicking a row reloads this same activity rather
        // than starting a new one, which is why the wait below reads tv_name of mDetail.
        for (int i = 1; i < recommends.getChildCount(); i++) {
            if (text(recommends.getChildAt(i), R.id.tv_bookname).equals("潮汐档案馆")) recommends.getChildAt(i).performClick();
        }
        waitFor(() -> text(R.id.tv_name).equals("潮汐档案馆"));
        assertEquals("海洋\n档案\n", visibleText(mDetail.findViewById(R.id.lay_tag)));
        // After the reload the section is rebuilt rather than appended to, so it still has five
        // children.
        assertEquals(5, recommends.getChildCount());
        assertEquals("潮汐档案馆", text(mDetail.findViewById(R.id.lay_toobar), R.id.toolbar_title));

        // 简介五行：先收成四行，点开全部，再收起
        TextView desc = mDetail.findViewById(R.id.tv_desc);
        View arrow = mDetail.findViewById(R.id.icon_showall);
        assertEquals("▼", text(R.id.icon_showall));
        // Folded, the description is capped at 4 lines. Tapping sets 1000 and gives the arrow an
        // animation; tapping again restores 4 and clears the animation.
        assertEquals(4, desc.getMaxLines());
        desc.performClick();
        assertEquals(1000, desc.getMaxLines());
        assertNotNull(arrow.getAnimation());
        desc.performClick();
        assertEquals(4, desc.getMaxLines());
        assertNull(arrow.getAnimation());

        Intent catalogue = tap(mDetail.findViewById(R.id.lay_body3));
        // The catalogue now receives n17 and the new title, so the reload replaced the novel id
        // used by later taps.
        assertEquals("n17潮汐档案馆", catalogue.getStringExtra("novelId") + catalogue.getStringExtra("noveltitle"));
    }

    @Test
    public void addToShelfStoresServersShelfRow() {
        String userId = signIn().getUserId();
        open("n2", "灵脉少年", false);
        // lay_bookshelf is the add button; its label changes to "已在书架" once the add has gone
        // through.
        mDetail.findViewById(R.id.lay_bookshelf).performClick();
        waitFor(() -> text(R.id.tv_addshelf).equals("已在书架"));

        // The server's own shelf listing supplies the sId that the local row must carry as
        // shelfId.
        String shelf = post(HttpApi.MYBOOKSHELF + "?userId=" + userId + "&page=1");
        // 封面由 SaveNovelPicWorker 存下，路径写回书架行
        waitFor(() -> LocalDataHelper.getInstance().in(UserShelfTable.class).query().get(0).imageUrl != null);
        List<UserShelfTable> rows = LocalDataHelper.getInstance().in(UserShelfTable.class).query();
        // Exactly one local row exists for the one added novel.
        assertEquals(1, rows.size());
        UserShelfTable row = rows.get(0);
        assertEquals(JsonParser.parseString(shelf).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("ns").get(0).getAsJsonObject().get("sId").getAsString(), row.shelfId);
        // Nothing has been read yet, so the row points at the first chapter n2c1; top is stored as
        // -1.
        assertEquals("n2 n2c1 灵脉少年 " + userId + " -1", row.novelId + " " + row.chapterId + " " + row.novelName + " " + row.userId + " " + row.top);
        // The file at imageUrl must be non-empty, so the cover was actually written and not only
        // its path.
        assertTrue(new File(row.imageUrl).length() > 0);

        // 从阅读页再打开：服务器说已在书架；开始阅读后详情页关闭
        open("n2", "灵脉少年", true);
        assertEquals("已在书架", text(R.id.tv_addshelf));
        assertEquals("n2", tap(mDetail.findViewById(R.id.btn_read)).getStringExtra("novelid"));
        // Opened with formread true, starting to read finishes the detail screen.
        assertTrue(mDetail.isFinishing());
    }

    @Test
    public void unknownNovelShowsNothingAndCannotBeAdded() {
        signIn();
        open("n999", "没有这本", false);
        // For an unknown id the title stays empty and the network-error layout stays hidden, so a
        // missing novel is not shown as a connection failure.
        assertEquals("", text(R.id.tv_name));
        assertEquals(View.GONE, mDetail.findViewById(R.id.lay_neterror).getVisibility());
        mDetail.findViewById(R.id.lay_bookshelf).performClick();
        // The failure appears only as a toast, read by casting the toast's view to TextView.
        waitFor(() -> "加入书架失败".equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
        // The refused add leaves no local shelf row.
        assertTrue(LocalDataHelper.getInstance().in(UserShelfTable.class).query().isEmpty());
    }
}
