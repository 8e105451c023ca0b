/*
 * Builds a notification that opens a given Intent and, on API 26 and above, attaches a channel id.
 * The channel step reuses the first channel the app has already registered if its id is non-empty.
 * Otherwise it creates a channel with a fixed id, red lights, a badge and public lock-screen
 * visibility, so the importance argument matters only on that first creation.
 */
package com.app.lib_base.util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.app.lib_base.R;
import com.app.lib_base.app.App;

public class NotificationUtils {

    public static String getNotiChannel(int importance) {
        // Returned unchanged below API 26, where no channel is created.
        String channelId = "CHANNEL_ONE_ID";
        // SDK不低于26时创建渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isCreateChannel = false;
            NotificationManager manager = (NotificationManager) App.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Index 0 is taken whatever its importance or settings, so when several channels
            // exist, the result depends on the order the system returns them in.
            if (manager.getNotificationChannels().size() > 0) {
                NotificationChannel existingChannel = manager.getNotificationChannels().get(0);
                channelId = existingChannel.getId();
                if (!TextUtils.isEmpty(channelId)) {
                    isCreateChannel = true;
                }

            }

            // Runs when no channel exists, or when the first channel's id is empty.
            if (!isCreateChannel) {
                // 系统默认推送通道
                channelId = "CHANNEL_ONE_ID";
                NotificationChannel notificationChannel = new NotificationChannel(channelId,"CHANNEL_ONE_ID", importance);
                notificationChannel.enableLights(true);// 显示指示灯
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true);// 显示角标
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//锁屏时显示全部内容
                manager.createNotificationChannel(notificationChannel);
            }
        }

        return channelId;
    }

    public static Notification getNotification(String title, String content, Intent intent) {
        Notification.Builder builder = new Notification.Builder(App.getApplicationContext());

        // With request code 0 and no flags, an existing PendingIntent for an equal Intent is
        // reused and keeps its earlier extras.
        builder.setContentIntent(PendingIntent.getActivity(App.getApplicationContext(), 0, intent, 0)) // 设置PendingIntent
                .setSmallIcon(R.mipmap.ic_launcher_round) // 设置状态栏内的小图标
                .setLargeIcon(BitmapFactory.decodeResource(App.getApplicationContext().getResources(), R.mipmap.ic_launcher_round))
                .setContentTitle(title)//设置标题
                .setContentText(content) // 设置内容
                .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW is used only when the channel is new; an existing channel keeps its
            // own importance.
            builder.setChannelId(getNotiChannel(NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = builder.build();
        // FLAG_NO_CLEAR stops the user's clear-all action from removing the notification, so it
        // has to be cancelled in code.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }
}
