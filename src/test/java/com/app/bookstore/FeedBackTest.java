/*
 * Sends feedback from FeedBackActivity three times: blank text is refused by an immediate toast,
 * real text gets the success toast, and the same text gets the failure toast once the user id is
 * one the server rejects.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.app.bookstore.activity.FeedBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedBackTest extends AppTestBase {
    @Test
    public void blankFeedbackIsRefusedAndTextIsSent() {
        signIn();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().visible().get();
        EditText edit = feedback.findViewById(R.id.edt_feedback);
        edit.setText("   ");
        feedback.findViewById(R.id.btn_sumbit).performClick();
        // The blank check needs no wait, unlike the two sends below, whose toasts come after a
        // network reply.
        assertEquals("请输入反馈内容", toast());

        edit.setText("夜间模式 & 字体再大一点");
        feedback.findViewById(R.id.btn_sumbit).performClick();
        waitFor(() -> "提交成功，感谢您的反馈".equals(toast()));

        AppInstance.mUserInfoBean.setUserId("none"); // the server refuses a user it doesn't know
        feedback.findViewById(R.id.btn_sumbit).performClick();
        waitFor(() -> "提交失败".equals(toast()));
    }
}
