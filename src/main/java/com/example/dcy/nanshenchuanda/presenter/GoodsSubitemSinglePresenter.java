/*
 * Loads goods for a list header activity from haodanku and pages through them with the min_id
 * cursor. The sort field picks the request: "2" runs a fixed keyword supersearch, and any other
 * value runs itemlist with that sort. Only replies with code 1 advance min_id and reach setData.
 */
package com.example.dcy.nanshenchuanda.presenter;

import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodsSubListHeaderActivity;
import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.engine.RetrofitFactory;
import com.example.dcy.nanshenchuanda.tools.StringTranslateTools;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSubitemSinglePresenter extends BasePresenter<GoodsSubListHeaderActivity> {
    public String min_id = "1";
    public String sort = "1";

    public GoodsSubitemSinglePresenter(GoodsSubListHeaderActivity activity) {
        super(activity);
    }

    /**
     * 获取好单库所有商品
     */
    public void requestGoodsListWithSort() {
        // sort "2" is not sent as an itemlist sort; it switches to the keyword search instead.
        if (sort.equals("2"))
        {
            requestGoodsListWithQiuDong();
        }
        else {
            // Asks for 50 items after min_id in the fixed category list.
            String unionString = "itemlist/apikey/" + Constant.KHDKApiKey + "/nav/3/back/50/min_id/" + min_id + "/sort/" + sort + "/cid/2,10,11,12,13,15,/";
            RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
            RetrofitFactory.newInstant().post(unionString, "", this);
        }
    }

    /**
     * 获取秋冬大作
     */
    public void requestGoodsListWithQiuDong()
    {
        // The fixed keyword is UTF-8 encoded before it goes into the path, and min_id serves as
        // both the min_id and the tb_p value.
        String detailUrl = "supersearch/apikey/"+Constant.KHDKApiKey+"/keyword/"+ StringTranslateTools.toUtf8("秋冬男装潮")+"/back/20/min_id/"+min_id+"/tb_p/"+min_id+"/sort/0/is_coupon/1/";
        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(detailUrl,"",this);
    }

    @Override
    public void handlerSuccess(String result, String successStrng) {
        try {
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            // Replies with any other code leave min_id unchanged and do not update the view.
            if (code==1) {
                min_id = String.valueOf(object.getInt("min_id"));
                GoodHaoHuoListModel model = JsonUtils.getGson().fromJson(result, GoodHaoHuoListModel.class);
                mView.setData(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
