/*
 * Shows a back button and a grid of thirteen fixed entries. init runs the base setup and then
 * initView, which makes the back button call finish, builds the entry list with
 * returnYouhaohuoSectionData and sets a mine_goods_all_items_gridview_adapter holding that list on
 * the GridView. The list is built afresh on each call, and no field keeps it.
 */
package com.example.dcy.nanshenchuanda.activity.mine;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.adapter.mine_goods_all_items_gridview_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseActivity;
import com.example.dcy.nanshenchuanda.data.ProductNameImageList;

import java.util.ArrayList;
import java.util.List;

@UiAnnotation(layoutId = R.layout.activity_goods_all_item_grid, setRefreshAction = false, isShowReturn = false, isCreatePresenter = false)
public class GoodsAllItemGridActivity extends BaseActivity {
    @Override
    protected void init() {
        super.init();
        initView();
    }

    private void initView() {
        ImageButton ib_all_item_back = (ImageButton)findViewById(R.id.ib_all_item_back);
        GridView gv_goods_all_items = (GridView)findViewById(R.id.gv_mine_goods_all_items);

        ib_all_item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {finish();}
        });
        List<ProductNameImageList> lists = returnYouhaohuoSectionData();
        mine_goods_all_items_gridview_adapter adapter = new mine_goods_all_items_gridview_adapter(this, lists);
        gv_goods_all_items.setAdapter(adapter);
    }

    /**
     * Builds one ProductNameImageList per index from three parallel arrays, so titles[i], gifs[i]
     * and keyword[i] describe the same entry; index 0, for example, gives name "9块9包邮", img
     * "mine_99baoyou" and a keyword equal to the name.
     */
    private List<ProductNameImageList> returnYouhaohuoSectionData() {
        List<ProductNameImageList> lists = new ArrayList<>();
        String [] titles = new String[]{"9块9包邮","20元封顶","淘宝汇吃","iFashion","聚划算","淘抢购","特价好货","30元封顶","极有家","潮电街","品牌商品","酷动城","淘宝diy"};
        String [] gifs = new String []{"mine_99baoyou", "mine_20fengding", "mine_huichi", "mine_ifashion_small", "mine_juhuasuan", "mine_taoqianggou", "mine_tejiahaohuo", "mine_30fengding", "mine_jiyoujia_small", "mine_chaodianjie_small", "mine_pingpaishangpin", "mine_kudongcheng_small", "mine_taobaodiy"};
        String [] keyword = new String []{"9块9包邮","20元封顶","淘宝汇吃","iFashion","聚划算","淘抢购","特价好货","30元封顶","极有家","潮电街","品牌商品","酷动城","淘宝diy"};
        // The loop is bounded by titles alone, so gifs and keyword must have at least as many
        // elements or the lookup throws; here all three hold thirteen, and each keyword equals its
        // title.
        for(int i = 0; i < titles.length; i++){
            ProductNameImageList temp = new ProductNameImageList();
            temp.name = titles[i];
            temp.img = gifs[i];
            temp.keyword = keyword[i];
            lists.add(temp);
        }
        return lists;
    }
}
