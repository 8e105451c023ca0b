/*
 * Runs CatalogueActivity under Robolectric and checks the chapter list it shows for novel n1. The
 * open helper builds and shows the activity from an Intent, then blocks in waitFor until the
 * ListView has rows, so every assertion after it reads laid-out rows; name and downloaded read one
 * row's title and whether its download label is visible. The first test stores one chapter's text
 * locally, then checks titles, labels, the per-volume rows saved to CatalogueTable, the order
 * toggle and the hand-off to ReadingActivity; the second checks which row is coloured for the
 * chapterId passed in.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bookstore.activity.CatalogueActivity;
import com.app.bookstore.activity.ReadingActivity;
import com.app.lib_base.util.activity.CheckDoubleClickUtil;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.CatalogueTable;
import com.app.lib_database.table.CatalogueTable_;
import com.app.lib_database.table.NovelContentTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The tall screen lets all seven rows be laid out at once, which the tests need because
 * ListView.getChildAt only reaches rows that are on screen.
 */
@Config(qualifiers = "h1600dp")
public class CatalogueTest extends AppTestBase {
    /**
     * Returns only after the list has at least one child, so callers never index into an empty
     * ListView.
     */
    private CatalogueActivity open(Intent intent) {
        CatalogueActivity catalogue = Robolectric.buildActivity(CatalogueActivity.class, intent).setup().visible().get();
        waitFor(() -> ((ListView) catalogue.findViewById(R.id.recyclew)).getChildCount() > 0);
        return catalogue;
    }

    private static TextView name(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tv_volumeName);
    }

    private static boolean downloaded(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tv_download_state).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsChaptersMarksDownloadedReversesAndOpensReader() {
        // The returned user id scopes the CatalogueTable query further down.
        String userId = signIn().getUserId();
        // A NovelContentTable row for n1c3 makes the third chapter count as downloaded, so only
        // row index 2 should show tv_download_state.
        NovelContentTable stored = new NovelContentTable();
        stored.novelId = "n1";
        stored.chapterId = "n1c3";
        stored.content = "正文";
        LocalDataHelper.getInstance().in(NovelContentTable.class).find().put(stored);

        CatalogueActivity catalogue = open(new Intent(app, CatalogueActivity.class).putExtra("novelId", "n1").putExtra("noveltitle", "云海问剑录"));
        ListView list = catalogue.findViewById(R.id.recyclew);
        assertEquals(7, list.getChildCount());
        assertEquals("第1章 断剑", name(list, 0).getText().toString());
        assertEquals("第7章 问心台", name(list, 6).getText().toString());
        for (int i = 0; i < 7; i++) assertEquals(i == 2, downloaded(list, i));
        // 目录按卷存进 CatalogueTable，章序每卷从 0 起
        List<CatalogueTable> rows = LocalDataHelper.getInstance().in(CatalogueTable.class)
                .addParams(CatalogueTable_.novelId, "n1").addParams(CatalogueTable_.userId, userId).query();
        // One joined string checks four values in one assertion: 7 rows in all, and row 3 (the
        // fourth chapter) is the first chapter of volume index 1 with chapterIndex 0, so the first
        // volume holds three chapters.
        assertEquals("7 第二卷 云海试剑 1 0", rows.size() + " " + rows.get(3).voluName + " " + rows.get(3).voluIndex + " " + rows.get(3).chapterIndex);

        // Clicking lay_orderby reverses the list, and the test waits for row 0 to become chapter 7
        // instead of checking at once; after reversal chapter 3 sits at row 7 - 3 = 4, which is
        // why row 4 must still show the download label.
        catalogue.findViewById(R.id.lay_orderby).performClick();
        waitFor(() -> name(list, 0).getText().toString().equals("第7章 问心台"));
        assertEquals("↑", ((TextView) catalogue.findViewById(R.id.icon_orderby)).getText().toString());
        assertTrue(downloaded(list, 4));
        catalogue.findViewById(R.id.lay_orderby).performClick();
        waitFor(() -> name(list, 0).getText().toString().equals("第1章 断剑"));
        assertEquals("↓", ((TextView) catalogue.findViewById(R.id.icon_orderby)).getText().toString());

        // Clears the last-click time held in CheckDoubleClickUtil so the row click is not treated
        // as a repeat of the two lay_orderby clicks just before it.
        ReflectionHelpers.setStaticField(CheckDoubleClickUtil.class, "mLastClickTime", 0L);
        // In ascending order row 1 is the second chapter, hence chapterid n1c2; opening the reader
        // must also finish the catalogue.
        list.getChildAt(1).performClick();
        Intent read = nextStarted(catalogue);
        assertEquals(ReadingActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("n1", read.getStringExtra("novelid"));
        assertEquals("n1c2", read.getStringExtra("chapterid"));
        assertEquals("云海问剑录", read.getStringExtra("novelname"));
        assertTrue(read.getBooleanExtra("formcatalogue", false));
        assertTrue(catalogue.isFinishing());
    }

    @Test
    public void chapterBeingReadIsHighlighted() {
        signIn();
        // Passing chapterId n1c5 marks the fifth chapter as the one being read.
        ListView list = open(new Intent(app, CatalogueActivity.class).putExtra("novelId", "n1")
                .putExtra("noveltitle", "云海问剑录").putExtra("chapterId", "n1c5")).findViewById(R.id.recyclew);
        for (int i = 0; i < 7; i++) {
            // Only row 4, the fifth chapter, may use font_content; every other title uses
            // font_black.
            assertEquals(app.getColor(i == 4 ? R.color.font_content : R.color.font_black), name(list, i).getCurrentTextColor());
        }
    }
}
