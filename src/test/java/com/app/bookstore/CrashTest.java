/*
 * Checks the app's default uncaught-exception handler and the MainActivity restart it starts. The
 * first test calls the handler directly, then checks that the process was killed, that one
 * CrashTable row was written for the current user, and that the restart intent carries the crash
 * extra; it then clears AppInstance's user and builds MainActivity from that intent, as a new
 * process would. The second test leaves a saved userId with no local user, stops the server and
 * checks that the restarted screen adds no fragment.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.app.bookstore.activity.MainActivity;
import com.app.bookstore.data.UserInfoBean;
import com.app.bookstore.fragment.BookShelfFragment;
import com.app.lib_base.util.data.SPUtils;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.CrashTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

public class CrashTest extends AppTestBase {
    @Test
    public void crashIsRecordedAndMainRestartsWithTheSavedUser() {
        launch();
        UserInfoBean user = AppInstance.mUserInfoBean;
        // Calling the handler on a named thread instead of throwing keeps the test thread alive
        // while the handler records the crash and ends the process.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("reader"), new IllegalStateException("boom"));

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        List<CrashTable> crashes = LocalDataHelper.getInstance().in(CrashTable.class).query();
        assertEquals(1, crashes.size());
        assertEquals(user.getUserId(), crashes.get(0).userId);
        assertTrue(crashes.get(0).error.contains("IllegalStateException: boom"));
        // The date must be formatted as yyyy-MM-dd HH:mm:ss, checked by pattern because the actual
        // time varies.
        assertTrue(crashes.get(0).date.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("1.0", crashes.get(0).appversion);

        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("crash", false));
        AppInstance.setUserInfo(null); // 新进程
        // With AppInstance cleared, MainActivity has to bring back the same user with the tourist
        // flag ext1 "1" and show the shelf.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().visible().get();
        assertEquals(user.getUserId(), AppInstance.mUserInfoBean.getUserId());
        assertEquals("1", AppInstance.mUserInfoBean.getExt1());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(BookShelfFragment.class.getName()).isVisible());
    }

    @Test
    public void restartWithNoUserAndNoServerStaysStill() {
        SPUtils.getInstance().put("userId", "u-gone"); // 本地库里没有这个用户
        AppInstance.setUserInfo(null); // 新进程
        stopServer();
        // The finally block restarts the server so the next test does not run without it.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(app, MainActivity.class).putExtra("crash", true)).setup().visible().get();
            settle();
            main.findViewById(R.id.lay_find).performClick();
            // The fragment list stays empty: neither the shelf nor the tab clicked afterwards gets
            // added while there is no user.
            assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
        } finally {
            startServer();
        }
    }
}
