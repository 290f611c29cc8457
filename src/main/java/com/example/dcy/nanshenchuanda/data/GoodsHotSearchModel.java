/*
 * Carries the hot search keywords as one list of HotKeyBean objects filled from JSON and a
 * separate plain String list set by the caller.
 */
package com.example.dcy.nanshenchuanda.data;

import java.util.List;

/**
 * 热搜词; data 为接口返回的热词, localData 为本地热词
 */
public class GoodsHotSearchModel {
    private List<HotKeyBean> data;
    private List<String> localData;

    public List<HotKeyBean> getData() {
        return data;
    }

    public List<String> getLocalData() {
        return localData;
    }

    public void setLocalData(List<String> localData) {
        this.localData = localData;
    }

    public static class HotKeyBean {
        /**
         * Filled by JSON field name, with no accessor.
         */
        public String keyword;
    }
}
