/*
 * Looks up goods by keyword through haodanku get_keyword_items, with ten items, sort 0 and cid 0,
 * for the search product screen. Both request methods build the same path and share one
 * handlerSuccess, so their replies cannot be told apart. Each successful reply goes to the view
 * through setData.
 */
package com.example.dcy.nanshenchuanda.presenter;

import com.example.dcy.nanshenchuanda.activity.search.SearchProductActivity;
import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.engine.RetrofitFactory;
import com.example.dcy.nanshenchuanda.tools.StringTranslateTools;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsKeywordMatchPresenter extends BasePresenter<SearchProductActivity> {

    public GoodsKeywordMatchPresenter( SearchProductActivity searchProductActivity) {
        super(searchProductActivity);
    }

    public void requestKeyWordGoods(String keyWord){


        // The keyword passes through toUtf8 twice before it enters the path. requestHotGoods does
        // the same, so both methods send identical keyword segments.
        String realKey = StringTranslateTools.toUtf8(StringTranslateTools.toUtf8(keyWord));


        String urlString = "get_keyword_items/apikey/"+ Constant.KHDKApiKey+ "/keyword/" + realKey +"/back/10"+"/sort/" +"0"+ "/cid/" + "0"+"/";


        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(urlString,"",this);

    }


    /**
     * Sends exactly the same request as requestKeyWordGoods; only the method name differs.
     */
    public void requestHotGoods(String keyword){

        String realKey = StringTranslateTools.toUtf8(StringTranslateTools.toUtf8(keyword));

        String urlString = "get_keyword_items/apikey/"+ Constant.KHDKApiKey+ "/keyword/" + realKey +"/back/10"+"/sort/" +"0"+ "/cid/" + "0"+"/";



        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(urlString,"",this);

    }


    @Override
    public void handlerSuccess(String result, String message) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            // Only code 1 is forwarded; other replies leave the view unchanged.
            if (jsonObject.getInt("code") ==1){
                GoodHaoHuoListModel dataModel = JsonUtils.getGson().fromJson(result, GoodHaoHuoListModel.class);
                mView.setData(dataModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
