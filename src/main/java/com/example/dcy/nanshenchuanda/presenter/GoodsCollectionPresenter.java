/*
 * Pages through a fixed haodanku item list for the collection screen: nav 2, ten items a page,
 * fixed category ids. min_id is the cursor. requestGoods sends it, and each accepted reply
 * replaces it with the reply's own min_id, so the next call continues where the last one stopped.
 */
package com.example.dcy.nanshenchuanda.presenter;

import com.example.dcy.nanshenchuanda.activity.FourActivity;
import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.engine.RetrofitFactory;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCollectionPresenter extends BasePresenter<FourActivity> {
    /**
     * "1" requests the first page; every accepted reply overwrites it.
     */
    public String min_id = "1";



    public GoodsCollectionPresenter(FourActivity four) {
        super(four);
    }
    public void requestGoods(){

        String urlString = "itemlist/apikey/"+ Constant.KHDKApiKey + "/nav/2/back/10/min_id/"+ min_id+"/cid/2,10,11,12,13,15";
        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(urlString,"",this);

    }

    @Override
    public void handlerSuccess(String result, String message) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getInt("code") ==1){

                // Only the inherited type values refresh and loadmore are handled. A reply under
                // any other type is ignored and the cursor stays as it was.
                if (type.equals("refresh") || type.equals("loadmore")){

                    // If the reply lacks min_id, getInt throws and the view receives nothing.
                    min_id = String.valueOf(jsonObject.getInt("min_id"));
                    GoodHaoHuoListModel dataModel = JsonUtils.getGson().fromJson(result, GoodHaoHuoListModel.class);
                    mView.setData(dataModel);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
