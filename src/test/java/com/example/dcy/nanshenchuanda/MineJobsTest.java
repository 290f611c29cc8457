/*
 * Robolectric tests that drive the 我的 tab of MainActivity and the screens it opens, checking what
 * each screen shows and which intents it starts. openMine switches the tab host to tab 4 and waits
 * for the feed list, which every feed, zone, settings, contact and rating test starts from. Time
 * only moves when a test calls idleFor or idleUntil, so each click is followed by one of them
 * before results are checked. Some tests seed shared state first: the "search" history table is
 * filled before MainActivity starts, and the privacy test reads and sets the "hasShowPrivate"
 * preference through SpUtil.
 */
package com.example.dcy.nanshenchuanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.example.dcy.nanshenchuanda.activity.MainActivity;
import com.example.dcy.nanshenchuanda.activity.mine.PrivateActivity;
import com.example.dcy.nanshenchuanda.activity.mine.SettingQQActivity;
import com.example.dcy.nanshenchuanda.activity.mine.SettingWeiboActivity;
import com.example.dcy.nanshenchuanda.base.BaseActivity;
import com.example.dcy.nanshenchuanda.common.MyApplication;
import com.example.dcy.nanshenchuanda.tools.SQLiteHelper;
import com.example.dcy.nanshenchuanda.utils.SpUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The 我的 tab and the screens it leads to: feed, zones, settings, contact, privacy, rating, start-up. */
public class MineJobsTest extends AppTestBase {

    /**
     * Tab index 4 is the 我的 tab; the wait needs more than two laid-out children, so callers can
     * find views inside the fixed top rows right away.
     */
    private static RecyclerView openMine(MainActivity main) {
        ((TabHost) main.findViewById(R.id.tabfragment)).setCurrentTab(4);
        // The null check comes first because the feed view does not exist until the tab's content
        // has been created.
        idleUntil(() -> main.findViewById(R.id.rv_five_main) != null && ((RecyclerView) main.findViewById(R.id.rv_five_main)).getChildCount() > 2);
        return main.findViewById(R.id.rv_five_main);
    }

    private static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Advances the paused main looper's clock by millis, running every posted or delayed task that
     * falls due in that span.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Scrolls the 我的 feed down and waits for its next page, which brings it to rows rows. */
    private static void nextPage(RecyclerView mine, int rows) {
        // The 3000 ms idle lets the smooth scroll finish and whatever load it starts complete
        // before the row count is polled.
        mine.smoothScrollBy(0, 3000);
        idleFor(3000);
        assertTrue(idleUntil(() -> mine.getAdapter().getItemCount() == rows));
    }

    @Test
    public void mineFeedFollowsTheSearchWordLoadsMoreAndTheCartAnswersFailure() {
        // Storing a word in the "search" history before MainActivity starts is what the feed
        // queries with instead of its default word.
        new SQLiteHelper(RuntimeEnvironment.getApplication(), "search").insertDataBaseWith("男装");
        MainActivity main = startMain();
        RecyclerView mine = openMine(main);
        // 30 goods match 男装; the first page brings 20 (two a row after four fixed rows), scrolling the rest
        assertTrue(idleUntil(() -> mine.getAdapter().getItemCount() == 10 + 4 + 1));
        mine.scrollBy(0, 100);
        // the title cover fades in over the first 250 px scrolled
        assertEquals(0.4f, main.findViewById(R.id.ll_five_head_cover).getAlpha(), 0.01f);
        // After the second page all 30 goods show: 15 rows + 4 fixed + 1 trailing = 20.
        nextPage(mine, 15 + 4 + 1);
        // Rows 4 to 18 hold the 15 goods rows, so position 18 is the last of them; by then well
        // over 250 px have scrolled, so the cover is fully opaque.
        mine.scrollToPosition(18);
        idleFor(100);
        assertTrue(texts(mine).contains("秋冬男装潮 新款男外套 舒适透气"));
        assertEquals(1f, main.findViewById(R.id.ll_five_head_cover).getAlpha(), 0.01f);

        mine.scrollToPosition(0);
        idleFor(100);
        // Back at the top, tapping the cart entry must start no activity, which the assertion
        // below pins down.
        mine.findViewById(R.id.ll_menu_shopping_car).performClick();
        idleFor(100);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mineFeedOnAFreshStartShowsGoodsForTheDefaultWord() {
        RecyclerView mine = openMine(startMain());
        // no search word stored: the 6 goods that match 阿迪达斯男, two a row after four fixed rows
        assertTrue(idleUntil(() -> mine.getAdapter().getItemCount() == 3 + 4 + 1));
        // Position 4 is the first goods row, just below the four fixed rows.
        mine.scrollToPosition(4);
        idleFor(100);
        assertTrue(texts(mine).contains("阿迪达斯男 轻便跑步鞋 透气款"));
    }

    @Test
    public void mineFeedShowsTheLastOfAnOddNumberOfGoodsAlone() {
        new SQLiteHelper(RuntimeEnvironment.getApplication(), "search").insertDataBaseWith("舒适透气");
        RecyclerView mine = openMine(startMain());
        assertTrue(idleUntil(() -> mine.getAdapter().getItemCount() == 10 + 4 + 1));
        // 33 goods match: the second page brings 13, so the last row holds the 33rd alone
        nextPage(mine, 17 + 4 + 1);
        mine.scrollToPosition(20);
        idleFor(100);
        assertTrue(texts(mine).contains("车品 耐用汽车坐垫 舒适透气"));
        // scrolling back up, the rows that reuse its row view show both their goods
        for (int k = 0; k < 6; k++) {
            mine.scrollBy(0, -200);
            idleFor(100);
            for (int i = 0; i < mine.getChildCount(); i++) {
                View row = mine.getChildAt(i);
                assertEquals(mine.getChildAdapterPosition(row) == 20 ? 1 : 2, texts(row).stream().filter(text -> text.endsWith("人购买")).count());
            }
        }
    }

    @Test
    public void zonesGridsOpenTheChannelOfEachZone() {
        MainActivity main = startMain();
        RecyclerView mine = openMine(main);
        ((GridView) mine.findViewById(R.id.gv_mine_section_grid)).getChildAt(1).performClick();
        assertEquals(9, shadowOf(main).getNextStartedActivity().getIntExtra("itemType", -1));

        // The 全部 label opens a grid of 13 zones; cell 12, the last, opens the channel with
        // itemType 16.
        mine.findViewById(R.id.tv_section_all_name).performClick();
        Activity zones = followIntent(main);
        GridView all = zones.findViewById(R.id.gv_mine_goods_all_items);
        assertEquals(13, all.getCount());
        all.getChildAt(12).performClick();
        Activity channel = followIntent(zones);
        assertEquals(16, channel.getIntent().getIntExtra("itemType", -1));
        // The channel's goods arrive after loading, so the wait comes before the page is read.
        assertTrue(idleUntil(() -> screen(channel).contains("配饰 耐用男腰带 买二送一")));
        assertTrue(screen(channel).contains("淘宝DIY"));
    }

    // On a phone held sideways: the list is scrolled, and rows are reused for others
    @Test
    @Config(qualifiers = "w470dp-h320dp")
    public void settingsListScrollsToTheVersionAndItsRowsOpenTheirScreens() {
        // The 470 x 320 dp screen is too short for the whole settings list, so it has to scroll
        // and its row views get reused.
        MainActivity main = startMain();
        openMine(main).findViewById(R.id.ib_mine_setting).performClick();
        Activity settings = followIntent(main);
        ListView list = settings.findViewById(R.id.lv_setting_list);
        // 未授权 marks the Taobao row as not signed in; tapping it (row 1) must offer no cancel
        // entry.
        assertTrue(texts(list).contains("未授权"));
        list.getChildAt(1).performClick();
        // nobody is signed in to Taobao, so there is no authorisation to cancel
        assertFalse(screen(settings).contains("取消淘宝授权"));

        // 900 px reaches the bottom of the list, where the last text is the version.
        list.scrollListBy(900);
        idleFor(100);
        List<String> shown = texts(list);
        assertEquals("1.0.3", shown.get(shown.size() - 1));
        // getChildAt counts from the first visible row, so the adapter position minus
        // getFirstVisiblePosition gives the child; item 9 opens 联系我们 and item 10 the privacy
        // screen.
        list.getChildAt(9 - list.getFirstVisiblePosition()).performClick();
        assertTrue(screen(followIntent(settings)).contains("联系我们"));
        list.getChildAt(10 - list.getFirstVisiblePosition()).performClick();
        assertTrue(followIntent(settings) instanceof PrivateActivity);
    }

    @Test
    public void contactScreenDialsOpensQQAndCopiesTheWeChatId() {
        MainActivity main = startMain();
        openMine(main).findViewById(R.id.ll_menu_contact).performClick();
        Activity about = followIntent(main);
        assertTrue(screen(about).contains("联系我们"));
        assertTrue(screen(about).contains("男人穿搭 (1.0.3)"));

        // Phone, QQ and WeChat rows in turn: a dial intent with a tel: URI, a QQ chat URI, then a
        // clipboard copy announced by a toast.
        about.findViewById(R.id.tv_setting_about_tel).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000000", dial.getDataString());
        about.findViewById(R.id.tv_setting_about_qq).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.tv_setting_about_weixin).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("weixin_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信号 weixin_service已复制到剪切板", ShadowToast.getTextOfLatestToast());
        // One second of looper time later a second toast replaces the copy toast.
        idleFor(1000);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    // A copy row and the QR pictures
    @Test
    public void qqGroupRowCopiesAndQrCodesJoinTheQQGroupAndOpenTheLinkTheyHold() throws Exception {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // click.
        Activity qq = Robolectric.buildActivity(SettingQQActivity.class).setup().get();
        qq.findViewById(R.id.tv_setting_qq_qunqq).performClick();
        ClipboardManager clipboard = (ClipboardManager) qq.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QQ群: 10000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A long press on the QQ picture starts an activity with the group link read from the
        // picture.
        qq.findViewById(R.id.iv_coder).performLongClick();
        assertTrue(shadowOf(qq).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr"));

        Activity weibo = Robolectric.buildActivity(SettingWeiboActivity.class).setup().get();
        ImageView code = weibo.findViewById(R.id.iv_coder);
        // The weibo picture as first shown holds no readable code, so a toast is shown and nothing
        // starts.
        code.performLongClick();
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(weibo).getNextStartedActivity());
        // Encodes a URL as a 160 x 160 QR matrix and paints each module black or white into a
        // bitmap, so the same long press now decodes that URL.
        BitMatrix matrix = new QRCodeWriter().encode("http://weibo.example/u/1", BarcodeFormat.QR_CODE, 160, 160);
        Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        code.setImageBitmap(bitmap);
        idleFor(100);
        code.performLongClick();
        assertEquals("http://weibo.example/u/1", shadowOf(weibo).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingThePrivacyPageAsksForConsentUntilItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateActivity.class).putExtra("title", "用户与隐私");
        // The dialog field belongs to BaseActivity, hence the cast.
        BaseActivity first = (BaseActivity) Robolectric.buildActivity(PrivateActivity.class, intent).setup().get();
        // The back button asks for consent first; cancelling keeps the page open and leaves
        // hasShowPrivate false.
        first.findViewById(R.id.bt_private_back).performClick();
        idleFor(100);
        Dialog dialog = first.dialog.getDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否同意《用户协议与隐私政策》"));
        dialog.findViewById(R.id.btn_cancel).performClick();
        idleFor(100);
        assertFalse(first.isFinishing());
        assertFalse(SpUtil.getInstance().getBoolean("hasShowPrivate"));

        // Agreeing on the second try finishes the page and stores the flag true.
        first.findViewById(R.id.bt_private_back).performClick();
        idleFor(100);
        first.dialog.getDialog().findViewById(R.id.btn_determine).performClick();
        idleFor(100);
        assertTrue(first.isFinishing());
        assertTrue(SpUtil.getInstance().getBoolean("hasShowPrivate"));

        // A fresh instance reads the stored flag, so back finishes it at once with no dialog.
        Activity again = Robolectric.buildActivity(PrivateActivity.class, intent).setup().get();
        again.findViewById(R.id.bt_private_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void rateOpensTheStoreOrTheStoreWebPageWithoutAStoreApp() {
        MainActivity main = startMain();
        View rate = openMine(main).findViewById(R.id.ll_menu_good);
        rate.performClick();
        // With no app for the store URI, the first tap still records a market: intent.
        assertEquals("market://details?id=com.example.dcy.nanshenchuanda", shadowOf(main).getNextStartedActivity().getDataString());

        // a phone with a browser and no store app
        String web = "http://play.google.com/store/apps/details?id=com.example.dcy.nanshenchuanda";
        // Registers an activity for the web URL only; with checkActivities(true) Robolectric
        // throws ActivityNotFoundException for intents nothing resolves, so the market intent
        // fails and the tap falls back to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate.performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    // Every test starts the app without READ_PHONE_STATE; here it starts again with it
    @Test
    public void startUpInitialisesTheTradeSdkWithAndWithoutThePhonePermission() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The permission and a phone number are set before onCreate runs again, so start-up takes
        // its with-permission path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000000");
        app.onCreate();
        // The two AlibcTradeSDK entries are from the earlier start-up and this one; the second
        // must report success.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AlibcTradeSDK");
        assertEquals(2, logs.size());
        assertEquals("success", logs.get(1).msg);
        assertTrue(openMine(startMain()).getChildCount() > 2);
    }
}
