/*
 * Holds the two links returned for one item, read directly as public fields.
 */
package com.example.dcy.nanshenchuanda.data;

/**
 * 好单库 ratesurl 返回的 data: 领券购买链接和商品页链接
 */
public class GoodsRateModel {
    public String coupon_click_url;
    public String item_url;
}
