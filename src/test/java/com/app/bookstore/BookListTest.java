/*
 * Robolectric tests of BookListActivity, whose intent type picks which id extra it uses: find_id
 * for 1, classify_id for 2, and select_id with select_gender for 3. The tests check which titles
 * appear, that tapping a title opens its detail screen, and that a failed load shows the network
 * error, whose tap reloads the list.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.bookstore.activity.BookListActivity;
import com.app.bookstore.activity.NovelDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BookListTest extends AppTestBase {

    private static BookListActivity open(Intent intent) {
        // setClass fills in the component, so callers pass only extras.
        intent.setClass(RuntimeEnvironment.getApplication(), BookListActivity.class);
        return Robolectric.buildActivity(BookListActivity.class, intent).setup().visible().get();
    }

    private static String shown(BookListActivity list, String waitFor) {
        View root = list.getWindow().getDecorView();
        // Waits until the window shows the given text, then returns all visible text with one
        // piece per line. That lets contains("title\n") match a whole title.
        waitFor(() -> visibleText(root).contains(waitFor));
        return visibleText(root);
    }

    @Test
    public void eachEntryListsItsNovelsAndOpensDetail() {
        BookListActivity find = open(new Intent().putExtra("type", 1).putExtra("find_id", "c1").putExtra("title", "玄幻"));
        String text = shown(find, "灵脉少年");
        assertEquals("玄幻", ((TextView) find.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(text.contains("云海问剑录\n"));
        assertFalse(text.contains("老街修表铺"));
        row(find.getWindow().getDecorView(), "云海问剑录", R.id.lay_item).performClick();
        assertEquals("n1", started(find, NovelDetailActivity.class).getStringExtra("novelId"));

        text = shown(open(new Intent().putExtra("type", 2).putExtra("classify_id", "c5").putExtra("title", "同类推荐")), "宫墙柳");
        assertTrue(text.contains("锦绣医娘") && !text.contains("咖啡馆的第九年"));

        // 精选栏目“完本推荐”，女生
        text = shown(open(new Intent().putExtra("type", 3).putExtra("select_id", "e6").putExtra("select_gender", "2")), "宫墙柳");
        assertFalse(text.contains("雪夜刀客") || text.contains("锦绣医娘"));
    }

    @Test
    public void failureShowsErrorAndRetryReloads() {
        String error = RuntimeEnvironment.getApplication().getString(R.string.network_error);
        BookListActivity list;
        stopServer();
        // The server is down only while the first load runs. The finally block restarts it even if
        // the wait times out, so later tests find a fresh server.
        try {
            list = open(new Intent().putExtra("type", 1).putExtra("find_id", "c1"));
            shown(list, error);
        } finally {
            startServer();
        }
        ((View) row(list.getWindow().getDecorView(), error, 0).getParent()).performClick();
        // With id 0, row returns the error TextView itself, so the tap above went to its parent;
        // after that reload, the list must replace the error.
        assertFalse(shown(list, "云海问剑录").contains(error));
    }
}
