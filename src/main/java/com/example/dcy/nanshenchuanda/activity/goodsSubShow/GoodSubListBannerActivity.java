/*
 * Shows a goods list for a banner or for a push entry: when the intent carries a "bannermodel" the
 * list is fetched by banner id and headed by a remote image, otherwise the "titleString" and
 * "idString" extras drive a push request under a bundled header image. init reads the extras,
 * builds the views, wires the two buttons and then calls refresh. setData takes each response and
 * replaces or appends productDatas according to the presenter's type flag. The switch button flips
 * listMode, saves it under the shared "goodsListType" preference, rebuilds the list in the new
 * mode and broadcasts "switchShowType" so other screens restyle as well.
 */
package com.example.dcy.nanshenchuanda.activity.goodsSubShow;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.adapter.two_categary_content_listView_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseActivity;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodBannerModel;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.presenter.GoodsBannerSubListPresenter;
import com.example.dcy.nanshenchuanda.tools.ImageLoadManager;
import com.example.dcy.nanshenchuanda.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

@UiAnnotation(
        layoutId = R.layout.activity_sub_banner_goods_list,
        setRefreshAction = false,
        isShowReturn = false,
        isCreatePresenter = true
)
public class GoodSubListBannerActivity extends BaseActivity<GoodsBannerSubListPresenter> implements View.OnClickListener {
    private two_categary_content_listView_adapter recycleAdapter;
    public int itemType = 0;
    /**
     * true exactly when the saved goodsListType is "list"; onClick flips it and writes it back.
     */
    private Boolean listMode = false;
    private RecyclerView mRecyclerView;
    /**
     * The same list object is given to the adapter and is only changed in place by setData.
     */
    private List productDatas = new ArrayList<>();
    private GoodBannerModel.GoodBannerBean bannerBean;
    private String title = "";
    private String titleId = "";

    @Override
    protected void init() {
        super.init();
        this.bannerBean = (GoodBannerModel.GoodBannerBean)getIntent().getSerializableExtra("bannermodel");
        // The title and push id are read only when no banner model came with the intent; otherwise
        // the banner supplies name and id.
        if(this.bannerBean == null){
            this.title = getIntent().getStringExtra("titleString");
            this.titleId = getIntent().getStringExtra("idString");
        }
        // Views are built before refresh runs so that mRecyclerView exists when setData handles
        // the response.
        initView();
        initListener();
        initData();
    }

    protected void initData() {
        refresh();
    }

    @Override
    protected void refresh(){
        //请求商品的列表数据
        super.refresh();
        // Tells setData to replace productDatas instead of appending.
        this.mPresenter.type = "refresh";
        //这里需要判断是系统的push接口还是haodanku返回的活动id拿到的数据
        if(this.bannerBean != null){
            mPresenter.requestGoodsListWithBannerId(this.bannerBean.getId());
        }else{
            mPresenter.requestGoodsListWithPpush(this.titleId);
        }
    }

    public void setData(GoodHaoHuoListModel model){
        if(this.mPresenter.type.equals("refresh")){
            productDatas.removeAll(productDatas);
            productDatas.addAll(model.getData());

            // Footer text by count: 0 items gives "no data", 1 to 19 are treated as the last page,
            // and 20 or more invite pulling for more.
            if(productDatas.size() == 0){
                loadMoreTV.setText("没有数据");
            }else if(productDatas.size() < 20){
                loadMoreTV.setText("没有更多数据");
            }else if(productDatas.size() > 0){
                loadMoreTV.setText("上拉加载更多");
            }
            //改变recycleview的背景色
            setMcycleViewBackgroundColor();
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }else if(this.mPresenter.type.equals("loadmore")){
            // addAll returns false when the new page is empty, so an empty load-more skips
            // restyling and notifying but still ends the load-more state.
            if(model.getData() != null && productDatas.addAll(model.getData())) {
                //改变recycleview的背景色
                setMcycleViewBackgroundColor();
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
            finishLoadMore(0);
        }
    }

    private void initView() {
        //初始化显示类型
        SpUtil instance = SpUtil.getInstance();
        // Any saved value other than "list", including "collection", starts in collection mode.
        if(instance.getString("goodsListType").equals("list")){
            this.listMode = true;
        }else{
            this.listMode = false;
        }
        //活动ui
        TextView tv_title = (TextView)findViewById(R.id.tv_subitem_single_title);
        if(this.bannerBean != null) {
            tv_title.setText(this.bannerBean.getName());
        }else{
            tv_title.setText(this.title);
        }

        //初始化recycleview
        this.initRecycleView();
        //视图切换
        this.initSwitch();
    }

    //初始化视图切换
    private void initSwitch() {
        //初始化视图切换
        ImageButton settingImageButton = (ImageButton)findViewById(R.id.ib_sub_switch);
        // The icon is looked up by resource name in mipmap, so both named images must exist in
        // this package.
        int switchImageId = getResources().getIdentifier(listMode ? "white_switch_list" : "white_switch_collection","mipmap",getPackageName());
        settingImageButton.setImageResource(switchImageId);
    }

    //初始化ReCycleView
    private void initRecycleView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.rv_sub_list_body);
        //初始化adapter
        if(recycleAdapter == null) {
            // The adapter is made once; its data source is "haodanku" for banner lists and
            // "taobao" for push lists.
            recycleAdapter = new two_categary_content_listView_adapter(productDatas, this);
            //根据数据源来设置来源
            recycleAdapter.dataSourceType = (bannerBean == null) ? "taobao" : "haodanku";
        }
        if(listMode){
            //记录recycle布局
            recycleAdapter.showType = "list";
        }else{
            //记录recycle布局
            recycleAdapter.showType = "collection";
        }
        recycleAdapter.activity = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        setFooterLoadListener(mRecyclerView,recycleAdapter);
        bottom.setVisibility(View.GONE); //隐藏底部
        setRecycleViewHeader(mRecyclerView,initRecycleViewHeader(),mRecyclerView.getAdapter());
        //根据数据是否为空设置可见性和背景色
        setMcycleViewBackgroundColor();
        //设置间距
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }


    /** recycleView的中间部分背景色
     *
     *
     */
    private void setMcycleViewBackgroundColor(){
        // An empty list is hidden entirely; otherwise list mode is white and collection mode uses
        // the cutoff-line colour.
        if(productDatas == null || productDatas.size() == 0){
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.WhiteColor));
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, recycleAdapter.showType.equals("list") ? R.color.WhiteColor : R.color.CutoffLineColor));
        }
    }

    //初始化recycleview的头部bannerView
    private View initRecycleViewHeader() {
        //这个view其实是需要动态生成
        ImageView headerImageView = new ImageView(this);
        headerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if(this.bannerBean != null) {
            //活动id产生的需要请求haodanku的图片
            String url = "http://img.haodanku.com/" + this.bannerBean.getCms_image() +"-600";
            ImageLoadManager ilm = new ImageLoadManager();
            ilm.loadImage(url, headerImageView);
        }else{
            int imageId = getResources().getIdentifier("push_header_morning","mipmap",getPackageName());
            headerImageView.setImageResource(imageId);
        }
        //适配
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(180 * Constant.sysScreenFactor));
        headerImageView.setLayoutParams(layoutParams);
        return headerImageView;
    }

    protected void initListener(){
        ImageButton imgBtn_switch = (ImageButton) findViewById(R.id.ib_sub_switch);
        imgBtn_switch.setOnClickListener(this);
        View imgBtn_back = findViewById(R.id.ib_sub_back);
        imgBtn_back.setOnClickListener(this);
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.ib_sub_switch:{
                //视图切换
                if(listMode == false){
                    listMode = true;
                }else{
                    listMode = false;
                }
                SpUtil instance = SpUtil.getInstance();
                String typeKey = "goodsListType";
                // The mode is saved before the list is rebuilt, since TwoActivitySecondFragment
                // reads it from preferences when the broadcast arrives.
                instance.setString(typeKey,listMode ? "list" : "collection");
                //切换图标
                ImageButton settingImageButton = (ImageButton)findViewById(R.id.ib_sub_switch);
                int switchImageId = getResources().getIdentifier(listMode ? "white_switch_list" : "white_switch_collection","mipmap",getPackageName());
                settingImageButton.setImageResource(switchImageId);
                //切换滚动视图
                switchListViewModel();
                break;
            }
            case R.id.ib_sub_back:{
                this.finish();
                break;
            }
            default:break;
        }
    }

    //切换视图
    protected void switchListViewModel(){
        //初始化recycleView
        mRecyclerView = (RecyclerView)findViewById(R.id.rv_sub_list_body);
        //初始化adapter
        if(recycleAdapter == null) {
            // Repeats initRecycleView's adapter setup but leaves dataSourceType as it was, and
            // rebuilds the header and footer wiring in the new mode.
            recycleAdapter = new two_categary_content_listView_adapter(productDatas, this);
        }
        if(listMode){
            //记录recycle布局
            recycleAdapter.showType = "list";
        }else{
            //记录recycle布局
            recycleAdapter.showType = "collection";
        }
        recycleAdapter.activity = this;
        //重设滚动监听
        setFooterLoadListener(mRecyclerView,recycleAdapter);
        bottom.setVisibility(View.GONE); //隐藏底部
        setRecycleViewHeader(mRecyclerView,initRecycleViewHeader(),mRecyclerView.getAdapter());
        //根据数据是否为空设置可见性和背景色
        setMcycleViewBackgroundColor();
        //发送广播通知
        sendHiddenRefreshLocalBroadcast(recycleAdapter.showType);

    }

    private void sendHiddenRefreshLocalBroadcast(String showType) {
        Intent mainIntent = new Intent();
        // The extra is keyed by the action name; the fragment receiver reads the mode from
        // preferences instead of this extra.
        mainIntent.putExtra("switchShowType",showType);
        mainIntent.setAction("switchShowType");
        sendBroadcast(mainIntent);
    }


    /**
     * Gives every item 5 pixels left and right and 10 below, and adds mSpace above only the item
     * at adapter position 0.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int mSpace;
        public SpaceItemDecoration(int space){
            super();
            this.mSpace=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = 5;
            outRect.right = 5;
            outRect.bottom=10;
            //如果是第一个item，则添加顶部间距
            if(parent.getChildAdapterPosition(view)==0){
                outRect.top=mSpace;
            }
        }
    }

}
