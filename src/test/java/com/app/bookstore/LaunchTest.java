package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.bookstore.activity.MainActivity;
import com.app.lib_base.util.data.SPUtils;

import org.junit.Test;

public class LaunchTest extends AppTestBase {
    @Test
    public void firstStartRegistersTouristAndOpensMain() {
        MainActivity main = launch();
        assertNotNull(AppInstance.mUserInfoBean);
        assertEquals("1", AppInstance.mUserInfoBean.getExt1());
        assertEquals(AppInstance.mUserInfoBean.getUserId(), SPUtils.getInstance().getString("userId"));
        assertTrue(visibleText(main.getWindow().getDecorView()).contains("书架"));
    }

    @Test
    public void signInGivesAUser() {
        assertNotNull(signIn().getUserId());
    }
}
