/*
 * Binds a ranking block made of a ViewPager and three title tabs. Each of the first three keys of
 * the entity's map becomes one tab title and one inflated layout_rank page, filled by getView with
 * that key's books. Tapping a tab moves the pager to its page, and selecting a page calls
 * setChecked to restyle the tabs. The "more" link switches the hosting MainActivity to fragment 2.
 */
package com.app.bookstore.adapter.selectadapter;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.bookstore.R;
import com.app.bookstore.activity.MainActivity;
import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.adapter.AdpViewPage;
import com.app.bookstore.data.select.BaseProviderMultiEntity;
import com.app.bookstore.data.select.BaseSelectBean;
import com.app.bookstore.data.select.SelBean;
import com.app.lib_base.util.net.GlideUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_ui.weight.font.FontBiaoSong;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemTypeProviderC extends BaseItemProvider<BaseProviderMultiEntity> {

    @Override
    public int getItemViewType() {
        return BaseProviderMultiEntity.ITEMTYPE_C;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_find_itemc;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseProviderMultiEntity data) {
        final ViewPager vp = helper.getView(R.id.vp_ranking);
        final FontBiaoSong titleA = helper.getView(R.id.tv_titlea);
        final FontBiaoSong titleB = helper.getView(R.id.tv_titleb);
        final FontBiaoSong titleC = helper.getView(R.id.tv_titlec);

        // The cast requires the list to be hosted in a MainActivity; any other context throws
        // ClassCastException on tap.
        helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getContext()).switchFragment(2);
            }
        });

        // The array order matches page indices, titleA for page 0 to titleC for page 2, which
        // setChecked relies on.
        final View[] flags = {titleA, titleB, titleC};
        List<View> views = new ArrayList<View>();
        BaseSelectBean baseSelectBean = (BaseSelectBean) data;
        Map<String, List<SelBean>> mapBean = baseSelectBean.getMapBean();
        // Keys are counted from 1, and tab and page order follow the map's key iteration order.
        // Keys after the third still advance count but add no page. With fewer than three keys,
        // the unused tabs keep their earlier text and listeners.
        int count = 1;
        for (String title : mapBean.keySet()) {
            final List<SelBean> beans = mapBean.get(title);
            if (count == 1) {
                titleA.setText(title);
                titleA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (vp != null) {
                            vp.setCurrentItem(0);
                        }
                    }
                });
            }
            if (count == 2) {
                titleB.setText(title);
                titleB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (vp != null) {
                            vp.setCurrentItem(1);
                        }
                    }
                });
            }
            if (count == 3) {
                titleC.setText(title);
                titleC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (vp != null) {
                            vp.setCurrentItem(2);
                        }
                    }
                });
            }
            if (count <= 3) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_rank, null);
                // Each ranking page shows at most six entries
                for (int i = 0; i < beans.size(); i++) {
                    if (i < 6) {
                        getView(view, beans.get(i), i);
                    }
                }
                // Pages are added in the same order as the tabs, so page index count - 1 matches
                // the setCurrentItem call of that tab.
                views.add(view);
            }
            count++;
        }
        // A new adapter and page listener are attached on every bind; the listener of an earlier
        // bind of a recycled holder is removed first.
        vp.setAdapter(new AdpViewPage(views));
        vp.clearOnPageChangeListeners();
        // Tabs are restyled only on later page changes; the bind itself never calls setChecked, so
        // the starting tab style comes from the layout or a reused view.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setChecked(flags, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The 0-based index becomes 1-based to form view id names such as "iv_left1" up to "tv_info6".
     * These are looked up by name, so layout_rank must define each name for 1 to 6. Ranks 1 to 3
     * get their own number colours and the rest are grey. The same page view is returned.
     */
    private View getView(View view, final SelBean bean, int position) {
        position++;
        ImageView iv_left = view.findViewById(ResourceUtil.getId("iv_left" + position));
        TextView tv_num = view.findViewById(ResourceUtil.getId("tv_num" + position));
        TextView tv_title = view.findViewById(ResourceUtil.getId("tv_title" + position));
        TextView tv_info = view.findViewById(ResourceUtil.getId("tv_info" + position));
        RelativeLayout lay_item = view.findViewById(ResourceUtil.getId("lay_item" + position));
        if (position == 1) {
            tv_num.setTextColor(ResourceUtil.getColor(R.color.position1));
        } else if (position == 2) {
            tv_num.setTextColor(ResourceUtil.getColor(R.color.position2));
        } else if (position == 3) {
            tv_num.setTextColor(ResourceUtil.getColor(R.color.position3));
        } else {
            tv_num.setTextColor(ResourceUtil.getColor(R.color.font_grey));
        }
        lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), NovelDetailActivity.class).putExtra("novelId", bean.getNId()).putExtra("noveltitle", bean.getName()));
            }
        });
        // Concatenating with "" gives a String, so the CharSequence overload of setText is used
        // rather than the int overload, which would treat the number as a resource id.
        tv_num.setText("" + (position));
        // The same concatenation turns a null name or author into the text "null" instead of
        // passing null.
        tv_title.setText("" + bean.getName());
        tv_info.setText("" + bean.getAuthor());
        GlideUtils.showImage(iv_left, bean.getPic(), 3, null, (int)ResourceUtil.getDimens(R.dimen.radius_x));
        return view;
    }

    /**
     * The tab at index flag gets the font_vix size in pixels and black text, and every other tab
     * gets font_ivx and grey. A flag outside 0 to 2 leaves all three tabs unselected.
     */
    private void setChecked(View[] text, int flag) {
        for (int i = 0; i < text.length; i++) {
            if (flag == i) {
                ((FontBiaoSong) text[i]).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimens(R.dimen.font_vix));
                ((FontBiaoSong) text[i]).setTextColor(ResourceUtil.getColor(R.color.font_black));
            } else {
                ((FontBiaoSong) text[i]).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimens(R.dimen.font_ivx));
                ((FontBiaoSong) text[i]).setTextColor(ResourceUtil.getColor(R.color.font_grey));
            }
        }
    }


}
