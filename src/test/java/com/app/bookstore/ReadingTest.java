/*
 * Exercises the reader with real text drawing. Pagination reproduces the chapter text, and turning
 * past the last page opens the next chapter. Pausing stores page, history, shelf and reading time.
 * Reopening resumes the saved page unless the reader was opened from the catalogue. Downloaded
 * chapters load from NovelContentTable, and settings and page modes change what is drawn. Every
 * test goes through open(), which keeps the activity's PageLoader and PageView, then through
 * ready(), which waits until the current chapter and its neighbours are paginated. page() is the
 * loader's current page, and saved() reads back the user's n1 row from a table.
 */
package com.app.bookstore;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.TextView;

import com.app.bookstore.activity.ReadingActivity;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.*;
import com.app.lib_ui.page.*;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.objectbox.Property;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The reader draws real text (native graphics), so pages follow the fonts and sizes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingTest extends AppTestBase {
    /**
     * The controller is kept rather than the activity so tests can call pause(), where the reader
     * saves progress.
     */
    private ActivityController<ReadingActivity> mReader;
    private PageLoader mLoader;
    private PageView mPageView;

    @Test
    public void readsIntoTheNextChapterAndRecordsTheVisitOnLeaving() {
        String uid = signIn().getUserId();
        open("n1", "n1c1", false);
        JsonObject c = JsonParser.parseString(post(HttpApi.NOVEREAD + "?novelId=n1&chapterId=n1c1")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("c");
        StringBuilder shown = new StringBuilder();
        // Page numbers run from 1 to PageCount; each page's lines are joined in order.
        for (int i = 1; i <= page().PageCount; i++) shown.append(String.join("", mLoader.getCurPage(i).lines));
        // Whitespace is dropped on both sides because pagination adds indentation and breaks. The
        // first line of page 1 is the "$--title--$" marker, followed by the chapter name.
        assertEquals(("$--title--$" + c.get("cName").getAsString() + c.get("content").getAsString()).replaceAll("\\s", ""),
                shown.toString().replaceAll("\\s", ""));

        // The novel is put on the shelf so that pausing later also updates the shelf row's
        // chapter.
        click(R.id.tv_addshelf);
        waitFor(() -> "已在书架".equals(((TextView) mReader.get().findViewById(R.id.tv_addshelf)).getText().toString()));
        while (page().PageNum < page().PageCount) mPageView.nextPage();
        mPageView.nextPage();
        assertEquals("n1c2", page().chapterID);
        assertEquals(1, mLoader.getPageNum());

        // Setting the start 150000 ms back makes 2.5 minutes of reading; the server is then
        // expected to report "tt":2.
        ReflectionHelpers.setField(mReader.get(), "mlStartTime", System.currentTimeMillis() - 150000); // read 2.5 minutes
        // Pausing is what writes the three local rows and the two server records checked next.
        mReader.pause();
        UserNovelPgaeTable page = saved(UserNovelPgaeTable.class, UserNovelPgaeTable_.userId, UserNovelPgaeTable_.novelId, uid);
        assertEquals("n1c2 1", page.chapterId + " " + page.pagenum);
        assertEquals("n1c2", saved(UserNovelHistoryTable.class, UserNovelHistoryTable_.userId, UserNovelHistoryTable_.novelId, uid).chapterId);
        assertEquals("n1c2", saved(UserShelfTable.class, UserShelfTable_.userId, UserShelfTable_.novelId, uid).chapterId);
        waitFor(() -> post(HttpApi.GETREADTIME + "?userId=" + uid).contains("\"tt\":2,"));
        waitFor(() -> post(HttpApi.NOVEHISTORY + "?userId=" + uid + "&page=1").contains("\"cId\":\"n1c2\""));
    }

    @Test
    public void reopensAtTheSavedPageUnlessChosenInTheCatalogue() {
        signIn();
        open("n1", "n1c2", false);
        // Moves to page 2 of n1c2, the position the pause below saves.
        mPageView.nextPage();
        assertEquals(2, mLoader.getPageNum());
        mReader.pause();

        open("n1", "n1c2", false);
        // Opened with formcatalogue false, the reader resumes at the saved page 2.
        assertEquals(2, mLoader.getPageNum());
        mPageView.prePage(); // the saved page keeps its previous page in the chapter
        assertEquals("n1c2 1", page().chapterID + " " + page().PageNum);
        mPageView.prePage();
        // The second prePage crosses back into n1c1 and lands on its last page, whose number
        // equals its PageCount.
        assertEquals("n1c1 " + page().PageCount, page().chapterID + " " + page().PageNum);
        mReader.pause();

        open("n1", "n1c1", true);
        // The saved position was n1c1's last page, but opening from the catalogue starts at page
        // 1.
        assertEquals(1, mLoader.getPageNum());
    }

    @Test
    public void storedChapterOpensWithoutTheServer() {
        signIn();
        // The stored chapter has no neighbour ids, so ready() can finish without loading other
        // chapters.
        store("n2c1", "第1章 下载的章节", "这是下载时存下的正文。");
        open("n2", "n2c1", false);
        // The body line is indented with six tab characters.
        assertEquals(Arrays.asList("$--title--$", "第1章 下载的章节", "\t\t\t\t\t\t这是下载时存下的正文。"), page().lines);
        mReader.pause();

        store("n2c2", "第2章 只有插图", "");
        open("n2", "n2c2", true);
        // Empty content gives only the title marker and the chapter name, with no body line.
        assertEquals(Arrays.asList("$--title--$", "第2章 只有插图"), page().lines);
    }

    @Test
    public void settingsChangeTheDrawnPageAndApplyOnReopening() {
        signIn();
        open("n1", "n1c1", false);
        int pages = page().PageCount;
        // Three presses bring the size to 24; larger text needs more pages.
        for (int i = 0; i < 3; i++) click(R.id.tv_fontsize_large);
        assertEquals(24, Config.getFontSize());
        assertTrue(page().PageCount > pages);
        pages = page().PageCount;
        // Line height 4 adds spacing between lines, so the chapter needs still more pages.
        click(R.id.tv_lineheight_4);
        assertEquals(4, Config.getLineHeight());
        assertTrue(page().PageCount > pages);

        Bitmap drawn = drawn();
        click(R.id.tv_font_default);
        assertEquals(1, Config.getFontStyle());
        // drawn is reassigned inside the assertion so the next comparison is against the image
        // after the font change.
        assertFalse(drawn.sameAs(drawn = drawn()));
        click(R.id.tv_bg_night);
        assertEquals(Config.BOOK_BG_NIGHT, Config.getBookBg());
        assertFalse(drawn.sameAs(drawn()));

        pages = page().PageCount;
        mReader.pause();
        open("n1", "n1c1", true); // the saved settings apply
        // An equal page count after reopening shows the size and line height were kept.
        assertEquals(pages, page().PageCount);
    }

    @Test
    public void pagesTurnInEveryPageMode() {
        String uid = signIn().getUserId();
        open("n1", "n1c1", false);
        pageMode(R.id.tv_pagemode_none, Config.BOOK_PAGEMODE_NONE, NonePageAnim.class);
        mPageView.nextPage();
        assertEquals(2, mLoader.getPageNum());
        pageMode(R.id.tv_pagemode_slide, Config.BOOK_PAGEMODE_SLIDE, SlideAnimation.class);
        // copy(..., false) gives an immutable 8×8 bitmap; scaling it to its own size must not
        // return a recycled bitmap.
        Bitmap fits = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        assertFalse(mPageView.getPageAnim().scaleBitmap(fits, 8, 8).isRecycled()); // a background of the page's own size
        // Switching the page mode keeps the reader on page 2.
        assertEquals(2, mLoader.getPageNum());
        mPageView.prePage();
        assertEquals(1, mLoader.getPageNum());

        pageMode(R.id.tv_pagemode_scroll, Config.BOOK_PAGEMODE_SCROLL, ScrollAnimation.class);
        //手指上滑，画面逐帧滚动到下一章
        Canvas canvas = new Canvas(Bitmap.createBitmap(mPageView.getWidth(), mPageView.getHeight(), Bitmap.Config.ARGB_8888));
        // The finger goes down at y=400, then 60 moves of 10 px up at 50 ms intervals carry it 600
        // px over 3 s. computeScroll and draw each frame advance the scroll into the next chapter.
        mPageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 400, 0));
        for (int i = 1; i <= 60; i++) {
            mPageView.dispatchTouchEvent(MotionEvent.obtain(0, 50 * i, MotionEvent.ACTION_MOVE, 160, 400 - 10 * i, 0));
            mPageView.computeScroll();
            mPageView.draw(canvas);
        }
        mReader.pause();
        // After the swipe the saved position is in n1c2.
        assertEquals("n1c2", saved(UserNovelPgaeTable.class, UserNovelPgaeTable_.userId, UserNovelPgaeTable_.novelId, uid).chapterId);
    }

    /**
     * The mode change is followed by ready() before the mode and animation class are checked, and
     * before the next page turn.
     */
    private void pageMode(int button, int mode, Class<?> animation) {
        click(button);
        ready();
        assertEquals(mode, Config.getPageMode());
        assertEquals(animation, mPageView.getPageAnim().getClass());
    }

    private void open(String novelId, String chapterId, boolean fromCatalogue) {
        mReader = Robolectric.buildActivity(ReadingActivity.class, new Intent().putExtra("novelid", novelId)
                .putExtra("chapterid", chapterId).putExtra("novelname", "小说").putExtra("formcatalogue", fromCatalogue)).setup().visible();
        // mPageLoader is private and read by reflection; each open() replaces it.
        mLoader = ReflectionHelpers.getField(mReader.get(), "mPageLoader");
        mPageView = mReader.get().findViewById(R.id.pageview);
        ready();
    }

    /** Waits until the chapter is open and the chapters around it (two ahead) are paginated. */
    private void ready() {
        // Ready means mbLoading is false and a current page exists. A non-empty previous chapter
        // id requires preChapter(). A non-empty next id requires a next page, and if that page has
        // a next id, also next2Chapter(). An empty id means no neighbour and skips its check.
        waitFor(() -> {
            Page p = page(), next = mLoader.getNextPage(1);
            return !ReflectionHelpers.<Boolean>getField(mReader.get(), "mbLoading") && p != null
                    && (p.preChapterID.isEmpty() || mLoader.preChapter())
                    && (p.nextChapterID.isEmpty() || next != null && (next.nextChapterID.isEmpty() || mLoader.next2Chapter()));
        });
    }

    /** A chapter of n2 as a download stores it. */
    private static void store(String chapterId, String chapterName, String content) {
        NovelContentTable row = new NovelContentTable();
        row.novelId = "n2";
        row.chapterId = chapterId;
        row.chapterName = chapterName;
        row.content = content;
        // Both neighbour ids are empty, so the chapter stands alone.
        row.nextChapterID = row.preChapterId = "";
        LocalDataHelper.getInstance().in(NovelContentTable.class).find().put(row);
    }

    /** The user's row of n1 in a table. */
    private static <T> T saved(Class<T> table, Property<T> user, Property<T> novel, String uid) {
        // The novel is fixed to n1, and the first matching row is returned.
        return LocalDataHelper.getInstance().in(table).addParams(user, uid).addParams(novel, "n1").query().get(0);
    }

    private Page page() {
        // getPageNum gives the current page number, used as the index into getCurPage.
        return mLoader.getCurPage(mLoader.getPageNum());
    }

    private void click(int id) {
        mReader.get().findViewById(id).performClick();
    }

    private Bitmap drawn() {
        // Copied so a later comparison uses the pixels as they are at this moment.
        return mPageView.getNextPage().copy(Bitmap.Config.ARGB_8888, false);
    }
}
