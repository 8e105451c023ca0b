/*
 * Pages a ViewPager through a fixed list of prebuilt views, using each view as its own page key.
 */
package com.app.bookstore.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class AdpViewPage extends PagerAdapter {

    List<View> mList;

    public AdpViewPage(List<View> vlist){
        mList = vlist;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem removes it before it can be added again.
        container.addView(mList.get(position));
        return mList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
