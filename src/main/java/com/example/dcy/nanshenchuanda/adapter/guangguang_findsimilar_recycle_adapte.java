/*
 * Shows a flat list of goods in the similar-goods window, one bean per row, all in a single
 * layout. Each bind fills the image, title, price and buyer count from the bean and hides the
 * discount and logo views. A tap first dismisses the similar-goods window through WindowUtils.
 * About 300 ms later, on a Timer thread, it opens the detail screen with the tapped bean. Nothing
 * happens on a tap if no Activity was given.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.GoodsDetailsWebActivity;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.tools.ImageLoadManager;
import com.example.dcy.nanshenchuanda.utils.WindowUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class guangguang_findsimilar_recycle_adapte extends RecyclerView.Adapter {

    private List<GoodHaoHuoListModel.GoodHaoHuoListBean> listDatas;
    public Activity activity;
    private Context mContext;
    /**
     * act serves only as a guard: when it is null, taps do nothing. The list is kept as given and
     * must not be null, since getItemCount reads its size.
     */
    public guangguang_findsimilar_recycle_adapte(Activity act, Context context, List<GoodHaoHuoListModel.GoodHaoHuoListBean> lists){

        activity = act;
        mContext = context;
        listDatas = lists;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the same layout, so the view type argument is not used.
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_find_similar_goods_item, null);

        RecycleGoodsListViewHolder viewHolder = new RecycleGoodsListViewHolder(convertView);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final GoodHaoHuoListModel.GoodHaoHuoListBean bean = listDatas.get(i);

        final RecycleGoodsListViewHolder holder = (RecycleGoodsListViewHolder)viewHolder;

        //加载商品图标
        ImageLoadManager manager = new ImageLoadManager();
        manager.loadImageWithGlide(bean.getPict_url(), holder.goodImageView);

        //加载商品标题
        holder.nameTextView.setText(bean.getTitle());

        //设置折扣
        holder.discountTextView.setVisibility(View.INVISIBLE);

        //加载折扣价
        String price = convertPrice(bean.getZk_final_price());
        holder.priceTextView.setText(price);

        //加载人数
        Float people = Float.valueOf(bean.getVolume());
        // volume must be a numeric string, or Float.valueOf throws NumberFormatException. Counts
        // above 10000 print in units of 万 with two decimals, so 25000 gives "2.50万人购买". Counts of
        // 10000 and below print as whole numbers.
        String text = people > 10000 ?
                String.format("%.2f万人购买", people / 10000.0) :
                String.format("%.0f人购买", people);

        holder.peopleAmoutTextView.setText(text);

        //设置logo
        holder.logoImageView.setVisibility(View.INVISIBLE);

        //加载点击事件
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pushToDetailsActivity(bean);
            }
        });
    }

    @Override
    public int getItemCount() {

        return listDatas.size();
    }

    //item holder
    class RecycleGoodsListViewHolder extends RecyclerView.ViewHolder{
        /**
         * The whole item container takes the tap; the other fields are the views filled in
         * onBindViewHolder.
         */
        ViewGroup containerView;
        ImageView goodImageView;
        TextView  nameTextView;
        TextView  discountTextView;
        TextView  priceTextView;
        TextView  peopleAmoutTextView;
        ImageView logoImageView;

        public RecycleGoodsListViewHolder(View itemView) {
            super(itemView);

            containerView = itemView.findViewById(R.id.three_list_goods_container);
            goodImageView = (ImageView)itemView.findViewById(R.id.iv_three_list_good_bigicon);
            nameTextView = (TextView)itemView.findViewById(R.id.tv_three_list_good_name);
            discountTextView = (TextView)itemView.findViewById(R.id.tv_three_list_good_discount);
            priceTextView = itemView.findViewById(R.id.tv_three_list_good_price);
            peopleAmoutTextView = itemView.findViewById(R.id.tv_three_list_people_amount);
            logoImageView = itemView.findViewById(R.id.tv_three_list_good_logo);

        }
    }

    //转换价格
    private String convertPrice(String originPrice){

        // More than two fraction digits starting with 00 drop the fraction, so "9.001" gives "9".
        // A non-zero digit followed by 0 keeps one decimal, so "9.500" gives "9.5". Two or fewer
        // fraction digits, as in "9.50", and every other case are returned unchanged.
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

    //跳转到详情页
    private void pushToDetailsActivity(final GoodHaoHuoListModel.GoodHaoHuoListBean bean){
        // Without an Activity the tap is ignored, and the window stays open.
        if (this.activity == null){
            return;
        }

        // The window is dismissed first, before the detail screen is scheduled.
        WindowUtils.dismissSimilarGoods();

        // The detail screen starts 300 ms after the similar-goods window is dismissed. The
        // TimerTask runs on the Timer's own background thread, not the main thread, and each click
        // creates a new Timer, whose thread ends once the task has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //跳转商品详情
                Intent intent = new Intent(mContext, GoodsDetailsWebActivity.class);
                intent.putExtra("goodbean", bean);
                mContext.startActivity(intent);
                timer.cancel();
            }
        }, 300);

    }

}
