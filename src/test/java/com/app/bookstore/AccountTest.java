/*
 * Robolectric tests of the account screens against the test server. Registering a phone turns the
 * current tourist into that account, and logging in with it later restores the same user id. Bad
 * input on either form is refused with a toast and no screen change. Each test instance draws a
 * fresh random phone, and the private submit helpers type id/text pairs into a form and tap its
 * button.
 */
package com.app.bookstore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.app.bookstore.activity.LoginActivity;
import com.app.bookstore.activity.MainActivity;
import com.app.bookstore.activity.ResigerActivity;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.data.SPUtils;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.UserTable;
import com.app.lib_database.table.UserTable_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Random;

public class AccountTest extends AppTestBase {
    /**
     * Builds an 11-digit number from "199" plus eight zero-padded digits; for example, 42 becomes
     * 19900000042. A new one per test makes it unlikely that a phone is already registered.
     */
    private final String mPhone = "199" + String.format("%08d", new Random().nextInt(100000000));

    @Test
    public void registeringUpgradesTheTouristAndTheAccountLogsIn() {
        String tourist = signIn().getUserId();
        // The password mixes '&', a space and '+', characters with meaning in query strings, so
        // the later login with it checks that it survived the trip as typed.
        Activity reg = submit(ResigerActivity.class, R.id.edit_nicename, "读书人", R.id.edit_phone, mPhone,
                R.id.edit_password, "a&b +1", R.id.edit_repassword, "a&b +1");
        assertEquals(MainActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        assertTrue(reg.isFinishing());
        // The id stays the tourist's, because registering upgrades that user instead of creating
        // another.
        assertEquals(tourist, AppInstance.mUserInfoBean.getUserId());
        assertEquals(mPhone, LocalDataHelper.getInstance().in(UserTable.class).addParams(UserTable_.userId, tourist).query().get(0).phone);
        assertEquals(tourist + " 读书人", SPUtils.getInstance().getString("userId") + " " + SPUtils.getInstance().getString("username"));

        // signIn replaces the app's user with a new tourist, so the login below has to switch back
        // to the registered id.
        signIn(); // another tourist on this phone
        Activity login = submit(LoginActivity.class, R.id.edit_phone, mPhone, R.id.edit_password, "a&b +1");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(tourist, AppInstance.mUserInfoBean.getUserId());
    }

    @Test
    public void wrongInputIsRefusedWithItsMessage() {
        signIn();
        // Registers the phone directly with password right1, so both forms below meet an existing
        // account.
        post(HttpApi.PHONERESIGER + "?userId=&phone=" + mPhone + "&password=right1&nickname=a&registrationId=");
        Activity login = submit(LoginActivity.class, R.id.edit_phone, "", R.id.edit_password, "x");
        assertEquals("手机号不能为空", toast());
        // Fields keep their text between submits on the same activity, so only the changed ones
        // are passed; the password here stays "x".
        submit(login, R.id.edit_phone, "12345678901");
        assertEquals("请输入正确的手机号", toast());
        submit(login, R.id.edit_phone, mPhone, R.id.edit_password, "");
        assertEquals("密码不能为空", toast());
        submit(login, R.id.edit_password, "wrong1");
        // The format checks answer at once, but the wrong-password message comes from the server,
        // so the toast is awaited.
        waitFor(() -> "密码错误".equals(toast()));

        Activity reg = submit(ResigerActivity.class, R.id.edit_phone, mPhone, R.id.edit_password, "a1", R.id.edit_repassword, "a1");
        assertEquals("昵称不能为空", toast());
        submit(reg, R.id.edit_nicename, "b", R.id.edit_repassword, "a2");
        assertEquals("两次输入的密码不一致", toast());
        submit(reg, R.id.edit_repassword, "a1");
        // The duplicate phone is also detected by the server, hence the wait.
        waitFor(() -> "该手机号已注册".equals(toast()));
        // Neither refused form may have started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    private static Activity submit(Class<? extends Activity> form, Object... fields) {
        return submit(Robolectric.buildActivity(form).setup().get(), fields);
    }

    /** Types into the fields (id, text pairs) and taps the form's button. */
    private static Activity submit(Activity form, Object... fields) {
        // Pairs are read two at a time, so fields must have an even length, with ids at even
        // indexes and texts after them.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // Both the login and register forms use the id btn_login for their submit button.
        form.findViewById(R.id.btn_login).performClick();
        return form;
    }
}
