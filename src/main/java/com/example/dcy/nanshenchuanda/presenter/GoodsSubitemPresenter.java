/*
 * Loads pages of goods for a list fragment from two back ends and passes each parsed page to the
 * fragment through setData. The three haodanku methods each build a path string and post it. The
 * Taobao favorites method builds a signed query map and sends it with get. Every method sets the
 * service URL on RetrofitFactory.newInstant() first and passes this presenter, so replies arrive
 * in handlerSuccess. Each method also sets requestType, and handlerSuccess reads it when a reply
 * arrives, so the reply is parsed the way the last request method called expects. min_id and page
 * are paging cursors that successful replies advance, so calling the same method again fetches the
 * next page.
 */
package com.example.dcy.nanshenchuanda.presenter;

import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodsSubListPagersFragment;
import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.engine.RetrofitFactory;
import com.example.dcy.nanshenchuanda.tools.StringTranslateTools;
import com.example.dcy.nanshenchuanda.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSubitemPresenter extends BasePresenter<GoodsSubListPagersFragment> {
    /**
     * haodanku paging cursor, used by the itemlist and column requests; it starts at "1" and is
     * replaced by the min_id of each code 1 reply, so if a reply brings 41 the next request sends
     * min_id/41/.
     */
    public String min_id = "1";
    /**
     * Taobao page number. It goes up by one after each favorites reply that has "results" and each
     * haodanku code 1 reply. The keyword search also uses it as both min_id and tb_p.
     */
    public int page = 0;
    /**
     * "0" means a haodanku reply carrying code and min_id, and "1" means a Taobao reply carrying
     * results; handlerSuccess does nothing for any other value.
     */
    public String requestType = "0";

    public GoodsSubitemPresenter(GoodsSubListPagersFragment fragment) {
        super(fragment);
    }

    /**
     * 关键字搜索商品
     * @param keyword
     */
    public void requestKeyWordGoodsWithSupperSearch(String keyword)
    {
        requestType = "0";
        // The keyword goes into the path as given, so the caller must pass a value that is valid
        // in a URL path. With page 0 the path ends in /min_id/0/tb_p/0/.
        String unionString = "http://v2.api.haodanku.com/supersearch/apikey/"+ Constant.KHDKApiKey+"/keyword/"+keyword+"/back/20/min_id/"+page+"/tb_p/"+page+"/";
        String postString = "supersearch/apikey/"+Constant.KHDKApiKey+"/keyword/"+keyword+"/back/20/min_id/"+page+"/tb_p/"+page+"/";
        // Unlike the other haodanku calls, the service URL here is the full request URL rather
        // than the host root.
        RetrofitFactory.newInstant().initServiceUrl(unionString);
        RetrofitFactory.newInstant().post(postString,"",this);
    }

    /**
     * 获取好单库所有商品
     * @param sort 默认或者是开始，价格，10月销量，30月销量
     */
    public void requestGoodsListWithSortByHaodanku(final String sort)
    {
        requestType = "0";
        // back/20 asks for 20 items after the current min_id cursor; the category list is fixed
        // and only sort varies.
        String unionString = "itemlist/apikey/"+ Constant.KHDKApiKey+"/nav/3/back/20/min_id/"+min_id +"/sort/"+sort+"/cid/2,10,11,12,13,15/";
        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(unionString,"",this);
    }

    /**
     * 根据分类ID获取所有商品
     * @param cid 分类ID
     */
    public void requestGoodsListWithCidByHaodanku(final String type,final String cid)
    {
        requestType = "0";
        // type and cid come from the caller, while sort is fixed at 3.
        String unionString = "column/apikey/"+ Constant.KHDKApiKey+"/type/"+type+"/back/20/min_id/"+min_id+"/sort/3/cid/"+cid+"/";
        RetrofitFactory.newInstant().initServiceUrl("http://v2.api.haodanku.com/");
        RetrofitFactory.newInstant().post(unionString,"",this);
    }

    /**
     * 获取淘宝收藏夹商品
     * @param keyString
     */
    public void requestGoodsListWithkeyStringbyTaobao(final String keyString)
    {
        // Set before sending so that handlerSuccess reads the reply as Taobao JSON with a results
        // key.
        requestType = "1";

        try {
            StringTranslateTools.signTopRequest(new Hashtable<String,String>(){
                {
                    put("adzone_id",Constant.KAdzone_id);
                    put("app_key",Constant.APPKEY);
                    put("favorites_id",keyString);
                    put("fields","num_iid,coupon_info,title,pict_url,small_images,reserve_price,zk_final_price,user_type,provcity,item_url,seller_id,volume,nick,shop_title,zk_final_price_wap,event_start_time,event_end_time,tk_rate,status,type");
                    put("format","json");
                    put("method","taobao.tbk.uatm.favorites.item.get");
                    put("page_no",String.valueOf(page));
                    put("page_size","20");
                    put("platform","2");
                    put("sign_method","md5");
                    put("simplify","true");
                    put("timestamp",StringTranslateTools.stampToDate(StringTranslateTools.getCurrentTime()));
                    put("v","2.0");
                }
            },Constant.APPSECRET,"md5");

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The timestamp is taken once so that the signed string and the sent timestamp parameter
        // carry the same time.
        String stampString = StringTranslateTools.stampToDate(StringTranslateTools.getCurrentTime());
        // The sign input is the secret, then each parameter name followed by its value in
        // alphabetical key order, then the secret again; any parameter added or changed in the
        // params map below must be changed here in the same place, or the signature will not
        // match.
        String sign = Constant.APPSECRET+"adzone_id"+Constant.KAdzone_id+"app_key"+Constant.APPKEY
                +"favorites_id"+keyString
                +"fieldsnum_iid,coupon_info,title,pict_url,small_images,reserve_price,zk_final_price,user_type,provcity,item_url,seller_id,volume,nick,shop_title,zk_final_price_wap,event_start_time,event_end_time,tk_rate,status,type"
                +"formatjson"
                +"methodtaobao.tbk.uatm.favorites.item.get"
                +"page_no"+page+"page_size20"
                +"platform2"
                +"sign_methodmd5"
                +"simplifytrue"
                +"timestamp"+stampString
                +"v2.0"+Constant.APPSECRET;

        StringTranslateTools.to32Md5TallerCase(sign);
        String requestUrl ="https://eco.taobao.com/router/rest?method=taobao.tbk.uatm.favorites.item.get&sign_method=md5&format=json&v=2.0&fields=num_iid%2Ccoupon_info%2Ctitle%2Cpict_url%2Csmall_images%2Creserve_price%2Czk_final_price%2Cuser_type%2Cprovcity%2Citem_url%2Cseller_id%2Cvolume%2Cnick%2Cshop_title%2Czk_final_price_wap%2Cevent_start_time%2Cevent_end_time%2Ctk_rate%2Cstatus%2Ctype&simplify=true&page_size=20&platform=2&timestamp="
                +stampString.replace("%20", "+")
                +"&sign=" +StringTranslateTools.to32Md5TallerCase(sign)
                +"&page_no="+page
                +"&app_key="
                +Constant.APPKEY
                +"&adzone_id="+Constant.KAdzone_id
                +"&favorites_id="+keyString;

        // Query parameters for the get call; their values must equal those in the sign string, and
        // sign is the MD5 result of that string.
        HashMap<String,String> params = new HashMap<String,String>(){
            {
                put("method","taobao.tbk.uatm.favorites.item.get");
                put("sign_method","md5");
                put("format","json");
                put("v","2.0");
                put("fields","num_iid,coupon_info,title,pict_url,small_images,reserve_price,zk_final_price,user_type,provcity,item_url,seller_id,volume,nick,shop_title,zk_final_price_wap,event_start_time,event_end_time,tk_rate,status,type");
                put("page_size","20");
                put("simplify","true");
                put("platform","2");
                // The signed string used the timestamp before this replacement, and the sent value
                // has any "%20" replaced by "+".
                put("timestamp",stampString.replace("%20", "+"));
                put("sign", StringTranslateTools.to32Md5TallerCase(sign));
                // Reads the presenter's page field from inside the anonymous map subclass.
                put("page_no",String.valueOf(GoodsSubitemPresenter.this.page));
                put("adzone_id",Constant.KAdzone_id);
                put("app_key",Constant.APPKEY);
                put("favorites_id",keyString);
            }
        };

        // The router root becomes the base URL, and get sends the params map against it.
        RetrofitFactory.newInstant().initServiceUrl("https://eco.taobao.com/router/");
        RetrofitFactory.newInstant().get(params,this);
    }

    @Override
    public void handlerSuccess(String result, String successStrng) {
        try {
            // code 1 stores the new min_id, bumps page and shows the parsed list. code 0 shows an
            // empty list, so the view gets a page with no items. Any other code leaves both
            // cursors alone and calls nothing.
            if (requestType.equals("0")) {
                JSONObject object = new JSONObject(result);
                int code = object.getInt("code");
                if (code == 1) {
                    min_id = String.valueOf(object.getInt("min_id"));
                    page++;
                    GoodHaoHuoListModel model = JsonUtils.getGson().fromJson(result, GoodHaoHuoListModel.class);
                    mView.setData(model);
                } else if (code == 0) {
                    GoodHaoHuoListModel model = new GoodHaoHuoListModel();
                    model.setData(new ArrayList<>());
                    mView.setData(model);
                }
            }
            else if (requestType.equals("1"))
            {
                // getString throws JSONException if results is missing; the catch below then drops
                // the reply, page is not bumped and the view is not updated.
                JSONObject object = new JSONObject(result);
                String resultString = object.getString("results");
                // The "results" key becomes "data", so the Taobao reply parses into the same model
                // as haodanku replies.
                String results = result.replace("\"results\"","\"data\"");
                if (resultString!=null)
                {
                    page++;
                    GoodHaoHuoListModel model = JsonUtils.getGson().fromJson(results,GoodHaoHuoListModel.class);
                    mView.setData(model);
                }

            }
        } catch (JSONException e) {
            // On a parse error the reply is only logged, setData is not called and the paging
            // cursors keep their values.
            e.printStackTrace();
        }
    }
}
