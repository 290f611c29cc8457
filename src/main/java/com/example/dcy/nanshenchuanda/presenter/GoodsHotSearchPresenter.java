/*
 * Fetches the hot search keywords for category 2 from haodanku. When the reply code is 1, it
 * parses the reply into a GoodsHotSearchModel for the third tab. It holds no paging state; each
 * call repeats the same request.
 */
package com.example.dcy.nanshenchuanda.presenter;

import com.example.dcy.nanshenchuanda.activity.ThreeActivity;
import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodsHotSearchModel;
import com.example.dcy.nanshenchuanda.engine.RetrofitFactory;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsHotSearchPresenter extends BasePresenter<ThreeActivity> {

    public GoodsHotSearchPresenter(ThreeActivity three) {
        super(three);
    }


    public void requestHotWordGoods(){

        String urlString = "hot_key/apikey/"+ Constant.KHDKApiKey + "/cid/2/";
        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(urlString,"",this);

    }


    @Override
    public void handlerSuccess(String result, String message) {

        try {
            JSONObject jsonObject = new JSONObject(result);

            // A reply with another code is dropped. A reply with no code makes getInt throw, and
            // the catch only logs it; in both cases the view is not called.
            if (jsonObject.getInt("code") ==1){
                GoodsHotSearchModel dataModel = JsonUtils.getGson().fromJson(result, GoodsHotSearchModel.class);
                mView.setData(dataModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
