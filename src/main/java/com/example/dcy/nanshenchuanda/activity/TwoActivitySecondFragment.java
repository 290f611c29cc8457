/*
 * Shows one category page as two stacked lists inside a scroll view: a four-column grid of
 * sub-categories built from the Constant keyword tables for categaryKey, and a RecyclerView of
 * goods fetched by GoodsCategaryPresenter for the categary string. init runs initData before
 * initView, so categaryDatas is filled before the grid sizes itself and gets its adapter. refresh
 * and loadMore set the presenter's type and page, and setData reads that type back to replace or
 * append to datas before resizing the goods list. Both lists are given explicit pixel heights
 * while the outer ScrollView scrolls, and a "switchShowType" broadcast restyles and resizes the
 * goods list when the saved display mode changes.
 */
package com.example.dcy.nanshenchuanda.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.search.SearchGoodsListActivity;
import com.example.dcy.nanshenchuanda.adapter.two_categary_content_listView_adapter;
import com.example.dcy.nanshenchuanda.adapter.two_viewpager_categary_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseFragment;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.data.ProductNameImageList;
import com.example.dcy.nanshenchuanda.presenter.GoodsCategaryPresenter;
import com.example.dcy.nanshenchuanda.utils.SpUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@UiAnnotation(
        isCreatePresenter = true,
        layoutId = R.layout.two_fragment_second_subfragment,
        isShowReturn = false,
        setRefreshAction = true
)
public class TwoActivitySecondFragment extends BaseFragment<GoodsCategaryPresenter> {
    //分类的两个列表
    private GridView productCategaryView;
    private RecyclerView productDetailsView;
    private two_categary_content_listView_adapter adapter;
    private View view;
    private static final int REQUEST_CODE = 1;
    /**
     * categaryKey selects the rows of the Constant maps and must hold its value before init runs,
     * because initCategaryDataModel reads it there; categary is the search term sent to the
     * presenter on every refresh and loadMore.
     */
    public String categaryKey = "";
    public String categary = "";
    private String showType = "";
    /**
     * Replaced as a whole by initCategaryDataModel, which runs before the grid adapter is built
     * from it.
     */
    private List<ProductNameImageList> categaryDatas = new ArrayList<>();
    /**
     * setData only changes this list in place, so the reference handed to the goods adapter in
     * initGoodsView stays the one being filled.
     */
    private List<GoodHaoHuoListModel.GoodHaoHuoListBean> datas = new ArrayList<>();

    /**
     * Reacts only to the "switchShowType" action; the new mode is read from SpUtil by
     * resetProductView and setProductViewHeightBasedOnChildren, not from the intent extra.
     */
    private BroadcastReceiver mSwitchShowTypeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("switchShowType")){
                String temp = intent.getStringExtra(action);
                //改变展示图片的ui
                resetProductView();
                // The height must be recomputed after a mode change, because list mode uses one
                // column of 155-unit rows and collection mode uses two columns of 288-unit rows.
                setProductViewHeightBasedOnChildren();
            }
        }
    };

    @Override
    protected void init(View view){
        super.init(view);
        // Data comes first so the grid height and adapter see the categories, and the receiver is
        // registered last, once productDetailsView and adapter exist for it to touch.
        initData();
        this.initView(view);
        initBroadcastReceiver();
    }

    private void initData() {
        initCategaryDataModel();
    }

    /**
     * A missing key gives "collection", "collection" and "list" pass through, and any other value
     * becomes an empty string, which the callers here treat like collection since they only test
     * for "list".
     */
    private String returnShowType(){
        SpUtil instance = SpUtil.getInstance();
        String typeKey = "goodsListType";
        String showType = instance.getString(typeKey);
        if(showType == null) {
            showType = "collection";
        }else if(!showType.equals("collection") && !showType.equals("list")){
            showType = "";
        }
        return showType;
    }

    private void initCategaryDataModel(){
        //生成分类的名称、关键字和图片数据
      List<ProductNameImageList> tempList = new ArrayList<>();
      // An unknown key leaves categaryDatas empty, so the grid gets zero height: 0 % 4 == 0 and 0
      // / 4 * 105 is 0.
      if(Constant.GoodsCategaryKeywords.keyWordMap.get(categaryKey) == null){
          return;
      }
        // Index i reads the same position from namesMap, keyWordMap and categaryImgNameMap, so for
        // each key the name and image arrays must be at least as long as the keyword array.
        for(int i = 0;i < Constant.GoodsCategaryKeywords.keyWordMap.get(categaryKey).length;i++){
            //生成名称图片model
            ProductNameImageList nameImageModel = new ProductNameImageList();
            nameImageModel.name = Constant.GoodsCategaryKeywords.namesMap.get(categaryKey)[i];
            nameImageModel.keyword = Constant.GoodsCategaryKeywords.keyWordMap.get(categaryKey)[i];
            nameImageModel.img = Constant.GoodsCategaryKeywords.categaryImgNameMap.get(categaryKey)[i];
            tempList.add(nameImageModel);
        }
        categaryDatas = tempList;
    }

    //下拉刷新
    @Override
    public void refresh(){
        // No request is made before the presenter exists.
        if(mPresenter == null){
            return;
        }
        //这里用一个type标志来标注当前刷新是什么形式
        this.mPresenter.type = "refresh";
        // Restarting at page 1; setData advances the page after a non-empty refresh, so the next
        // loadMore asks for page 2.
        mPresenter.page = 1;
        mPresenter.requestKeyWordGoods(categary);
    }

    //上拉加载
    @Override
    public void loadMore(){
        super.loadMore();
        this.mPresenter.type = "loadmore";
        // Uses the page that setData advanced after the previous response.
        mPresenter.requestKeyWordGoods(categary);
    }

    public void setData(GoodHaoHuoListModel model){
        // Branches on the type flag set by refresh or loadMore; any other value changes no data
        // but still notifies the adapter below.
        if(this.mPresenter.type.equals("refresh")){
            //下拉刷新
            List<GoodHaoHuoListModel.GoodHaoHuoListBean> del = this.datas;
            // del is the same list object as datas, so removeAll empties datas in place before the
            // new page is added.
            this.datas.removeAll(del);
            this.datas.addAll(model.getData());
            //把list的高度也适配好
            setProductViewHeightBasedOnChildren();
            // An empty refresh leaves page at 1 and the footer text unchanged, so the next load
            // asks for page 1 again.
            if(datas.size() > 0){
                loadMoreTV.setText("上拉加载更多");
                this.mPresenter.page++;
            }
        }else if(this.mPresenter.type.equals("loadmore")){
            //上拉加载
            this.datas.addAll(model.getData());
            //recycleview需要重新计算高度
            setProductViewHeightBasedOnChildren();
            // Load-more always advances the page, even when the response held no goods.
            this.mPresenter.page++;
            finishLoadMore(0);
        }


        productDetailsView.getAdapter().notifyDataSetChanged();
    }

    private void initView(View view){
        //在这里做ui的初始化
        initGoodsCategoryView(view);
        initGoodsView(view);
    }

    /**初始化顶部条目分类
     *
     * @param view
     */
    private void initGoodsCategoryView(View view) {
        productCategaryView = view.findViewById(R.id.gv_two_fragment_second_up);
        //先设置好gridview自身的高度
        setCategaryViewHeightBasedOnChildren();
        two_viewpager_categary_adapter adapter = new two_viewpager_categary_adapter(getContext(),categaryDatas);
        productCategaryView.setAdapter(adapter);
        //点击进入商品列表
        productCategaryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //需要进入对应keyword的商品列表
                String keyword = categaryDatas.get(position).keyword;
                pushToSearchGoodsListActivity(keyword);
            }
        });
    }

    //商品列表
    @TargetApi(Build.VERSION_CODES.M)
    private void initGoodsView(View view){
        SpUtil instance = SpUtil.getInstance();
        String typeKey = "goodsListType";
        // Same normalisation as returnShowType: missing means "collection", unknown values become
        // an empty string.
        String showType = instance.getString(typeKey);
        if(showType == null) {
            showType = "collection";
        }else if(!showType.equals("collection") && !showType.equals("list")){
            showType = "";
        }
        productDetailsView = view.findViewById(R.id.rv_two_fragment_second_down);
        int colorId = R.color.CutoffLineColor;
        // List mode uses a white background; collection and empty-string modes use the cutoff-line
        // colour.
        if(showType.equals("list")){
            colorId = R.color.WhiteColor;
        }
        productDetailsView.setBackgroundColor(ContextCompat.getColor(this.getContext(),colorId));
        //处理一下外面的scroll背景色
        ViewParent parent = productDetailsView.getParent().getParent();
        ScrollView scrollview = (ScrollView)parent;
        int scrollviewColorId = R.color.CutoffLineColor;
        if(showType.equals("list")){
            scrollviewColorId = R.color.WhiteColor;
        }
        scrollview.setBackgroundColor(ContextCompat.getColor(this.getContext(),scrollviewColorId));
        // With nested scrolling off, the outer ScrollView takes the scroll gestures and the list
        // shows as many rows as the height from setProductViewHeightBasedOnChildren allows.
        productDetailsView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        productDetailsView.setLayoutManager(layoutManager);
        adapter = new two_categary_content_listView_adapter(this.datas,this.getContext());
        adapter.showType = showType;
        adapter.activity = this.getActivity();
        setFooterLoadListener(productDetailsView,adapter);
        productDetailsView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        //当这个页面还没有请求过来的时候 这个recycleview的高度设置为0
        if(datas == null || datas.size() == 0) {
            ViewGroup.LayoutParams layoutParams = productDetailsView.getLayoutParams();
            layoutParams.height = 0;
            productDetailsView.setLayoutParams(layoutParams);
        }
    }

    public void setCategaryViewHeightBasedOnChildren() {
        GridView listView = productCategaryView;

        // 固定列宽，有多少列
        int col = 4;
        // listView每一行的总高度
        float totalHeight = 0;
        // Rows are rounded up; for example 10 categories give 10 % 4 = 2, so (2 + 1) * 105 *
        // sysScreenFactor, which is 315 * sysScreenFactor pixels.
        if((categaryDatas.size() % col) == 0){
            totalHeight = (categaryDatas.size() / col) * 105 * Constant.sysScreenFactor;
        }
        else {
            totalHeight = ((categaryDatas.size() / col) + 1) * 105 * Constant.sysScreenFactor;
        }

        // 获取到listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        params.height = (int)totalHeight;
        // 把参数设置给listview
        listView.setLayoutParams(params);
    }

    public void setProductViewHeightBasedOnChildren() {
        //动态设置recycleview的高度
        RecyclerView listView = productDetailsView;
        int col = 2;
        float itemHeight = 288;
        String showType = returnShowType();
        //header的高度
        float headHeight = 40 * Constant.sysScreenFactor;
        if(showType.equals("list")){
            col = 1;
            itemHeight = 155;
        }
        // listView每一行的总高度
        float totalHeight = 0;
        // Example for 5 goods: collection mode gives (5 / 2 + 1) * 288 * f + 40 * f = 904 * f,
        // list mode gives 5 * 155 * f + 40 * f = 815 * f, where f is Constant.sysScreenFactor.
        if((datas.size() % col) == 0){
            totalHeight = (datas.size() / col) * itemHeight * Constant.sysScreenFactor + headHeight;
        }
        else {
            totalHeight = ((datas.size() / col) + 1) * itemHeight * Constant.sysScreenFactor + headHeight;
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // 获取到recycleview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        params.height = (int)totalHeight;
        // 把参数设置给listview
        listView.setLayoutParams(params);

    }

    private void pushToSearchGoodsListActivity(String KeyWord){
        Intent intent = new Intent(getActivity(), SearchGoodsListActivity.class);
        //这个keyword没有对转码进行处理
        intent.putExtra("searchText",KeyWord);
        startActivity(intent);
    }

    //判断是否有浮窗权限
    private boolean isCanDrawOverlays(Context context){
        // Starts true, so below API 23, or when the reflective call throws, permission is reported
        // as granted; on API 23 and above Settings.canDrawOverlays is called through reflection.
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays= clazz.getDeclaredMethod("canDrawOverlays",Context.class);
                result = (Boolean) canDrawOverlays.invoke(null,context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //打开悬浮窗设置界面
    private void requestAlertWindowPermission(){
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // Opens the system overlay-permission screen for this package; its result returns under
        // REQUEST_CODE 1.
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        startActivityForResult(intent,REQUEST_CODE);
    }

    //接受商品列表改变显示形式的广播
    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("switchShowType");
        // The receiver is registered on the host activity, which receives what
        // GoodSubListBannerActivity sends with sendBroadcast; registration is skipped while the
        // fragment is detached.
        if(getActivity() != null) {
            getActivity().registerReceiver(this.mSwitchShowTypeBroadcastReceiver, intentFilter);
        }
    }

    /**
     * 重新设置商品列表的视图样式
     */
    private void resetProductView(){
        // Repeats the colour rules of initGoodsView for the new mode but leaves height to the
        // caller, which resizes right after.
        String showType = returnShowType();
        //改变ui
        productDetailsView.setBackgroundColor(ContextCompat.getColor(getContext(),showType.equals("list") ? R.color.WhiteColor : R.color.CutoffLineColor));
        //处理一下外面的scroll背景色
        ViewParent parent = productDetailsView.getParent().getParent();
        ScrollView scrollview = (ScrollView)parent;
        scrollview.setBackgroundColor(ContextCompat.getColor(getContext(),showType.equals("list") ? R.color.WhiteColor : R.color.CutoffLineColor));
        //改变adapter
        adapter.showType = showType;
        // The footer listener is set again after showType changes so the adapter is rewired in the
        // new mode.
        setFooterLoadListener(productDetailsView,adapter);
    }

    @Override
    public void onDestroy() {
        if(getActivity() != null) {
            // Unregisters from the same host activity used in initBroadcastReceiver, before the
            // superclass teardown.
            getActivity().unregisterReceiver(this.mSwitchShowTypeBroadcastReceiver);
        }
        super.onDestroy();
    }
}
