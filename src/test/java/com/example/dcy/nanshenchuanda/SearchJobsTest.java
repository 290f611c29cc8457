/*
 * Robolectric tests for the search flow: the search screen with its hot words, suggestions and
 * stored history, the results list with its sorting, filter popup and paging, and the 搜索 tab's
 * category browser. searchTab switches the tab host to tab 2 and returns the fragment view tagged
 * 搜索, and openSearch taps that view's search box to reach SearchProductActivity. Submitted words
 * land in the "search" SQLite table, which history reads back in stored order, so later visits in
 * the same test see earlier searches. Results are checked through the first text in the goods list
 * and its row count.
 */
package com.example.dcy.nanshenchuanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.activity.MainActivity;
import com.example.dcy.nanshenchuanda.activity.search.SearchGoodsListActivity;
import com.example.dcy.nanshenchuanda.activity.search.SearchProductActivity;
import com.example.dcy.nanshenchuanda.tools.SQLiteHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The search screen, the search results and the 搜索 tab's category browser. */
public class SearchJobsTest extends AppTestBase {

    private static View searchTab(MainActivity main) {
        ((FragmentTabHost) main.findViewById(R.id.tabfragment)).setCurrentTab(2);
        // Lets pending main-thread work run before the tab's fragment is looked up by its tag.
        idleUntil(() -> true);
        return main.getSupportFragmentManager().findFragmentByTag("搜索").getView();
    }

    /** Touches the 搜索 tab's search box and opens the search screen it asks for. */
    private static SearchProductActivity openSearch(MainActivity main) {
        // FIND_VIEWS_WITH_TEXT collects views whose text contains "搜索商品"; the first match is the
        // search box.
        ArrayList<View> box = new ArrayList<>();
        searchTab(main).findViewsWithText(box, "搜索商品", View.FIND_VIEWS_WITH_TEXT);
        box.get(0).performClick();
        return followIntent(main);
    }

    private static void enter(EditText box) {
        // Only a key-down is sent; the screen is expected to submit on it.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static List<String> history(Activity activity) {
        return new SQLiteHelper(activity, "search").queryDataBaseAllSearch();
    }

    private static String first(Activity list) {
        List<String> shown = texts(list.findViewById(R.id.rv_goods_collection));
        // Empty until the list shows any text, so polling with equals() never fails on an empty
        // list.
        return shown.isEmpty() ? "" : shown.get(0);
    }

    private static int rows(Activity list) {
        // Minus one for the trailing row below the goods.
        return ((RecyclerView) list.findViewById(R.id.rv_goods_collection)).getAdapter().getItemCount() - 1;
    }

    private static void click(Activity activity, int... ids) {
        // Clicks the views in the order given, so popup steps can be chained in one call.
        for (int id : ids) activity.findViewById(id).performClick();
    }

    @Test
    public void searchScreenSuggestsSubmitsKeepsAndClearsHistory() {
        MainActivity main = startMain();
        SearchProductActivity search = openSearch(main);
        ViewGroup hot = search.findViewById(R.id.hotSearchTagView);
        // Three hot words, and no recent-search header while no history exists.
        assertEquals(3, hot.getChildCount());
        assertFalse(search.findViewById(R.id.recentSearchTagHeaderView).isShown());

        EditText box = search.findViewById(R.id.three_search_product_editText);
        ListView suggestions = search.findViewById(R.id.search_history_list);
        box.setText("男T");
        // Typing filters suggestions; populateItems makes the ListView create its rows so their
        // texts can be read, repeats included.
        assertTrue(idleUntil(() -> suggestions.getCount() == 3));
        shadowOf(suggestions).populateItems();
        assertEquals(Arrays.asList("韩版男T恤", "便携男T恤", "韩版男T恤"), texts(suggestions));

        // The hot word fills the box and Enter submits it, starting results with the word and
        // storing it as the first history entry.
        hot.getChildAt(0).performClick();
        String word = ((Button) hot.getChildAt(0)).getText().toString();
        assertEquals(word, box.getText().toString());
        enter(box);
        assertEquals(word, shadowOf(search).getNextStartedActivity().getStringExtra("searchText"));
        assertEquals(Collections.singletonList(word), history(main));

        // Next visit: the history chip (readable text) fills the box; a suggestion row submits its title.
        search = openSearch(main);
        ViewGroup recent = search.findViewById(R.id.recentSearchTagView);
        Button chip = (Button) recent.getChildAt(0);
        assertEquals(word, chip.getText().toString());
        // The chip text uses the AssistBackgroundColor colour.
        assertEquals(search.getResources().getColor(R.color.AssistBackgroundColor), chip.getCurrentTextColor());
        chip.performClick();
        ListView rows = search.findViewById(R.id.search_history_list);
        assertTrue(idleUntil(() -> rows.getCount() > 0));
        // Tapping suggestion 0 submits its full title, which holds the word and is stored after
        // it.
        rows.performItemClick(null, 0, 0);
        String title = shadowOf(search).getNextStartedActivity().getStringExtra("searchText");
        assertTrue(title.contains(word));
        assertEquals(Arrays.asList(word, title), history(main));

        // The same word again is not stored twice.
        search = openSearch(main);
        box = search.findViewById(R.id.three_search_product_editText);
        // Submitting a stored word again leaves the history unchanged.
        box.setText(word);
        enter(box);
        assertEquals(Arrays.asList(word, title), history(main));

        search = openSearch(main);
        assertEquals(2, ((ViewGroup) search.findViewById(R.id.recentSearchTagView)).getChildCount());
        // Deleting hides the header and empties the table.
        click(search, R.id.ib_history_delete);
        assertFalse(search.findViewById(R.id.recentSearchTagHeaderView).isShown());
        assertEquals(Collections.emptyList(), history(main));
    }

    @Test
    public void resultsSortFilterPageAndRequery() {
        SearchGoodsListActivity list = Robolectric.buildActivity(SearchGoodsListActivity.class,
                new Intent().putExtra("searchText", "运动")).setup().get();
        assertTrue(idleUntil(() -> first(list).equals("男鞋 耐用男运动鞋 买二送一")));
        // The footer text shows more pages can load.
        assertEquals("上拉加载更多", list.loadMoreTV.getText().toString());
        // Each sort tab requeries; amount order gives 10 rows, and price is chosen in its popup as
        // ascending or descending.
        click(list, R.id.tv_amount);
        assertTrue(idleUntil(() -> first(list).equals("运动 韩版运动服 品质保证")));
        assertEquals(10, rows(list));
        click(list, R.id.tv_new);
        assertTrue(idleUntil(() -> first(list).equals("运动 便携健身 舒适透气")));
        click(list, R.id.tv_price, R.id.lv_price_up_order);
        assertTrue(idleUntil(() -> first(list).equals("运动 便携跑步鞋 送运费险")));
        click(list, R.id.tv_price, R.id.lv_price_down_order);
        assertTrue(idleUntil(() -> first(list).equals("男鞋 耐用男运动鞋 热卖款")));
        assertFalse(list.findViewById(R.id.rl_pop_select_view).isShown());

        // 天猫 on, 有券 tapped on and off again: 14 天猫 items.
        click(list, R.id.tv_sift, R.id.lv_tianmao_select, R.id.lv_youquan_select, R.id.lv_youquan_select, R.id.bt_sift_makesure);
        assertTrue(idleUntil(() -> rows(list) == 7));
        assertEquals("没有更多数据", list.loadMoreTV.getText().toString());
        // 有券 tapped then the backdrop closes the popup; the next 有券 tap still selects it: 12 items.
        click(list, R.id.tv_sift, R.id.lv_youquan_select, R.id.rl_pop_select_view);
        click(list, R.id.tv_sift, R.id.lv_youquan_select, R.id.bt_sift_makesure);
        assertTrue(idleUntil(() -> rows(list) == 6));

        // Touching the search bar goes back to the search screen with the word; a new word re-queries.
        EditText bar = list.findViewById(R.id.et_search_input);
        // A touch-down on the bar opens the search screen with the current word filled in.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        SearchProductActivity search = followIntent(list);
        EditText box = search.findViewById(R.id.three_search_product_editText);
        assertEquals("运动", box.getText().toString());
        box.setText("秋冬男装潮");
        enter(box);
        SearchGoodsListActivity again = followIntent(search);
        assertTrue(idleUntil(() -> first(again).equals("秋冬男装潮 韩版男T恤 热卖款")));
        assertEquals(10, rows(again));

        // Dragging the list up loads the next page (30 items, two to a row).
        RecyclerView rv = again.findViewById(R.id.rv_goods_collection);
        // A drag from y 380 up to y 20 in 40 px steps with the same timestamp; the upward pull
        // loads page two, 30 items in 15 rows.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 380, 0));
        for (int y = 340; y > 0; y -= 40) rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        assertTrue(idleUntil(() -> rows(again) == 15));
    }

    @Test
    public void searchTabShowsHotWords() {
        TextView box = searchTab(startMain()).findViewById(R.id.tv_three_search);
        // The box shows the prefix and six hot words, each after two spaces.
        assertTrue(idleUntil(() -> box.getText().toString()
                .equals("搜索商品  便携男毛衣  便携男帆布鞋  新款男衬衫  耐用男运动鞋  韩版男休闲鞋  潮流男拖鞋")));
    }

    @Test
    public void categoryBrowserOpensResultsAndSeeAll() {
        MainActivity main = startMain();
        View tab = searchTab(main);
        ListView left = tab.findViewById(R.id.lv_three_left_menu);
        ListView right = tab.findViewById(R.id.lv_three_right_details);
        // Picking left item 2 selects it and makes the right list's first section 配饰.
        left.performItemClick(left.getChildAt(2), 2, 2);
        idleUntil(() -> true);
        assertTrue(left.getChildAt(2).findViewById(R.id.three_main_left_list_title).isSelected());
        View row = right.getChildAt(0);
        assertEquals("配饰", ((TextView) row.findViewById(R.id.three_main_right_list_title)).getText().toString());

        GridView grid = row.findViewById(R.id.three_main_right_grid);
        // Grid cell 1 opens results titled 腰带 that list that word's goods.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        SearchGoodsListActivity goods = followIntent(main);
        assertEquals("腰带", ((TextView) goods.findViewById(R.id.tv_search_list_black_title)).getText().toString());
        assertTrue(idleUntil(() -> first(goods).equals("配饰 耐用男腰带 买二送一")));

        // 查看全部 opens the whole 配饰 section with its sub-categories and goods.
        row.findViewById(R.id.ll_see_all).performClick();
        Activity all = followIntent(main);
        assertTrue(idleUntil(() -> texts(all.findViewById(android.R.id.content))
                .containsAll(Arrays.asList("配饰", "手表", "背包", "配饰 便携男手表 热卖款"))));
    }
}
