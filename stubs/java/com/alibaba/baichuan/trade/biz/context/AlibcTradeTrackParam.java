// Stand-in for the Alibaba Baichuan trade SDK (not the library): the trade and sign-in service is not
// rebuilt here. Nobody is signed in, and opening a Taobao page answers the callback's onFailure(-1, ...).
package com.alibaba.baichuan.trade.biz.context;

import java.util.HashMap;

/**
 * Tracking parameters passed along when a page is opened.
 */
public class AlibcTradeTrackParam extends HashMap<String, String> {
}
