/*
 * Runs a keyword supersearch for the fifth tab with two cursors, min_id and tb_p. Both are sent in
 * the path and both are replaced from each accepted reply, so successive calls page forward. Only
 * replies with code 1 under type refresh or loadmore are used.
 */
package com.example.dcy.nanshenchuanda.presenter;

import com.example.dcy.nanshenchuanda.activity.FiveActivity;
import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.engine.RetrofitFactory;
import com.example.dcy.nanshenchuanda.tools.StringTranslateTools;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsMineInterestingPresenter extends BasePresenter<FiveActivity> {
    /**
     * Haodanku cursor; "1" means the first page.
     */
    public String min_id = "1";
    /**
     * Second cursor, updated together with min_id.
     */
    public String tb_p = "1";

    public GoodsMineInterestingPresenter( FiveActivity five) {
        super(five);
    }

    public void requestGoods(String keyWord){


        // Unlike the keyword-match presenter, the keyword passes through toUtf8 only once here.
        String realKey = StringTranslateTools.toUtf8(keyWord);

        String urlString = "supersearch/apikey/"+ Constant.KHDKApiKey + "/keyword/" +  realKey +"/back/20/min_id/" +min_id +"/tb_p/" +tb_p;
        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(urlString,"",this);
    }

    @Override
    public void handlerSuccess(String result, String message) {

        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getInt("code") ==1){

                // Replies under any other type are ignored and both cursors stay as they were.
                if (type.equals("refresh") || type.equals("loadmore")){

                    min_id = String.valueOf(jsonObject.getInt("min_id"));
                    // min_id is already updated at this point. A reply without tb_p therefore
                    // makes getInt throw, leaving min_id advanced while the view receives nothing.
                    tb_p = String.valueOf(jsonObject.getInt("tb_p"));
                            GoodHaoHuoListModel dataModel = JsonUtils.getGson().fromJson(result, GoodHaoHuoListModel.class);
                    mView.setData(dataModel);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
