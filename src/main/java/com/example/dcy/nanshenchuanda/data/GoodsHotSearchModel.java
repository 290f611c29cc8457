package com.example.dcy.nanshenchuanda.data;

import java.util.List;

/**
 * 热搜词; localData 为本地热词
 */
public class GoodsHotSearchModel {
    private List<String> localData;

    public List<String> getLocalData() {
        return localData;
    }

    public void setLocalData(List<String> localData) {
        this.localData = localData;
    }
}
