package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.app.bookstore.activity.MainActivity;
import com.app.bookstore.activity.SplashActivity;
import com.app.bookstore.data.UserInfoBean;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_network.net.RestClient;
import com.app.server.ApiServer;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the app's tests: the server stand-in on the app's base_url, a synchronous WorkManager
 * (Robolectric runs no androidx.startup) with the charging constraint met, and waiting on the main looper
 * while the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The server's stop, kept as a JDK type: each Robolectric sandbox has its own copy of the test classes. */
    private static final String SERVER = "bookstore.test.server";
    protected Application app;

    @BeforeClass
    public static void startServer() {
        // System properties are shared by every Robolectric sandbox in the JVM, so the server
        // starts once and outlives the test class.
        if (System.getProperties().get(SERVER) == null) {
            // Only a Runnable is kept: a class loaded in one sandbox cannot be cast in another.
            System.getProperties().put(SERVER, (Runnable) ApiServer.start(ApiServer.PORT)::stop);
        }
    }

    /** Takes the server down; the test starts it again with startServer() (its state is then new). */
    public static void stopServer() {
        ((Runnable) System.getProperties().remove(SERVER)).run();
    }

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // Work runs inline on the enqueuing thread, so enqueued work has finished before the test
        // checks it.
        Configuration cfg = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, cfg, new WorkManagerTaskExecutor(cfg.getTaskExecutor()), true));
        // A sticky battery broadcast reporting AC charging satisfies charging constraints on
        // enqueued work.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
    }

    @After
    public void closeWorkDatabase() {
        // Each test builds a new WorkManager, so its database is closed here and not left open.
        WorkManagerImpl.getInstance().getWorkDatabase().close();
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds. Each pass idles the main looper, so callbacks posted from
        // OkHttp threads run.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending answers arrive for a while, for checks that something did not happen. */
    public static void settle() {
        // Keeps idling the looper for 300 ms, so a late answer is handled before the test asserts
        // that nothing happened.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // An array lets the lambda hand back the intent it took off the queue.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the app as a user does: SplashActivity, the storage permissions granted, then MainActivity. */
    public static MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The permission request is recorded as a started activity; consuming it leaves
        // MainActivity as the next one.
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent main = nextStarted(splash);
        return Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
    }

    /** A new tourist registered with the server and made the app's user, as SplashActivity leaves it. */
    public static UserInfoBean signIn() {
        // The tourist answer carries the user object under data.u.
        UserInfoBean user = new Gson().fromJson(JsonParser.parseString(post(HttpApi.TOURIST + "?registrationId=")).getAsJsonObject()
                .getAsJsonObject("data").get("u"), UserInfoBean.class);
        user.setExt1("1");
        AppInstance.setUserInfo(user);
        return user;
    }

    /** Posts to the server through the app's RestClient and waits for the answer. */
    public static String post(String url) {
        String[] body = new String[1];
        // body fills only on success, so a failing request ends in waitFor's timeout.
        RestClient.builder().url(url).success(response -> body[0] = response).build().post();
        waitFor(() -> body[0] != null);
        return body[0];
    }

    /** The text of the last toast. */
    public static String toast() {
        // Expects the last toast's view to be a TextView.
        return ((TextView) ToastUtils.getToast().getView()).getText().toString();
    }

    /** The view of a bottom tab's child page of this gender, once it shows the text. */
    public static View page(MainActivity main, Class<?> tab, int gender, String shows) {
        View[] page = new View[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only child pages of fragments of the given tab class are searched; the last
                // child with this gender wins.
                for (Fragment c : tab.isInstance(f) ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                    // Every child page is expected to carry arguments with a gender.
                    if (c.getArguments().getInt("gender") == gender) page[0] = c.getView();
                }
            }
            // A page found before its data arrives is polled again until the text shows.
            return page[0] != null && visibleText(page[0]).contains(shows);
        });
        return page[0];
    }

    /** The shown TextView with the text, or its nearest ancestor with the id (the row to tap). */
    public static View row(View v, String text, int id) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (id != 0 && v.getId() != id) v = (View) v.getParent();
            return v;
        }
        // Depth-first in child order, so the first match on screen wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), text, id);
            if (found != null) return found;
        }
        return null;
    }

    /** The next started Intent, which must open the given activity. */
    public static Intent started(Activity from, Class<?> to) {
        Intent intent = nextStarted(from);
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Every piece of text on screen, in layout order. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        // Hidden views and empty texts add nothing, so every line of the result is non-empty.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
