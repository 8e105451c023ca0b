/*
 * ViewPager that takes its pages from a BannerAdapter. setBannerAdapter wraps it in a PagerAdapter
 * that asks it for the count and builds each page as a full-size ImageView with a tip TextView at
 * the bottom. The BannerAdapter then fills both views. A click on a page reports that page's
 * position to the listener, if one is set.
 */
package com.app.lib_ui.weight.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图：左右滑动翻页，每页一张图片，底部一行提示，点击回调页码
 */
public class Banner extends ViewPager {
    private BannerAdapter mBannerAdapter;
    private OnBannerItemClickListener mOnBannerItemClickListener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerAdapter(BannerAdapter bannerAdapter) {
        mBannerAdapter = bannerAdapter;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Read on every call, so a changed count shows after notifyDataHasChanged.
                return mBannerAdapter.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // A page is rebuilt every time it is instantiated; nothing is recycled.
                View page = createPage(position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnBannerItemClickListener != null) {
                            // position is the value captured when this page was made.
                            mOnBannerItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            //数据变化后所有页重新绑定
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
    }

    //图片铺满，提示文字在底部
    private View createPage(int position) {
        FrameLayout page = new FrameLayout(getContext());
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView tvTips = new TextView(getContext());
        tvTips.setTextColor(Color.WHITE);
        // A small dark shadow keeps the white text legible over bright images.
        tvTips.setShadowLayer(2, 0, 1, Color.BLACK);
        // 8 dp in pixels; for example, 16 px at density 2.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tvTips.setPadding(padding, padding, padding, padding);
        page.addView(tvTips, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Binding happens after both views are added, so the adapter receives views that are
        // already in the page.
        mBannerAdapter.bindView(imageView, tvTips, position);
        return page;
    }

    public void notifyDataHasChanged() {
        // Needs setBannerAdapter first, because getAdapter returns null before any adapter is set.
        getAdapter().notifyDataSetChanged();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mOnBannerItemClickListener = listener;
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
