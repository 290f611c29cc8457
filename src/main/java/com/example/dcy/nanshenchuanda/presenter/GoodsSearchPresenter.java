/*
 * Runs a filtered keyword supersearch for the results list. The screen sets the public sort,
 * is_tmall and is_coupon fields before calling, and all three go into the path. Every reply with
 * code 1 advances min_id, whatever the inherited type. tb_p is sent but never updated here.
 */
package com.example.dcy.nanshenchuanda.presenter;

import com.example.dcy.nanshenchuanda.activity.search.SearchGoodsListActivity;
import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.engine.RetrofitFactory;
import com.example.dcy.nanshenchuanda.tools.StringTranslateTools;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSearchPresenter extends BasePresenter<SearchGoodsListActivity> {

    /**
     * Page cursor, replaced by the min_id of each successful reply.
     */
    public String min_id = "1";
    /**
     * Sent on every request but never changed here.
     */
    public String tb_p = "1";
    /**
     * Each of these filters goes into the path as it stands; "0" is the default.
     */
    public String sort = "0";
    public String is_tmall = "0";
    public String is_coupon = "0";


    public GoodsSearchPresenter(SearchGoodsListActivity selectActivity) {
        super(selectActivity);
    }

    public void requestKeyWordGoods(String keyWord){
        // With the defaults and the keyword already encoded, the path ends in
        // "/back/20/min_id/1/tb_p/1/sort/0/is_tmall/0/is_coupon/0/".
        String urlString = "supersearch/apikey/"+ Constant.KHDKApiKey + "/keyword/" + StringTranslateTools.toUtf8(keyWord)+"/back/20/min_id/" +min_id +"/tb_p/" +tb_p+ "/sort/"+sort+ "/is_tmall/"+ is_tmall+"/is_coupon/"+is_coupon+"/";
        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(urlString,"",this);
    }

    @Override
    public void handlerSuccess(String result, String message) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getInt("code") ==1){
                // Unlike the other presenters, no type check applies here, so every accepted reply
                // advances the cursor.
                min_id = String.valueOf(jsonObject.getInt("min_id"));
                GoodHaoHuoListModel dataModel = JsonUtils.getGson().fromJson(result, GoodHaoHuoListModel.class);
                mView.setData(dataModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
