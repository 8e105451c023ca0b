/*
 * Wait dialog built from ui_wait_dialog with the given theme. showLoadding fills in the message
 * line and shows or hides it before showing the dialog, while dlgHide and dlgDismMiss forward to
 * Dialog's hide and dismiss.
 */
package com.app.lib_ui.weight.load;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.lib_ui.R;

/**
 * 等待框：进度圈加一行可选的提示文字
 */
public class WaitDialog extends Dialog {
    private TextView mTvMsg;

    public WaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.ui_wait_dialog);
        mTvMsg = findViewById(R.id.ui_wait_msg);
    }

    //显示等待框，msg 为空时只显示进度圈
    public void showLoadding(String msg) {
        mTvMsg.setText(msg);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the line.
        mTvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        show();
    }

    //隐藏等待框，窗口保留，可再次 showLoadding
    public void dlgHide() {
        hide();
    }

    //关闭并移除窗口（包括隐藏中的），从未显示过时什么也不做
    public void dlgDismMiss() {
        dismiss();
    }
}
