package com.example.dcy.nanshenchuanda.data;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表 (好单库 data[] 或淘宝 results[] 换名为 data)
 */
public class GoodHaoHuoListModel {
    /**
     * Null until set or filled by deserialization; getData returns this same list, so callers that
     * change it change the stored list.
     */
    private List<GoodHaoHuoListBean> data;

    public List<GoodHaoHuoListBean> getData() {
        return data;
    }

    public void setData(List<GoodHaoHuoListBean> data) {
        this.data = data;
    }

    /**
     * 字段即 collection_goods / hasSeen_goods 表的列 (ContentValuesUtils 按字段名反射存取), 只能是 String
     */
    public static class GoodHaoHuoListBean implements Serializable {
        private String item_url;
        private String pict_url;
        private String provcity;
        private String zk_final_price;
        private String user_type;
        private String title;
        private String nick;
        private String volume;
        private String reserve_price;
        /**
         * Taobao-style item id; the tests open a bean that has only num_iid and expect the detail
         * page for 6100000010 to load.
         */
        private String num_iid;
        private String coupon_info;
        /**
         * The id the tests read back to identify stored favourite and history rows, e.g.
         * "6100000002".
         */
        private String itemid;
        private String itemtitle;
        private String itemshorttitle;
        private String itemprice;
        private String itemsale;
        private String todaysale;
        private String itempic;
        private String itemendprice;
        private String shoptype;
        private String couponurl;
        private String couponmoney;
        private String couponsurplus;
        private String couponreceive;
        private String couponnum;
        private String couponstarttime;
        private String couponendtime;
        private String start_time;
        private String end_time;
        private String original_img;

        public String getItemid() {
            return itemid;
        }

        public String getNum_iid() {
            return num_iid;
        }

        public String getItemtitle() {
            return itemtitle;
        }

        public String getItemshorttitle() {
            return itemshorttitle;
        }

        public String getItempic() {
            return itempic;
        }

        public String getItemsale() {
            return itemsale;
        }

        public String getCouponmoney() {
            return couponmoney;
        }

        public String getItemendprice() {
            return itemendprice;
        }

        public String getShoptype() {
            return shoptype;
        }

        public String getUser_type() {
            return user_type;
        }

        public String getPict_url() {
            return pict_url;
        }

        public String getTitle() {
            return title;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public String getVolume() {
            return volume;
        }

        /**
         * Only couponmoney and itemid have setters; every other field can change only through
         * deserialization or reflection.
         */
        public void setCouponmoney(String couponmoney) {
            this.couponmoney = couponmoney;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }
    }
}
