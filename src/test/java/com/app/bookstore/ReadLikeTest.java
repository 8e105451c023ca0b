/*
 * Checks the reading-preference screen. Choosing the woman option sets gender 2 on the in-memory
 * user and in that user's UserTable row. It also moves the selected background and the darker text
 * color from the man option to the woman option.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.app.bookstore.activity.ReadLikeActivity;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.UserTable;
import com.app.lib_database.table.UserTable_;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReadLikeTest extends AppTestBase {
    @Test
    public void choosingWomanIsSavedAndShownSelected() {
        launch(); // the tourist is stored locally, as the app leaves it
        ReadLikeActivity like = Robolectric.buildActivity(ReadLikeActivity.class).setup().visible().get();
        TextView man = like.findViewById(R.id.tv_man), woman = like.findViewById(R.id.tv_women);
        // Before any choice, man has the selected background (radius_readlike_selected) and woman
        // the unselected one (radius_readlike_select).
        assertEquals(R.drawable.radius_readlike_selected, shadowOf(man.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.radius_readlike_select, shadowOf(woman.getBackground()).getCreatedFromResId());

        like.findViewById(R.id.lay_woman).performClick();
        // The in-memory user changes asynchronously, so the database row is read only after it
        // does.
        waitFor(() -> AppInstance.mUserInfoBean.getGender() == 2);
        assertEquals(2, LocalDataHelper.getInstance().in(UserTable.class)
                .addParams(UserTable_.userId, AppInstance.mUserInfoBean.getUserId()).query().get(0).gender);
        assertEquals(R.drawable.radius_readlike_selected, shadowOf(woman.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.radius_readlike_select, shadowOf(man.getBackground()).getCreatedFromResId());
        assertEquals(like.getColor(R.color.font_content), woman.getCurrentTextColor());
        assertEquals(like.getColor(R.color.font_blackgrey), man.getCurrentTextColor());
    }
}
