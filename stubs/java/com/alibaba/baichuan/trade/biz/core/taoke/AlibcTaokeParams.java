// Stand-in for the Alibaba Baichuan trade SDK (not the library): the trade and sign-in service is not
// rebuilt here. Nobody is signed in, and opening a Taobao page answers the callback's onFailure(-1, ...).
package com.alibaba.baichuan.trade.biz.core.taoke;

/**
 * The affiliate ("淘客") parameters of an opened page: pid is required, unionId optional.
 */
public class AlibcTaokeParams {

    public String pid;

    /**
     * unionId and subPid are dropped, whereas the SDK's class keeps them.
     */
    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
