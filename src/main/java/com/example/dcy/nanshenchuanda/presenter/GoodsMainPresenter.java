/*
 * Drives the main goods fragment with a subject banner list, a paged item list (nav 1, twenty a
 * page) and a keyword supersearch. All replies arrive in handlerSuccess and are routed by the
 * inherited type field as it stands when the reply comes. A banner reply chains straight into a
 * fresh goods request, so loading the banner always ends with the first page of goods.
 */
package com.example.dcy.nanshenchuanda.presenter;

import com.example.dcy.nanshenchuanda.activity.TwoActivityFirstFragment;
import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodBannerModel;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.engine.RetrofitFactory;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsMainPresenter extends BasePresenter<TwoActivityFirstFragment> {

    /**
     * Cursor for requestGoods; each refresh or loadmore reply replaces it with that reply's
     * min_id.
     */
    public String min_id = "1";

    public GoodsMainPresenter(TwoActivityFirstFragment first) {
        super(first);
    }

    public void requestBanner(){

        String urlString = "get_subject/apikey/"+ Constant.KHDKApiKey;
        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(urlString,"",this);
    }

    public void requestGoods(){

        String urlString = "itemlist/apikey/"+ Constant.KHDKApiKey + "/nav/1/back/20/min_id/"+ min_id+"/cid/2,10,11,12,13,15";
        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(urlString,"",this);

    }

    /**
     * page fills both the min_id and tb_p segments; the min_id cursor is neither read nor updated
     * here. The full path is set as the base URL and then posted again as a relative path.
     */
    public void requestKeyWordGoods(String keyWord,Integer page){

        String baseUrl = "http://v2.api.haodanku.com/supersearch/apikey/" + Constant.KHDKApiKey + "/keyword/" +  keyWord +"/back/20/min_id/" +page.toString()+"/tb_p/" +page.toString()+"/";
        String ariticeUrl = "supersearch/apikey/" + Constant.KHDKApiKey + "/keyword/" +  keyWord +"/back/20/min_id/" +page.toString()+"/tb_p/" +page.toString()+"/";
        RetrofitFactory.newInstant().initServiceUrl(baseUrl);
        RetrofitFactory.newInstant().post(ariticeUrl,"",this);

    }

    @Override
    public void handlerSuccess(String result, String message) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getInt("code") ==1){

                // refresh and loadmore both advance the cursor; whether the new data replaces or
                // extends the list is up to setData.
                if (type.equals("refresh") || type.equals("loadmore")){
                    min_id = String.valueOf(jsonObject.getInt("min_id"));
                    GoodHaoHuoListModel dataModel = JsonUtils.getGson().fromJson(result, GoodHaoHuoListModel.class);
                    mView.setData(dataModel);
                }else if (type.equals("banner")){
                    GoodBannerModel bannerModel = JsonUtils.getGson().fromJson(result, GoodBannerModel.class);
                    mView.setBannerData(bannerModel);

                    // type must change before requestGoods. If it stayed "banner", the goods reply
                    // would be parsed as a banner and would trigger another request in an endless
                    // loop.
                    type = "refresh";
                    min_id = "1";
                    requestGoods();
                }else if (type.equals("categary_keyword")){

                    GoodHaoHuoListModel dataModel = JsonUtils.getGson().fromJson(result, GoodHaoHuoListModel.class);
                    mView.setData(dataModel);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
