package com.example.dcy.nanshenchuanda.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.example.dcy.nanshenchuanda.tools.SQLiteHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Beans parsed from the API replies are stored in and read back from SQLite by reflection over
 * their fields, as favourites, history and favourite videos are.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanStorageTest {

    @Test
    public void aFavouriteGoodsItemSurvivesTheDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        GoodHaoHuoListModel model = new Gson().fromJson("{\"code\":1,\"data\":[{\"itemid\":\"5551001\",\"itemtitle\":\"男士纯棉T恤\","
                + "\"itemsale\":1234,\"couponmoney\":10,\"itemendprice\":\"29.90\",\"shoptype\":\"B\",\"num_iid\":5551001}]}", GoodHaoHuoListModel.class);
        new SQLiteHelper(context, "collection", 0, "collection_goods").insertDataBaseWith(model);

        GoodHaoHuoListModel.GoodHaoHuoListBean bean = new SQLiteHelper(context, "collection", 0, "collection_goods")
                .queryDataBaseCollection(new String[]{"5551001"}).getData().get(0);
        assertEquals("男士纯棉T恤", bean.getItemtitle());
        assertEquals("1234", bean.getItemsale());
        assertEquals("10", bean.getCouponmoney());
        assertEquals("29.90", bean.getItemendprice());
        assertEquals("B", bean.getShoptype());
        assertEquals("5551001", bean.getNum_iid());
        assertEquals("", bean.getTitle());
    }

    @Test
    public void aFavouriteVideoSurvivesTheDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        GuangGuangVideoModel model = new Gson().fromJson("{\"code\":1,\"data\":[{\"itemid\":\"7771001\",\"itemtitle\":\"男士夹克\","
                + "\"itemsale\":88,\"itemendprice\":\"99.00\",\"videoid\":\"123456\",\"sellernick\":\"型男小店\"}]}", GuangGuangVideoModel.class);
        new SQLiteHelper(context, "video_collection", 0, "video_goods").insertDataBaseForVideoWith(model);

        GuangGuangVideoModel.GuangGuangVideoBean bean = new SQLiteHelper(context, "video_collection", 0, "video_goods")
                .queryDataBaseForVideo(new String[]{"7771001"}).getData().get(0);
        assertEquals("男士夹克", bean.itemtitle);
        assertEquals("88", bean.itemsale);
        assertEquals("123456", bean.videoid);
        assertEquals("型男小店", bean.sellernick);
        assertEquals("", bean.couponmoney);
    }
}
