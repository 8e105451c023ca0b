/*
 * Robolectric tests of the bookshelf tab inside MainActivity, run against the test server and the
 * local database. Each test either signs in a new tourist, puts books on that user's server shelf
 * and opens MainActivity through openMain, or starts the whole app with launch(). showShelf then
 * finds the BookShelfFragment's view, and the helpers read the grid's rows, its cells, long-press
 * popups and started intents from it. The checks cover paging, cover downloads by
 * SaveNovelPicWorker, the rotating recommendation header, the long-press tools, offline use from
 * UserShelfTable and NovelContentTable, and failed loads.
 */
package com.app.bookstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.app.bookstore.activity.DownloadActivity;
import com.app.bookstore.activity.MainActivity;
import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.activity.ReadingActivity;
import com.app.bookstore.activity.SearchActivity;
import com.app.bookstore.adapter.AdpBookShelf;
import com.app.bookstore.data.BookShelfBean;
import com.app.bookstore.data.BookShelfBean.DataBean.NsBean;
import com.app.bookstore.fragment.BookShelfFragment;
import com.app.bookstore.fragment.FindFragment;
import com.app.bookstore.service.workmanager.worker.SaveNovelPicWorker;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.NovelContentTable;
import com.app.lib_database.table.UserShelfTable;
import com.app.lib_database.table.UserShelfTable_;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

public class BookShelfTest extends AppTestBase {
    /**
     * Kept so that finishShelf can drive the activity through its lifecycle to destroy.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity main;
    /**
     * Root view of the BookShelfFragment in main; every finder below searches under it.
     */
    private View shelf;

    /** MainActivity for the signed-in user, as SplashActivity starts it. */
    private void openMain() {
        // setup() runs create, start and resume, and visible() attaches the window, so isShown()
        // and clicks work on the shelf views.
        mController = Robolectric.buildActivity(MainActivity.class).setup().visible();
        showShelf(mController.get());
    }

    private void showShelf(MainActivity activity) {
        main = activity;
        shelf = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookShelfFragment).findFirst().get().getView();
    }

    /** Cover downloads end and the header rotation stops inside the test that started them. */
    @After
    public void finishShelf() {
        // allMatch is true on an empty list, so tests that queued no covers pass straight through.
        // get() blocks on the future, and its checked exceptions are rethrown unchecked.
        waitFor(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfosByTag(SaveNovelPicWorker.class.getName()).get()
                        .stream().allMatch(w -> w.getState().isFinished());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Only openMain sets the controller, so tests that start through launch() have nothing
        // torn down here.
        if (mController != null) mController.pause().stop().destroy();
    }

    /** Adds novels to the user's shelf at the server, as the detail screen's add button does. */
    private static void addToShelf(String... novelIds) {
        // Each post waits for its answer, so the server receives the ids in the order given; tests
        // rely on that order because the server lists the newest first.
        for (String id : novelIds) {
            post(HttpApi.ADDNOVEL + "?novelId=" + id + "&userId=" + AppInstance.mUserInfoBean.getUserId());
        }
    }

    private static BookShelfBean.DataBean serverShelf() {
        // Reads only page 1 of the server's shelf, which is enough for the recommendations, for a
        // shelf entry's sId and for confirming a deletion.
        return new Gson().fromJson(post(HttpApi.MYBOOKSHELF + "?userId=" + AppInstance.mUserInfoBean.getUserId() + "&page=1"),
                BookShelfBean.class).getData();
    }

    private static List<UserShelfTable> localRows() {
        // Returns only the current user's rows; signIn gives each test a new user id, so rows from
        // other tests are left out.
        return LocalDataHelper.getInstance().in(UserShelfTable.class)
                .addParams(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId()).query();
    }

    private RecyclerView grid() {
        return shelf.findViewById(R.id.recyclew);
    }

    private SmartRefreshLayout refreshLayout() {
        return shelf.findViewById(R.id.smartrefresh);
    }

    private List<NsBean> rows() {
        // The adapter's data list holds the books in display order, without the header.
        return ((AdpBookShelf) grid().getAdapter()).getData();
    }

    /** The cell of row i (after the recommendation header when there is one). */
    private View cell(int i) {
        // Adapter positions count the recommendation header, so when it is present row 0 sits at
        // position 1; for example, cell(2) reads position 3.
        return grid().findViewHolderForAdapterPosition(i + (((AdpBookShelf) grid().getAdapter()).hasHeaderLayout() ? 1 : 0)).itemView;
    }

    /** Taps a book; the adapter ignores taps within a second of the last one. */
    private void tapBook(int i) {
        long start = System.currentTimeMillis();
        // Runs the looper for one second of wall time first, so the adapter's one-second guard
        // never swallows this tap.
        waitFor(() -> System.currentTimeMillis() > start + 1000);
        cell(i).performClick();
    }

    private View longPress(int i) {
        cell(i).performLongClick();
        // The popup opened by the long press is the latest one the application shadow recorded.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent started(Class<?> activity) {
        // This overload of the base helper always reads the intents started by main.
        Intent intent = nextStarted(main);
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void emptyShelfLeadsToSearchAndDiscovery() {
        // No books are added before launch(), so the test waits for the empty-shelf view;
        // mController stays null here.
        showShelf(launch());
        waitFor(() -> shelf.findViewById(R.id.lay_nobook).isShown());
        shelf.findViewById(R.id.lay_search).performClick();
        started(SearchActivity.class);
        shelf.findViewById(R.id.btn_addbook).performClick();
        // The tab switch happens on the main looper, and settle gives it time before the
        // visibility checks.
        settle();
        assertFalse(shelf.isShown());
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FindFragment && f.getView().isShown()));
    }

    @Test
    public void shelfShowsServerBooksPagedByTenAndSavesTheirCovers() throws Exception {
        signIn();
        // The ids are listed in string order (n10 and n11 sort before n2) to match the sorted ids
        // compared at the end.
        String[] ids = {"n1", "n10", "n11", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9"};
        addToShelf(ids);
        openMain();
        waitFor(() -> grid().getAdapter() != null);
        // There are eleven books on the server, but the first page holds ten.
        assertEquals(10, rows().size());
        NsBean first = rows().get(0);
        assertTrue(visibleText(cell(0)).startsWith(first.getName() + "\n"));
        tapBook(0);
        Intent reading = started(ReadingActivity.class);
        assertEquals(first.getNId(), reading.getStringExtra("novelid"));
        // The reading screen opens at the book's first chapter, whose id is the novel id plus
        // "c1", for example n5c1.
        assertEquals(first.getNId() + "c1", reading.getStringExtra("chapterid"));
        assertEquals(first.getName(), reading.getStringExtra("novelname"));
        refreshLayout().autoLoadMore();
        // Loading more brings page 2, which holds only the eleventh book.
        waitFor(() -> rows().size() == 11);
        assertFalse(refreshLayout().autoLoadMore()); // no page 3
        assertArrayEquals(ids, rows().stream().map(NsBean::getNId).sorted().toArray());

        // each book got a local row, where SaveNovelPicWorker stored the path of its downloaded cover
        waitFor(() -> localRows().size() == 11 && localRows().stream().allMatch(r -> r.imageUrl != null));
        for (UserShelfTable row : localRows()) {
            File cover = new File(row.imageUrl);
            assertEquals(row.novelId + ".jpg", cover.getName());
            // In a PNG file, bytes 1 to 3 are the letters PNG from its signature, so the saved
            // cover is a real image file even though its name ends in .jpg.
            assertEquals("PNG", new String(Files.readAllBytes(cover.toPath()), 1, 3, "ISO-8859-1"));
        }
    }

    @Test
    public void headerRotatesRecommendationsAndOpensTheShownNovel() {
        signIn();
        addToShelf("n1");
        openMain();
        // Waits for the header layout to be inflated into the shelf.
        waitFor(() -> shelf.findViewById(R.id.lay_book) != null);
        List<BookShelfBean.DataBean.RcmsBean> rcms = serverShelf().getRcms();
        TextView title = shelf.findViewById(R.id.lay_book).findViewById(R.id.tv_book);
        // The tag holds the shown novel's id, as the check after the rotation confirms, so a
        // non-null tag means the first recommendation is in place.
        waitFor(() -> title.getTag() != null);
        assertEquals(rcms.get(0).getName(), title.getText().toString());
        shelf.findViewById(R.id.lay_book).performClick();
        assertEquals(rcms.get(0).getNId(), started(NovelDetailActivity.class).getStringExtra("novelId"));
        // five seconds later the next one
        waitFor(() -> title.getText().toString().equals(rcms.get(1).getName()));
        assertEquals(rcms.get(1).getNId(), title.getTag());
    }

    @Test
    public void longPressToolsPinOpenDownloadAndDelete() {
        signIn();
        addToShelf("n1", "n2", "n3");
        openMain();
        waitFor(() -> grid().getAdapter() != null);
        // The book is captured before pinning and followed by its id from then on, because
        // positions change.
        NsBean third = rows().get(2);

        // pin: the book moves first with the top tag, and stays first after a pull-down refresh
        View tools = longPress(2);
        assertEquals(third.getName(), text(tools, R.id.tv_book));
        // lay_option2 toggles pinning, and settle lets the reordering and the local write finish
        // before the checks.
        tools.findViewById(R.id.lay_option2).performClick();
        settle();
        assertEquals(third.getNId(), rows().get(0).getNId());
        assertEquals(app.getString(R.string.tag_top), text(cell(0), R.id.tv_tag));
        // The pin is stored locally: exactly one of the user's rows has top == 1.
        assertEquals(1, localRows().stream().filter(r -> r.top == 1).count());
        addToShelf("n4"); // the server lists the newest first
        refreshLayout().autoRefresh();
        // There are four rows; n4 is the newest and would lead, yet the pinned book stays ahead of
        // it.
        waitFor(() -> rows().size() == 4);
        assertEquals(third.getNId(), rows().get(0).getNId());
        tools = longPress(0);
        // On a pinned book the same option shows the unpin text.
        assertEquals(app.getString(R.string.bookshlef_option21), text(tools, R.id.tv_top));
        tools.findViewById(R.id.lay_option2).performClick();
        settle();
        // Once unpinned, the cell's tag is hidden and no local row stays pinned; the order is not
        // checked.
        assertFalse(cell(0).findViewById(R.id.tv_tag).isShown());
        assertTrue(localRows().stream().noneMatch(r -> r.top == 1));

        // lay_option1 opens the detail screen with the novel's id and title.
        longPress(0).findViewById(R.id.lay_option1).performClick();
        Intent detail = started(NovelDetailActivity.class);
        assertEquals(third.getNId(), detail.getStringExtra("novelId"));
        assertEquals(third.getName(), detail.getStringExtra("noveltitle"));
        // lay_option3 opens the download screen for the same book.
        longPress(0).findViewById(R.id.lay_option3).performClick();
        assertEquals(third.getNId(), started(DownloadActivity.class).getStringExtra("novelId"));

        // delete after confirming: gone from the grid, the local table and the server's shelf
        longPress(0).findViewById(R.id.lay_option4).performClick();
        // The confirmation is a second popup, so the latest popup is now the dialog, not the
        // tools.
        View trip = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(text(trip, R.id.tv_trip).contains("《" + third.getName() + "》"));
        trip.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> rows().size() == 3);
        assertEquals(app.getString(R.string.trip_delete_success), toast());
        assertTrue(rows().stream().noneMatch(r -> r.getNId().equals(third.getNId())));
        // Three local rows remain of n1 to n4, none of them for the deleted book.
        assertEquals(3, localRows().size());
        assertTrue(localRows().stream().noneMatch(r -> r.novelId.equals(third.getNId())));
        assertTrue(serverShelf().getNs().stream().noneMatch(r -> r.getNId().equals(third.getNId())));
    }

    @Test
    public void offlineShelfComesFromTheLocalTable() {
        signIn();
        addToShelf("n1");
        // This book exists only in the local table, while the server shelf holds n1. Offline, the
        // shelf must come from this table, so it shows one row, n2.
        UserShelfTable row = new UserShelfTable();
        row.userId = AppInstance.mUserInfoBean.getUserId();
        row.novelId = "n2";
        row.novelName = "离线的书";
        row.chapterId = "n2c3";
        LocalDataHelper.getInstance().in(UserShelfTable.class).find().put(row);
        // With no active network, the app treats the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        openMain();
        // The rows are read without waiting, since the offline shelf needs no server answer.
        assertEquals(1, rows().size());
        assertTrue(visibleText(shelf).contains("离线的书"));
        assertFalse(refreshLayout().autoRefresh()); // no pull-down refresh offline

        // offline a book opens only at a chapter stored locally
        tapBook(0);
        // No NovelContentTable row exists yet for the row's chapter n2c3, so the tap is refused
        // with a toast.
        assertEquals(app.getString(R.string.localpage_none), toast());
        NovelContentTable page = new NovelContentTable();
        page.novelId = "n2";
        page.chapterId = "n2c3";
        // Storing that chapter lets the second tap open ReadingActivity at the row's chapterId.
        LocalDataHelper.getInstance().in(NovelContentTable.class).find().put(page);
        tapBook(0);
        assertEquals("n2c3", started(ReadingActivity.class).getStringExtra("chapterid"));
    }

    @Test
    public void offlineWithoutLocalBooksShowsRetryThatLoadsTheServerShelf() {
        signIn();
        // The book exists only on the server and the new user has no local rows, so offline there
        // is nothing to show but the error view.
        addToShelf("n1");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Saved so that the connection can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        openMain();
        String retry = app.getString(R.string.retry);
        assertTrue(visibleText(shelf).contains(retry));
        shadowOf(cm).setActiveNetworkInfo(online);
        ViewGroup root = shelf.findViewById(R.id.lay_bookshelf);
        root.getChildAt(root.getChildCount() - 1).performClick(); // the error view laid over the shelf
        // The retry loads the server shelf now that the network is back.
        waitFor(() -> grid().getAdapter() != null);
        assertEquals("n1", rows().get(0).getNId());
        assertFalse(visibleText(shelf).contains(retry));
    }

    @Test
    public void bookPinnedOnALaterPageComesFirstWithNoEmptySlot() {
        signIn();
        addToShelf("n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9", "n10", "n11", "n12"); // n2, n1 on page 2
        UserShelfTable pinned = new UserShelfTable();
        pinned.userId = AppInstance.mUserInfoBean.getUserId();
        pinned.novelId = "n1";
        pinned.top = 1;
        // Pins n1 locally, although n1 only arrives with page 2.
        LocalDataHelper.getInstance().in(UserShelfTable.class).find().put(pinned);
        openMain();
        waitFor(() -> grid().getAdapter() != null);
        assertEquals(10, rows().size());
        // No null ids: page 1 shows ten real books, with no placeholder for the pinned book that
        // has not loaded yet.
        assertTrue(rows().stream().allMatch(r -> r.getNId() != null));
        String first = rows().get(0).getNId();
        refreshLayout().autoLoadMore();
        waitFor(() -> rows().size() == 12);
        // Once page 2 brings n1, it moves ahead of the book that was first before.
        assertEquals("n1 " + first, rows().get(0).getNId() + " " + rows().get(1).getNId());
    }

    @Test
    public void emptyNextPageKeepsTheBooksAndAFailedRefreshEndsItsSpinner() {
        signIn();
        addToShelf("n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9", "n10", "n11");
        openMain();
        waitFor(() -> grid().getAdapter() != null);
        // Deleting one server book leaves ten, exactly one page, so the next page comes back
        // empty.
        post(HttpApi.DELBOOKSHELF + "?id=" + serverShelf().getNs().get(0).getSId()); // removed elsewhere: page 2 is empty
        refreshLayout().autoLoadMore();
        // mEnableLoadMore is private in SmartRefreshLayout and is read by reflection; it turns
        // false once the empty page has ended loading more.
        waitFor(() -> !(boolean) ReflectionHelpers.getField(refreshLayout(), "mEnableLoadMore"));
        // The books loaded before stay on screen, and the empty next page must not switch to the
        // no-book view.
        assertTrue(grid().isShown());
        assertFalse(shelf.findViewById(R.id.lay_nobook).isShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the spinner's closing animation
        stopServer();
        try {
            // autoRefresh starts a pull-down refresh against the stopped server, so it fails and
            // the retry text appears.
            assertTrue(refreshLayout().autoRefresh());
            waitFor(() -> visibleText(shelf).contains(app.getString(R.string.retry)));
        } finally {
            // The server is restarted in finally, so a timeout still leaves it running for later
            // tests.
            startServer();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the second two-second idle, the failed refresh's spinner is gone and the layout is
        // back at rest.
        assertEquals(RefreshState.None, refreshLayout().getState());
    }
}
