/*
 * Drives a RecyclerView with three sections. First comes one row per collected good. Then comes a
 * single row at position n, where n is the number of collected goods; it shows an empty-state
 * message only when nothing is collected. Last come the recommended goods, laid out two per row.
 * getItemViewType and onBindViewHolder both split positions by comparing them with n, and
 * onCreateViewHolder builds the matching holder for view types 0 to 3. When type is not 0, each
 * collected row shows a select toggle whose state lives in collection_selectState_ListDatas as one
 * "true" or "false" string per collected item. Taps open the detail, search or hot-goods screens
 * through mContext.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.GoodsDetailsWebActivity;
import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodsSubListHeaderActivity;
import com.example.dcy.nanshenchuanda.activity.search.SearchGoodsListActivity;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.tools.ImageLoadManager;

import java.util.ArrayList;
import java.util.List;

public class four_collection_recycle_adapter extends RecyclerView.Adapter {

    //收藏列表数据
    private List collectionListDatas;
    //推荐商品列表数据
    private List recommendListDatas;
    //收藏商品选中状态数据
    public List<String> collection_selectState_ListDatas = new ArrayList<String>();
    //页面类型，收藏或编辑
    public int type = 0;
    //是否全选
    public boolean allDelete = false;
    //是否是收藏
    public boolean isCollection = true;

    /**
     * Starts as the constructor's context but is replaced by the parent's context in every
     * onCreateViewHolder; every navigation Intent is started from it.
     */
    private Context mContext;

    /**
     * Null lists become empty ones, so later size checks never see null. The lists are kept by
     * reference, so goods added to collectionList afterwards have no selection entry until
     * reloadSelectStateDatas runs. Each collected good starts unselected as "false".
     */
    public four_collection_recycle_adapter(List collectionList, List recommendList, Context context) {

        if (collectionList == null){
            collectionList = new ArrayList();
        }
        this.collectionListDatas = collectionList;

        if (recommendList == null){
            recommendList = new ArrayList();
        }
        this.recommendListDatas = recommendList;

        for (int i = 0; i < this.collectionListDatas.size(); i++){
            collection_selectState_ListDatas.add("false");
        }

        this.mContext = context;
    }

    //静态内部类，收藏列表
    static class CollectionViewHolder extends RecyclerView.ViewHolder{
        public ImageView iconImageView;
        public TextView titleView;
        public TextView purchaseTextView;
        public TextView priceTextView;
        public Button findSimilarButton;
        public ImageButton selectButton;

        /**
         * Looks up the views of the collected-good layout once, so binding only has to set their
         * values.
         */
        public CollectionViewHolder(View itemView){

            super(itemView);

            iconImageView = (ImageView) itemView.findViewById(R.id.iv_collect_collection_img);
            titleView = (TextView) itemView.findViewById(R.id.tv_collect_collection_name);
            purchaseTextView = (TextView) itemView.findViewById(R.id.tv_collect_purchase_count);
            priceTextView = (TextView) itemView.findViewById(R.id.tv_collect_product_price);
            findSimilarButton = (Button) itemView.findViewById(R.id.bt_collect_find_similar);
            selectButton = (ImageButton) itemView.findViewById(R.id.ib_collect_collection_select);
        }
    }

    //静态内部类，占位符列表
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder{

        /**
         * Holds no view references: the position-n row is fully set up in onCreateViewHolder and
         * needs no binding.
         */
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    //静态内部类，推荐商品列表
    static class ProductViewHolder extends RecyclerView.ViewHolder{
        private TextView   titleView1;
        private ImageView  iconImageView1;
        private TextView   buyerCountView1;
        private TextView   discountView1;
        private TextView   priceAfterDiscountView1;
        private ImageView  logoImageView1;

        private TextView   titleView2;
        private ImageView  iconImageView2;
        private TextView   buyerCountView2;
        private TextView   discountView2;
        private TextView   priceAfterDiscountView2;
        private ImageView  logoImageView2;

        /**
         * Fields ending in 1 belong to the left card of a recommended row and those ending in 2 to
         * the right card, matching the _left and _right ids.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);

            titleView1 = (TextView)itemView.findViewById(R.id.tv_recommend_tejiahaohuo_name_left);
            iconImageView1 = (ImageView) itemView.findViewById(R.id.iv_recommend_tejiahaohuo_left);
            buyerCountView1 = (TextView)itemView.findViewById(R.id.tv_recommend_tejiahaohuo_buyers_left);
            discountView1 = (TextView)itemView.findViewById(R.id.tv_recommend_tejiahaohuo_discount_left);
            priceAfterDiscountView1 = (TextView)itemView.findViewById(R.id.tv_recommend_tejiahaohuo_price_left);
            logoImageView1 = (ImageView) itemView.findViewById(R.id.iv_recommend_tejiahaohuo_tagicon_left);

            titleView2 = (TextView)itemView.findViewById(R.id.tv_recommend_tejiahaohuo_name_right);
            iconImageView2 = (ImageView) itemView.findViewById(R.id.iv_recommend_tejiahaohuo_right);
            buyerCountView2 = (TextView)itemView.findViewById(R.id.tv_recommend_tejiahaohuo_buyers_right);
            discountView2 = (TextView)itemView.findViewById(R.id.tv_recommend_tejiahaohuo_discount_right);
            priceAfterDiscountView2 = (TextView)itemView.findViewById(R.id.tv_recommend_tejiahaohuo_price_right);
            logoImageView2 = (ImageView) itemView.findViewById(R.id.iv_recommend_tejiahaohuo_tagicon_right);

        }
    }




    //设置页面类型
    public void setType(int type){
        // Any value other than 0 puts collected rows into edit mode on their next bind. The
        // selection list is rebuilt, so every toggle is reset to the current allDelete value.
        this.type = type;

        //刷新选中状态数据
        reloadSelectStateDatas();
    }

    //设置是否全选
    public void setAllDelete(boolean allDelete) {
        // true marks every collected good selected and false unselects them all, overwriting any
        // single toggles made before.
        this.allDelete = allDelete;

        //刷新选中状态数据
        reloadSelectStateDatas();
    }

    //刷新选中状态数据
    public void reloadSelectStateDatas(){

        if (collectionListDatas == null){
            return;
        }

        // removeAll with the list itself empties it. It is then refilled to exactly one entry per
        // collected good, so 3 goods with allDelete true give "true", "true", "true". Only this
        // list changes: rows already on screen show the new state once the adapter is notified and
        // rebinds them.
        collection_selectState_ListDatas.removeAll(collection_selectState_ListDatas);

        for (int i = 0; i < collectionListDatas.size(); i++){
            collection_selectState_ListDatas.add(allDelete ? "true":"false");
        }
    }

    //获取RecycleView列表条数
    @Override
    public int getItemCount() {

        // Recommended goods take two per row, an odd last one taking a row alone. The extra 1 is
        // the row at position n. Example: 3 collected and 4 (or 3) recommended give 3 + 2 + 1 = 6
        // rows.
        return collectionListDatas.size() + (recommendListDatas.size() + 1) / 2 + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Reassigned so that navigation uses the context of the view that hosts the list.
        mContext = viewGroup.getContext();


        // Type 0 is a collected good, as decided in getItemViewType.
        if (viewType == 0){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.four_collection_product_single_item, null);

            CollectionViewHolder viewHolder = new CollectionViewHolder(view);
            return viewHolder;
        }
        // Type 1 is the position-n row when nothing is collected. Its text and image are chosen
        // from isCollection here, at creation time, because onBindViewHolder does nothing for this
        // row.
        if (viewType == 1){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.four_collection_placeholder_item, null);

            //显示占位符
            LinearLayout placeholderLayout = (LinearLayout)view.findViewById(R.id.lv_collection_placeholder);
            placeholderLayout.setVisibility(View.VISIBLE);

            //占位符文本
            TextView placeholderTextView = (TextView)view.findViewById(R.id.tv_collection_placeholder);
            String placeholderText = isCollection ? "您还没有收藏任何优惠哦～" : "您还没有留下任何足迹哦~";
            placeholderTextView.setText(placeholderText);

            //占位符图片
            ImageView placeholderImgView = (ImageView) view.findViewById(R.id.iv_collection_placeholder);
            // Looks up the image by resource name in the mipmap folder of the app's package at run
            // time; getIdentifier returns 0 when no such resource exists.
            int resId     = mContext.getResources().getIdentifier(
                    isCollection ? "collection_no_production" : "footer_no_production",
                    "mipmap", mContext.getPackageName());

            placeholderImgView.setBackgroundResource(resId);

            //查看热销商品
            Button seeHotGoodsButton = (Button)placeholderLayout.findViewById(R.id.bt_see_hot_goods);
            // Wired once when the holder is created; a tap opens the hot-goods list.
            seeHotGoodsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushToHotGoodsActivity();
                }
            });

            PlaceholderViewHolder viewHolder = new PlaceholderViewHolder(view);
            return viewHolder;
        }
        // Type 2 is the same position-n row when at least one good is collected. It reuses the
        // placeholder layout with its content set to GONE.
        if (viewType == 2){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.four_collection_placeholder_item, null);

            //隐藏占位符
            LinearLayout placeholderLayout = (LinearLayout)view.findViewById(R.id.lv_collection_placeholder);
            placeholderLayout.setVisibility(View.GONE);

            PlaceholderViewHolder viewHolder = new PlaceholderViewHolder(view);
            return viewHolder;
        }

        // Every other type (3) is a recommended row holding two cards.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.two_fragment_forth_item, null);

        ProductViewHolder viewHolder = new ProductViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Positions below n are collected goods. The cast holds because getItemViewType returned 0
        // for them, and each list element must be a GoodHaoHuoListBean.
        if (i < collectionListDatas.size()){
            final CollectionViewHolder collectionViewHolder = (CollectionViewHolder)viewHolder;

            final GoodHaoHuoListModel.GoodHaoHuoListBean bean = (GoodHaoHuoListModel.GoodHaoHuoListBean) collectionListDatas.get(i);

            // Normal mode: the find-similar button replaces the toggle.
            if (type == 0){
                collectionViewHolder.selectButton.setVisibility(View.GONE);
                collectionViewHolder.findSimilarButton.setVisibility(View.VISIBLE);

                collectionViewHolder.findSimilarButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The search keyword falls back from the short title to the full item
                        // title to title, taking the first non-empty one. Each getter must return
                        // non-null because length() is called on it.
                        String searchText = bean.getItemshorttitle();
                        if (searchText.length() == 0){
                            searchText = bean.getItemtitle();
                        }
                        if (searchText.length() == 0){
                            searchText = bean.getTitle();
                        }

                        pushToFindSimilarActivity(searchText);
                    }
                });
            }
            else{
                collectionViewHolder.selectButton.setVisibility(View.VISIBLE);
                // The toggle is set from the stored string at every bind, so a recycled view never
                // keeps another row's selection.
                collectionViewHolder.selectButton.setSelected(collection_selectState_ListDatas.get(i).equals("true"));
                collectionViewHolder.findSimilarButton.setVisibility(View.GONE);

                collectionViewHolder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toggle rewrites entry i in place by removing and re-adding at the
                        // same index, which keeps the list length equal to the collected count.
                        // Here i is the position this row was bound at.
                        view.setSelected(!view.isSelected());

                        //存储该列表选中状态
                        collection_selectState_ListDatas.remove(i);
                        collection_selectState_ListDatas.add(i, view.isSelected() ? "true" : "false");
                    }
                });
            }

            //加载商品图标
            ImageLoadManager manager = new ImageLoadManager();
            manager.loadImageWithGlide(bean.getItempic(), collectionViewHolder.iconImageView);

            //加载商品标题
            collectionViewHolder.titleView.setText(bean.getItemtitle());

            //加载商品购买数
            Float buyerNum = Float.valueOf(0.0f);
            // An empty sales string counts as 0. Any other value must parse as a float, or
            // Float.valueOf throws NumberFormatException.
            if (!bean.getItemsale().equals("")){
                buyerNum = Float.valueOf(bean.getItemsale());
            }

            // Counts above 10000 are shown in units of 万 with two decimals, so 12345 becomes
            // 1.2345 and prints "1.23万人购买". Counts of 10000 and below print as whole numbers, such
            // as "9999人购买". Digits follow the default locale, hence the DefaultLocale suppression.
            String buyerCountString = buyerNum > 10000 ?
                    String.format("%.2f万人购买", buyerNum / 10000.0) :
                    String.format("%.0f人购买", buyerNum);

            collectionViewHolder.purchaseTextView.setText(buyerCountString);

            //加载商品价格
            String price = convertPrice(bean.getItemendprice());

            collectionViewHolder.priceTextView.setText(price);

            //点击图片跳转详情页
            ViewGroup parent = (ViewGroup) collectionViewHolder.iconImageView.getParent();
            // The listener goes on the icon's parent, so the whole area around the image opens the
            // detail page. It is set again on every bind, replacing the bean of whichever row used
            // this view before.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    pushToDetailsActivity(bean);
                }
            });

        }
        else if(i == collectionListDatas.size()){
            // Position n needs no binding: its content was fixed when the holder was created as
            // type 1 or 2.
            if (collectionListDatas.size() == 0){

            }
        }
        else{
            ProductViewHolder productViewHolder = (ProductViewHolder)viewHolder;

            // Recommended row r = i - n - 1, counting from 0, shows item 2r on the left and item
            // 2r + 1 on the right. With n = 3, position 4 is row 0 with items 0 and 1, and
            // position 5 is row 1 with items 2 and 3.
            final GoodHaoHuoListModel.GoodHaoHuoListBean bean1 = (GoodHaoHuoListModel.GoodHaoHuoListBean) recommendListDatas.get((i - 1 - collectionListDatas.size()) * 2);

            productViewHolder.titleView1.setText(bean1.getItemtitle());

            //加载商品图片
            ImageLoadManager manager = new ImageLoadManager();
            manager.loadImageWithGlide(bean1.getItempic(), productViewHolder.iconImageView1);

            //加载购买人数
            // As for collected items, an empty sales string counts as 0 buyers.
            Float buyerNum1 = bean1.getItemsale().equals("") ? 0.0f : Float.valueOf(bean1.getItemsale());

            String buyerCountString1 = buyerNum1 > 10000 ?
                    String.format("%.2f万人购买", buyerNum1 / 10000.0) :
                    String.format("%.0f人购买", buyerNum1);

            productViewHolder.buyerCountView1.setText(buyerCountString1);

            //加载折扣
            Float coupon1 = Float.valueOf(bean1.getCouponmoney());       //优惠卷金额
            // The coupon amount must parse as a float and prints rounded to whole yuan, so "5.0"
            // gives "5元券". A zero coupon hides the label with INVISIBLE, so the card keeps its
            // layout.
            String discountString1 = String.format("%.0f元券", coupon1);

            productViewHolder.discountView1.setText(discountString1);
            productViewHolder.discountView1.setVisibility(coupon1 == 0 ? View.INVISIBLE : View.VISIBLE);

            //加载折扣后价格
            String priceAfterDiscountString1 = convertPrice(bean1.getItemendprice());

            productViewHolder.priceAfterDiscountView1.setText(priceAfterDiscountString1);

            //加载商品logo
            if (bean1.getShoptype() != null){
                // shoptype takes precedence: B gives tianmao_icon and C gives taobao_icon.
                // user_type is read only when shoptype is null, with 0 giving taobao_icon and 1
                // giving tianmao_icon. Any other value does not set the image here.
                if (bean1.getShoptype().equals("B")){
                    //天猫商城
                    productViewHolder.logoImageView1.setImageResource(R.mipmap.tianmao_icon);
                }
                else if(bean1.getShoptype().equals("C")){
                    //淘宝商城
                    productViewHolder.logoImageView1.setImageResource(R.mipmap.taobao_icon);
                }
            }
            else if(bean1.getUser_type() != null){
                if (bean1.getUser_type().equals("0")){
                    //淘宝商城
                    productViewHolder.logoImageView1.setImageResource(R.mipmap.taobao_icon);
                }
                else if(bean1.getUser_type().equals("1")){
                    //天猫商城
                    productViewHolder.logoImageView1.setImageResource(R.mipmap.tianmao_icon);
                }
            }

            //点击图片跳转详情
            ViewGroup parent = (ViewGroup)productViewHolder.iconImageView1.getParent();
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    pushToDetailsActivity(bean1);
                }
            });

            // (i - n) * 2 - 1 is the right item's index, 2r + 1. When it equals the list size, the
            // recommended count is odd and this last row has no right item, so the right card is
            // hidden. With n = 3 and 3 recommended goods, position 5 gives 2 * 2 - 1 = 3, which
            // equals the size.
            if ((i - collectionListDatas.size()) * 2 - 1 == recommendListDatas.size()){
                RelativeLayout parent2 = (RelativeLayout)productViewHolder.iconImageView2.getParent();
                parent2.setVisibility(View.INVISIBLE);
            }
            else{
                final GoodHaoHuoListModel.GoodHaoHuoListBean bean2 = (GoodHaoHuoListModel.GoodHaoHuoListBean) recommendListDatas.get((i - collectionListDatas.size()) * 2 - 1);

                productViewHolder.titleView2.setText(bean2.getItemtitle());

                //加载商品图片
                ImageLoadManager manager2 = new ImageLoadManager();
                manager2.loadImageWithGlide(bean2.getItempic(), productViewHolder.iconImageView2);

                //加载购买人数
                Float buyerNum2 = bean2.getItemsale().equals("") ? 0.0f : Float.valueOf(bean2.getItemsale());

                String buyerCountString2 = buyerNum2 > 10000 ?
                        String.format("%.2f万人购买", buyerNum2 / 10000.0) :
                        String.format("%.0f人购买", buyerNum2);

                productViewHolder.buyerCountView2.setText(buyerCountString2);

                //加载折扣
                Float coupon2 = Float.valueOf(bean2.getCouponmoney());       //优惠卷金额
                String discountString2 = String.format("%.0f元券", coupon2);

                productViewHolder.discountView2.setText(discountString2);
                productViewHolder.discountView2.setVisibility(coupon2 == 0 ? View.INVISIBLE : View.VISIBLE);

                //加载折扣后价格
                String priceAfterDiscountString2 = convertPrice(bean2.getItemendprice());

                productViewHolder.priceAfterDiscountView2.setText(priceAfterDiscountString2);

                //加载商品logo
                if (bean2.getShoptype() != null){
                    if (bean2.getShoptype().equals("B")){
                        //天猫商城
                        productViewHolder.logoImageView2.setImageResource(R.mipmap.tianmao_icon);
                    }
                    else if(bean2.getShoptype().equals("C")){
                        //淘宝商城
                        productViewHolder.logoImageView2.setImageResource(R.mipmap.taobao_icon);
                    }
                }
                else if(bean2.getUser_type() != null){
                    if (bean2.getUser_type().equals("0")){
                        //淘宝商城
                        productViewHolder.logoImageView2.setImageResource(R.mipmap.taobao_icon);
                    }
                    else if(bean2.getUser_type().equals("1")){
                        //天猫商城
                        productViewHolder.logoImageView2.setImageResource(R.mipmap.tianmao_icon);
                    }
                }

                //点击图片跳转详情
                ViewGroup parent2 = (ViewGroup)productViewHolder.iconImageView2.getParent();
                // Recommended rows share one view type, so a full row shows the right card again.
                parent2.setVisibility(View.VISIBLE);
                parent2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        pushToDetailsActivity(bean2);
                    }
                });
            }
        }
    }

    //转换价格
    private String convertPrice(String originPrice){

        // Only prices with more than two fraction digits are shortened, and the extra digits are
        // cut rather than rounded. "12.005" and "12.009" both become "12", and "12.500" becomes
        // "12.5". Prices such as "12.50", "12.345" or "12" are returned unchanged. The input must
        // not be null.
        if (originPrice.contains(".")){
            int decimalIndex = originPrice.indexOf(".");
            String decimalPre    = originPrice.substring(0, decimalIndex);
            String decimalSuffix = originPrice.substring(decimalIndex + 1);

            if (decimalSuffix.length() > 2){
                if (decimalSuffix.charAt(0) == '0' && decimalSuffix.charAt(1) == '0'){
                    originPrice = decimalPre;
                }
                else if(decimalSuffix.charAt(0) != '0' && decimalSuffix.charAt(1) == '0'){
                    originPrice = decimalPre + "." + String.valueOf(decimalSuffix.charAt(0));
                }
            }
        }

        return originPrice;
    }

    //跳转到商品详情
    private void pushToDetailsActivity(GoodHaoHuoListModel.GoodHaoHuoListBean bean){

        //跳转商品详情
        Intent intent = new Intent(mContext, GoodsDetailsWebActivity.class);
        // The whole bean is passed under the key goodbean to GoodsDetailsWebActivity.
        intent.putExtra("goodbean", bean);
        mContext.startActivity(intent);
    }

    //跳转至SearchGoodsListActivity(搜索商品列表)界面，参数为搜索关键字
    private void pushToFindSimilarActivity(String searchText){

        // A find-similar search is the ordinary product search, using the good's title as the
        // keyword.
        pushToProductListActivity(searchText);
    }

    //跳转至热销商品列表
    private void pushToHotGoodsActivity(){

        Intent intent = new Intent(mContext, GoodsSubListHeaderActivity.class);
        // Passes itemType 5 as an int extra to the hot-goods list screen.
        intent.putExtra("itemType",5);
        this.mContext.startActivity(intent);
    }

    //跳转至搜索商品列表
    public void pushToProductListActivity(String searchWord){
        // Public, so code that holds the adapter can open the search list with any keyword; the
        // keyword is sent under searchText.
        Intent intent = new Intent(this.mContext, SearchGoodsListActivity.class);
        intent.putExtra("searchText", searchWord);
        this.mContext.startActivity(intent);
    }

    //判断申请视图类型
    @Override
    public int getItemViewType(int position) {

        // Must agree with onBindViewHolder, which casts holders by the same position ranges. With
        // n = 0, position 0 is type 1 (the empty-state row) and every position from 1 on is type
        // 3.
        if (position < collectionListDatas.size()){
            //收藏商品
            return 0;
        }
        else if(position == collectionListDatas.size()){
            //空占位符
            return collectionListDatas.size() == 0 ? 1 : 2;
        }
        else{
            //推荐商品
            return 3;
        }
    }

    @Override
    public long getItemId(int position) {

        // Ids equal positions, so an item's id changes whenever rows before it are inserted or
        // removed.
        return (long)position;
    }

}
