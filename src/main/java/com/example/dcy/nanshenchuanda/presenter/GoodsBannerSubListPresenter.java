/*
 * Loads a goods list for the banner sub-list screen from one of two sources: a haodanku
 * subject-item path keyed by a banner id, or a signed Taobao favorites-item query keyed by a
 * favorites id. Each request method records its source in requestType, points RetrofitFactory at
 * the matching host and sends the call with this presenter as the receiver. handlerSuccess reads
 * requestType to pick the parser, so a reply is parsed by the rules of whichever request was
 * started last. Both paths end in mView.setData with a GoodHaoHuoListModel.
 */
package com.example.dcy.nanshenchuanda.presenter;

import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodSubListBannerActivity;
import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.engine.RetrofitFactory;
import com.example.dcy.nanshenchuanda.tools.StringTranslateTools;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsBannerSubListPresenter extends BasePresenter<GoodSubListBannerActivity> {

    /**
     * Written by each request method and read in handlerSuccess: "banner" selects the code-checked
     * parser, and any other value selects the Taobao "results" parser.
     */
    private String requestType = "";
    /**
     * Sent to Taobao as page_no. It starts at 0 and nothing here changes it, so callers must move
     * it between loads.
     */
    public int page = 0;

    public GoodsBannerSubListPresenter(GoodSubListBannerActivity activity) {
        super(activity);
    }

    public void requestGoodsListWithBannerId(String bannerID){


        requestType = "banner";
        // The banner id goes into the path as a raw segment, with no encoding.
        String urlString = "get_subject_item/apikey/"+ Constant.KHDKApiKey+"/id/" +bannerID+"/";

        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(urlString,"",this);

    }

    public void requestGoodsListWithPpush(String ppush){
        requestType = "push";


       // The page_no parameter takes this copy, while the sign string below reads page directly;
       // both must carry the same number for the signature to match.
       int  tempPage = page;

        final String time = StringTranslateTools.stampToDate(StringTranslateTools.getCurrentTime());
        // Signature input: the secret, then every parameter name and value in alphabetical key
        // order with no separators, then the secret again. Here the fields value runs straight
        // into format, json and method. Any parameter added or changed in the map below must be
        // mirrored here, or the signature will not match.
        String sign = Constant.APPSECRET+"adzone_id" + Constant.KAdzone_id + "app_key" + Constant.APPKEY + "favorites_id" +ppush +"fields" + "num_iid,coupon_info,title,pict_url,small_images,reserve_price,zk_final_price,user_type,provcity,item_url,seller_id,volume,nick,shop_title,zk_final_price_wap,event_start_time,event_end_time,tk_rate,status,typeformatjsonmethod"+"taobao.tbk.uatm.favorites.item.get" + "page_no"+ page +"page_size" + "20" + "platform" + "2sign_method" + "md5" + "simplify" +"true"+ "timestamp" + time +"v2.0"+ Constant.APPSECRET;
        // Map order does not matter to the signature, because the sign string above fixes its own
        // order.
        HashMap maps = new HashMap<String ,String >(){{
            put("method","taobao.tbk.uatm.favorites.item.get");
            put("sign_method","md5");
            put("format","json");
            put("v","2.0");
            put("fields","num_iid,coupon_info,title,pict_url,small_images,reserve_price,zk_final_price,user_type,provcity,item_url,seller_id,volume,nick,shop_title,zk_final_price_wap,event_start_time,event_end_time,tk_rate,status,type");
            put("page_size"	,"20");
            put("simplify","true");
            put("platform","2");
            // The sign is built from the raw time string, while the value sent here has any %20
            // replaced by +.
            put("timestamp",time.replace("%20","+"));
            put("sign", StringTranslateTools.to32Md5TallerCase(sign));
            put("page_no",String.valueOf(tempPage));
            put("adzone_id", Constant.KAdzone_id);
            put("app_key",Constant.APPKEY);
            put("favorites_id",ppush);
        }};
        RetrofitFactory.newInstant().initServiceUrl("https://eco.taobao.com/router/");

        RetrofitFactory.newInstant().get(maps,this);

    }



    @Override
    public void handlerSuccess(String result, String message) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);

            if (mView == null)
                return;
            // Haodanku replies are accepted only when code is 1; other codes are dropped and the
            // view is not called.
            if (requestType.equals("banner")){
                if (jsonObject.getInt("code") ==1){
                    GoodHaoHuoListModel dataModel = JsonUtils.getGson().fromJson(result, GoodHaoHuoListModel.class);
                    mView.setData(dataModel);
                }
            }else if (result.contains("results")) {
                String dataString = jsonObject.getString("results");
                // Renames the key so Gson fills the model's data field; for example
                // {"results":[…]} becomes {"data":[…]}.
                dataString = result.replace("\"results\"","\"data\"");
                GoodHaoHuoListModel dataModel = JsonUtils.getGson().fromJson(dataString, GoodHaoHuoListModel.class);
                mView.setData(dataModel);
            }else {
                GoodHaoHuoListModel dataModel = new GoodHaoHuoListModel();
                dataModel.setData(new ArrayList<>());
                mView.setData(dataModel);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
