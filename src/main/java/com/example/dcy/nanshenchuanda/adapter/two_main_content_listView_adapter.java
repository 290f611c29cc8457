/*
 * Feeds a RecyclerView whose first row is a banner with three shortcuts, whose second row holds
 * six category tiles, and whose later rows each show two goods cards side by side. All rows read
 * from one untyped list. Index 0 must be a GoodBannerModel, and from index 3 on each element must
 * be a GoodHaoHuoListBean; no row reads indices 1 and 2. getItemCount and the goods-row branch of
 * onBindViewHolder use the same (size + 4) / 2 bound, so they must change together. Taps start
 * other activities through the three push helpers, which use whatever mContext holds at that
 * moment.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.GoodsDetailsWebActivity;
import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodSubListBannerActivity;
import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodsSubListHeaderActivity;
import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodsSubListPagesActivity;
import com.example.dcy.nanshenchuanda.data.GoodBannerModel;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.tools.ImageLoadManager;
import com.example.dcy.nanshenchuanda.tools.StringTranslateTools;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class two_main_content_listView_adapter extends RecyclerView.Adapter {

    /**
     * Held by reference as passed in; the adapter never changes it, so edits by the caller show on
     * the next bind. Elements are cast by position, whatever the declared element type.
     */
    private List listDatas;
    /**
     * Starts as the constructor's context and is overwritten in each onCreateViewHolder call;
     * every Intent below is built with its current value.
     */
    private Context mContext;

    /**
     * Stores the list as given; elements are later cast to GoodBannerModel or GoodHaoHuoListBean
     * according to their index, not according to the declared List<Class> type.
     */
    public two_main_content_listView_adapter(List<Class> result, Context context) {
        listDatas = result;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        Log.d("listDatas.size", String.valueOf(listDatas == null ? 0 : listDatas.size()));
        if (listDatas == null || listDatas.size() == 0) {
            return 0;

        } else {
            // A null or empty list yields no rows at all, not even the banner. With 7 elements,
            // (7+4)/2 = 5 rows: the three fixed rows plus two goods rows covering indices 3 to 6.
            // With 6, (6+4)/2 = 5 rows too, the last holding index 5 alone.
            return (listDatas.size() + 4) / 2;
        }
    }

    /**
     * The viewType comes from getItemViewType, which equals the position. Types 0 to 2 each get
     * their own layout, and every type from 3 up inflates the same two-card layout. With a null
     * root, the inflater does not apply the layout params of the XML root against the parent.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建新View，被LayoutManager所调用
        mContext = parent.getContext();
        if (viewType == 0) {
            View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_fragment_first_item, null);
            return new BannerViewHolder(bannerView);
        } else if (viewType == 1) {
            View haohuoTagView = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_fragment_second_item, null);
            return new HaohuoTagViewHolder(haohuoTagView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_fragment_third_item, null);
            // Row 2 gets a goods ViewHolder, but onBindViewHolder has no branch for position 2, so
            // this row only ever shows its layout as inflated.
            return new ViewHolder(itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_fragment_forth_item, null);
            return new ViewHolder(itemView);
        } else {
            // Reached by every position above 3, since each such row has its own type number.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_fragment_forth_item, null);
            return new ViewHolder(itemView);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by position, not by holder type. The three if-blocks are independent,
        // and position 2 matches none of them.
        if (position == 0) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            final GoodBannerModel model = (GoodBannerModel) listDatas.get(position);
            List<String> pictureURLs = new ArrayList<>();
            // One URL per banner entry, in list order, so the page index that the banner reports
            // on a tap lines up with model.getData().
            for (int i = 0; i < model.getData().size(); i++) {
                // The model's image name is placed between a fixed host prefix and a fixed suffix.
                pictureURLs.add("http://img.haodanku.com/" + model.getData().get(i).getCms_image() + "-600");
            }

            //设置BannerView特性，并载入图片
            bannerViewHolder.bannerView.setImages(pictureURLs).setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // The path object is one of the URL strings built above, handed to Glide
                    // unchanged.
                    Glide.with(context).load(path).into(imageView);;
                }
            }).start();

            // index is the carousel page, used directly as the index into model.getData(). The
            // bean goes in as the "bannermodel" extra, so it must be Serializable or Parcelable
            // for putExtra to accept it.
            bannerViewHolder.bannerView.setOnBannerListener(  index -> {
                GoodBannerModel.GoodBannerBean bannerbean= model.getData().get(index);
                Intent intent = new Intent(mContext, GoodSubListBannerActivity.class);
                intent.putExtra("bannermodel",bannerbean);
                mContext.startActivity(intent);
            });

            // Listeners are set again on every bind and replace the previous ones. The number
            // becomes the itemType extra: 0, 3, 4, 6, 7 and 8 open GoodsSubListPagesActivity,
            // while 1, 2 and 5 open GoodsSubListHeaderActivity.
            bannerViewHolder.baoyouView99.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToSubGoodList(0);
                }
            });

            bannerViewHolder.chaozhiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToSubGoodSingleList(1);
                }
            });

            bannerViewHolder.dailyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToSubGoodSingleList(2);
                }
            });
        }


        // Tile numbers continue from the banner row's 0 to 2, so every shortcut across both rows
        // sends a distinct itemType.
        if (position == 1) {
            HaohuoTagViewHolder haohuoTagViewHolder = (HaohuoTagViewHolder) holder;

            haohuoTagViewHolder.chengrenzhuanquView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToSubGoodList(3);
                }
            });

            haohuoTagViewHolder.fengdingView30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToSubGoodList(4);
                }
            });

            haohuoTagViewHolder.renqishangpinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToSubGoodSingleList(5);
                }
            });

            haohuoTagViewHolder.ifashionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToSubGoodList(6);
                }
            });

            haohuoTagViewHolder.juhuasuanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToSubGoodList(7);
                }
            });

            haohuoTagViewHolder.jiyoujiaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToSubGoodList(8);
                }
            });
        }

        // Same upper bound as getItemCount, and positions 0 to 2 are excluded. The single &
        // evaluates both sides; both are plain comparisons.
        if ((position < (listDatas.size() + 4) / 2) & (position > 2)) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The left card of row p is element 2p - 3 and the right card is 2p - 2. Row 3 takes
            // elements 3 and 4, and row 4 takes 5 and 6. The cast fails if anything other than a
            // goods bean sits at these indices.
            final GoodHaoHuoListModel.GoodHaoHuoListBean model1 = (GoodHaoHuoListModel.GoodHaoHuoListBean) listDatas.get(2 * position - 3);

            viewHolder.titleView1.setText(model1.getItemtitle());
            new ImageLoadManager().loadImageWithGlide(model1.getItempic(), viewHolder.iconImageView1);

            // Float.valueOf throws on a null or non-numeric itemsale. Above 10000 the count is
            // shown in units of ten thousand with two decimals: 12345 gives "1.23万人购买". Exactly
            // 10000 falls to the else branch and gives "10000人购买". String.format uses the default
            // locale, so the decimal mark follows the device setting.
            Float saleNumber1 = Float.valueOf(model1.getItemsale());
            String finavSaleNumber1;
            if (saleNumber1 > 10000) {
                finavSaleNumber1 = String.format("%.2f万人购买", (double) saleNumber1 / 10000);
            } else
                finavSaleNumber1 = String.format("%.0f人购买", saleNumber1);
            viewHolder.buyerCountView1.setText(finavSaleNumber1);

            // Printed with no decimals and rounded half-up, so 5.5 shows "6元券". A zero coupon
            // hides the text but keeps its space in the layout.
            Float discount1 = Float.valueOf(model1.getCouponmoney());
            viewHolder.discountView1.setText(String.format("%.0f元券", discount1));
            if (discount1 == 0) {
                viewHolder.discountView1.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.discountView1.setVisibility(View.VISIBLE);
            }

            String finalPriceAfterDiscount1 = StringTranslateTools.convertPrice(model1.getItemendprice());
            viewHolder.priceAfterDiscountView1.setText(finalPriceAfterDiscount1);

            // shoptype takes priority over user_type. "B" sets tianmao_icon and "C" sets
            // taobao_icon. Only when shoptype is null does user_type decide, with "0" giving
            // taobao_icon and "1" giving tianmao_icon. Any other value leaves the ImageView as it
            // already was.
            if (model1.getShoptype() != null) {
                if (model1.getShoptype().equals("B")) {
                    viewHolder.logoImageView1.setImageResource(R.mipmap.tianmao_icon);
                } else if (model1.getShoptype().equals("C")) {
                    viewHolder.logoImageView1.setImageResource(R.mipmap.taobao_icon);
                }
            } else {
                if ((model1.getUser_type() != null)) {
                    if (model1.getUser_type().equals("0")) {
                        viewHolder.logoImageView1.setImageResource(R.mipmap.taobao_icon);
                    } else if (model1.getUser_type().equals("1")) {
                        viewHolder.logoImageView1.setImageResource(R.mipmap.tianmao_icon);
                    }
                }
            }

            ((ViewGroup) viewHolder.iconImageView1.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener sits on the icon's parent container, so a tap anywhere in the
                    // left card opens the details page with this bean as the "goodbean" extra.
                    pushToDetailsActivity(model1);
                }
            });

            // True only on the last row of an even-sized list. With size 6 there are 5 rows, and
            // in row 4 the right index 2*4-2 = 6 equals the size. The right card is then hidden
            // and binding stops. INVISIBLE rather than GONE keeps the card's space, so the left
            // card stays in its place.
            if (2 * position - 2 == listDatas.size()) {
                ((RelativeLayout) viewHolder.iconImageView2.getParent()).setVisibility(View.INVISIBLE);
                return;
            }


            // The right card is bound in the same steps as the left one, with the same number
            // formats and the same icon rules.
            final GoodHaoHuoListModel.GoodHaoHuoListBean model2 = (GoodHaoHuoListModel.GoodHaoHuoListBean) listDatas.get(2 * position - 2);

            viewHolder.titleView2.setText(model2.getItemtitle());
            new ImageLoadManager().loadImageWithGlide(model2.getItempic(), viewHolder.iconImageView2);

            Float saleNumber2 = Float.valueOf(model2.getItemsale());
            String finavSaleNumber2;
            if (saleNumber2 > 10000) {
                // Same threshold and format as the left card: 25000 gives "2.50万人购买".
                finavSaleNumber2 = String.format("%.2f万人购买", saleNumber2 / 10000.0);
            } else
                finavSaleNumber2 = String.format("%.0f人购买", saleNumber2);
            viewHolder.buyerCountView2.setText(finavSaleNumber2);

            Float discount2 = Float.valueOf(model2.getCouponmoney());
            viewHolder.discountView2.setText(String.format("%.0f元券", discount2));
            if (discount2 == 0) {
                viewHolder.discountView2.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.discountView2.setVisibility(View.VISIBLE);
            }

            String finalPriceAfterDiscount2 = StringTranslateTools.convertPrice(model2.getItemendprice());
            viewHolder.priceAfterDiscountView2.setText(finalPriceAfterDiscount2);

            if (model2.getShoptype() != null) {
                if (model2.getShoptype().equals("B")) {
                    viewHolder.logoImageView2.setImageResource(R.mipmap.tianmao_icon);
                } else if (model2.getShoptype().equals("C")) {
                    viewHolder.logoImageView2.setImageResource(R.mipmap.taobao_icon);
                }
            } else {
                if (model2.getUser_type() != null) {
                    if (model2.getUser_type().equals("0")) {
                        viewHolder.logoImageView2.setImageResource(R.mipmap.taobao_icon);
                    } else if (model2.getUser_type().equals("1")) {
                        viewHolder.logoImageView2.setImageResource(R.mipmap.tianmao_icon);
                    }
                }
            }

            ((ViewGroup) viewHolder.iconImageView2.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToDetailsActivity(model2);
                }
            });
        }
    }

    /**
     * Used by the shortcuts and tiles numbered 0, 3, 4, 6, 7 and 8; itemType is the only extra
     * passed.
     */
    private void pushToSubGoodList(int itemType) {
        Intent intent = new Intent(mContext, GoodsSubListPagesActivity.class);
        intent.putExtra("itemType", itemType);
        mContext.startActivity(intent);
    }

    /**
     * Used by the shortcuts and tiles numbered 1, 2 and 5. It carries the same extra key as
     * pushToSubGoodList but opens a different activity.
     */
    private void pushToSubGoodSingleList(int itemType) {
        Intent intent = new Intent(mContext, GoodsSubListHeaderActivity.class);
        intent.putExtra("itemType", itemType);
        mContext.startActivity(intent);
    }

    /**
     * Passes the whole bean, which putExtra only accepts if it is Serializable or Parcelable.
     */
    private void pushToDetailsActivity(GoodHaoHuoListModel.GoodHaoHuoListBean model) {
        Intent intent = new Intent(mContext, GoodsDetailsWebActivity.class);
        intent.putExtra("goodbean", model);
        mContext.startActivity(intent);
    }


    /**
     * The id equals the position, so it follows the row slot rather than the item shown in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position maps to a type equal to itself; the branches for 0 to 3 return the same value
     * as the final else would. No two rows share a view type, so RecyclerView only reuses a holder
     * for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else if (position == 1)
            return 1;
        else if (position == 2)
            return 2;
        else if (position == 3)
            return 3;
        else
            return position;
    }

    /**
     * 视图持有类
     **/
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fields ending in 1 belong to the left card and those ending in 2 to the right card,
         * matching the _left and _right view ids.
         */
        public TextView titleView1;
        public ImageView iconImageView1;
        public TextView buyerCountView1;
        public TextView discountView1;
        public TextView priceAfterDiscountView1;
        public ImageView logoImageView1;
        public TextView titleView2;
        public ImageView iconImageView2;
        public TextView buyerCountView2;
        public TextView discountView2;
        public TextView priceAfterDiscountView2;
        public ImageView logoImageView2;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView1 = itemView.findViewById(R.id.tv_recommend_tejiahaohuo_name_left);
            iconImageView1 = itemView.findViewById(R.id.iv_recommend_tejiahaohuo_left);
            buyerCountView1 = itemView.findViewById(R.id.tv_recommend_tejiahaohuo_buyers_left);
            discountView1 = itemView.findViewById(R.id.tv_recommend_tejiahaohuo_discount_left);
            priceAfterDiscountView1 = itemView.findViewById(R.id.tv_recommend_tejiahaohuo_price_left);
            logoImageView1 = itemView.findViewById(R.id.iv_recommend_tejiahaohuo_tagicon_left);
            titleView2 = itemView.findViewById(R.id.tv_recommend_tejiahaohuo_name_right);
            iconImageView2 = itemView.findViewById(R.id.iv_recommend_tejiahaohuo_right);
            buyerCountView2 = itemView.findViewById(R.id.tv_recommend_tejiahaohuo_buyers_right);
            discountView2 = itemView.findViewById(R.id.tv_recommend_tejiahaohuo_discount_right);
            priceAfterDiscountView2 = itemView.findViewById(R.id.tv_recommend_tejiahaohuo_price_right);
            logoImageView2 = itemView.findViewById(R.id.iv_recommend_tejiahaohuo_tagicon_right);
        }
    }

    /**
     * Holds the carousel and the three shortcut containers of row 0; each view is looked up once
     * per holder, not on every bind.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        private Banner bannerView;
        private LinearLayout baoyouView99;
        private RelativeLayout chaozhiView;
        private RelativeLayout dailyView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.banner_tuijian_main);
            // The indicator gravity and the placeholder background are set once, when the holder
            // is created, before any images are loaded.
            bannerView.setIndicatorGravity(7);
            bannerView.setBackgroundResource(R.mipmap.banner_placeholder);
            baoyouView99 = itemView.findViewById(R.id.lv_99baoyou_container);
            chaozhiView = itemView.findViewById(R.id.rv_daequan_container);
            dailyView = itemView.findViewById(R.id.rv_daily_container);
        }
    }

    /**
     * Holds the six tile containers of row 1; their click targets and itemType numbers are set in
     * onBindViewHolder.
     */
    static class HaohuoTagViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout chengrenzhuanquView;
        public RelativeLayout fengdingView30;
        public RelativeLayout renqishangpinView;
        public RelativeLayout ifashionView;
        public RelativeLayout juhuasuanView;
        public RelativeLayout jiyoujiaView;

        public HaohuoTagViewHolder(View itemView) {
            super(itemView);

            chengrenzhuanquView = itemView.findViewById(R.id.rv_haohuo_chengrenzhuanqu);
            fengdingView30 = itemView.findViewById(R.id.rv_haohuo_30fengding);
            renqishangpinView = itemView.findViewById(R.id.rv_haohuo_renqishangpin);
            ifashionView = itemView.findViewById(R.id.rv_haohuo_ifashion);
            juhuasuanView = itemView.findViewById(R.id.rv_haohuo_juhuasuan);
            jiyoujiaView = itemView.findViewById(R.id.rv_haohuo_jiyoujia);
        }
    }
}
