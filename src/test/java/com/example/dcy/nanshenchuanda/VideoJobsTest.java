/*
 * Robolectric tests of the main screen's tab bar and the 逛逛 video feed: they start MainActivity,
 * swipe the feed's RecyclerView, and check what each VideoHolder shows and what its buttons do.
 * Every feed test goes the same way: feed() waits until the adapter holds items, page() moves one
 * position at a time and returns the holder settled at the target, and title() and category() read
 * a page and drive the category menu that appears in main.alertContainer. Favourites are checked
 * in the video_collection SQLite table itself through videoRows(). The spinner test counts
 * ObjectAnimators on the framework's AnimationHandler by reflection.
 */
package com.example.dcy.nanshenchuanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.activity.GoodsDetailsWebActivity;
import com.example.dcy.nanshenchuanda.activity.MainActivity;
import com.example.dcy.nanshenchuanda.adapter.guangguang_recycle_adapter.VideoHolder;
import com.example.dcy.nanshenchuanda.data.GuangGuangVideoModel;
import com.example.dcy.nanshenchuanda.tools.SQLiteHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The tab bar and the 逛逛 video feed. */
public class VideoJobsTest extends AppTestBase {

    /**
     * Tests call this before touching any page, so that findViewHolderForAdapterPosition(0) has an
     * item to find.
     */
    private static RecyclerView feed(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.rv_one_video_main);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** Swipes the feed page by page to a page and lets it settle there. */
    private static VideoHolder page(RecyclerView rv, int pos) {
        // Starts at the adapter position of the first attached child. It steps one page at a time,
        // and each step settles before the next, so every page in between is reached in turn; from
        // 0 to 3 it scrolls to 1, then 2, then 3. The paging tests rely on this, because reaching
        // a late page is what asks for more items.
        for (int at = rv.getChildAdapterPosition(rv.getChildAt(0)); at != pos; ) {
            int next = at + (pos > at ? 1 : -1);
            rv.smoothScrollToPosition(next);
            idleUntil(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && rv.getChildAdapterPosition(rv.getChildAt(0)) == next);
            at = next;
        }
        // When the loop ends, pos is the first attached child, so the lookup finds a laid-out
        // holder. If pos is already on screen, the loop never runs.
        return (VideoHolder) rv.findViewHolderForAdapterPosition(pos);
    }

    private static String title(VideoHolder page) {
        // Index 5 is the title: in j2, texts 3 to 7 run shop, coupon, title, description and price
        // line.
        return texts(page.itemView).get(5);
    }

    private static List<String> videoRows() {
        List<String> ids = new ArrayList<>();
        // Reads the same table the app writes favourites to and lists the itemids in the order the
        // query returns them; j5 expects 6100000001 before 6100000003, the order the two were
        // hearted.
        for (GuangGuangVideoModel.GuangGuangVideoBean bean : new SQLiteHelper(RuntimeEnvironment.getApplication(), "video_collection", 0, "video_goods").queryDataBaseForVideo().getData()) {
            ids.add(bean.itemid);
        }
        return ids;
    }

    /** The animators now turning a view. */
    private static int turning(View view) throws Exception {
        // Takes the framework's AnimationHandler singleton and reads its list of running callbacks
        // by reflection, then counts the ObjectAnimators aimed at this view; two animators started
        // on one spinner would give 2.
        Object handler = ReflectionHelpers.callStaticMethod(Class.forName("android.animation.AnimationHandler"), "getInstance");
        int n = 0;
        for (Object animator : (List<?>) ReflectionHelpers.getField(handler, "mAnimationCallbacks")) {
            if (animator instanceof ObjectAnimator && ((ObjectAnimator) animator).getTarget() == view) n++;
        }
        return n;
    }

    @Test
    public void j1TabsSwitchTheirScreens() {
        MainActivity main = startMain();
        TabHost tabs = main.findViewById(R.id.tabfragment);
        // screens[j] is the view that only tab j's screen contains.
        int[] screens = {R.id.rv_one_video_main, R.id.two_body_viewpager, R.id.lv_three_left_menu, R.id.rv_collect_fragment_collection, R.id.rv_five_main};
        // Tabs are visited out of order and then back to 2 and 0, so each switch must both show
        // the new screen and remove the old one.
        for (int i : new int[]{1, 2, 3, 4, 2, 0}) {
            tabs.setCurrentTab(i);
            // The condition already holds; only the looper work that idleUntil does along the way
            // is wanted here.
            idleUntil(() -> true);
            for (int j = 0; j < screens.length; j++) {
                // For each tab exactly one of the five views is found: the one for the tab now
                // shown.
                assertEquals("tab " + i + " screen " + j, i == j, main.findViewById(screens[j]) != null);
            }
        }
    }

    /** Opens the category menu from the disc on a page and taps one label (or 取消). */
    private static void category(MainActivity main, VideoHolder page, String label) {
        page.categaryView.performClick();
        idleUntil(() -> main.alertContainer.getChildCount() > 0);
        // 取消 has its own button id. Every other label is looked up by view tag, e.g.
        // categary_video_food.
        View item = label.equals("取消") ? main.findViewById(R.id.bt_mune_cancel) : main.alertContainer.findViewWithTag(label);
        item.performClick();
        // Waiting for the menu to go ensures the next step acts on the feed and not on the menu.
        idleUntil(() -> main.alertContainer.getChildCount() == 0);
    }

    @Test
    public void j2FeedShowsOneProductVideoPerPageAndPages() {
        MainActivity main = startMain();
        RecyclerView rv = feed(main);
        VideoHolder first = (VideoHolder) rv.findViewHolderForAdapterPosition(0);
        // subList(3, 8) takes the five texts starting at index 3, the same run from which title()
        // reads index 5.
        assertEquals(Arrays.asList("型男优选店", "30元券", "秋冬男装潮 韩版男T恤 热卖款", "韩版男T恤，实拍视频看细节，热卖款", "券后价 ¥ 174.00         19494人购买"), texts(first.itemView).subList(3, 8));
        assertEquals("http://cloud.video.taobao.com/play/u/1/p/1/e/6/t/1/250000000001.mp4", shadowOf(first.videoView).getVideoURIString());
        VideoHolder second = page(rv, 1);
        assertEquals("秋冬男装潮 便携男T恤 送运费险", title(second));
        assertEquals("http://cloud.video.taobao.com/play/u/1/p/1/e/6/t/1/250000000002.mp4", shadowOf(second.videoView).getVideoURIString());
        // the last pages ask for the next one; 男装 has no more, so the feed stays as it is
        assertEquals("秋冬男装潮 新款男衬衫 品质保证", title(page(rv, 3)));
        long t = System.currentTimeMillis();
        // A full second of wall time gives any request for a next page time to answer before the
        // count is checked.
        idleUntil(() -> System.currentTimeMillis() > t + 1000);
        assertEquals(4, rv.getAdapter().getItemCount());
    }

    @Test
    public void turningThePagePausesTheVideoOfThePageLeft() {
        RecyclerView rv = feed(startMain());
        VideoHolder left = page(rv, 1);
        page(rv, 2);
        // Robolectric's ShadowVideoView records the state set by the last play or pause call on
        // the VideoView.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(left.videoView).getCurrentVideoState());
    }

    @Test
    public void j3CategoryMenuReloadsTheFeedAndPages() {
        MainActivity main = startMain();
        RecyclerView rv = feed(main);
        // Cancelling must leave the four 男装 items in place.
        category(main, page(rv, 1), "取消");
        assertEquals(4, rv.getAdapter().getItemCount());
        category(main, page(rv, 1), "categary_video_food");
        // The reload replaces the feed: page 0 shows a 休闲零食 item, there are still 4 items, and the
        // disc shows that category's picture.
        idleUntil(() -> title(page(rv, 0)).startsWith("休闲零食"));
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(R.mipmap.categary_video_food, shadowOf(page(rv, 0).categaryView.getBackground()).getCreatedFromResId());
        category(main, page(rv, 1), "categary_video_all");
        // categary_video_all loads 20 items at first.
        idleUntil(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals("秋冬男装潮 韩版男T恤 热卖款", title(page(rv, 0)));
        page(rv, 18);
        // Reaching page 18 brings in the next page of 12 items, giving 32, so the last index is
        // 31.
        idleUntil(() -> rv.getAdapter().getItemCount() == 32);
        assertEquals("车品 潮流车载香薰 品质保证", title(page(rv, 31)));
    }

    @Test
    public void aPageBoundAgainTurnsOneLoadingSpinner() throws Exception {
        RecyclerView rv = feed(startMain());
        // refreshView is page 0's loading spinner.
        View spinner = page(rv, 0).refreshView;
        // bound twice before the looper runs on, as Robolectric ends "infinite" animators when it idles
        for (int k = 0; k < 2; k++) {
            rv.getAdapter().notifyDataSetChanged();
            // On its own, notifyDataSetChanged only schedules work. The forced measure and layout
            // make the RecyclerView rebind the visible holders right away, before the looper runs.
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        }
        // After two binds, exactly one animator may target the spinner: a second bind must not
        // start another one beside the first.
        assertEquals(1, turning(spinner));
    }

    @Test
    public void j4FindSimilarListsLikeGoodsAndARowOpensTheDetailPage() {
        MainActivity main = startMain();
        RecyclerView rv = feed(main);
        category(main, page(rv, 1), "categary_video_food");
        idleUntil(() -> title(page(rv, 0)).startsWith("休闲零食"));
        // page 1 again after the reload: the sheet is for the item on that page, which it leaves out
        page(rv, 1).findSimilarBtn.performClick();
        idleUntil(() -> texts(main.alertContainer).size() > 2);
        // The sheet's texts begin with its title and close label, then the first similar item's
        // name, price and number of buyers.
        assertEquals(Arrays.asList("相似商品", "关闭", "休闲零食 便携零食 热卖款", "67.00", "65人购买"), texts(main.alertContainer).subList(0, 5));
        assertFalse(texts(main.alertContainer).contains("休闲零食 韩版零食 送运费险"));
        RecyclerView similar = main.findViewById(R.id.rv_video_similar_main);
        // Taps the goods row of the second similar item, which must open the detail page for
        // 6100000153.
        similar.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.three_list_goods_container).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // By the time the detail activity starts, the sheet has already been removed.
        assertEquals(0, main.alertContainer.getChildCount());
        GoodsDetailsWebActivity detail = followIntent(main);
        idleUntil(() -> DetailJobsTest.url(detail) != null);
        assertTrue(DetailJobsTest.url(detail).endsWith("/item/6100000153.html"));
    }

    @Test
    public void similarTappedWhileTheNextFeedPageLoadsKeepsBothReplies() {
        MainActivity main = startMain();
        RecyclerView rv = feed(main);
        category(main, page(rv, 1), "categary_video_all");
        idleUntil(() -> rv.getAdapter().getItemCount() == 20);
        page(rv, 18).findSimilarBtn.performClick(); // page 18 has just asked for the next feed page
        // Both replies must arrive: the feed's (20 to 32 items) and the similar goods' sheet.
        // Neither may drop or overwrite the other.
        idleUntil(() -> rv.getAdapter().getItemCount() == 32 && texts(main.alertContainer).size() > 2);
        assertEquals(32, rv.getAdapter().getItemCount());
        assertEquals("居家 便携床品 热卖款", texts(main.alertContainer).get(2));
        // Closing the sheet leaves alertContainer empty at the end of the test.
        main.findViewById(R.id.ib_pop_similar_close).performClick();
        idleUntil(() -> main.alertContainer.getChildCount() == 0);
    }

    @Test
    public void j5HeartFavouritesAndUnfavouritesAVideo() {
        MainActivity main = startMain();
        RecyclerView rv = feed(main);
        page(rv, 0).collectionBtn.performClick();
        page(rv, 2).collectionBtn.performClick();
        // Each tap writes to the table at once, so the rows are read without waiting.
        assertEquals(Arrays.asList("6100000001", "6100000003"), videoRows());
        // Returning to page 0 after page 2 checks that the heart still shows as selected.
        VideoHolder first = page(rv, 0);
        assertTrue(first.collectionBtn.isSelected());
        assertEquals(R.mipmap.video_collected, shadowOf(first.collectionBtn.getDrawable()).getCreatedFromResId());
        // A second tap removes only that item's row and switches the icon back.
        first.collectionBtn.performClick();
        assertEquals(Arrays.asList("6100000003"), videoRows());
        assertEquals(R.mipmap.video_collect, shadowOf(first.collectionBtn.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void j6BuyOpensTheDetailPageWithTheCoupon() {
        MainActivity main = startMain();
        // The buy button on page 1, which holds item 6100000002.
        page(feed(main), 1).toBuyBtn.performClick();
        GoodsDetailsWebActivity detail = followIntent(main);
        idleUntil(() -> DetailJobsTest.url(detail) != null);
        assertTrue(DetailJobsTest.url(detail).endsWith("/item/6100000002.html"));
        // The expected text keeps its three trailing spaces, and the comparison is exact.
        assertEquals("10元   ", ((TextView) detail.findViewById(R.id.tv_tools_quan)).getText().toString());
    }
}
