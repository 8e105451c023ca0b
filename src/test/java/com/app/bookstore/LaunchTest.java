/*
 * Checks how MainActivity settles the current user at start-up, through launch. A first start
 * registers a tourist with ext1 "1" and stores its id under the SPUtils key userId; clearing
 * AppInstance and launching again must bring back the same user without a second UserTable row; a
 * saved id with no local user leads to a new tourist whose id replaces it.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.bookstore.activity.MainActivity;
import com.app.lib_base.util.data.SPUtils;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.UserTable;
import com.app.lib_database.table.UserTable_;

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
    public void laterStartRestoresSavedUser() {
        launch();
        String userId = AppInstance.mUserInfoBean.getUserId();
        String name = AppInstance.mUserInfoBean.getNickname();
        AppInstance.setUserInfo(null); // a new process
        launch();
        assertEquals(userId, AppInstance.mUserInfoBean.getUserId());
        assertEquals(name, AppInstance.mUserInfoBean.getNickname());
        assertEquals("1", AppInstance.mUserInfoBean.getExt1());
        // Exactly one UserTable row shows the second start reused the stored user instead of
        // registering again.
        assertEquals(1, LocalDataHelper.getInstance().in(UserTable.class).query().size());
    }

    @Test
    public void savedIdWithoutLocalUserRegistersNewTourist() {
        SPUtils.getInstance().put("userId", "gone");
        launch();
        String userId = AppInstance.mUserInfoBean.getUserId();
        assertNotEquals("gone", userId);
        assertEquals(userId, SPUtils.getInstance().getString("userId"));
        // The new id is both saved in SPUtils and stored as a local user.
        assertEquals(1, LocalDataHelper.getInstance().in(UserTable.class).addParams(UserTable_.userId, userId).query().size());
    }
}
