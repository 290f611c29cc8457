/*
 * Serves the video screen with two separate requests: a haodanku video item list (nav 4) paged by
 * page, and a signed Taobao recommendation query for goods similar to one item id. Both replies
 * arrive in the same handlerSuccess, which tells them apart by whether the JSON has a code key.
 * Videos go to setData and similar goods go to setSimilarData.
 */
package com.example.dcy.nanshenchuanda.presenter;

import com.example.dcy.nanshenchuanda.activity.OneActivity;
import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.data.GuangGuangVideoModel;
import com.example.dcy.nanshenchuanda.engine.RetrofitFactory;
import com.example.dcy.nanshenchuanda.tools.StringTranslateTools;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsGuangGuangVideosPresenter extends BasePresenter<OneActivity> {

    /**
     * Written by each request method; handlerSuccess tells replies apart by their content, not by
     * this field.
     */
    private String requestType = "";
    /**
     * Sent as min_id; it starts at 1 and nothing here changes it.
     */
    public Integer page = 1;

    public GoodsGuangGuangVideosPresenter(OneActivity one) {
        super(one);
    }


    public void requestVideoGoods(String cid){

        requestType = "video";

        String realCid = cid;
        // "-1" is expanded to the fixed list of category ids.
        if (cid.equals("-1"))
            realCid =  "2,10,11,12,13,14,16,15";


        // With cid "-1" and page 1, the path ends in
        // "/nav/4/cid/2,10,11,12,13,14,16,15/back/20/min_id/1/".
        String urlString = "itemlist/apikey/"+ Constant.KHDKApiKey + "/nav/4/cid/" + realCid+ "/back/20/min_id/"+ page.toString()+"/";
        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(urlString,"",this);

    }

    /**
     * keyString is sent as num_iid, and the same value goes into the signature.
     */
    public void requestSimilarGoodsListWithkeyStringbyTaobao(String keyString){
        requestType = "similar";

        final String time = StringTranslateTools.stampToDate(StringTranslateTools.getCurrentTime());
        // Uses the same scheme as the other Taobao query: the secret, the alphabetically ordered
        // names and values concatenated, then the secret. Here count is 40 and the platform value
        // runs into sign_method.
        String sign =  Constant.APPSECRET+"app_key" + Constant.APPKEY +"count" +"40" +"fields"+"volume,num_iid,title,pict_url,reserve_price,zk_final_price,user_type,provcity" +"format"+"json" +"method"+"taobao.tbk.item.recommend.get"+"num_iid"+keyString +"platform" + "2sign_method" + "md5" + "simplify" + "true" + "timestamp" + time +"v2.0"+ Constant.APPSECRET;
        HashMap maps = new HashMap<String ,String >(){{
            put("method","taobao.tbk.item.recommend.get");
            put("sign_method","md5");
            put("format","json");
            put("v","2.0");
            put("fields","volume,num_iid,title,pict_url,reserve_price,zk_final_price,user_type,provcity");
            put("simplify","true");
            put("platform","2");
            put("timestamp",time.replace("%20","+"));
            put("sign", StringTranslateTools.to32Md5TallerCase(sign));
            put("count","40");
            put("app_key",Constant.APPKEY);
            put("num_iid",keyString);
        }};
        RetrofitFactory.newInstant().initServiceUrl("https://eco.taobao.com/router/");

        RetrofitFactory.newInstant().get(maps,this);
    }

    @Override
    public void handlerSuccess(String result, String message) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("code")){// 视频与相似商品的请求可能同时在途, 按回复区分: 好单库带code, 淘宝不带
                // A haodanku reply whose code is not 1 is dropped.
                if (jsonObject.getInt("code") ==1){

                    GuangGuangVideoModel dataModel = JsonUtils.getGson().fromJson(result, GuangGuangVideoModel.class);
                    mView.setData(dataModel);
                }
            }else {
                if (result.contains("results")) {
                    String dataString = jsonObject.getString("results");
                    // Renames "results" to "data" so Gson fills GoodHaoHuoListModel's data field.
                    dataString = result.replace("\"results\"","\"data\"");
                    GoodHaoHuoListModel dataModel = JsonUtils.getGson().fromJson(dataString, GoodHaoHuoListModel.class);
                    mView.setSimilarData(dataModel);
                }else {
                    // A Taobao reply without "results" still reaches the view, as an empty list.
                    GoodHaoHuoListModel dataModel = new GoodHaoHuoListModel();
                    dataModel.setData(new ArrayList<>());
                    mView.setSimilarData(dataModel);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
