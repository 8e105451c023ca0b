/*
 * Covers MainActivity's own behaviour: tab switching and colouring, the two-press back exit, the
 * update popup built from the server's update info, and re-queuing of unfinished downloads when
 * the screen is created. Each test starts from launch; the update and download tests then build
 * another MainActivity to run start-up a second time. The static row helper builds
 * DownloadQueueTable entries for the queue test.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.app.bookstore.activity.MainActivity;
import com.app.bookstore.fragment.BookShelfFragment;
import com.app.bookstore.fragment.FindFragment;
import com.app.bookstore.fragment.MineFragment;
import com.app.bookstore.fragment.SelectFragment;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.DownloadQueueTable;
import com.app.lib_database.table.DownloadQueueTable_;
import com.app.lib_database.table.NovelContentTable;
import com.app.lib_database.table.NovelContentTable_;
import com.google.gson.JsonParser;
import com.hjq.toast.ToastUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.objectbox.Box;

public class MainScreenTest extends AppTestBase {
    @Test
    public void tabsShowTheirFragmentAndColourTheTab() {
        MainActivity main = launch();
        // The three arrays are parallel: index i pairs a tab's click area, its label and its
        // fragment class.
        int[] lays = {R.id.lay_bookshelf, R.id.lay_select, R.id.lay_find, R.id.lay_mine};
        int[] tabs = {R.id.tv_bookshelf, R.id.tv_select, R.id.tv_find, R.id.tv_mine};
        Class<?>[] fragments = {BookShelfFragment.class, SelectFragment.class, FindFragment.class, MineFragment.class};
        View nav = main.findViewById(R.id.lay_nav); // 书架页的根布局也叫 lay_bookshelf
        // Visiting 3, 2, 1, 0 makes every click a real switch, since launch opens on the shelf,
        // and ends back on it.
        for (int i : new int[]{3, 2, 1, 0}) {
            nav.findViewById(lays[i]).performClick();
            // After waiting for the chosen fragment, every tab is checked: only the chosen one is
            // visible and coloured font_content, the rest use iconfont_default.
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(fragments[i].getName()).isVisible());
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, main.getSupportFragmentManager().findFragmentByTag(fragments[j].getName()).isVisible());
                assertEquals(main.getColor(i == j ? R.color.font_content : R.color.iconfont_default),
                        ((TextView) main.findViewById(tabs[j])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same event is sent twice: the first press only shows exit_trip and keeps the
        // activity, the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.exit_trip), ((TextView) ToastUtils.getToast().getView()).getText().toString());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateIsOfferedWithServersText() {
        MainActivity main = launch();
        // Fetching the same update info the app requests lets the test compare the popup with the
        // server's whatnew text instead of a fixed string.
        String answer = post(HttpApi.UPDATEINFO + "?pName=" + app.getPackageName());
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        String whatnew = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("whatnew").getAsString();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(whatnew, ((TextView) pop.getContentView().findViewById(R.id.tv_msg)).getText().toString());
        // Cancel dismisses the popup without starting any activity.
        pop.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(pop.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // 再开一次首页，这次去应用商店
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Waits for a popup other than the first one, shown by the second MainActivity.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != pop);
        PopupWindow offer = shadowOf(app).getLatestPopupWindow();
        offer.getContentView().findViewById(R.id.btn_sure).performClick();
        assertFalse(offer.isShowing());
        Intent market = shadowOf(again).getNextStartedActivity();
        // Confirming opens the market URI for this package, with the intent's package taken from
        // the mask__name string.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertEquals(main.getString(R.string.mask__name), market.getPackage());
    }

    @Test
    public void unfinishedDownloadsAreQueuedAgain() throws Exception {
        launch();
        String userId = AppInstance.mUserInfoBean.getUserId();
        Box<DownloadQueueTable> queue = LocalDataHelper.getInstance().in(DownloadQueueTable.class).find();
        // Only the n1 row belongs to the current user and still has downloading 0; n2 is already
        // at 2 and n3 belongs to someone else.
        queue.put(row("n1", "n1c2", userId, 0));
        queue.put(row("n2", "n2c1", userId, 2));
        queue.put(row("n3", "n3c1", "someone else", 0));

        // Creating a new MainActivity re-queues unfinished rows; the n1 row reaching 2 means its
        // download ran.
        Robolectric.buildActivity(MainActivity.class).setup();
        WorkManager work = WorkManager.getInstance(app);
        waitFor(() -> LocalDataHelper.getInstance().in(DownloadQueueTable.class)
                .addParams(DownloadQueueTable_.novelId, "n1").query().get(0).downloading == 2);
        // Work is tagged by novel id: one request for n1 and none for the finished n2 or the other
        // user's n3.
        assertEquals(1, work.getWorkInfosByTag("n1").get().size());
        assertTrue(work.getWorkInfosByTag("n2").get().isEmpty());
        assertTrue(work.getWorkInfosByTag("n3").get().isEmpty());
        // The n1c2 content row must hold text after the re-queued download.
        assertFalse(LocalDataHelper.getInstance().in(NovelContentTable.class)
                .addParams(NovelContentTable_.chapterId, "n1c2").query().get(0).content.isEmpty());
    }

    /**
     * Builds an unsaved queue row; the caller puts it into the box.
     */
    private static DownloadQueueTable row(String novelId, String chapterId, String userId, int downloading) {
        DownloadQueueTable row = new DownloadQueueTable();
        row.novelId = novelId;
        row.chapterId = chapterId;
        row.userId = userId;
        row.downloading = downloading;
        return row;
    }
}
