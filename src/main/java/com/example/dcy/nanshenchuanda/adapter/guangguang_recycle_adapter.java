/*
 * Fills a vertical list of product videos: each row shows the seller, coupon, price and sales
 * text, a scrolling title and a collect state read from a local SQLite store, then plays the
 * product's video through the application's proxy. While a video is loading a spinner turns; once
 * it is prepared the video loops, is scaled to cover the screen, and a category icon starts
 * turning. Touches on a row record its position and holder in public fields. Buttons open a goods
 * detail screen, toggle the stored collect state, or run listeners the owner assigns before
 * binding.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.annotation.SuppressLint;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.GoodsDetailsWebActivity;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.common.MyApplication;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.data.GuangGuangVideoModel;
import com.example.dcy.nanshenchuanda.tools.ImageLoadManager;
import com.example.dcy.nanshenchuanda.tools.SQLiteHelper;
import com.example.dcy.nanshenchuanda.view.AutoScrollTextView;
import com.example.dcy.nanshenchuanda.view.MyVideoView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class guangguang_recycle_adapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference as passed in, not copied, so getItemCount and binding always read the
     * caller's current list.
     */
    private List<GuangGuangVideoModel.GuangGuangVideoBean> datas;
    /**
     * Public row position and holder of the page last touched, set here and by the row touch
     * listener.
     */
    public int currentPositon = 0;
    public VideoHolder currentHolder;
    private SQLiteHelper sqLiteHelper;
    /**
     * Name of a mipmap resource looked up at each bind, so a new value shows on rows bound after
     * the change.
     */
    public String rollingIconName = "categary_video_clothes";

    /**
     * Must be set before binding for the scrolling title to be set up at all; while it is null
     * that block is skipped.
     */
    public Activity activity;

    public View.OnClickListener onClickListenerForFindSimilar;

    public View.OnClickListener onClickListenerForRolling;

    public guangguang_recycle_adapter(Context context,List<GuangGuangVideoModel.GuangGuangVideoBean> listData){
        mContext=context;
        this.datas = listData;
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View items=LayoutInflater.from(mContext).inflate(R.layout.video_play_item,parent,false);
        VideoHolder holder = new VideoHolder(items);
        // Only the first holder, inflated for row 0, becomes currentHolder here. Holders inflated
        // later while scrolling leave the tracking to the page change and touch listeners.
        if (currentHolder == null) {
            currentHolder = holder;
            currentPositon = 0;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final VideoHolder viewHolder = (VideoHolder) holder;
        final GuangGuangVideoModel.GuangGuangVideoBean model = datas.get(position);

        // A null or empty picture URL falls back to a default mipmap looked up by name.
        if (null == model.itempic || model.itempic.length() <= 0) {
            viewHolder.iconImageView.setImageResource(mContext.getResources().getIdentifier("video_default_icon", "mipmap", mContext.getPackageName()));
        } else {
            // Replaces every occurrence of https in the string, not only the scheme, so an https
            // picture is requested over http.
            String url = model.itempic.replace("https", "http");
            new ImageLoadManager().loadImageWithGlide(url, viewHolder.iconImageView);
        }

        viewHolder.categaryView.setBackgroundResource(mContext.getResources().getIdentifier(rollingIconName, "mipmap", mContext.getPackageName()));

        viewHolder.nameTextView.setText(model.sellernick);
        viewHolder.quanPriceView.setText(model.couponmoney + "元券");
        viewHolder.detailsView.setText(model.itemdesc);

        // The prefix is 6 characters (three characters, space, yen sign, space) and the tail after
        // the price is 9 spaces, the sale count and 3 characters, so the spans below use offsets
        // 0, 3, 6 + price length and that plus 12 + sale length. With price "29.9" and sales "120"
        // the string has 25 characters: 0..3 small, 3..10 large, 0..10 gold, 10..25 small white.
        String priceAndpeopleCount = "券后价 ¥ " + model.itemendprice + "         " + model.itemsale +"人购买";
        Spannable spannableString = new SpannableString(priceAndpeopleCount);
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(12,true);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(16,true);
        spannableString.setSpan(sizeSpan1, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Both item price and sale count must be non-null here, since their lengths give the span
        // ends.
        spannableString.setSpan(sizeSpan2, 3, 6 + model.itemendprice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#bb9153"));
        spannableString.setSpan(colorSpan1, 0, 6 + model.itemendprice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeSpan3 = new AbsoluteSizeSpan(12,true);
        spannableString.setSpan(sizeSpan3, 6 + model.itemendprice.length(), 6 + model.itemendprice.length() + 12 + model.itemsale.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        spannableString.setSpan(colorSpan2, 6 + model.itemendprice.length(), 6 + model.itemendprice.length() + 12 + model.itemsale.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        viewHolder.priceAndPurcahseCountView.setText(spannableString);

        if (null != activity) {
            viewHolder.scrollTextView.init(activity.getWindowManager());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            // The title area is the screen width in pixels minus 153, e.g. 1080 becomes 927.
            viewHolder.scrollTextView.setViewWidth(screenWidth - 153);
            viewHolder.scrollTextView.setText(model.itemtitle);
            float textSize = 4.5f;
            // The base size 4.5 is scaled by the shared screen factor, e.g. a factor of 4 gives
            // 18.
            viewHolder.scrollTextView.setTextSize(textSize * Constant.sysScreenFactor);
            viewHolder.scrollTextView.setTitleColor(R.color.WhiteColor);
            // Initialised again once the text, size and color are set, and only then is scrolling
            // started.
            viewHolder.scrollTextView.init(activity.getWindowManager());

            viewHolder.scrollTextView.startScroll();
        }

        // Each bind queries the database by item id, so the heart icon reflects what is stored
        // rather than earlier taps on a recycled holder.
        boolean itemIsCollect = queryCollectAction(model.itemid);

        viewHolder.collectionBtn.setSelected(itemIsCollect);
        int id = itemIsCollect ? mContext.getResources().getIdentifier("video_collected", "mipmap", mContext.getPackageName()) : mContext.getResources().getIdentifier("video_collect", "mipmap", mContext.getPackageName());
        viewHolder.collectionBtn.setImageResource(id);


        String vUrl = "http://cloud.video.taobao.com/play/u/1/p/1/e/6/t/1/" + model.videoid + ".mp4";

        MyApplication app= (MyApplication) mContext.getApplicationContext();
        // The view plays the URL returned by the application's proxy, not the direct video address
        // built above.
        String proxyUrl=MyApplication.getProxy(mContext).getProxyUrl(vUrl);

        viewHolder.videoView.setVideoURI(Uri.parse(proxyUrl));
        // The position is stored as a string tag so the touch listener can read back which row it
        // belongs to.
        viewHolder.container.setTag(String.valueOf(position));
        // Shown again on every bind because an earlier prepare on this recycled holder may have
        // hidden it.
        viewHolder.refreshView.setVisibility(View.VISIBLE);

        animationRefreshStart(viewHolder.refreshView);

        // The loading spinner stays visible and rotating until the player is prepared. Then the
        // video loops, the spinner hides and stops, and the category icon starts spinning.
        viewHolder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
                mp.setVolume(6f, 6f);

                viewHolder.refreshView.setVisibility(View.GONE);
                ((ObjectAnimator) viewHolder.refreshView.getTag()).cancel();
                animationCategaryStart(viewHolder.categaryView);

                float videoHeight = mp.getVideoHeight();
                float videoWidth = mp.getVideoWidth();

                // 设置显示
                float factor = videoHeight * 1.0f / videoWidth;
                setDimension(viewHolder.videoView, factor);
            }
        });

        // Only a non-null listener is attached, so the owner must assign it before rows are bound.
        if (null != onClickListenerForRolling) {
            viewHolder.categaryView.setOnClickListener(onClickListenerForRolling);
        }

        viewHolder.container.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d("onTouch", "onTouch: " + motionEvent.getAction());
                String tag = (String) view.getTag();
                // Reads back the position tag set during binding; a view without that tag would
                // fail to parse.
                currentPositon = Integer.parseInt(tag);
                currentHolder = viewHolder;
                // Returning false leaves the touch unconsumed, so the event still reaches the
                // row's other handlers.
                return false;
            }
        });

        viewHolder.toBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the coupon amount and item id are copied into the detail bean; its other
                // fields stay at their defaults.
                GoodHaoHuoListModel.GoodHaoHuoListBean bean = new GoodHaoHuoListModel.GoodHaoHuoListBean();
                bean.setCouponmoney(model.couponmoney);
                bean.setItemid(model.itemid);
                pushToDetailsActivity(bean);
            }
        });

        viewHolder.collectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectVideo(viewHolder.collectionBtn, model);
            }
        });

        // Assigned as is on every bind, so a null listener clears one set on this holder before.
        viewHolder.findSimilarBtn.setOnClickListener(onClickListenerForFindSimilar);


    }

    /**
     * This creates a new animator on each call, with one full turn per 1.2 s, repeating
     * indefinitely. Starting it cancels the one still turning the same view, and the view keeps
     * it as its tag.
     */
    private void animationRefreshStart(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 359.0f);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setDuration(1200);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setAutoCancel(true);
        anim.start();
        // Kept as the tag so onPrepared can cancel this spinner once the video is ready.
        view.setTag(anim);
    }

    /**
     * This creates a new animator on each call, with one turn per 3.5 s at constant speed,
     * repeating indefinitely. Starting it cancels the one still turning the same view.
     */
    private void animationCategaryStart(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 359.0f);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setDuration(3500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAutoCancel(true);
        // Unlike the spinner, this animator is not stored anywhere, so only the auto-cancel of a
        // later start on the same view stops it.
        anim.start();
    }

    private void pushToDetailsActivity(GoodHaoHuoListModel.GoodHaoHuoListBean bean) {
        Intent intent = new Intent(mContext, GoodsDetailsWebActivity.class);
        intent.putExtra("goodbean", bean);
        mContext.startActivity(intent);
    }

    private void collectVideo(ImageButton view, GuangGuangVideoModel.GuangGuangVideoBean model) {

        // The button's own selected state drives the toggle: it flips first, then picks the icon
        // and decides between insert and delete.
        view.setSelected(!view.isSelected());
        int id = view.isSelected() ? mContext.getResources().getIdentifier("video_collected", "mipmap", mContext.getPackageName()) : mContext.getResources().getIdentifier("video_collect", "mipmap", mContext.getPackageName());
        view.setImageResource(id);
        
        if (view.isSelected()) {
            collectAction(model);
        } else {
            cancelCollectAction(model.itemid);
        }

    }

    /**
     * The helper is created lazily with the same arguments here and in the two methods below, by
     * whichever runs first. Returns true when the query for this item id yields at least one row.
     */
    private boolean queryCollectAction(String itemid) {
        if (null == sqLiteHelper) {
            sqLiteHelper = new SQLiteHelper(mContext, "video_collection", 0, "video_goods");
        }

        if (sqLiteHelper.queryDataBaseForVideo(new String[]{itemid}).getData().size() > 0) {
            return true;
        }
        return false;
    }

    private void collectAction(final GuangGuangVideoModel.GuangGuangVideoBean bean) {

        if (null == sqLiteHelper) {
            sqLiteHelper = new SQLiteHelper(mContext, "video_collection", 0, "video_goods");
        }
        GuangGuangVideoModel insertBean = new GuangGuangVideoModel();
        // Wraps the single bean in a one-element list inside a new model, the form the insert call
        // takes.
        insertBean.setData(new ArrayList<GuangGuangVideoModel.GuangGuangVideoBean>() {{
            add(bean);
        }});
        sqLiteHelper.insertDataBaseForVideoWith(insertBean);
    }

    private void cancelCollectAction(String itemid) {
        if (null == sqLiteHelper) {
            sqLiteHelper = new SQLiteHelper(mContext, "video_collection", 0, "video_goods");
        }
        sqLiteHelper.deleteDataBaseForVideo(new String[]{itemid});
    }


    /**
     * Scales the video to cover the whole screen, cropping the overflow with equal negative
     * margins on both sides; the view's layout params must be RelativeLayout params. With a 1080 x
     * 1920 screen, a 0.5625 clip is narrower in aspect than the screen's 1.78, so it becomes 1920
     * high and 3413 wide with side margins of -1166; a 2.22 clip becomes 1080 wide and 2400 high
     * with top and bottom margins of -240.
     */
    private void setDimension(MyVideoView videoView, float factor) {
        int fullW = mContext.getResources().getDisplayMetrics().widthPixels;
        int fullH = mContext.getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();

        if (factor < fullH * 1.0f / fullW) {
            // 适配宽屏
            params.height = fullH;
            params.width = (int) (fullH / factor);
            params.leftMargin = -(params.width - fullW) / 2;
            params.rightMargin = -(params.width - fullW) / 2;
            params.topMargin = 0;
            params.bottomMargin = 0;
        } else {
            // 适配长屏
            params.width = fullW;
            params.height = (int) (fullW * factor);
            params.topMargin = -(params.height - fullH) / 2;
            params.bottomMargin = -(params.height - fullH) / 2;
            params.leftMargin = 0;
            params.rightMargin = 0;
        }

        videoView.setLayoutParams(params);
    }


    /**
     * Looks up the row's child views once when a row is inflated so binding can reuse them.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder{

        public MyVideoView videoView;
        public ViewGroup container;
        public ImageView refreshView;

        public RoundedImageView iconImageView;
        public TextView nameTextView;
        public AutoScrollTextView scrollTextView;
        public TextView quanPriceView;
        public TextView detailsView;
        public TextView priceAndPurcahseCountView;

        public ImageView categaryView;

        public ImageButton collectionBtn;
        public ImageButton findSimilarBtn;
        public ImageButton toBuyBtn;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);

            videoView=(MyVideoView) itemView.findViewById(R.id.vv_guangguang_play);
            container=(ViewGroup)itemView.findViewById(R.id.rv_video_container);
            refreshView=(ImageView)itemView.findViewById(R.id.iv_refresh_loading);

            collectionBtn=(ImageButton)itemView.findViewById(R.id.ib_video_collection);
            findSimilarBtn=(ImageButton)itemView.findViewById(R.id.ib_video_find_similar);
            toBuyBtn=(ImageButton)itemView.findViewById(R.id.ib_video_tobuy);

            categaryView=(ImageView)itemView.findViewById(R.id.ib_categary_rotation);

            iconImageView=(RoundedImageView)itemView.findViewById(R.id.iv_video_icon);
            nameTextView=(TextView)itemView.findViewById(R.id.tv_video_name);
            quanPriceView=(TextView)itemView.findViewById(R.id.tv_video_quan);
            detailsView=(TextView)itemView.findViewById(R.id.tv_video_details);
            scrollTextView=(AutoScrollTextView)itemView.findViewById(R.id.sv_scroll_titles);
            priceAndPurcahseCountView=(TextView)itemView.findViewById(R.id.tv_video_price_people);

        }
    }

}
