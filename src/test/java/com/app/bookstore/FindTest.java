/*
 * Checks the pages of FindFragment inside MainActivity for each gender, using AppTestBase's page,
 * row, visibleText and started helpers. One test reads the category list, opens a category's
 * BookListActivity and switches to the second tab; the other switches between ranking tabs and the
 * category list and opens a novel's detail screen.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.bookstore.activity.BookListActivity;
import com.app.bookstore.activity.MainActivity;
import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.fragment.FindFragment;

import org.junit.Test;

public class FindTest extends AppTestBase {

    @Test
    public void categoriesOfEachGenderOpenTheirBookList() {
        MainActivity main = launch();
        main.findViewById(R.id.lay_find).performClick();
        View boys = page(main, FindFragment.class, 1, "玄幻");
        String text = visibleText(boys);
        // (?s) lets the final .* span the remaining lines; the total must start with a non-zero
        // digit and each category shows a non-zero count.
        assertTrue(text, text.matches("(?s)全部分类\n热门榜\n字数榜\n新书榜\n共[1-9]\\d*册,本周新增\\d+册\n玄幻\n[1-9]\\d*册\n都市\n.*"));
        assertFalse(text.contains("古言"));
        row(boys, "玄幻", R.id.lay_item).performClick();
        // The first gender's category sends type 1 with the category's id and title.
        Intent list = started(main, BookListActivity.class);
        assertEquals(1, list.getIntExtra("type", 0));
        assertEquals("c1", list.getStringExtra("find_id"));
        assertEquals("玄幻", list.getStringExtra("title"));

        View tabs = main.getSupportFragmentManager().findFragmentByTag(FindFragment.class.getName()).getView();
        // tv_optionb moves the pager to item 1, the page the helper calls 2, which lists 古言 and no
        // 玄幻.
        tabs.findViewById(R.id.tv_optionb).performClick();
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.vp_content)).getCurrentItem());
        assertFalse(visibleText(page(main, FindFragment.class, 2, "古言")).contains("玄幻"));
    }

    @Test
    public void rankingTabsListTheGendersNovels() {
        MainActivity main = launch();
        main.findViewById(R.id.lay_find).performClick();
        View boys = page(main, FindFragment.class, 1, "玄幻");
        // A ranking tab replaces the category list, so 玄幻 no longer appears as its own line; each
        // ranked row reads rank, title, then author•category•word count.
        row(boys, "热门榜", 0).performClick();
        page(main, FindFragment.class, 1, "1\n云海问剑录\n北岭听风•玄幻•2342字\n");
        assertFalse(visibleText(boys).contains("玄幻\n"));
        row(boys, "云海问剑录", R.id.lay_item).performClick();
        assertEquals("n1", started(main, NovelDetailActivity.class).getStringExtra("novelId"));

        row(boys, "新书榜", 0).performClick();
        page(main, FindFragment.class, 1, "1\n江湖小镖局\n");
        assertFalse(visibleText(boys).contains("云海问剑录"));
        // Going back to all categories removes the ranking rows again.
        row(boys, "全部分类", 0).performClick();
        page(main, FindFragment.class, 1, "玄幻\n");
        assertFalse(visibleText(boys).contains("江湖小镖局"));

        View girls = page(main, FindFragment.class, 2, "古言");
        row(girls, "热门榜", 0).performClick();
        page(main, FindFragment.class, 2, "1\n锦绣医娘\n");
    }
}
