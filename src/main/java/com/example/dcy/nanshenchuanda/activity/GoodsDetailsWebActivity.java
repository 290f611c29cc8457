/*
 * Shows one product's detail page inside a WebView, with a bottom tool bar for coupon, collect,
 * buy and back actions. init reads the product bean from the launching intent and derives itemId.
 * It then writes the bean to the "hasSeen_goods" table, builds the tool bar from the
 * "collection_goods" table, wires the WebView and asks the presenter for coupon data keyed by
 * itemId. When setData receives that data, the page is loaded either from the returned item URL or
 * through the Alibc detail page. The WebView clients held as fields are passed to direct loads and
 * to every Alibc call, so title changes drive the tool bar and nav switch in each case.
 */
package com.example.dcy.nanshenchuanda.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseActivity;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.data.GoodsRateModel;
import com.example.dcy.nanshenchuanda.presenter.GoodsTaobaoYouhuiquanPresenter;
import com.example.dcy.nanshenchuanda.tools.SQLiteHelper;

import java.util.ArrayList;
import java.util.HashMap;

@UiAnnotation(layoutId = R.layout.goods_details_web_activity, isCreatePresenter = true, isShowReturn = false, setRefreshAction = false)

public class GoodsDetailsWebActivity extends BaseActivity<GoodsTaobaoYouhuiquanPresenter> implements View.OnClickListener {

    public WebView webView;
    public ProgressBar progressBar;//进度条

    private ViewGroup toolsContianer ;
    private RelativeLayout nav;

    /**
     * Product bean from the intent extra "goodbean"; it is the row inserted into both tables, and
     * its couponmoney decides whether the tool bar shows.
     */
    private GoodHaoHuoListModel.GoodHaoHuoListBean model;
    private SQLiteHelper sqLiteHelper;

    /**
     * Mirrors the collection icon; set from the database in initToolsBar and flipped on each tap
     * before the row is written or deleted.
     */
    private boolean isCollected ;

    private String itemId = "";//商品唯一标示
    /**
     * Coupon click URL from setData; when non-empty, the buy button opens it instead of the plain
     * detail page.
     */
    private String pushUrl = "";
    /**
     * Item URL from setData; when non-empty, openTabaoView loads it straight into the WebView and
     * skips Alibc.
     */
    private String productUrl = "";

    @Override
    protected void init() {

        // initGoodsDetail must run first: it sets itemId, which initData sends to the presenter.
        super.init();
        initGoodsDetail();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // webView is null after onDestroy, hence the guard. Having history means the user
        // navigated inside the page, so the tool bar is hidden and the nav bar shown.
        if (webView != null) {
            hiddenTools(webView.canGoBack());
        }
    }

    private void initData () {

        showLoading = false;
        if (mPresenter == null) {
            return;
        }
        mPresenter.requestGoodsTaobaoYouhuiquan(itemId );//分析得优惠券地址
    }

    /**
     * Both URLs are stored before the page opens, so openTabaoView and a later buy tap see the
     * same values; null and empty are each handled as "absent".
     */
    public void setData(GoodsRateModel data) {
        pushUrl = data.coupon_click_url;
        productUrl = data.item_url;

        openTabaoView();//打开阿里百川web窗口
    }

    private void initView () {

        initNav();
        initWebview();
    }

    private void initNav () {

        nav = (RelativeLayout) findViewById(R.id.rl_goods_details_nav);
        nav.setVisibility(View.GONE);
    }

    private void initWebview() {

        webView = (WebView) findViewById(R.id.wv_goods_detail);
        webView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_progress);
        // Exposes this activity to page scripts under the name "android"; only methods marked
        // @JavascriptInterface, here getClient, are callable.
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        android.webkit.WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js脚本
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);// 启用缓存
        webView.getSettings().setDomStorageEnabled(true);// 启用DOM存储

        webSettings.setSupportZoom(true);//设置页面可以缩放,看具体情况而权
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setDisplayZoomControls(false);
    }

    private void initGoodsDetail () {

        model = (GoodHaoHuoListModel.GoodHaoHuoListBean) getIntent().getSerializableExtra("goodbean");
        // Falls back to num_iid when itemid is null or "" (as rows read back from SQLite hold). This
        // id keys the collection table and the Alibc detail page, so both lookups use the same value.
        itemId = model.getItemid() == null || model.getItemid().length() == 0 ? model.getNum_iid() : model.getItemid();

        // A helper on "hasSeen_goods" is installed first, so collectAction, which reuses any
        // non-null helper, inserts this bean there rather than into collection_goods.
        sqLiteHelper = new SQLiteHelper(this,"collection",0,"hasSeen_goods");
        collectAction();
        // Clearing the field makes the next query, insert or delete build a fresh helper on
        // "collection_goods"; without it, initToolsBar would read the collected state from the
        // other table.
        sqLiteHelper = null;

        initToolsBar();//初始化工具栏
    }

    private void openTabaoView () {

        // A non-empty item URL wins: it is loaded as a normal page and Alibc is not involved. Null
        // or "" falls through to the detail page.
        if (productUrl != null && productUrl.length() > 0) {
            webView.loadUrl(productUrl);//展示淘宝商品高佣联盟
            return;
        }

        AlibcDetailPage detailPage = new AlibcDetailPage(itemId);

        //设置页面打开方式
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        // Auto leaves the choice between the Taobao client and an in-WebView page to the SDK; if a
        // native open fails, the fail mode jumps to the H5 page.
        alibcShowParams.setOpenType(OpenType.Auto);//打开方式节点
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(Constant.KAliMAMAPid);
        HashMap<String, String> trackParams = new HashMap<>();


        // The page renders into this activity's webView through the shared clients, so the
        // progress bar and tool bar logic apply. Only error code -1 produces a toast; other
        // failures are silent.
        AlibcTrade.openByBizCode(this, detailPage, webView, webViewClient, webChromeClient,  "detail", alibcShowParams, alibcTaokeParams, trackParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            }
            @Override
            public void onFailure(int code, String msg) {
                if (code == -1 ) {
                    Toast.makeText(GoodsDetailsWebActivity.this, "打开淘宝失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 初始化工具栏
     */
    private void initToolsBar() {

        toolsContianer = (ViewGroup) findViewById(R.id.ll_web_tools);
        // A null couponmoney hides the shadow and the whole bar with INVISIBLE, which keeps their
        // layout space; for example, couponmoney "5" shows the bar with the label "5元   ".
        findViewById(R.id.v_web_tools_shadow).setVisibility(model.getCouponmoney() == null ? View.INVISIBLE : View.VISIBLE);
        toolsContianer.setVisibility(model.getCouponmoney() == null ? View.INVISIBLE : View.VISIBLE);

        ((ViewGroup) findViewById(R.id.ll_web_tools_quan)).setVisibility(model.getCouponmoney() != null ? View.VISIBLE : View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_tools_quan)).setText(model.getCouponmoney() == null ? "" : model.getCouponmoney() + "元   ");

        ImageView collectionIcon = (ImageView) findViewById(R.id.iv_web_tools_collection);
        TextView collectionText = (TextView) findViewById(R.id.tv_web_tools_collection);
        // sqLiteHelper is null here, so this query creates the "collection_goods" helper that
        // later taps reuse; any row matching itemId counts as collected.
        isCollected = queryCollectAction();

        collectionIcon.setImageResource(getResources().getIdentifier(isCollected ? "good_detail_web_has_collecion" : "good_detail_web_collecion"  ,
                "mipmap",getPackageName() ));
        collectionText.setText(isCollected ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_web_tools_collection://收藏按钮

                ImageView collectionIcon = (ImageView) findViewById(R.id.iv_web_tools_collection);
                TextView collectionText = (TextView) findViewById(R.id.tv_web_tools_collection);

                // The flag flips first, and the icon, text and database then follow the new value;
                // two taps insert and then delete the row.
                isCollected = !isCollected;
                if (isCollected) {

                    collectionIcon.setImageResource(getResources().getIdentifier("good_detail_web_has_collecion" , "mipmap",getPackageName() ));
                    // Grows the icon from 100% to 150% about its centre over 200 ms; with no
                    // fillAfter set, it returns to normal size when the animation ends.
                    Animation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(200);
                    collectionIcon.setAnimation(animation);
                    collectionText.setText("已收藏");
                    collectAction();//收藏
                }else {

                    collectionIcon.setImageResource(getResources().getIdentifier("good_detail_web_collecion" , "mipmap",getPackageName() ));
                    collectionText.setText("收藏");
                    cancelCollectAction();//取消收藏
                }
                break;
            case R.id.ll_web_tools_buy:

                pushToTaobaoApp();

                break;
            case R.id.ib_web_nav_back:
            case R.id.ll_web_tools_back:

                // The tool bar back button always closes the activity, while the nav back button
                // first steps back through WebView history.
                if (v.getId() == R.id.ll_web_tools_back) {
                    finish();
                    return;
                }

                if (webView.canGoBack()) {//有上一页，就回到上一页
                    webView.goBack();
                }else {//关闭当前页
                    finish();
                }
                break;
        }
    }

    private void pushToTaobaoApp () {

        // Switches to the nav bar at once, since the product may open inside this activity's
        // WebView when the Taobao client cannot.
        hiddenTools(true);
        AlibcDetailPage alibcDetailPage = new AlibcDetailPage(itemId);
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        // Native asks for the Taobao client; the fail mode falls back to the H5 page.
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(Constant.KAliMAMAPid);
        HashMap<String, String> exParams = new HashMap<>();

        // With a coupon URL the purchase starts from that link, and for code -1 the SDK's own
        // message is shown.
        if (pushUrl != null && pushUrl.length() > 0) {
            AlibcTrade.openByUrl(this,
                    "",
                    pushUrl,
                    webView,
                    webViewClient,
                    webChromeClient,
                    alibcShowParams,
                    alibcTaokeParams,
                    exParams ,
                    new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        }
                        @Override
                        public void onFailure(int code, String msg) {
                            if (code == -1 ) {
                                Toast.makeText(GoodsDetailsWebActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            return;
        }

        // Without a coupon URL, the detail page for itemId is opened instead, the same page that
        // openTabaoView uses.
        AlibcTrade.openByBizCode(this, alibcDetailPage, webView, webViewClient, webChromeClient,  "detail", alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            }
            @Override
            public void onFailure(int code, String msg) {
                if (code == -1 ) {
                    Toast.makeText(GoodsDetailsWebActivity.this, "打开淘宝失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 隐藏显示工具栏
     * @param hide 为true时隐藏工具栏并显示导航栏
     */
    private void hiddenTools (boolean hide) {

        // Callers pass webView.canGoBack(), or true before a purchase. True hides the tool bar and
        // shows nav; false restores the tool bar and removes nav from layout with GONE.
        findViewById(R.id.v_web_tools_shadow).setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        toolsContianer.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        nav.setVisibility(hide ? View.VISIBLE : View.GONE);
    }

    private boolean queryCollectAction () {

        if (sqLiteHelper == null) {
            sqLiteHelper = new SQLiteHelper(this,"collection", 0, "collection_goods");
        }

        // A non-empty result list means the item is collected. The flag is also stored in the
        // field, so the caller's assignment writes the same value.
        isCollected = sqLiteHelper.queryDataBaseCollection(new String[]{itemId}).getData().size() > 0;
        return isCollected;
    }

    /**
     * 收藏
     */
    private void collectAction () {

        // Builds the collection helper lazily; during initGoodsDetail this is skipped because the
        // "hasSeen_goods" helper is already set.
        if (sqLiteHelper == null) {
            sqLiteHelper = new SQLiteHelper(this,"collection", 0, "collection_goods");
        }

        // The helper inserts a whole list model, so the single bean is wrapped in a one-element
        // list.
        GoodHaoHuoListModel data = new GoodHaoHuoListModel();
        data.setData(new ArrayList<GoodHaoHuoListModel.GoodHaoHuoListBean>(){{
            add(model);
        }});
        sqLiteHelper.insertDataBaseWith(data);
    }

    /**
     * 取消收藏
     */
    private void cancelCollectAction () {

        if (sqLiteHelper == null) {
            sqLiteHelper = new SQLiteHelper(this,"collection", 0, "collection_goods");
        }

        // Deletes by itemId, the same key that queryCollectAction matches on.
        sqLiteHelper.deleteDataBaseCollection(new String[]{itemId});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.i("webtag","是否有上一个页面:"+webView.canGoBack());
        // The back key steps through page history first; only when there is none does the default
        // handling finish the activity. Other keys go straight to super.
        if(webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK){//点击返回按钮的时候判断有没有上一页
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Field initializers run at construction, before init, so both clients exist when initWebview
     * and the Alibc calls receive them.
     */
    public WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself rather than handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient(){

        // Shows page alerts as a native dialog. result.confirm() runs immediately, so the script
        // continues without waiting for the OK tap, and returning true suppresses the WebView's
        // default alert.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            //控制alert对话框的显示和相应事件监听
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Each new title follows a navigation, so the tool bar is re-synced with the history
            // state here.
            hiddenTools(webView.canGoBack());

            Log.i("webtag", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, matching the progress bar's default maximum.
            progressBar.setProgress(newProgress);
        }
    };

    /**
     * Callable from page script as android.getClient(...). WebView runs such calls on a background
     * thread, not the main thread, so this method must not touch views; it only logs.
     */
    @JavascriptInterface
    public void getClient(String html){
        //这里得到js返回的数据
        Log.i("webtag", "html调用客户端:"+html);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // destroy() releases the WebView, and nulling the field makes the guard in onResume skip
        // it.
        webView.destroy();
        webView = null;
    }
}
