/*
 * Runs a haodanku keyword supersearch for a category tab and passes successful results to the
 * fragment. The page field fills both the min_id and tb_p path segments. handlerSuccess forwards a
 * reply only when its code is 1.
 */
package com.example.dcy.nanshenchuanda.presenter;

import com.example.dcy.nanshenchuanda.activity.TwoActivitySecondFragment;
import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.engine.RetrofitFactory;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCategaryPresenter extends BasePresenter<TwoActivitySecondFragment> {

    /**
     * Starts at 1; nothing here advances it, so the caller changes it to page.
     */
    public Integer page = 1;

    public GoodsCategaryPresenter(TwoActivitySecondFragment second) {
        super(second);
    }

    public void requestKeyWordGoods(String keyWord){

        // The full request path serves as the base URL, and the same path is then posted relative
        // to it; page 2 puts "2" in both the min_id and tb_p segments.
        String baseUrl = "http://v2.api.haodanku.com/supersearch/apikey/" + Constant.KHDKApiKey + "/keyword/" +  keyWord +"/back/20/min_id/" +page.toString()+"/tb_p/" +page.toString()+"/";
        String ariticeUrl = "supersearch/apikey/" + Constant.KHDKApiKey + "/keyword/" +  keyWord +"/back/20/min_id/" +page.toString()+"/tb_p/" +page.toString()+"/";
        RetrofitFactory.newInstant().initServiceUrl(baseUrl);
        RetrofitFactory.newInstant().post(ariticeUrl,"",this);

    }
    @Override
    public void handlerSuccess(String result, String message) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            // Replies with any other code are dropped and mView is not called.
            if (jsonObject.getInt("code") ==1){

                GoodHaoHuoListModel dataModel = JsonUtils.getGson().fromJson(result, GoodHaoHuoListModel.class);
                mView.setData(dataModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
