/*
 * Drives the 收藏 tab and the browsing history (足迹) through the UI and checks them against the
 * collection_goods and hasSeen_goods tables. Favourites are added only through detail pages opened
 * with DetailJobsTest.openRecommendation, so the list's layout rule of stored rows plus 7 fixed
 * rows is checked each time. Tests that need the tab to reload keep an ActivityController to pause
 * and resume MainActivity.
 */
package com.example.dcy.nanshenchuanda;

import static com.example.dcy.nanshenchuanda.DetailJobsTest.openRecommendation;
import static com.example.dcy.nanshenchuanda.DetailJobsTest.rows;
import static com.example.dcy.nanshenchuanda.DetailJobsTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.example.dcy.nanshenchuanda.activity.GoodsDetailsWebActivity;
import com.example.dcy.nanshenchuanda.activity.MainActivity;
import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodsSubListHeaderActivity;
import com.example.dcy.nanshenchuanda.activity.mine.GoodsFooterHistory;
import com.example.dcy.nanshenchuanda.activity.search.SearchGoodsListActivity;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The 收藏 tab and the browsing history (足迹). */
public class FavouritesJobsTest extends AppTestBase {

    /**
     * Scrolls first because a RecyclerView has holders only for laid-out rows.
     */
    private static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Favourites the first n recommendations from their detail pages, then comes back to the 收藏 tab. */
    private static RecyclerView favourite(ActivityController<MainActivity> mc, int n) {
        // Each pass opens recommendation k from the left half and favourites it.
        for (int k = 0; k < n; k++) {
            GoodsDetailsWebActivity detail = openRecommendation(mc.get(), k, true);
            detail.findViewById(R.id.ll_web_tools_collection).performClick();
            // Closing each detail page before the next keeps followIntent on the newest start.
            detail.finish();
        }
        // Pausing and resuming MainActivity is what makes the tab show the new favourites.
        mc.pause().resume();
        RecyclerView rv = mc.get().findViewById(R.id.rv_collect_fragment_collection);
        // Each stored favourite is one row beside the 7 fixed rows, e.g. two favourites give 9.
        idleUntil(() -> rv.getAdapter().getItemCount() == rows("collection_goods").size() + 7);
        return rv;
    }

    private static GoodsFooterHistory openHistory(MainActivity main) {
        ((TabHost) main.findViewById(R.id.tabfragment)).setCurrentTab(4);
        idleUntil(() -> main.findViewById(R.id.ll_menu_footer) != null);
        main.findViewById(R.id.ll_menu_footer).performClick();
        // The history screen starts by intent, and followIntent creates it.
        GoodsFooterHistory history = followIntent(main);
        idleUntil(() -> history.findViewById(R.id.rv_collect_fragment_collection) != null);
        return history;
    }

    @Test
    public void j19FavouritesTabShowsFavouritesEmptyStateAndRecommendations() {
        // The controller is kept so favourite() can pause and resume the same activity.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        ((TabHost) main.findViewById(R.id.tabfragment)).setCurrentTab(3);
        // The empty-state button exists only while there are no favourites.
        idleUntil(() -> main.findViewById(R.id.bt_see_hot_goods) != null);
        View tab = main.findViewById(R.id.tab_top_content);
        assertTrue(texts(tab).containsAll(java.util.Arrays.asList("您还没有收藏任何优惠哦～", "查看热销商品")));
        main.findViewById(R.id.bt_see_hot_goods).performClick();
        Intent hot = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsSubListHeaderActivity.class.getName(), hot.getComponent().getClassName());
        // The hot-goods button starts the list activity with itemType 5.
        assertEquals(5, hot.getIntExtra("itemType", 0));

        // Two favourites put them in rows 0 and 1, ahead of the placeholder.
        RecyclerView rv = favourite(mc, 2);
        assertTrue(texts(row(rv, 0)).contains("秋冬男装潮 便携男T恤 送运费险"));
        assertTrue(texts(row(rv, 1)).contains("秋冬男装潮 新款男衬衫 舒适透气"));
        row(rv, 1).findViewById(R.id.bt_collect_find_similar).performClick();
        Intent similar = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchGoodsListActivity.class.getName(), similar.getComponent().getClassName());
        // The search text is the middle word of that row's title.
        assertEquals("新款男衬衫", similar.getStringExtra("searchText"));

        // Scrolling to the end loads the next page of recommendations (rows of two).
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Advances the looper clock 5 s so the smooth scroll and the page request both finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With two favourites the count was 9; more rows means another page arrived.
        assertTrue(idleUntil(() -> rv.getAdapter().getItemCount() > 9));
    }

    @Test
    public void recommendationWithoutASalesCountShowsNoBuyers() {
        MainActivity main = startMain();
        ((TabHost) main.findViewById(R.id.tabfragment)).setCurrentTab(3);
        idleUntil(() -> main.findViewById(R.id.rv_collect_fragment_collection) != null);
        RecyclerView rv = main.findViewById(R.id.rv_collect_fragment_collection);
        // Each try scrolls to the end and advances 5 s, until placeholder, 15 recommendation rows
        // and footer make 17 rows.
        assertTrue(idleUntil(() -> { // three pages of ten recommendations, two a row
            rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return rv.getAdapter().getItemCount() >= 1 + 15 + 1;
        }));
        // the 21st recommendation has an empty sales count
        assertTrue(texts(row(rv, 11)).containsAll(java.util.Arrays.asList("秋冬新品 羊绒围巾 新品上架", "0人购买")));
    }

    @Test
    public void j19DeleteFavouritesInEditMode() {
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        // Four favourites make 11 rows.
        RecyclerView rv = favourite(mc, 4);
        // This button switches the list into edit mode, where the select buttons work.
        main.findViewById(R.id.iv_four_switch_type).performClick();
        // Deleting with nothing selected must leave all four rows.
        main.findViewById(R.id.bt_collection_delete).performClick(); // nothing selected: nothing goes
        assertEquals(4, rows("collection_goods").size());

        // The positions here are read after each deletion, so row 0 is a different item each time.
        row(rv, 0).findViewById(R.id.ib_collect_collection_select).performClick();
        main.findViewById(R.id.bt_collection_delete).performClick();
        assertEquals(3, rows("collection_goods").size());
        row(rv, 0).findViewById(R.id.ib_collect_collection_select).performClick();
        row(rv, 2).findViewById(R.id.ib_collect_collection_select).performClick();
        main.findViewById(R.id.bt_collection_delete).performClick();
        assertEquals(1, rows("collection_goods").size());
        // The one favourite left after both deletions is item 6100000010.
        assertEquals("6100000010", rows("collection_goods").get(0).getItemid());

        // Two more favourites make 3 rows before select-all.
        favourite(mc, 2);
        main.findViewById(R.id.ib_collection_all_delete).performClick();
        main.findViewById(R.id.bt_collection_delete).performClick();
        assertEquals(0, rows("collection_goods").size());
        // With the table empty, row 0 shows the empty text again.
        assertTrue(texts(row(rv, 0)).contains("您还没有收藏任何优惠哦～"));
    }

    @Test
    public void j20BrowsingHistoryListsViewedItems() {
        MainActivity main = startMain();
        GoodsFooterHistory history = openHistory(main);
        // The placeholder view is bound only once the history list has loaded.
        idleUntil(() -> history.findViewById(R.id.tv_collection_placeholder) != null);
        assertTrue(texts(history.getWindow().getDecorView()).contains("您还没有留下任何足迹哦~"));
        history.finish();

        // Each opened and closed detail page adds one history row.
        openRecommendation(main, 0, true).finish();
        openRecommendation(main, 1, true).finish();
        GoodsFooterHistory again = openHistory(main);
        RecyclerView rv = again.findViewById(R.id.rv_collect_fragment_collection);
        assertTrue(texts(again.getWindow().getDecorView()).contains("浏览历史"));
        assertTrue(texts(row(rv, 0)).contains("秋冬男装潮 便携男T恤 送运费险"));
        // Two history rows plus the same 7 fixed rows as the 收藏 list.
        assertEquals(2 + 7, rv.getAdapter().getItemCount());
        again.findViewById(R.id.iv_four_back).performClick();
        // The back button finishes the history activity.
        assertTrue(again.isFinishing());
    }

    /** A Taobao-style item carries num_iid and no itemid; its history row reads back itemid as "". */
    @Test
    public void historyRowWithoutItemidReopensAndDeletes() {
        // Gson leaves itemid null, since the JSON has none.
        GoodHaoHuoListModel.GoodHaoHuoListBean bean = JsonUtils.getGson().fromJson("{\"num_iid\":\"6100000010\",\"title\":\"淘宝男夹克\","
                + "\"zk_final_price\":\"99.00\",\"volume\":\"12\",\"user_type\":\"0\"}", GoodHaoHuoListModel.GoodHaoHuoListBean.class);
        Robolectric.buildActivity(GoodsDetailsWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsWebActivity.class)
                .putExtra("goodbean", bean)).setup().get().finish();

        // A fresh MainActivity opens the history list, which shows the bean just recorded.
        GoodsFooterHistory history = openHistory(startMain());
        RecyclerView rv = history.findViewById(R.id.rv_collect_fragment_collection);
        ((View) row(rv, 0).findViewById(R.id.iv_collect_collection_img).getParent()).performClick();
        GoodsDetailsWebActivity reopened = followIntent(history);
        idleUntil(() -> url(reopened) != null);
        // The item page is found through num_iid even though itemid is empty.
        assertTrue(url(reopened).endsWith("/item/6100000010.html"));

        history.findViewById(R.id.iv_four_switch_type).performClick();
        row(rv, 0).findViewById(R.id.ib_collect_collection_select).performClick();
        history.findViewById(R.id.bt_collection_delete).performClick();
        // The row is deleted even though its itemid reads back as "".
        assertEquals(0, rows("hasSeen_goods").size());
    }
}
