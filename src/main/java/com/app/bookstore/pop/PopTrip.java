/*
 * Shows a bottom-anchored confirm popup with a message and two buttons, and reports which button
 * was pressed. showSelTrip inflates pop_trip, fills in the text, configures a PopCustom through
 * its Builder and shows it. It then wires the buttons so that each one calls the listener first
 * and dismisses the popup after.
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
import com.app.lib_base.util.screen.ScreenUtils;

/**
 * pop 提示对话框
 */

public class PopTrip {
    public static void showSelTrip(Context context, String trip, Activity activity, int parentViewId, final OnSelListener onSelListener) {
        PopCustom.Builder builder = new PopCustom.Builder();
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_trip, null);
        TextView tv_trip = contentView.findViewById(R.id.tv_trip);
        Button btn_sure = contentView.findViewById(R.id.btn_sure);
        Button btn_cancel = contentView.findViewById(R.id.btn_cancel);
        // Appending an empty string turns a null trip into the text "null" instead of passing null
        // to setText.
        tv_trip.setText(trip + "");
        builder.setContext(context)
                .setwidth(ScreenUtils.getScreenWidth(context))
                .setheight(ScreenUtils.getScreenHeight(context)/4)
                .setContentView(contentView)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.PopTranSlateAnim)
                .setBackGroudAlpha(activity, 0.5f)
                .builder();
        final PopCustom popCustom = new PopCustom(builder);
        // The y offset is minus the popup height. On a 1920-pixel-high screen, the height is 480
        // and the offset is -480.
        popCustom.showAtLocation(parentViewId, Gravity.BOTTOM, 0, -(ScreenUtils.getScreenHeight(context)/4));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSelListener is called without a null check, so callers must pass one or the
                // click throws.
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
