/*
 * Feeds a RecyclerView of goods from a list of GoodHaoHuoListBean that the caller passes in,
 * showing either one good per row or two goods per row. The public field showType picks the
 * layout. "list" uses the single-item holder with one row per good, and any other value uses the
 * paired holder with rows of two, hiding the right cell on an odd last row. The public field
 * dataSourceType picks which bean getters are read: "taobao" routes binding to
 * onBindViewHolderForTaoBao, and any other value uses the default getters. Each bound good has its
 * sales count and price formatted the same way and gets a click listener that calls
 * pushToDetailsActivity, which does nothing until the public activity field is set.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.GoodsDetailsWebActivity;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.tools.ImageLoadManager;

import java.util.List;

/*****
 * 二级页面内容区域列表的适配器 (继承于RecyclerView.Adapter)
 */

public class two_categary_content_listView_adapter extends RecyclerView.Adapter {

    /**
     * Must be assigned before the adapter is used, because getItemCount, onCreateViewHolder and
     * both bind paths call equals on it, so null throws. Only "list" is tested; any other value
     * means two goods per row.
     */
    public String showType;  // 展示方式
    /**
     * Held by reference from the constructor, so the caller's later edits to this list change the
     * row count and the pair indexes the next time RecyclerView asks for them.
     */
    private List<GoodHaoHuoListModel.GoodHaoHuoListBean> listDatas;
    /**
     * Compared only against "taobao". The default and any other value bind through getItemtitle,
     * getItempic, getCouponmoney, getItemendprice and getItemsale.
     */
    public String dataSourceType = "haodanku";  // 商品来源

    /**
     * The context given here is only a starting value, because onCreateViewHolder replaces it with
     * the parent view's context.
     */
    public two_categary_content_listView_adapter(List<GoodHaoHuoListModel.GoodHaoHuoListBean> listDatas, Context context) {
        this.listDatas = listDatas;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {

        // Logs the raw list size, not the row count, on every call.
        Log.d("listDatas.size", String.valueOf(listDatas == null ? 0 : listDatas.size()));
        if (listDatas == null || listDatas.size() == 0) {
            return 0;
        } else {
            if (showType.equals("list")) {
                return listDatas.size();
            } else {
                // Rows of two round up: 5 goods give 5/2 + 5%2 = 2 + 1 = 3 rows, and 4 goods give
                // 2 rows.
                return listDatas.size() / 2 + listDatas.size() % 2;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {

        // Replaces the constructor's context with the RecyclerView's, and pushToDetailsActivity
        // later starts the detail screen from this one.
        mContext = viewGroup.getContext();
        if (showType.equals("list")) {
            // Inflated with a null parent, so the root layout params of the item XML are not
            // resolved against the RecyclerView.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.three_list_goods_item, null);
            return new two_categary_content_listView_adapter.RecycleGoodsListViewHolder(view);
        } else {
            // This layout holds a left and a right cell, and ViewHolder looks up both sets of
            // views.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.two_fragment_forth_item, null);
            return new two_categary_content_listView_adapter.ViewHolder(itemView);
        }
    }

    // 一个icon的list的viewholder
    class RecycleGoodsListViewHolder extends RecyclerView.ViewHolder {
        ViewGroup containerView;
        ImageView goodImageView;
        ImageView logoImageView;     // 天猫/淘宝 logo
        TextView nameTextView;       // 名字
        TextView priceTextView;      // 现价
        TextView discountTextView;   // 优惠券
        TextView peopleAmoutTextView; // 购买人数

        public RecycleGoodsListViewHolder(View convertView) {
            super(convertView);
            // The cast needs three_list_goods_container to be a ViewGroup. The click listener for
            // the whole row goes on this view.
            containerView = (ViewGroup) convertView.findViewById(R.id.three_list_goods_container);
            goodImageView = convertView.findViewById(R.id.iv_three_list_good_bigicon);
            nameTextView = convertView.findViewById(R.id.tv_three_list_good_name);
            discountTextView = convertView.findViewById(R.id.tv_three_list_good_discount);
            priceTextView = convertView.findViewById(R.id.tv_three_list_good_price);
            peopleAmoutTextView = convertView.findViewById(R.id.tv_three_list_people_amount);
            logoImageView = convertView.findViewById(R.id.tv_three_list_good_logo);
        }
    }

    /**
     * Dispatches on dataSourceType first and showType second. The casts below assume the holder
     * type matches showType, which holds because onCreateViewHolder chose the holder from the same
     * field.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Returning here keeps the default-field code from running for the taobao source.
        if (dataSourceType.equals("taobao")) {
            onBindViewHolderForTaoBao(viewHolder, i);
            return;
        }

        if (showType.equals("list")) {
            // In list mode the adapter position is the list index itself.
            GoodHaoHuoListModel.GoodHaoHuoListBean listBean = listDatas.get(i);

            two_categary_content_listView_adapter.RecycleGoodsListViewHolder holder = (two_categary_content_listView_adapter.RecycleGoodsListViewHolder) viewHolder;

            // 商品图片
            ImageLoadManager imageLoadManager = new ImageLoadManager();
            // A new ImageLoadManager is made on each bind, and it loads the URL from getItempic
            // into the big image.
            imageLoadManager.loadImageWithGlide(listBean.getItempic(), holder.goodImageView);

            // 商品名称
            holder.nameTextView.setText(listBean.getItemtitle());

            // 优惠金额
            Float couponMoney = Float.valueOf(listBean.getCouponmoney());
            // Float.valueOf throws NumberFormatException on a non-numeric string. %.0f rounds half
            // up, so a coupon of 5.5 shows as 6元券.
            holder.discountTextView.setText(String.format("%.0f元券", couponMoney));
            // The unboxed float is compared numerically, so "0" and "0.0" both hide the label.
            // INVISIBLE keeps its space so the row does not shift, and the else branch shows the
            // label again on a later bind.
            if (couponMoney == 0) {
                holder.discountTextView.setVisibility(View.INVISIBLE);
            } else {
                holder.discountTextView.setVisibility(View.VISIBLE);
            }

            // 降价之后的金额
            String price = convertPrice(listBean.getItemendprice());
            // convertPrice trims decimals only when there are more than two: "19.900" shows as
            // 19.9, while "19.90" is shown as given.
            holder.priceTextView.setText(price);

            // 购买人数
            Float peopleAmount = Float.valueOf(listBean.getItemsale());
            String peoplesString;
            // Only counts strictly above 10000 switch to 万 with two decimals: 12345 becomes
            // 1.23万人购买 (12345 / 10000 = 1.2345), while exactly 10000 still shows 10000人购买.
            if (peopleAmount > 10000) {
                peoplesString = String.format("%.2f万人购买", (double) peopleAmount.floatValue() / 10000);
            } else {
                peoplesString = String.format("%.0f人购买", peopleAmount);
            }
            holder.peopleAmoutTextView.setText(peoplesString);

            // 淘宝/天猫logo
            if (listBean.getShoptype() != null) {
                // shoptype wins and user_type is read only when shoptype is null. "B" or user_type
                // "1" sets tianmao_icon, and "C" or user_type "0" sets taobao_icon. Any other
                // value leaves the image view as it was.
                if (listBean.getShoptype().equals("B")) {
                    holder.logoImageView.setImageResource(R.mipmap.tianmao_icon);
                } else if (listBean.getShoptype().equals("C")) {
                    holder.logoImageView.setImageResource(R.mipmap.taobao_icon);
                }
            } else if (listBean.getUser_type() != null) {
                if (listBean.getUser_type().equals("0")) {
                    holder.logoImageView.setImageResource(R.mipmap.taobao_icon);
                } else if (listBean.getUser_type().equals("1")) {
                    holder.logoImageView.setImageResource(R.mipmap.tianmao_icon);
                }
            }

            // The listener captures the bean bound now, and a later bind of this holder replaces
            // it with a listener for the new bean.
            holder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushToDetailsActivity(listBean);
                }
            });

        } else {
            // Paired mode binds a left and a right cell from two consecutive list entries.
            two_categary_content_listView_adapter.ViewHolder holder = (two_categary_content_listView_adapter.ViewHolder) viewHolder;

            {
                // Row i shows index 2i on the left and 2i+1 on the right, so row 2 of a 5-item
                // list reads index 4 and then index 5.
                int dataIndex = i * 2;
                GoodHaoHuoListModel.GoodHaoHuoListBean listBean = listDatas.get(dataIndex);

                // 商品标题
                holder.titleView1.setText(listBean.getItemtitle());

                // 商品图片
                ImageLoadManager imageLoadManager = new ImageLoadManager();
                imageLoadManager.loadImageWithGlide(listBean.getItempic(), holder.iconImageView1);

                // 商品购买量
                Float buyerCount = Float.valueOf(listBean.getItemsale());
                String buyerCountString;
                if (buyerCount > 10000) {
                    buyerCountString = String.format("%.2f万人购买", (double) buyerCount / 10000);
                } else {
                    buyerCountString = String.format("%.0f人购买", buyerCount);
                }
                holder.buyerCountView1.setText(buyerCountString);

                // 优惠金额
                Float discount = Float.valueOf(listBean.getCouponmoney());
                holder.discountView1.setText(String.format("%.0f元券", discount));
                if (discount == 0) {
                    holder.discountView1.setVisibility(View.INVISIBLE);
                } else {
                    holder.discountView1.setVisibility(View.VISIBLE);
                }

                // 降价之后的金额
                String priceString = convertPrice(listBean.getItemendprice());
                holder.priceAfterDiscountView1.setText(priceString);

                // 淘宝/天猫logo
                if (listBean.getShoptype() != null) {
                    if (listBean.getShoptype().equals("B")) {
                        holder.logoImageView1.setImageResource(R.mipmap.tianmao_icon);
                    } else if (listBean.getShoptype().equals("C")) {
                        holder.logoImageView1.setImageResource(R.mipmap.taobao_icon);
                    }
                } else if (listBean.getUser_type() != null) {
                    if (listBean.getUser_type().equals("0")) {
                        holder.logoImageView1.setImageResource(R.mipmap.taobao_icon);
                    } else if (listBean.getUser_type().equals("1")) {
                        holder.logoImageView1.setImageResource(R.mipmap.tianmao_icon);
                    }
                }

                // A final copy lets the anonymous listener capture the bean.
                final GoodHaoHuoListModel.GoodHaoHuoListBean tmpModel = listBean;
                holder.container1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pushToDetailsActivity(tmpModel);
                    }
                });
            }

            {  // 如果是奇数数据，会有一个数据为空
                int dataIndex = i * 2 + 1;
                // 2i+1 equals the size only on the last row of an odd-length list. With 5 goods,
                // row 2 gives 5 == 5, so the right cell is hidden instead of reading index 5.
                // Otherwise the cell is made visible again in case an earlier bind hid it. The
                // cast needs the direct parent of logoImageView2 to be a RelativeLayout.
                if (dataIndex == listDatas.size() && listDatas.size() % 2 == 1) {
                    ((RelativeLayout) holder.logoImageView2.getParent()).setVisibility(View.INVISIBLE);
                } else {
                    ((RelativeLayout) holder.logoImageView2.getParent()).setVisibility(View.VISIBLE);
                    // Final because the click listener below captures it.
                    final GoodHaoHuoListModel.GoodHaoHuoListBean listBean = listDatas.get(dataIndex);

                    // 商品标题
                    holder.titleView2.setText(listBean.getItemtitle());

                    // 商品图片
                    ImageLoadManager imageLoadManager = new ImageLoadManager();
                    imageLoadManager.loadImageWithGlide(listBean.getItempic(), holder.iconImageView2);

                    // 商品购买量
                    Float buyerCount = Float.valueOf(listBean.getItemsale());
                    String buyerCountString;
                    if (buyerCount > 10000) {
                        buyerCountString = String.format("%.2f万人购买", (double) buyerCount / 10000);
                    } else {
                        buyerCountString = String.format("%.0f人购买", buyerCount);
                    }
                    holder.buyerCountView2.setText(buyerCountString);

                    // 优惠金额
                    Float discount = Float.valueOf(listBean.getCouponmoney());
                    holder.discountView2.setText(String.format("%.0f元券", discount));
                    if (discount == 0) {
                        holder.discountView2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.discountView2.setVisibility(View.VISIBLE);
                    }

                    // 降价之后的金额
                    String priceString = convertPrice(listBean.getItemendprice());
                    holder.priceAfterDiscountView2.setText(priceString);

                    // 淘宝/天猫logo
                    if (listBean.getShoptype() != null) {
                        if (listBean.getShoptype().equals("B")) {
                            holder.logoImageView2.setImageResource(R.mipmap.tianmao_icon);
                        } else if (listBean.getShoptype().equals("C")) {
                            holder.logoImageView2.setImageResource(R.mipmap.taobao_icon);
                        }
                    } else if (listBean.getUser_type() != null) {
                        if (listBean.getUser_type().equals("0")) {
                            holder.logoImageView2.setImageResource(R.mipmap.taobao_icon);
                        } else if (listBean.getUser_type().equals("1")) {
                            holder.logoImageView2.setImageResource(R.mipmap.tianmao_icon);
                        }
                    }

                    holder.container2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pushToDetailsActivity(listBean);
                        }
                    });
                }

            }
        }
    }

    /**
     * Mirrors onBindViewHolder for the taobao source. Title, image URL, final price and sales come
     * from getTitle, getPict_url, getZk_final_price and getVolume, and the coupon label and shop
     * logo are set INVISIBLE in every branch instead of being filled.
     */
    private void onBindViewHolderForTaoBao(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (showType.equals("list")) {
            GoodHaoHuoListModel.GoodHaoHuoListBean listBean = listDatas.get(i);

            two_categary_content_listView_adapter.RecycleGoodsListViewHolder holder = (two_categary_content_listView_adapter.RecycleGoodsListViewHolder) viewHolder;

            // 商品图片
            ImageLoadManager imageLoadManager = new ImageLoadManager();
            imageLoadManager.loadImageWithGlide(listBean.getPict_url(), holder.goodImageView);

            // 商品名称
            holder.nameTextView.setText(listBean.getTitle());

            // 优惠金额
            holder.discountTextView.setVisibility(View.INVISIBLE);

            // 降价之后的金额
            String price = convertPrice(listBean.getZk_final_price());
            // The taobao price goes through the same convertPrice trimming as the default price
            // field.
            holder.priceTextView.setText(price);

            // 购买人数
            Float peopleAmount = Float.valueOf(listBean.getVolume());
            // getVolume must parse as a float, and the 万 threshold above 10000 matches the default
            // path.
            String peoplesString;
            if (peopleAmount > 10000) {
                peoplesString = String.format("%.2f万人购买", (double) peopleAmount.floatValue() / 10000);
            } else {
                peoplesString = String.format("%.0f人购买", peopleAmount);
            }
            holder.peopleAmoutTextView.setText(peoplesString);

            // 淘宝logo
            holder.logoImageView.setVisibility(View.INVISIBLE);

            holder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushToDetailsActivity(listBean);
                }
            });

        } else {
            two_categary_content_listView_adapter.ViewHolder holder = (two_categary_content_listView_adapter.ViewHolder) viewHolder;

            {
                int dataIndex = i * 2;
                // Same pairing as the default path: the left cell of row i reads index 2i.
                final GoodHaoHuoListModel.GoodHaoHuoListBean listBean = listDatas.get(dataIndex);

                // 商品标题
                holder.titleView1.setText(listBean.getTitle());

                // 商品图片
                ImageLoadManager imageLoadManager = new ImageLoadManager();
                imageLoadManager.loadImageWithGlide(listBean.getPict_url(), holder.iconImageView1);

                // 商品购买量
                Float buyerCount = Float.valueOf(listBean.getVolume());
                String buyerCountString;
                if (buyerCount > 10000) {
                    buyerCountString = String.format("%.2f万人购买", (double) buyerCount / 10000);
                } else {
                    buyerCountString = String.format("%.0f人购买", buyerCount);
                }
                holder.buyerCountView1.setText(buyerCountString);

                // 优惠金额
                holder.discountView1.setVisibility(View.INVISIBLE);

                // 降价之后的金额
                String priceString = convertPrice(listBean.getZk_final_price());
                holder.priceAfterDiscountView1.setText(priceString);

                // 淘宝logo
                holder.logoImageView1.setVisibility(View.INVISIBLE);

                holder.container1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pushToDetailsActivity(listBean);
                    }
                });
            }

            {  // 如果是奇数数据，会有一个数据为空
                int dataIndex = i * 2 + 1;
                // Same odd-last-row rule as the default path: with 3 goods, row 1 gives 3 == 3 and
                // hides the right cell.
                if (dataIndex == listDatas.size() && listDatas.size() % 2 == 1) {
                    ((RelativeLayout) holder.logoImageView2.getParent()).setVisibility(View.INVISIBLE);
                } else {
                    ((RelativeLayout) holder.logoImageView2.getParent()).setVisibility(View.VISIBLE);
                    final GoodHaoHuoListModel.GoodHaoHuoListBean listBean = listDatas.get(dataIndex);

                    // 商品标题
                    holder.titleView2.setText(listBean.getTitle());

                    // 商品图片
                    ImageLoadManager imageLoadManager = new ImageLoadManager();
                    imageLoadManager.loadImageWithGlide(listBean.getPict_url(), holder.iconImageView2);

                    // 商品购买量
                    Float buyerCount = Float.valueOf(listBean.getVolume());
                    String buyerCountString;
                    if (buyerCount > 10000) {
                        buyerCountString = String.format("%.2f万人购买", (double) buyerCount / 10000);
                    } else {
                        buyerCountString = String.format("%.0f人购买", buyerCount);
                    }
                    holder.buyerCountView2.setText(buyerCountString);

                    holder.discountView2.setVisibility(View.INVISIBLE);

                    // 降价之后的金额
                    String priceString = convertPrice(listBean.getZk_final_price());
                    holder.priceAfterDiscountView2.setText(priceString);

                    // 淘宝logo
                    holder.logoImageView2.setVisibility(View.INVISIBLE);

                    holder.container2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pushToDetailsActivity(listBean);
                        }
                    });
                }

            }
        }
    }

    /**
     * 双列商品的ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        // 左侧
        private TextView titleView1;       // 商品标题
        private ImageView iconImageView1;  // 商品icon
        private TextView buyerCountView1;  // 购买数量
        private TextView discountView1;    // 优惠金额
        private TextView priceAfterDiscountView1;   // 降价后金额
        private ImageView logoImageView1;    // 淘宝/天猫
        /**
         * container1 and container2 receive the click listeners, so tapping anywhere in a cell
         * opens its good.
         */
        private ViewGroup container1;

        // 右侧
        private TextView titleView2;       // 商品标题
        private ImageView iconImageView2;  // 商品icon
        private TextView buyerCountView2;  // 购买数量
        private TextView discountView2;    // 优惠金额
        private TextView priceAfterDiscountView2;   // 降价后金额
        private ImageView logoImageView2;  // 淘宝/天猫
        private ViewGroup container2;

        /**
         * Looks up both cells by their _left and _right ids in two_fragment_forth_item. The right
         * set is found even for an odd last row, where bind only hides it.
         */
        public ViewHolder(View convertView) {
            super(convertView);

            titleView1 = (TextView) convertView.findViewById(R.id.tv_recommend_tejiahaohuo_name_left);
            iconImageView1 = (ImageView) convertView.findViewById(R.id.iv_recommend_tejiahaohuo_left);
            buyerCountView1 = (TextView) convertView.findViewById(R.id.tv_recommend_tejiahaohuo_buyers_left);
            discountView1 = (TextView) convertView.findViewById(R.id.tv_recommend_tejiahaohuo_discount_left);
            priceAfterDiscountView1 = (TextView) convertView.findViewById(R.id.tv_recommend_tejiahaohuo_price_left);
            logoImageView1 = (ImageView) convertView.findViewById(R.id.iv_recommend_tejiahaohuo_tagicon_left);
            container1 = (ViewGroup) convertView.findViewById(R.id.rl_goods_container_left);

            titleView2 = (TextView) convertView.findViewById(R.id.tv_recommend_tejiahaohuo_name_right);
            iconImageView2 = (ImageView) convertView.findViewById(R.id.iv_recommend_tejiahaohuo_right);
            buyerCountView2 = (TextView) convertView.findViewById(R.id.tv_recommend_tejiahaohuo_buyers_right);
            discountView2 = (TextView) convertView.findViewById(R.id.tv_recommend_tejiahaohuo_discount_right);
            priceAfterDiscountView2 = (TextView) convertView.findViewById(R.id.tv_recommend_tejiahaohuo_price_right);
            logoImageView2 = (ImageView) convertView.findViewById(R.id.iv_recommend_tejiahaohuo_tagicon_right);
            container2 = (ViewGroup) convertView.findViewById(R.id.rl_goods_container_right);

        }
    }

    // 转换降价后金额的格式。小数多于两位时：前两位为00则不显示小数，第二位为0则只显示一位小数
    private String convertPrice(String priceaAfterDiscount) {
        // Needs a non-null string, since contains is called on it. A price without a dot, such as
        // "20", is returned unchanged.
        if (priceaAfterDiscount.contains(".")) {
            // Splits at the first dot, so "12.305" gives the integer part "12" and the decimals
            // "305".
            int index = priceaAfterDiscount.indexOf(".");
            String integerString = priceaAfterDiscount.substring(0, index);
            String decimalString = priceaAfterDiscount.substring(index + 1);
            // Two or fewer decimals are left alone, so "12.00" and "12.50" come back as given.
            if (decimalString.length() > 2) {
                // With three or more decimals, "12.005" becomes "12" and "12.305" becomes "12.3".
                // When neither check matches, as with "12.030" or "12.345", the full string is
                // kept.
                if (decimalString.charAt(0) == '0' && decimalString.charAt(1) == '0') {
                    priceaAfterDiscount = integerString;
                } else if (decimalString.charAt(0) != '0' && decimalString.charAt(1) == '0') {
                    priceaAfterDiscount = integerString + "." + decimalString.charAt(0);
                }
            }
        }
        // Returns either the trimmed form or the input unchanged.
        return priceaAfterDiscount;
    }

    /**
     * Starts as the constructor's context and is replaced on each onCreateViewHolder call.
     * pushToDetailsActivity starts the detail screen from it.
     */
    private Context mContext;
    /**
     * The caller must assign this for taps to do anything, because pushToDetailsActivity returns
     * while it is null. The activity itself is still started from mContext, not from this field.
     */
    public Activity activity;

    // 跳转到商品详情
    private void pushToDetailsActivity(GoodHaoHuoListModel.GoodHaoHuoListBean goodModel) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(mContext, GoodsDetailsWebActivity.class);
        // The bean travels under the key "goodbean", so the receiving screen must read it back
        // under that same key.
        intent.putExtra("goodbean", goodModel);
        mContext.startActivity(intent);
    }

    /**
     * The id is just the adapter position, so it moves whenever entries shift in the list.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Each position is its own view type, so RecyclerView hands a pooled holder only to the
     * position it was made for. onCreateViewHolder ignores this type and picks the layout from
     * showType.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }
}
