/*
 * Asks haodanku's ratesurl endpoint, in a form post, for the coupon and rate data of one item and
 * gives the parsed result to the goods details activity. The min_id and sort fields are not read
 * anywhere in this class.
 */
package com.example.dcy.nanshenchuanda.presenter;

import com.example.dcy.nanshenchuanda.activity.GoodsDetailsWebActivity;
import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodsRateModel;
import com.example.dcy.nanshenchuanda.engine.RetrofitFactory;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsTaobaoYouhuiquanPresenter extends BasePresenter<GoodsDetailsWebActivity> {
    public String min_id = "1";
    public String sort = "1";

    public GoodsTaobaoYouhuiquanPresenter(GoodsDetailsWebActivity activity) {
        super(activity);
    }

    /**
     * 获取淘宝优惠券
     * @param id
     */
    public void requestGoodsTaobaoYouhuiquan(String id)
    {
        // Form fields: the API key, the item id from the caller, and the pid and tb_name
        // constants.
        Map<String,String> map = new HashMap<>();
        map.put("apikey",Constant.KHDKApiKey);
        map.put("itemid",id);
        map.put("pid",Constant.KAliMAMAPid);
        map.put("tb_name",Constant.KTBName);
        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().postFormData("ratesurl", map,this);
    }

    @Override
    public void handlerSuccess(String result, String successStrng) {
        try {
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            // data is read before code is checked, so a reply without a data key throws and is
            // dropped whatever its code is.
            String data = object.getString("data");
            if (code == 1) {
                // Only the data value is parsed into GoodsRateModel, not the whole reply.
                GoodsRateModel rateModel = JsonUtils.getGson().fromJson(data, GoodsRateModel.class);
                mView.setData(rateModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
