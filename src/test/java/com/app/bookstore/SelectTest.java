/*
 * Drives the Select tab of MainActivity: the sections of each gender page, the banner, the three
 * ranking pages, retry after a failed load, and two adapter-level cases. page() is given gender
 * page 1 for boys or 2 for girls, with a text to wait for. The last test calls the child
 * fragment's private setItemData with server JSON trimmed by hand.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.bookstore.activity.BookListActivity;
import com.app.bookstore.activity.MainActivity;
import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.data.select.BaseSelectBean;
import com.app.bookstore.data.select.SelectBean;
import com.app.bookstore.fragment.SelectChildrenFragment;
import com.app.bookstore.fragment.FindFragment;
import com.app.bookstore.fragment.SelectFragment;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_ui.weight.banner.Banner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;


/**
 * A very tall screen lets the RecyclerView lay out rows far down the page, so they can be found
 * without scrolling.
 */
@Config(qualifiers = "w360dp-h6000dp")
public class SelectTest extends AppTestBase {

    @Test
    public void sectionsOfEachGenderOpenDetailAndBookList() {
        MainActivity main = launch();
        main.findViewById(R.id.lay_select).performClick();
        View boys = page(main, SelectFragment.class, 1, "完本推荐");
        String text = visibleText(boys);
        // The novel row shows author, genre and word count joined by " | ".
        for (String s : new String[]{"主编力荐", "新书速递", "猜你喜欢", "口碑佳作", "本周更新", "云海问剑录", "北岭听风 | 玄幻 | 2342字"}) {
            assertTrue(s, text.contains(s));
        }
        // A novel from the girls' page does not appear on the boys' page.
        assertFalse(text.contains("锦绣医娘"));
        // The "猜你喜欢" section has no more link.
        assertEquals(View.GONE, row(boys, "猜你喜欢", R.id.lay_title).findViewById(R.id.tv_more).getVisibility());

        boys.findViewById(R.id.lay_itema).performClick();
        assertEquals("n1", started(main, NovelDetailActivity.class).getStringExtra("novelId"));
        row(boys, "主编力荐", R.id.lay_title).findViewById(R.id.tv_more).performClick();
        Intent list = started(main, BookListActivity.class);
        // type 3, select_id "e1" and select_gender "1" are joined into "3e11".
        assertEquals("3e11", "" + list.getIntExtra("type", 0) + list.getStringExtra("select_id") + list.getStringExtra("select_gender"));

        View tabs = main.getSupportFragmentManager().findFragmentByTag(SelectFragment.class.getName()).getView();
        ViewPager pager = tabs.findViewById(R.id.vp_content);
        // With no preference set, the pager starts on the boys' page.
        assertEquals(0, pager.getCurrentItem());
        tabs.findViewById(R.id.tv_optionb).performClick();
        assertEquals(1, pager.getCurrentItem());
        View girls = page(main, SelectFragment.class, 2, "咖啡馆的第九年");
        assertFalse(visibleText(girls).contains("云海问剑录"));
        row(girls, "主编力荐", R.id.lay_title).findViewById(R.id.tv_more).performClick();
        assertEquals("2", started(main, BookListActivity.class).getStringExtra("select_gender"));

        // 偏好女生的用户从第二页开始
        AppInstance.mUserInfoBean.setGender(2);
        // A new MainActivity is built so the Select tab reads the changed gender.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.getSupportFragmentManager().findFragmentByTag(SelectFragment.class.getName()).getView().findViewById(R.id.vp_content);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void bannerAndRankingsOpenTheirNovels() {
        MainActivity main = launch();
        main.findViewById(R.id.lay_select).performClick();
        View boys = page(main, SelectFragment.class, 1, "完本推荐");
        Banner banner = boys.findViewById(R.id.banner);
        // The banner holds three entries; tapping the first opens n1.
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent detail = started(main, NovelDetailActivity.class);
        assertEquals("n1云海问剑录", detail.getStringExtra("novelId") + detail.getStringExtra("noveltitle"));

        // 三个榜单页各自的第二名
        String seconds = "热门榜雪夜刀客,字数榜凌晨四点的城市,新书榜老街修表铺";
        ViewPager vp = boys.findViewById(R.id.vp_ranking);
        int[] titles = {R.id.tv_titlea, R.id.tv_titleb, R.id.tv_titlec};
        View[] rank = new View[1];
        for (int i = 0; i < 3; i++) {
            TextView title = boys.findViewById(titles[i]);
            title.performClick();
            assertEquals(i, vp.getCurrentItem());
            // Page i lies at x = i × pager width. Children are not kept in page order, so the
            // child at that left edge is searched for; the one-element array lets the lambda hand
            // it out.
            int left = i * vp.getWidth();
            waitFor(() -> {
                for (int c = 0; c < vp.getChildCount(); c++) {
                    if (vp.getChildAt(c).getLeft() == left) rank[0] = vp.getChildAt(c);
                }
                return rank[0] != null && rank[0].getLeft() == left;
            });
            String second = title.getText() + ((TextView) rank[0].findViewById(R.id.tv_title2)).getText().toString();
            assertTrue(second, seconds.contains(second));
            seconds = seconds.replace(second, "");
        }
        rank[0].findViewById(R.id.lay_item2).performClick();
        // This is the second row of the last ranking page shown; its novel id must be one of n5,
        // n4, n3.
        assertTrue("n5n4n3".contains(started(main, NovelDetailActivity.class).getStringExtra("novelId")));

        ((View) vp.getParent()).findViewById(R.id.tv_more).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(FindFragment.class.getName()).isVisible());
    }

    @Test
    public void failedLoadShowsErrorAndRetryBuildsTheList() {
        signIn();
        // The server is down while the page first loads. The finally block restarts it, so a
        // failure here cannot leave it stopped.
        stopServer();
        MainActivity main;
        View boys;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            main.findViewById(R.id.lay_select).performClick();
            boys = page(main, SelectFragment.class, 1, "网络不给力");
        } finally {
            startServer();
        }
        signIn();
        ((View) row(boys, app.getString(R.string.network_error), 0).getParent()).performClick();
        assertFalse(visibleText(page(main, SelectFragment.class, 1, "云海问剑录")).contains("网络不给力"));
    }

    @Test
    public void reusedHeaderShowsItsMoreLinkAndShortSectionsKeepTheirNovels() {
        MainActivity main = launch();
        main.findViewById(R.id.lay_select).performClick();
        View boys = page(main, SelectFragment.class, 1, "完本推荐");
        RecyclerView list = boys.findViewById(R.id.recyclew);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<BaseSelectBean> data = ((BaseQuickAdapter<BaseSelectBean, ?>) adapter).getData();
        // guess is one past the data index of the "猜你喜欢" header row, whose more link is hidden.
        int guess = data.indexOf(data.stream().filter(b -> b.getItemType() == 0 && "猜你喜欢".equals(b.getName())).findFirst().get()) + 1;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(guess));
        adapter.bindViewHolder(holder, guess);
        // Binding a holder first to a row with the link hidden, then to 主编力荐, checks that
        // rebinding shows the link again.
        adapter.bindViewHolder(holder, 1); // 主编力荐 in the same, reused row
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_more).getVisibility());

        // a section 2 of two novels gives two novel rows
        Fragment boysPage = main.getSupportFragmentManager().findFragmentByTag(SelectFragment.class.getName()).getChildFragmentManager()
                .getFragments().stream().filter(f -> f.getArguments().getInt("gender") == 1).findFirst().get();
        JsonObject json = JsonParser.parseString(post(HttpApi.SELECT + "?userId=" + AppInstance.mUserInfoBean.getUserId() + "&gender=1")).getAsJsonObject();
        JsonArray ns = json.getAsJsonObject("data").getAsJsonArray("ms").get(2).getAsJsonObject().getAsJsonArray("ns");
        while (ns.size() > 2) ns.remove(2);
        List<BaseSelectBean> rows = ReflectionHelpers.callInstanceMethod(SelectChildrenFragment.class, boysPage, "setItemData",
                ClassParameter.from(SelectBean.class, new Gson().fromJson(json, SelectBean.class)));
        // Two novels in the section give two item-type-1 rows named "猜你喜欢", one per novel.
        assertEquals(2, rows.stream().filter(b -> b.getItemType() == 1 && "猜你喜欢".equals(b.getName())).count());
    }
}
