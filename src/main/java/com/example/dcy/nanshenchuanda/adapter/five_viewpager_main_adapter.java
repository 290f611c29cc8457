/*
 * Feeds a RecyclerView with four fixed rows (a header with a settings button, a four-entry menu, a
 * section grid and a recommendation header), followed by product rows that each show two list
 * items side by side. getItemCount, getItemViewType and onBindViewHolder each map positions to row
 * kinds on their own, so they must change together. Taps start activities through mContext, or
 * open Taobao order and cart pages through AlibcTrade using the public activity field, which the
 * owner must set. List elements are cast to GoodHaoHuoListModel.GoodHaoHuoListBean.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeTrackParam;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.GoodsDetailsWebActivity;
import com.example.dcy.nanshenchuanda.activity.mine.GoodsAllItemGridActivity;
import com.example.dcy.nanshenchuanda.activity.mine.GoodsFooterHistory;
import com.example.dcy.nanshenchuanda.activity.mine.SettingAboutUsActivity;
import com.example.dcy.nanshenchuanda.activity.mine.SettingActivity;
import com.example.dcy.nanshenchuanda.base.BaseFragment;
import com.example.dcy.nanshenchuanda.base.BaseGridView;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.data.ProductNameImageList;
import com.example.dcy.nanshenchuanda.tools.ImageLoadManager;
import com.example.dcy.nanshenchuanda.tools.StringTranslateTools;

import java.util.ArrayList;
import java.util.List;

public class five_viewpager_main_adapter extends RecyclerView.Adapter{

    /**
     * Starts as the constructor's context and is replaced by the parent's context in each
     * onCreateViewHolder call; every startActivity in the push methods goes through it.
     */
    private Context mContext;
    /**
     * Must be assigned by the owner: nothing in this class sets it, yet it is passed to the
     * section grid adapters and to both AlibcTrade.openByBizCode calls.
     */
    public Activity activity;
    public BaseFragment fragment;
    /**
     * Raw list of product beans; each element is cast to GoodHaoHuoListModel.GoodHaoHuoListBean
     * when a product row binds, and two consecutive elements fill one row.
     */
    private List listDatas;
    /**
     * When set before a header holder is created, this view becomes the header row instead of a
     * freshly inflated layout, and must contain the settings button.
     */
    public View firstFixTopView;

    /**
     * The list is kept by reference, so later changes to it reach the screen only after the owner
     * notifies the adapter.
     */
    public five_viewpager_main_adapter(Context context, List mDatas) {
        this.listDatas = mDatas;
        mContext = context;
    }



    @Override
    public int getItemCount() {
        Log.d("listDatas.size", String.valueOf(listDatas.size()));
        // Four fixed rows plus one row per pair of items, an odd last item taking a row alone; 6
        // items give 6 / 2 + 4 = 7 rows and 5 items (5 + 1) / 2 + 4 = 7.
        return (listDatas.size() + 1) / 2 + 4;
    }

    /**
     * Chooses a layout by the view type from getItemViewType: 0 header, 1 menu, 2 and 3 the same
     * section grid layout, 4 the recommendation header, and 5 (and any other value) a two-cell
     * product row holder taken from two_main_content_listView_adapter.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwrites the constructor's context, so navigation started after this uses the
        // RecyclerView's context.
        mContext = parent.getContext();
        if (viewType == 0) {
            // A preset firstFixTopView wins over inflating the header layout.
            if (firstFixTopView == null) {
                View headerBigView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_icon_gbicon_header_item, null);
                HeaderBigViewViewHolder headerBigViewViewHolder = new HeaderBigViewViewHolder(headerBigView);
                return headerBigViewViewHolder;
            }
            HeaderBigViewViewHolder headerBigViewViewHolder = new five_viewpager_main_adapter.HeaderBigViewViewHolder(firstFixTopView);
            return headerBigViewViewHolder;
        } else if (viewType == 1) {
            View menuView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_menu_item, null);
            five_viewpager_main_adapter.MenuViewHolder menuViewHolder = new five_viewpager_main_adapter.MenuViewHolder(menuView);
            return menuViewHolder;
        } else if (viewType == 2) {
            View taobaoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_section_grid_item, null);
            five_viewpager_main_adapter.SectionGrideViewHolder sectionGrideViewHolder = new five_viewpager_main_adapter.SectionGrideViewHolder(taobaoView);
            return sectionGrideViewHolder;
        } else if (viewType == 3) {
            View youhaohuoV = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_section_grid_item, null);
            five_viewpager_main_adapter.SectionGrideViewHolder sectionGrideViewHolder = new five_viewpager_main_adapter.SectionGrideViewHolder(youhaohuoV);
            return sectionGrideViewHolder;
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_fragment_third_item, null);
            TextView recommendHeader = view.findViewById(R.id.tv_recommend_product_header);
            // The recommendation header text is set here, at creation, because onBindViewHolder
            // has no branch for that row.
            recommendHeader.setText("猜你喜欢");
            two_main_content_listView_adapter.ViewHolder viewHolder = new two_main_content_listView_adapter.ViewHolder(view);
            return viewHolder;
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_fragment_forth_item, null);
            two_main_content_listView_adapter.ViewHolder viewHolder = new two_main_content_listView_adapter.ViewHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_fragment_forth_item, null);
            two_main_content_listView_adapter.ViewHolder viewHolder = new two_main_content_listView_adapter.ViewHolder(view);
            return viewHolder;
        }
    }

    /**
     * Each branch casts holder to the class onCreateViewHolder built for that view type, so the
     * position mapping here must stay in step with getItemViewType or the casts throw
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Adapter positions above 1 are raised by one so each matches the view type
        // getItemViewType gave it: adapter 2 binds as 3, adapter 3 as 4 (no branch matches, so the
        // header keeps its create-time text) and adapter 4 as 5, the first product row.
        if (position > 1) {
            position += 1;
        }
        if (position == 0) {
            HeaderBigViewViewHolder headerBigViewViewHolder = (HeaderBigViewViewHolder) holder;
            // Listeners are set anew on every bind, replacing those left from the holder's
            // previous use.
            headerBigViewViewHolder.settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushToSettingActivity();
                }
            });
        } else if (position == 1) {
            MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
            menuViewHolder.shoppingCarContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushToShoppingCarActivity();
                }
            });
            menuViewHolder.footerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushToCollectionFragmetForHistory();
                }
            });
            menuViewHolder.contactContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushToContactUs();
                }
            });
            menuViewHolder.goodContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goRate();
                }
            });
        } else if (position == 2) {
            // Builds a fresh grid adapter with the four order entries on each bind; its detail
            // link opens the orders page with index 0.
            five_viewpager_main_adapter.SectionGrideViewHolder sectionGrideViewHolder = (five_viewpager_main_adapter.SectionGrideViewHolder)holder;
            sectionGrideViewHolder.sectionNameView.setText("淘宝订单");
            sectionGrideViewHolder.sectionNameDetailsView.setText("查看全部订单");
            sectionGrideViewHolder.sectionNameDetailsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushToAllOrdersActivity(0);
                }
            });
            // type tells mine_section_gridview_adapter which section it serves; the activity field
            // is handed to it as well.
            mine_section_gridview_adapter gridviewAdapter = new mine_section_gridview_adapter(mContext, returnTaobaoSectionData(), activity);
            gridviewAdapter.type = "order";
            sectionGrideViewHolder.gridView.setAdapter(gridviewAdapter);
        } else if (position == 3) {
            // A new adapter over the twelve entries from returnYouhaohuoSectionData is built each
            // time this row binds, with type "gride"; the detail link opens
            // GoodsAllItemGridActivity.
            five_viewpager_main_adapter.SectionGrideViewHolder sectionGrideViewHolder = (five_viewpager_main_adapter.SectionGrideViewHolder)holder;
            sectionGrideViewHolder.sectionNameView.setText("有好货");
            sectionGrideViewHolder.sectionNameDetailsView.setText("查看全部专区");
            sectionGrideViewHolder.sectionNameDetailsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushToAllItemsActivity();
                }
            });
            mine_section_gridview_adapter youhaohuossGridviewAdapter = new mine_section_gridview_adapter(mContext, returnYouhaohuoSectionData(), activity);
            youhaohuossGridviewAdapter.type = "gride";
            sectionGrideViewHolder.gridView.setAdapter(youhaohuossGridviewAdapter);
        } else if (position >= 5) {
            // Shifted position 5 is the first product row and each row takes two items: position 5
            // (adapter 4) reads items 0 and 1, position 7 (adapter 6) reads items 4 and 5.
            int dataPosition = (position - 5) * 2;
            two_main_content_listView_adapter.ViewHolder itemHolder = (two_main_content_listView_adapter.ViewHolder)holder;
            final GoodHaoHuoListModel.GoodHaoHuoListBean goodbean = (GoodHaoHuoListModel.GoodHaoHuoListBean)listDatas.get(dataPosition);
            itemHolder.titleView1.setText(goodbean.getItemtitle());
            new ImageLoadManager().loadImageWithGlide(goodbean.getItempic(), itemHolder.iconImageView1);
            // Sale counts arrive as strings, and a non-numeric one makes Float.valueOf throw
            // NumberFormatException. Above 10000 the count is shown in units of ten thousand with
            // two decimals, so 25000 gives 2.50万人购买, while exactly 10000 gives 10000人购买.
            Float itemSale = Float.valueOf(goodbean.getItemsale());
            if (itemSale > 10000) {
                itemHolder.buyerCountView1.setText(String.format("%.2f万人购买", itemSale / 10000.0));
            } else {
                itemHolder.buyerCountView1.setText(String.format("%.0f人购买", itemSale));
            }
            // The coupon amount is rounded to whole units for the label, so 5.5 shows as 6元券; a
            // zero coupon hides the label but keeps its space.
            Float discount = Float.valueOf(goodbean.getCouponmoney());
            itemHolder.discountView1.setText(String.format("%.0f元券", discount));
            if (discount == 0) {
                itemHolder.discountView1.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.discountView1.setVisibility(View.VISIBLE);
            }
            String itemEndPrice = StringTranslateTools.convertPrice(goodbean.getItemendprice());
            itemHolder.priceAfterDiscountView1.setText(itemEndPrice);
            // shop logo: Tmall or Taobao
            if (goodbean.getShoptype() != null) {
                if (goodbean.getShoptype().equals("B")) {
                    itemHolder.logoImageView1.setImageResource(R.mipmap.tianmao_icon);
                } else if (goodbean.getShoptype().equals("C")) {
                    itemHolder.logoImageView1.setImageResource(R.mipmap.taobao_icon);
                }
            } else if (goodbean.getUser_type() != null) {
                if (goodbean.getUser_type().equals("0")) {
                    itemHolder.logoImageView1.setImageResource(R.mipmap.taobao_icon);
                } else if (goodbean.getUser_type().equals("1")) {
                    itemHolder.logoImageView1.setImageResource(R.mipmap.tianmao_icon);
                }
            }
            ((ViewGroup)itemHolder.iconImageView1.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushToDetailsActivity(goodbean);
                }
            });
            int secondDataPosition = (dataPosition + 1);
            // If the row's second index equals the list size there is no partner item. The right
            // cell is hidden with its space kept, and binding stops. Product rows share one view
            // type, so a full row shows the cell again.
            if (secondDataPosition == listDatas.size()) {
                ((RelativeLayout)itemHolder.iconImageView2.getParent()).setVisibility(View.INVISIBLE);
                return;
            }
            ((RelativeLayout)itemHolder.iconImageView2.getParent()).setVisibility(View.VISIBLE);
            // The second cell repeats the first cell's steps with goodbean2 and the views ending
            // in 2, so any formatting change above must be made here too.
            final GoodHaoHuoListModel.GoodHaoHuoListBean goodbean2 = (GoodHaoHuoListModel.GoodHaoHuoListBean)listDatas.get(secondDataPosition);
            itemHolder.titleView2.setText(goodbean2.getItemtitle());
            new ImageLoadManager().loadImageWithGlide(goodbean2.getItempic(), itemHolder.iconImageView2);
            itemSale = Float.valueOf(goodbean2.getItemsale());
            if (itemSale > 10000) {
                itemHolder.buyerCountView2.setText(String.format("%.2f万人购买", itemSale / 10000.0));
            } else {
                itemHolder.buyerCountView2.setText(String.format("%.0f人购买", itemSale));
            }
            discount = Float.valueOf(goodbean2.getCouponmoney());
            itemHolder.discountView2.setText(String.format("%.0f元券", discount));
            if (discount == 0) {
                itemHolder.discountView2.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.discountView2.setVisibility(View.VISIBLE);
            }
            itemEndPrice = StringTranslateTools.convertPrice(goodbean2.getItemendprice());
            itemHolder.priceAfterDiscountView2.setText(itemEndPrice);
            if (goodbean2.getShoptype() != null) {
                if (goodbean2.getShoptype().equals("B")) {
                    itemHolder.logoImageView2.setImageResource(R.mipmap.tianmao_icon);
                } else if (goodbean2.getShoptype().equals("C")) {
                    itemHolder.logoImageView2.setImageResource(R.mipmap.taobao_icon);
                }
            } else if (goodbean2.getUser_type() != null) {
                if (goodbean2.getUser_type().equals("0")) {
                    itemHolder.logoImageView2.setImageResource(R.mipmap.taobao_icon);
                } else if (goodbean2.getUser_type().equals("1")) {
                    itemHolder.logoImageView2.setImageResource(R.mipmap.tianmao_icon);
                }
            }
            ((ViewGroup)itemHolder.iconImageView2.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushToDetailsActivity(goodbean2);
                }
            });
        }
    }

    private void pushToSettingActivity() {
        Intent intent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(intent);
    }

    private void pushToAllItemsActivity() {
        Intent intent = new Intent(mContext, GoodsAllItemGridActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The bean is put in the intent under the key "goodbean", which compiles only if it is
     * Parcelable or Serializable.
     */
    private void pushToDetailsActivity(GoodHaoHuoListModel.GoodHaoHuoListBean goodHaoHuoListBean) {
        Intent intent = new Intent(mContext, GoodsDetailsWebActivity.class);
        intent.putExtra("goodbean", goodHaoHuoListBean);
        mContext.startActivity(intent);
    }

    /**
     * Opens the Taobao orders page through AlibcTrade at the given index, with no title bar and a
     * pid from Constant.KAliMAMAPid replacing the empty one the taoke constructor got.
     */
    private void pushToAllOrdersActivity(int index) {
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Auto);
        showParams.setShowTitleBar(false);
        showParams.setBackUrl("alisdk://");
        showParams.setClientType("taobao");

        AlibcMyOrdersPage page = new AlibcMyOrdersPage(index, false);
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.pid = Constant.KAliMAMAPid;
        AlibcTradeTrackParam tradeTrackParam = new AlibcTradeTrackParam();
        // Uses the activity field, not mContext; both callbacks are empty, so results and errors
        // are dropped.
        AlibcTrade.openByBizCode(activity, page, null, new WebViewClient(), new WebChromeClient(), "order", showParams, taokeParams, tradeTrackParam, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Same setup as the orders page but for the cart, with the native-open failure mode set to
     * AlibcNativeFailModeJumpH5, which the orders call leaves unset.
     */
    private void pushToShoppingCarActivity() {
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Auto);
        showParams.setShowTitleBar(false);
        showParams.setBackUrl("alisdk://");
        showParams.setClientType("taobao");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        AlibcMyCartsPage page = new AlibcMyCartsPage();
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.pid = Constant.KAliMAMAPid;
        AlibcTradeTrackParam tradeTrackParam = new AlibcTradeTrackParam();
        AlibcTrade.openByBizCode(activity, page, null, new WebViewClient(), new WebChromeClient(), "cart", showParams, taokeParams, tradeTrackParam, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
    }

    private void pushToCollectionFragmetForHistory() {
        Intent intent = new Intent(mContext, GoodsFooterHistory.class);
        mContext.startActivity(intent);
    }

    /**
     * Reuses SettingAboutUsActivity, passing the contact title as its "title" extra.
     */
    private void pushToContactUs() {
        Intent intent = new Intent(mContext, SettingAboutUsActivity.class);
        intent.putExtra("title", "联系我们");
        mContext.startActivity(intent);
    }

    /**
     * Opens the app's store listing through a market: URI; if no app handles it, startActivity
     * throws ActivityNotFoundException and the web store page is opened instead.
     */
    private void goRate() {
        Uri uri = Uri.parse("market://details?id=com.example.dcy.nanshenchuanda");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store activity out of the history stack once left; NEW_DOCUMENT
        // with MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.dcy.nanshenchuanda")));
        }
    }

    /**
     * Header row holder; only the settings button is looked up, and onBindViewHolder wires it to
     * SettingActivity.
     */
    class HeaderBigViewViewHolder extends RecyclerView.ViewHolder {
        public ImageButton settingButton;
        public HeaderBigViewViewHolder(@NonNull View itemView) {
            super(itemView);
            settingButton = itemView.findViewById(R.id.ib_mine_setting);
        }
    }

    /**
     * Menu row holder with four tappable containers, wired to the cart page, GoodsFooterHistory,
     * the contact page and the store rating.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup shoppingCarContainer;
        public ViewGroup footerContainer;
        public ViewGroup contactContainer;
        public ViewGroup goodContainer;
        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            shoppingCarContainer = itemView.findViewById(R.id.ll_menu_shopping_car);
            footerContainer = itemView.findViewById(R.id.ll_menu_footer);
            contactContainer = itemView.findViewById(R.id.ll_menu_contact);
            goodContainer = itemView.findViewById(R.id.ll_menu_good);
        }
    }

    /**
     * Section row holder: a title, a tappable detail link and a BaseGridView that gets a new
     * adapter on each bind.
     */
    class SectionGrideViewHolder extends RecyclerView.ViewHolder {

        public TextView sectionNameView;
        public TextView sectionNameDetailsView;
        public BaseGridView gridView;
        public SectionGrideViewHolder(@NonNull View itemView) {
            super(itemView);
            sectionNameView = itemView.findViewById(R.id.tv_section_name);
            sectionNameDetailsView = itemView.findViewById(R.id.tv_section_all_name);
            gridView = itemView.findViewById(R.id.gv_mine_section_grid);
        }
    }

    /**
     * Ids equal positions, so an id belongs to the slot, not to the product shown in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps adapter position to view type: 0 and 1 keep their numbers, 2 and 3 become 3 and 4, and
     * every position from 4 on is a product row of type 5.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= 4) {
            return 5;
        } else if (position > 1) {
            return (position + 1);
        } else {
            return position;
        }
    }
    
    /**
     * Builds four order-status entries from three parallel arrays; the loop runs to name.length
     * and indexes the others with the same j, so all three must keep the same length and order.
     */
    private List<ProductNameImageList> returnTaobaoSectionData() {
        List<ProductNameImageList> returnData = new ArrayList<>();
        String[] name = new String[]{"待付款","待发货","待收货","待评价"};
        String[] imageRef = new String[]{"order_daifukuan", "order_daifahuo", "order_daishouhuo", "order_daipingjia"};
        String[] keywords = new String[]{"待付款", "待发货", "待收货", "待评价"};
        for (int j = 0; j < name.length; j++) {
            ProductNameImageList temp = new ProductNameImageList();
            temp.name = name[j];
            // img carries a name string that mine_section_gridview_adapter receives unchanged.
            temp.img = imageRef[j];
            temp.keyword = keywords[j];
            returnData.add(temp);
        }
        return returnData;
    }

    /**
     * Same parallel-array pattern with twelve entries for the second section grid; here name and
     * keyword hold identical text.
     */
    private List<ProductNameImageList> returnYouhaohuoSectionData() {
        List<ProductNameImageList> returnData = new ArrayList<>();
        String[] name = new String[]{"9块9包邮","20元封顶","淘宝汇吃","iFashion","聚划算","淘抢购", "特价好货","30元封顶","极有家","潮电街","品牌商品","酷动城"};
        String[] imageRef = new String[]{
                "mine_99baoyou",
                "mine_20fengding",
                "mine_huichi",
                "mine_ifashion_small",
                "mine_juhuasuan",
                "mine_taoqianggou",
                "mine_tejiahaohuo",
                "mine_30fengding",
                "mine_jiyoujia_small",
                "mine_chaodianjie_small",
                "mine_pingpaishangpin",
                "mine_kudongcheng_small"
        };
        String[] keywords = new String[]{"9块9包邮", "20元封顶", "淘宝汇吃", "iFashion", "聚划算", "淘抢购","特价好货", "30元封顶","极有家","潮电街","品牌商品","酷动城"};
        for (int j = 0; j < name.length; j++) {
            ProductNameImageList temp = new ProductNameImageList();
            temp.name = name[j];
            temp.img = imageRef[j];
            temp.keyword = keywords[j];
            returnData.add(temp);
        }
        return returnData;
    }
}
