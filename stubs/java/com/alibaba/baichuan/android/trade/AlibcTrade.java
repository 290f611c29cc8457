// Stand-in for the Alibaba Baichuan trade SDK (not the library): the trade and sign-in service is not
// rebuilt here. Nobody is signed in, and opening a Taobao page answers the callback's onFailure(-1, ...).
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    private static final String NOT_AVAILABLE = "淘宝交易服务不可用";

    /**
     * Every argument but the callback is ignored, and onFailure runs before the method returns.
     * The SDK would instead open the page, either in the given WebView or in the Taobao app.
     */
    public static int openByBizCode(Activity activity, AlibcBasePage page, WebView webView, WebViewClient webViewClient,
                                    WebChromeClient webChromeClient, String bizCode, AlibcShowParams showParams,
                                    AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                                    AlibcTradeCallback callback) {
        callback.onFailure(-1, NOT_AVAILABLE);
        return -1;
    }

    public static int openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient webViewClient,
                                WebChromeClient webChromeClient, AlibcShowParams showParams,
                                AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                                AlibcTradeCallback callback) {
        callback.onFailure(-1, NOT_AVAILABLE);
        return -1;
    }
}
