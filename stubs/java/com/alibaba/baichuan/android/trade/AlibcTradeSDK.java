// Stand-in for the Alibaba Baichuan trade SDK (not the library): the trade and sign-in service is not
// rebuilt here. Nobody is signed in, and opening a Taobao page answers the callback's onFailure(-1, ...).
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    /**
     * There is nothing to start, so initialisation always succeeds.
     */
    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        // onSuccess runs at once on the caller's thread, before asyncInit returns.
        callback.onSuccess();
    }
}
