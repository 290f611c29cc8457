/*
 * Wraps one list of video goods parsed from JSON; each bean is a set of public String fields with
 * no accessors, read and written directly. Unlike GoodHaoHuoListBean the bean is not Serializable,
 * so it cannot be put into an Intent as a Serializable extra.
 */
package com.example.dcy.nanshenchuanda.data;

import java.util.List;

/**
 * 逛逛视频商品列表 (好单库 itemlist nav 4)
 */
public class GuangGuangVideoModel {
    private List<GuangGuangVideoBean> data;

    public List<GuangGuangVideoBean> getData() {
        return data;
    }

    public void setData(List<GuangGuangVideoBean> data) {
        this.data = data;
    }

    /**
     * 字段即 video_goods 表的列 (ContentValuesUtils 按字段名反射存取), 只能是 String
     */
    public static class GuangGuangVideoBean {
        public String itemid;
        public String itemtitle;
        public String itemshorttitle;
        public String itemdesc;
        public String itemsale;
        public String itempic;
        public String itemendprice;
        public String shoptype;
        public String couponmoney;
        /**
         * Kept as text like every other column, because the table stores only Strings.
         */
        public String videoid;
        public String sellernick;
        public String original_img;
        public String original_article;
    }
}
