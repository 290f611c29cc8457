/*
 * Binds a grid of icon cells, one for each ProductNameImageList entry, and routes a tap on a cell
 * by its position and the public type field. When type is "order", positions 0 to 3 open the Alibc
 * SDK's my-orders page through this.activity. When type is "gride", positions 0 to 11 start
 * GoodsSubListPagesActivity with a fixed itemType for each position. Each tap reads type when it
 * happens, so a caller that changes type after binding changes what the next tap does. The icon
 * size depends on how many entries the list holds.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeTrackParam;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodsSubListPagesActivity;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.ProductNameImageList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mine_section_gridview_adapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced by the constructor's list, which is held rather than copied. The list's size when a
     * cell is bound drives both getCount and the icon side length.
     */
    private List<ProductNameImageList> gridDatas = new ArrayList<>();
    /**
     * Only "order" and "gride" lead anywhere on tap; any other value leaves every cell without an
     * action.
     */
    public String type = "order";
    /**
     * Handed to AlibcTrade.openByBizCode as the host activity for the orders page.
     */
    public Activity activity;

    public mine_section_gridview_adapter(Context context, List<ProductNameImageList> listDatas, Activity activity_) {
        mContext = context;
        gridDatas = listDatas;
        activity = activity_;
    }

    @Override
    public int getCount() {
        return gridDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        // Only a new view is inflated and given a holder; a recycled view already carries its
        // holder in the tag.
        if (convertview == null) {
            convertview = LayoutInflater.from(mContext).inflate(R.layout.mine_section_gridview_single_inner_item, null);
            convertview.setTag(new GridViewViewHolder(convertview));
        }
        GridViewViewHolder viewHolder = (GridViewViewHolder) convertview.getTag();

        ProductNameImageList item = gridDatas.get(position);
        viewHolder.titleView.setText(item.getName());
        // Resolves the item's img string by name among this package's mipmap resources;
        // getIdentifier returns 0 when no resource has that name.
        viewHolder.iconImageView.setImageResource(mContext.getResources().getIdentifier(item.getImg(), "mipmap", mContext.getPackageName()));
        // The listener is set again on every bind because it captures position, and a recycled
        // cell must not keep the target of the row it last showed.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order mode maps position p to order status p + 1, so position 0 passes 1 and
                // position 3 passes 4; positions past 3 do nothing.
                if (type.equals("order")) {
                    switch (position) {
                        case 0:
                            pushToAllOrdersActivity(1);
                            break;
                        case 1:
                            pushToAllOrdersActivity(2);
                            break;
                        case 2:
                            pushToAllOrdersActivity(3);
                            break;
                        case 3:
                            pushToAllOrdersActivity(4);
                            break;
                    }
                } else if (type.equals("gride")) {
                    // Grid mode uses a fixed, non-sequential table from position to itemType, e.g.
                    // position 1 passes 9 and position 7 passes 4; positions past 11 do nothing.
                    switch (position) {
                        case 0:
                            pushToSubGoodList(0);
                            break;
                        case 1:
                            pushToSubGoodList(9);
                            break;
                        case 2:
                            pushToSubGoodList(10);
                            break;
                        case 3:
                            pushToSubGoodList(6);
                            break;
                        case 4:
                            pushToSubGoodList(7);
                            break;
                        case 5:
                            pushToSubGoodList(11);
                            break;
                        case 6:
                            pushToSubGoodList(12);
                            break;
                        case 7:
                            pushToSubGoodList(4);
                            break;
                        case 8:
                            pushToSubGoodList(8);
                            break;
                        case 9:
                            pushToSubGoodList(13);
                            break;
                        case 10:
                            pushToSubGoodList(14);
                            break;
                        case 11:
                            pushToSubGoodList(15);
                            break;
                    }
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = viewHolder.iconImageView.getLayoutParams();
        // The side is 23 units when the list has exactly four entries and 26 otherwise, scaled by
        // Constant.sysScreenFactor and truncated to whole pixels; e.g. a factor of 2.5 gives 23 *
        // 2.5 = 57.5, stored as 57.
        float cellSideLength = gridDatas.size() == 4 ? 23: 26;
        layoutParams.height = (int)(cellSideLength * Constant.sysScreenFactor);
        layoutParams.width = (int)(cellSideLength * Constant.sysScreenFactor);
        viewHolder.iconImageView.setLayoutParams(layoutParams);

        return convertview;
    }

    /**
     * Starts the sub-list screen from mContext, passing the chosen itemType as an extra.
     */
    private void pushToSubGoodList(int itemType) {
        Intent intent = new Intent(mContext,
                GoodsSubListPagesActivity.class);
        intent.putExtra("itemType",itemType);
        mContext.startActivity(intent);
    }

    /**
     * 跳转淘宝订单列表
     */
    private void pushToAllOrdersActivity(int status) {

        // Sets how the SDK page is shown: open type chosen automatically, no title bar, and the
        // back URL and client type given here.
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Auto);
        showParams.setShowTitleBar(false);
        showParams.setBackUrl("alisdk://");
        showParams.setClientType("taobao");

        // The status comes from the tapped position and is always 1 to 4 here.
        AlibcMyOrdersPage myOrdersPage = new AlibcMyOrdersPage(status, false);
        /*
           使用taokeParams可以进行淘客带单返佣, pid必填，unionId选填
         */
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        // Only pid is filled in; the other constructor values stay empty strings.
        taokeParams.pid = Constant.KAliMAMAPid;
        AlibcTradeTrackParam trackParam = new AlibcTradeTrackParam();

        // No extra parameters are sent, but an empty map is passed rather than null.
        Map<String, String> exParams = new HashMap<>();

        // Opens the orders page with new WebView clients and the "detail" biz code; the SDK
        // reports results to the callback below, whose handlers take no action.
        AlibcTrade.openByBizCode(this.activity,
                myOrdersPage,
                null,
                new WebViewClient(),new WebChromeClient(),"detail",showParams,
                taokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        //打开电商组件，用户操作中成功信息回调。tradeResult：成功信息（结果类型：加购成功；支付成功；支付失败）
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        //打开电商组件，用户操作中错误信息回调。code：错误码；msg：错误信息
                    }
                });
    }


    /**
     * Caches the three views of one cell so a rebind does not repeat findViewById.
     */
    class GridViewViewHolder extends ViewHolder {
        public ImageView iconImageView;
        public TextView titleView;
        public LinearLayout container;

        public GridViewViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_mine_section_grid_single_item);
            iconImageView = (ImageView) view.findViewById(R.id.iv_mine_section_grid_single_item);
            container = (LinearLayout) view.findViewById(R.id.lv_mine_inner_gridview_container);
        }
    }
}
