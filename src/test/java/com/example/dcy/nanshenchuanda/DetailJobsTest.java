/*
 * Opens item detail pages from the recommendation rows of the 收藏 tab and checks the loaded item
 * page, the coupon text, the favourite toggle, the buy action and the browsing-history record.
 * openRecommendation taps one half of a row and follows the intent it starts; url, icon and rows
 * read the WebView, the favourite icon and the database back. Each test starts with a fresh server
 * and app.
 */
package com.example.dcy.nanshenchuanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.activity.GoodsDetailsWebActivity;
import com.example.dcy.nanshenchuanda.activity.MainActivity;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.tools.SQLiteHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The item detail page, opened from the recommendations of the 收藏 tab. */
public class DetailJobsTest extends AppTestBase {

    /** Taps the left (or right) recommendation of row k on the 收藏 tab and opens the detail page it asks for. */
    static GoodsDetailsWebActivity openRecommendation(MainActivity main, int k, boolean left) {
        ((TabHost) main.findViewById(R.id.tabfragment)).setCurrentTab(3);
        // The tab's views appear only after the tab switch has run on the looper.
        idleUntil(() -> main.findViewById(R.id.rv_collect_fragment_collection) != null);
        RecyclerView rv = main.findViewById(R.id.rv_collect_fragment_collection);
        // Waits for the first page of recommendations to arrive.
        idleUntil(() -> rv.getAdapter().getItemCount() > 5);
        // With no favourites the count is 7, so k = 0 gives position 1; with two favourites it is
        // 9, giving 3. k runs 0 to 4, and the rule holds only while just one page of
        // recommendations is loaded.
        int pos = rv.getAdapter().getItemCount() - 6 + k; // rows: favourites, placeholder, 5 recommendation rows, footer
        rv.scrollToPosition(pos);
        // A row has a view holder only once it is laid out after the scroll.
        idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        ((View) row.findViewById(left ? R.id.iv_recommend_tejiahaohuo_left : R.id.iv_recommend_tejiahaohuo_right).getParent()).performClick();
        // The tap only asks for the detail activity; followIntent actually creates it.
        GoodsDetailsWebActivity detail = followIntent(main);
        // The page counts as open once its WebView has loaded a URL.
        idleUntil(() -> url(detail) != null);
        return detail;
    }

    static String url(GoodsDetailsWebActivity detail) {
        // Null until the WebView has loaded something.
        return shadowOf((WebView) detail.findViewById(R.id.wv_goods_detail)).getLastLoadedUrl();
    }

    static int icon(GoodsDetailsWebActivity detail) {
        // getCreatedFromResId gives the resource id the drawable came from, so the icon can be
        // compared with a mipmap id.
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_web_tools_collection)).getDrawable()).getCreatedFromResId();
    }

    static List<GoodHaoHuoListModel.GoodHaoHuoListBean> rows(String table) {
        // Reads the table through the app's own query, so rows come back as beans.
        return new SQLiteHelper(org.robolectric.RuntimeEnvironment.getApplication(), "collection", 0, table).queryDataBaseCollection().getData();
    }

    @Test
    public void j16DetailPageShowsTheItemPageAndCouponAndRecordsHistory() {
        // Row 0, left half: the first recommendation, item 6100000002.
        GoodsDetailsWebActivity detail = openRecommendation(startMain(), 0, true);

        assertTrue(url(detail), url(detail).endsWith("/item/6100000002.html"));
        // The trailing spaces belong to the text the page sets.
        assertEquals("10元   ", ((TextView) detail.findViewById(R.id.tv_tools_quan)).getText().toString());
        // Opening one detail page leaves exactly one history row.
        assertEquals(1, rows("hasSeen_goods").size());
        assertEquals("6100000002", rows("hasSeen_goods").get(0).getItemid());
    }

    @Test
    public void j17FavouriteFromTheToolbarAndTheIconFollows() {
        MainActivity main = startMain();
        // Row 0, right half: item 6100000004.
        GoodsDetailsWebActivity detail = openRecommendation(main, 0, false);
        detail.findViewById(R.id.ll_web_tools_collection).performClick();
        assertEquals("已收藏", ((TextView) detail.findViewById(R.id.tv_web_tools_collection)).getText().toString());
        assertEquals(R.mipmap.good_detail_web_has_collecion, icon(detail));
        // The click writes the favourite straight to the database, before the page closes.
        assertEquals("6100000004", rows("collection_goods").get(0).getItemid());
        detail.finish();

        // A fresh detail page for the same item reads the favourite back from storage.
        GoodsDetailsWebActivity again = openRecommendation(main, 0, false);
        assertEquals("已收藏", ((TextView) again.findViewById(R.id.tv_web_tools_collection)).getText().toString());
        // A second click toggles it off, removing the row and switching icon and label back.
        again.findViewById(R.id.ll_web_tools_collection).performClick();
        assertEquals("收藏", ((TextView) again.findViewById(R.id.tv_web_tools_collection)).getText().toString());
        assertEquals(R.mipmap.good_detail_web_collecion, icon(again));
        assertEquals(0, rows("collection_goods").size());
    }

    @Test
    public void j18BuyShowsTheTradeFailureAndTheNavBar() {
        MainActivity main = startMain();
        GoodsDetailsWebActivity detail = openRecommendation(main, 0, true);
        detail.findViewById(R.id.ll_web_tools_buy).performClick();
        // Buying an item with a coupon leads to this failure toast, and the page switches to its
        // nav bar.
        assertEquals("淘宝交易服务不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_goods_details_nav).getVisibility());
        // The toolbar becomes INVISIBLE, not GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ll_web_tools).getVisibility());
        detail.finish();

        // An item without a coupon has no coupon link: the detail page is asked for instead.
        GoodsDetailsWebActivity noCoupon = openRecommendation(main, 2, true);
        noCoupon.findViewById(R.id.ll_web_tools_buy).performClick();
        // A different toast than the coupon case, since another link is asked for.
        assertEquals("打开淘宝失败", ShadowToast.getTextOfLatestToast());
    }
}
