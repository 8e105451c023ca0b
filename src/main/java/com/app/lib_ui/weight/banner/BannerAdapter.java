/*
 * Holds the banner's items and binds one at a time: bindView takes the item at a position and
 * passes it to the subclass, first to bindImage for the picture, then to bindTips for the caption.
 */
package com.app.lib_ui.weight.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 轮播图数据：每项由子类绑定图片和提示文字
 */
public abstract class BannerAdapter<T> {
    private List<T> mDataList;

    public BannerAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    public int getCount() {
        return mDataList.size();
    }

    //绑定第 position 项
    void bindView(ImageView imageView, TextView tvTips, int position) {
        T t = mDataList.get(position);
        bindImage(imageView, t);
        bindTips(tvTips, t);
    }

    protected abstract void bindTips(TextView tvTips, T t);

    public abstract void bindImage(ImageView imageView, T t);
}
