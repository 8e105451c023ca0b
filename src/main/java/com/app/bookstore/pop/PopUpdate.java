/*
 * Shows an update prompt in a PopCustom with a message and two buttons. It follows the same steps
 * as the trip popup, but takes a fixed size from dimension resources. The listener is told which
 * button was hit before the popup is dismissed.
 */
package com.app.bookstore.pop;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.bookstore.R;
import com.app.lib_base.util.screen.ResourceUtil;

public class PopUpdate {
    public static void showSelTrip(Context context, String msg, Activity activity, int parentViewId, final OnSelListener onSelListener) {
        PopCustom.Builder builder = new PopCustom.Builder();
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_update, null);
        TextView tv_msg = contentView.findViewById(R.id.tv_msg);
        Button btn_sure = contentView.findViewById(R.id.btn_sure);
        Button btn_cancel = contentView.findViewById(R.id.btn_cancel);
        // The empty-string append renders a null msg as the text "null".
        tv_msg.setText(msg + "");
        builder.setContext(context)
                .setwidth((int) ResourceUtil.getDimens(R.dimen.dp_253_33))
                .setheight((int) ResourceUtil.getDimens(R.dimen.dp_300_33))
                .setContentView(contentView)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.PopTranSlateAnim)
                .setBackGroudAlpha(activity, 0.5f)
                .builder();
        final PopCustom popCustom = new PopCustom(builder);
        // Unlike the trip popup, the y offset here is the positive popup height. It is read from
        // the same dp_300_33 resource and cast to int, which drops any fraction.
        popCustom.showAtLocation(parentViewId, Gravity.BOTTOM, 0, (int) ResourceUtil.getDimens(R.dimen.dp_300_33));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the popup is still showing; a null
                // listener throws here on click.
                onSelListener.cancel();
                popCustom.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelListener.sure();
                popCustom.dismiss();
            }
        });
    }

    public interface OnSelListener {
        void cancel();

        void sure();

    }
}
