/*
 * Drives the search screen: hot terms, keyword search with its results and history, empty results,
 * and typed hints that lead either to an author's novels or to a novel's detail. open() returns a
 * screen only once hot terms are shown. results() waits for a given text in the search-result
 * area, then returns all of its visible text. Search history lasts across screens until cleared,
 * which the second open in the first test shows.
 */
package com.app.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.activity.SearchActivity;
import com.hjq.toast.ToastUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends AppTestBase {

    /** A search screen once its hot terms are shown. */
    private static SearchActivity open() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        // Hot terms arrive asynchronously; the screen counts as ready once lay_hot has children.
        waitFor(() -> ((ViewGroup) search.findViewById(R.id.lay_hot)).getChildCount() > 0);
        return search;
    }

    private static String results(SearchActivity search, String waitFor) {
        View list = search.findViewById(R.id.lay_type_search);
        // Waiting for the expected text first makes the returned text come from the loaded
        // results.
        waitFor(() -> visibleText(list).contains(waitFor));
        return visibleText(list);
    }

    @Test
    public void keywordSearchListsNovelsAndKeepsHistoryUntilCleared() {
        signIn();
        SearchActivity search = open();
        assertEquals(8, ((ViewGroup) search.findViewById(R.id.lay_hot)).getChildCount());
        // With no history yet, the history heading is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.lay_his_tt).getVisibility());
        // Pressing search with an empty box shows the trip_history toast.
        search.findViewById(R.id.lay_search).performClick();
        assertEquals(search.getString(R.string.trip_history), ((TextView) ToastUtils.getToast().getView()).getText().toString());

        ((EditText) search.findViewById(R.id.edit_search)).setText("云海");
        // Typing alone already fills the result area with matches before search is pressed.
        results(search, "云海问剑录");
        search.findViewById(R.id.lay_search).performClick();
        String text = results(search, "北岭听风 | 玄幻");
        // After pressing search the area opens with the trip_like_book text and the keyword, then
        // the novel name.
        assertTrue(text.startsWith(search.getString(R.string.trip_like_book) + "云海\n云海问剑录\n"));
        row(search.findViewById(R.id.recyclew), "云海问剑录", R.id.lay_item).performClick();
        assertEquals("n1", started(search, NovelDetailActivity.class).getStringExtra("novelId"));
        ((EditText) search.findViewById(R.id.edit_search)).setText("x");
        search.findViewById(R.id.lay_search).performClick();
        waitFor(() -> search.findViewById(R.id.lay_noresult).isShown());
        assertFalse(search.findViewById(R.id.recyclew).isShown());
        ((EditText) search.findViewById(R.id.edit_search)).setText("云海 & 北岭");
        search.findViewById(R.id.lay_search).performClick();
        results(search, "云海 & 北岭");

        SearchActivity again = open();
        // History lists the newest search first and includes the search that found nothing.
        assertEquals("云海 & 北岭\nx\n云海\n", visibleText(again.findViewById(R.id.lay_his)));
        again.findViewById(R.id.tv_clear_his).performClick();
        waitFor(() -> ((ViewGroup) again.findViewById(R.id.lay_his)).getChildCount() == 0);
        // After clearing, a freshly opened screen hides the history heading again.
        assertEquals(View.GONE, open().findViewById(R.id.lay_his_tt).getVisibility());
    }

    @Test
    public void hintsLeadToAuthorOrNovel() {
        signIn();
        SearchActivity search = open();
        EditText edit = search.findViewById(R.id.edit_search);
        RecyclerView list = search.findViewById(R.id.recyclew);
        edit.setText("问剑&刀");
        waitFor(() -> list.getAdapter() != null);
        // While hints are shown, the search-result area stays hidden.
        assertFalse(search.findViewById(R.id.lay_type_search).isShown());
        edit.setText("不存在的书名");
        waitFor(() -> list.getAdapter() != null);
        // A search with no match shows the empty state; typing a new term then hides it and shows
        // the list.
        search.findViewById(R.id.lay_search).performClick();
        waitFor(() -> search.findViewById(R.id.lay_noresult).isShown());
        edit.setText("北岭");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.isShown());
        assertFalse(search.findViewById(R.id.lay_noresult).isShown());
        results(search, "北岭听风");
        View author = row(search.findViewById(R.id.lay_type_search), "北岭听风", R.id.lay_hint_item);
        // A visible tv_tag marks an author hint. Tapping it searches by author: the results hold
        // that author's novels but not 灵脉少年, and the box takes the author's name.
        assertEquals(View.VISIBLE, author.findViewById(R.id.tv_tag).getVisibility());
        author.performClick();
        String text = results(search, "老街修表铺");
        assertTrue(text.contains("云海问剑录") && !text.contains("灵脉少年"));
        assertEquals("北岭听风", edit.getText().toString());

        edit.setText("灵脉");
        results(search, "灵脉少年");
        View novel = row(search.findViewById(R.id.lay_type_search), "灵脉少年", R.id.lay_hint_item);
        // A novel hint has no tag, and tapping it opens the novel's detail directly.
        assertEquals(View.GONE, novel.findViewById(R.id.tv_tag).getVisibility());
        novel.performClick();
        assertEquals("n2", started(search, NovelDetailActivity.class).getStringExtra("novelId"));
    }
}
