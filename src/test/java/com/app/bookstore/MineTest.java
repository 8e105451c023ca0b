/*
 * Checks MineFragment inside MainActivity and the AboutActivity screen. openMine switches
 * MainActivity to the mine tab, remembers that activity in mMain and returns the fragment's view
 * once visible; text reads one TextView there. The tests cover read time and the login row for a
 * tourist, the logout row for a registered user, measuring and clearing the cache, the screens
 * each row opens, and the about screen.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.app.bookstore.activity.AboutActivity;
import com.app.bookstore.activity.FeedBackActivity;
import com.app.bookstore.activity.LoginActivity;
import com.app.bookstore.activity.MainActivity;
import com.app.bookstore.activity.ReadHistoryActivity;
import com.app.bookstore.activity.ReadLikeActivity;
import com.app.bookstore.data.UserInfoBean;
import com.app.bookstore.fragment.MineFragment;
import com.app.bookstore.service.workmanager.worker.ReadTimeWorker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.RandomAccessFile;

public class MineTest extends AppTestBase {
    /**
     * Set by openMine; tests that build MainActivity inline read it for strings, colours and
     * started intents.
     */
    private MainActivity mMain;

    /** 首页切到“我的”，返回它的页面 */
    private View openMine(MainActivity main) {
        mMain = main;
        main.findViewById(R.id.lay_mine).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).isVisible());
        return main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();
    }

    private static String text(View mine, int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void touristSeesLoginPromptAndReadTime() throws Exception {
        MainActivity main = launch();
        UserInfoBean user = AppInstance.mUserInfoBean;
        // 阅读页上报的时长：180 秒
        OneTimeWorkRequest report = new OneTimeWorkRequest.Builder(ReadTimeWorker.class)
                .setInputData(new Data.Builder().putString("novelId", "n1").putInt("readtime", 180).build()).build();
        WorkManager.getInstance(app).enqueue(report);
        waitFor(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfoById(report.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The mine page is opened only after the read-time work has succeeded, so its totals
        // include the reported time.
        View mine = openMine(main);
        // 180 seconds shows as 3 minutes in both totals because it is the only report; the text
        // may fill in after the page shows, hence the wait.
        waitFor(() -> text(mine, R.id.tv_readtime).equals("累计读3分钟 | 今日读3分钟"));
        assertEquals(user.getNickname(), text(mine, R.id.tv_nicename));
        assertEquals("ID: " + user.getUserId(), text(mine, R.id.tv_userId));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_userId).getVisibility());
        // A tourist's login row shows mine_login in font_content.
        TextView login = mine.findViewById(R.id.tv_login);
        assertEquals(main.getString(R.string.mine_login), login.getText().toString());
        assertEquals(main.getColor(R.color.font_content), login.getCurrentTextColor());
    }

    @Test
    public void registeredUserSeesSwitchAccount() {
        signIn().setExt1(null); // 登录的用户没有游客标记
        // Built after clearing ext1, so the mine page treats the user as registered and shows
        // mine_logout in font_black.
        View mine = openMine(Robolectric.buildActivity(MainActivity.class).setup().visible().get());
        TextView login = mine.findViewById(R.id.tv_login);
        assertEquals(mMain.getString(R.string.mine_logout), login.getText().toString());
        assertEquals(mMain.getColor(R.color.font_black), login.getCurrentTextColor());
    }

    @Test
    public void cacheIsMeasuredAndCleared() throws Exception {
        try (RandomAccessFile cache = new RandomAccessFile(new File(app.getCacheDir(), "pages.tmp"), "rw")) {
            // 2 * 1024 * 1024 + 524288 = 2,621,440 bytes, which the mine page must show as 2.5MB;
            // setLength gives the file that size without writing data.
            cache.setLength(2 * 1024 * 1024 + 1024 * 1024 / 2);
        }
        signIn();
        View mine = openMine(Robolectric.buildActivity(MainActivity.class).setup().visible().get());
        assertEquals("2.5MB", text(mine, R.id.tv_cache));
        // Clearing must reset the label to 0MB and leave the cache directory empty.
        mine.findViewById(R.id.lay_clear).performClick();
        assertEquals("0MB", text(mine, R.id.tv_cache));
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void rowsOpenTheirScreens() {
        signIn();
        View mine = openMine(Robolectric.buildActivity(MainActivity.class).setup().visible().get());
        // Parallel arrays: each row click must start its matching screen; getNextStartedActivity
        // consumes the intent, so each pass reads only the one just started.
        int[] rows = {R.id.lay_history, R.id.lay_feedback, R.id.lay_readlike, R.id.lay_about, R.id.tv_login};
        Class<?>[] screens = {ReadHistoryActivity.class, FeedBackActivity.class, ReadLikeActivity.class, AboutActivity.class, LoginActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
        }
        // lay_star opens the market page for this package.
        mine.findViewById(R.id.lay_star).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(mMain).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsNameAndVersionAndGoesBack() {
        // Built without signing in; the screen must show the about title, app name and V1.0, and
        // lay_back must finish it.
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().visible().get();
        String shown = visibleText(about.getWindow().getDecorView());
        assertTrue(shown, shown.contains(about.getString(R.string.about)));
        assertTrue(shown, shown.contains(about.getString(R.string.app_name)));
        assertTrue(shown, shown.contains("V1.0"));
        about.findViewById(R.id.lay_back).performClick();
        assertTrue(about.isFinishing());
    }
}
