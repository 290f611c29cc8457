// Stand-in for the Alibaba Baichuan trade SDK (not the library): the trade and sign-in service is not
// rebuilt here. Nobody is signed in, and opening a Taobao page answers the callback's onFailure(-1, ...).
package com.alibaba.baichuan.android.trade.page;

/**
 * A Taobao page that AlibcTrade.openByBizCode is asked to open.
 */
public abstract class AlibcBasePage {
}
