/*
 * Helpers around the app's own package. They open its store page, and they measure or empty the
 * internal and external cache directories by walking them recursively.
 */
package com.app.lib_base.util.data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 打开应用市场的详情页；marketPkg 不为空时指定由该市场打开
     */
    public static void toMarket(Context context, String pkgName, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // FLAG_ACTIVITY_NEW_TASK lets the call work from a non-Activity Context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app handles the market scheme, or the chosen marketPkg is absent, the
        // exception is caught and nothing opens.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //没有安装应用市场
            e.printStackTrace();
        }
    }

    /**
     * 内部与外部缓存目录的总大小，如 "1.25MB"、"0MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Bytes are converted to MB, rounded half up to two places. For example, 1,572,864 bytes
        // gives 1.50, shown as 1.5 after stripping zeros; 1,053,000 bytes gives 1.00, shown as 1.
        BigDecimal mb = new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP);
        return mb.stripTrailingZeros().toPlainString() + "MB";
    }

    /**
     * 清空内部与外部缓存目录
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A missing directory, such as a null external cache dir, counts as zero.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File child : files) {
            deleteChildren(child);
            // Children are emptied first because File.delete fails on a non-empty directory; the
            // cache directory itself is kept.
            child.delete();
        }
    }
}
