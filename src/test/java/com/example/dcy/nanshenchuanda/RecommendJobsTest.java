/*
 * Robolectric tests for the 推荐 tab of MainActivity and the list screens reached from it: the home
 * feed, channel pages, banner and pushed topics, single-list specials, the category pages and the
 * list/grid toggle. openRecommend switches the tab host to tab 1 and waits for the home feed, and
 * categoryPage taps a category header and returns that page's fragment view. Lists grow as pages
 * load, so most checks poll row counts through rows, which returns 0 while a list or its adapter
 * is missing. The list/grid mode lives in SpUtil under "goodsListType", shared by every open list
 * and reset before each test.
 */
package com.example.dcy.nanshenchuanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;

import com.example.dcy.nanshenchuanda.activity.MainActivity;
import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodSubListBannerActivity;
import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodsSubListPagesActivity;
import com.example.dcy.nanshenchuanda.adapter.two_main_viewpager_adapter;
import com.example.dcy.nanshenchuanda.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The 推荐 tab and the lists it opens: home, channels, topics, specials, category tabs, list/grid. */
public class RecommendJobsTest extends AppTestBase {

    /** SpUtil keeps its preferences across tests, so each one starts from the default mode. */
    @Before
    public void startInGridMode() {
        // "collection" is the value the toggle test expects back after switching from "list".
        SpUtil.getInstance().setString("goodsListType", "collection");
    }

    /**
     * Returns 0 for a missing view or an adapter not yet set, so polling conditions can call it
     * before content exists without throwing.
     */
    private static int rows(View list) {
        RecyclerView rv = (RecyclerView) list;
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Runs the main looper's delayed tasks for whole seconds of simulated time.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Scrolls a list to its end, as a fling does; what that loads arrives later. */
    private static void fling(RecyclerView rv) {
        // Scrolling to the last adapter position reaches the end of the loaded rows; the 3 s idle
        // lets the scroll finish and the next load start.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        idleFor(3);
    }

    private static MainActivity openRecommend() {
        MainActivity main = startMain();
        ((FragmentTabHost) main.findViewById(R.id.tabfragment)).setCurrentTab(1);
        // More than four rows means goods rows have come in after the fixed top rows.
        assertTrue(idleUntil(() -> rows(main.findViewById(R.id.two_body_recycleView)) > 4));
        idleFor(2); // the pager gets its category pages a second later
        return main;
    }

    private static View categoryPage(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.two_lineLayout)).getChildAt(index).performClick();
        ViewPager pager = main.findViewById(R.id.two_body_viewpager);
        View page = ((Fragment) ((two_main_viewpager_adapter) pager.getAdapter()).getItem(index)).getView();
        assertTrue(idleUntil(() -> rows(page.findViewById(R.id.rv_two_fragment_second_down)) > 1));
        return page;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass changes the caller's intent, so its extras reach the given activity type.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static List<String> shown(Activity activity) {
        // android.R.id.content covers the activity's own layout only, not the window's decor.
        return texts(activity.findViewById(android.R.id.content));
    }

    @Test
    public void homeShowsBannerTilesAndAnEndlessFeed() {
        MainActivity main = openRecommend();
        RecyclerView home = main.findViewById(R.id.two_body_recycleView);
        List<String> seen = texts(home);
        // 1/3 is the banner's page indicator; the texts are the failure message.
        assertTrue(seen.toString(), seen.contains("1/3") && seen.contains("9块9包邮") && seen.contains("人气商品"));
        assertEquals(3 + 10 + 1, rows(home)); // banner, tiles, header, 20 goods two a row, footer

        fling(home);
        // One fling loads the next 20 goods, ten more rows.
        assertTrue(idleUntil(() -> rows(home) >= 3 + 20 + 1));
        home.scrollToPosition(0);
        idleFor(1);
        // Row 1 holds the tiles; its iFashion tile opens a channel page with its own tabs.
        home.getLayoutManager().findViewByPosition(1).findViewById(R.id.rv_haohuo_ifashion).performClick();
        GoodsSubListPagesActivity channel = followIntent(main);
        assertTrue(shown(channel).containsAll(Arrays.asList("iFashion", "潮流上衣", "型男裤装")));
    }

    @Test
    public void categoryPagesComeBackWhenTheScreenIsRebuiltOnAnotherTab() {
        // A controller is kept so the same activity can be recreated after moving to tab 3; the
        // feed must fill again on returning to tab 1.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        ((FragmentTabHost) mc.get().findViewById(R.id.tabfragment)).setCurrentTab(1);
        assertTrue(idleUntil(() -> rows(mc.get().findViewById(R.id.two_body_recycleView)) > 4));
        idleFor(2);
        ((FragmentTabHost) mc.get().findViewById(R.id.tabfragment)).setCurrentTab(3);
        idleFor(1);
        mc.recreate();
        ((FragmentTabHost) mc.get().findViewById(R.id.tabfragment)).setCurrentTab(1);
        assertTrue(idleUntil(() -> rows(mc.get().findViewById(R.id.two_body_recycleView)) > 4));
    }

    @Test
    public void homeFeedShowsTheLastOfAnOddNumberOfGoodsAlone() {
        RecyclerView home = openRecommend().findViewById(R.id.two_body_recycleView);
        // 143 goods in eight pages: the last row holds the 143rd alone
        assertTrue(idleUntil(() -> {
            fling(home);
            return rows(home) == 3 + 72 + 1;
        }));
        // One more fling brings the lone last row into view.
        fling(home);
        assertTrue(texts(home).contains("阿迪达斯男 速干训练短裤 送运费险"));
    }

    @Test
    public void channelTabsLoadTheirListsAndSeeAllPagesToTheEnd() {
        // Channel itemType 0 ends up with nine pages once the delayed tabs arrive.
        GoodsSubListPagesActivity channel = open(GoodsSubListPagesActivity.class, new Intent().putExtra("itemType", 0));
        ViewPager pager = channel.findViewById(R.id.vp_sub_body_container);
        idleFor(2); // the pager gets its other tabs a second later
        assertTrue(idleUntil(() -> pager.getChildCount() == 9 && rows(pager.getChildAt(0).findViewById(R.id.rv_sub_list_body)) > 1));
        assertTrue(shown(channel).containsAll(Arrays.asList("9块9包邮", "全部", "家电", "男鞋 加厚男靴 送运费险")));

        // a tab tapped before the other tabs arrive is the page shown once they do
        GoodsSubListPagesActivity early = open(GoodsSubListPagesActivity.class, new Intent().putExtra("itemType", 0));
        ((ViewGroup) early.findViewById(R.id.lv_tag_container)).getChildAt(2).performClick();
        idleFor(2);
        assertEquals(2, ((ViewPager) early.findViewById(R.id.vp_sub_body_container)).getCurrentItem());

        // 查看全部 of 美食 (the 搜索 tab sends itemType -1 and the title): 零食 has 24 goods, 20 a page
        GoodsSubListPagesActivity all = open(GoodsSubListPagesActivity.class, new Intent().putExtra("itemType", -1).putExtra("itemTitle", "美食"));
        ViewPager pages = all.findViewById(R.id.vp_sub_body_container);
        assertTrue(idleUntil(() -> pages.getChildCount() > 0 && rows(pages.getChildAt(0).findViewById(R.id.rv_sub_list_body)) > 1));
        RecyclerView rv = pages.getChildAt(0).findViewById(R.id.rv_sub_list_body);
        assertEquals(10 + 1, rows(rv));
        fling(rv);
        assertTrue(idleUntil(() -> rows(rv) == 12 + 1));
        fling(rv);
        assertTrue(texts(rv).contains("这里是底部了啦"));
    }

    @Test
    public void bannerTopicAndPushedFavouritesList() {
        MainActivity main = openRecommend();
        RecyclerView home = main.findViewById(R.id.two_body_recycleView);
        // The banner view's first child is its ViewPager; its first page opens the topic.
        ViewPager banner = (ViewPager) ((ViewGroup) home.getLayoutManager().findViewByPosition(0).findViewById(R.id.banner_tuijian_main)).getChildAt(0);
        banner.getChildAt(0).performClick();
        GoodSubListBannerActivity topic = followIntent(main);
        RecyclerView rv = topic.findViewById(R.id.rv_sub_list_body);
        assertTrue(idleUntil(() -> rows(rv) > 2));
        assertEquals(1 + 8 + 1, rows(rv)); // header picture, 15 goods, footer
        assertTrue(shown(topic).containsAll(Arrays.asList("秋冬男装专场", "秋冬男装潮 韩版男T恤 热卖款", "30元券")));

        // A pushed list carries only a title and an id, yet loads the same way.
        GoodSubListBannerActivity pushed = open(GoodSubListBannerActivity.class, new Intent().putExtra("titleString", "早安推荐").putExtra("idString", "20050001"));
        RecyclerView list = pushed.findViewById(R.id.rv_sub_list_body);
        assertTrue(idleUntil(() -> rows(list) > 2));
        // Header, ten goods rows and the footer.
        assertEquals(1 + 10 + 1, rows(list));
        assertTrue(shown(pushed).containsAll(Arrays.asList("早安推荐", "秋冬男装潮 韩版男T恤 热卖款", "1.95万人购买")));
    }

    @Test
    public void singleListSpecialsSortAndPage() {
        MainActivity main = openRecommend();
        RecyclerView home = main.findViewById(R.id.two_body_recycleView);
        home.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_daequan_container).performClick();
        Activity big = followIntent(main);
        RecyclerView rv = big.findViewById(R.id.rv_sub_list_body);
        assertTrue(idleUntil(() -> rows(rv) > 2));
        // After the next page there are 50 goods rows between header and footer.
        assertEquals(1 + 25 + 1, rows(rv)); // header picture, 50 goods, footer
        List<String> seen = shown(big);
        // Index 1 is the screen title and index 3 the first coupon label.
        assertEquals("大额券", seen.get(1));
        assertEquals("50元券", seen.get(3)); // biggest coupons first
        fling(rv);
        assertTrue(idleUntil(() -> rows(rv) == 1 + 50 + 1));

        // The daily tile in row 0 opens the 秋冬大作 list.
        home.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_daily_container).performClick();
        Activity autumn = followIntent(main);
        RecyclerView list = autumn.findViewById(R.id.rv_sub_list_body);
        assertTrue(idleUntil(() -> rows(list) > 2));
        assertTrue(shown(autumn).containsAll(Arrays.asList("秋冬大作", "秋冬男装潮 韩版男T恤 热卖款")));
    }

    @Test
    public void categoryTabPagesItsFeedAndItsGridLeadsToSearch() {
        MainActivity main = openRecommend();
        View page = categoryPage(main, 1);
        RecyclerView rv = page.findViewById(R.id.rv_two_fragment_second_down);
        assertEquals(10 + 1, rows(rv)); // 20 of the 30 男装 goods, two a row
        // The list sits inside a ScrollView two levels up; scrolling that to the bottom is what
        // loads the next page, bringing all 30 goods in 15 rows.
        ScrollView scroll = (ScrollView) rv.getParent().getParent();
        scroll.scrollTo(0, 100000);
        assertTrue(idleUntil(() -> rows(rv) == 15 + 1));

        GridView grid = page.findViewById(R.id.gv_two_fragment_second_up);
        assertTrue(texts(grid).contains("卫衣"));
        // Cell 2 is clicked through the grid so its item listener runs, opening the search results
        // for that word.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Activity results = followIntent(main);
        assertTrue(idleUntil(() -> shown(results).contains("秋冬男装潮 便携男卫衣 热卖款")));
    }

    @Test
    public void listGridToggleReachesEveryOpenList() {
        MainActivity main = openRecommend();
        RecyclerView category = categoryPage(main, 1).findViewById(R.id.rv_two_fragment_second_down);
        View floating = main.findViewById(R.id.bv_two_second_xuanfu_switch);
        // The floating switch stores "list" and rebuilds the already open category list with
        // list-mode row views.
        floating.performClick();
        idleFor(1);
        assertEquals("list", SpUtil.getInstance().getString("goodsListType"));
        assertTrue(category.getChildAt(0).findViewById(R.id.three_list_goods_container) != null);

        // Channel itemType 6 has three pages; page 1 already opens in list mode because it reads
        // the stored mode.
        GoodsSubListPagesActivity channel = open(GoodsSubListPagesActivity.class, new Intent().putExtra("itemType", 6));
        ViewPager pager = channel.findViewById(R.id.vp_sub_body_container);
        idleFor(2); // the pager gets its other tabs a second later
        assertTrue(idleUntil(() -> pager.getChildCount() == 3 && rows(pager.getChildAt(1).findViewById(R.id.rv_sub_list_body)) > 1));
        RecyclerView tab = pager.getChildAt(1).findViewById(R.id.rv_sub_list_body);
        assertTrue(tab.getChildAt(0).findViewById(R.id.three_list_goods_container) != null);
        // The channel's own switch stores "collection" and both open lists change back to grid
        // rows.
        channel.findViewById(R.id.ib_sub_switch).performClick();
        idleFor(1);
        assertEquals("collection", SpUtil.getInstance().getString("goodsListType"));
        assertTrue(tab.getChildAt(0).findViewById(R.id.rl_goods_container_left) != null);
        assertTrue(category.getChildAt(0).findViewById(R.id.rl_goods_container_left) != null);
        // the 推荐 tab's own switch shows the mode chosen elsewhere
        assertEquals(R.mipmap.switch_collection_btn, shadowOf(floating.getBackground()).getCreatedFromResId());
    }
}
