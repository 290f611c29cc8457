/*
 * Shows one goods sub-list screen chosen by the "itemType" intent extra, with a banner header
 * image, a title and a switch between list and collection layouts. init runs initView first, so
 * itemType, listMode and the recycler exist before refresh asks GoodsSubitemSinglePresenter for
 * data. The presenter's answer comes back through setData, which fills productDatas, the list the
 * adapter holds. The layout choice is saved in SpUtil under "goodsListType", and each toggle also
 * sends a "switchShowType" broadcast that GoodsSubListPagersFragment listens for.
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
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.presenter.GoodsSubitemSinglePresenter;
import com.example.dcy.nanshenchuanda.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

@UiAnnotation(isCreatePresenter = true, isShowReturn = false, setRefreshAction = true, layoutId = R.layout.activity_sub_single_goods_list)
public class GoodsSubListHeaderActivity extends BaseActivity<GoodsSubitemSinglePresenter> implements View.OnClickListener {
    /**
     * Read from the "itemType" extra in initView. It picks the sort code and the banner image, and
     * it is used as an index for the title, so it must be a valid index into
     * Constant.GoodsSubItemMap.subItemTitles.
     */
    public int itemType = 0;   //1: 大全
    private RecyclerView mRecyclerView;
    private two_categary_content_listView_adapter recycleAdapter;
    private Boolean listMode = false;
    /**
     * This same list instance is handed to the adapter, so setData edits it in place and then
     * calls notifyDataSetChanged rather than replacing it.
     */
    private List productDatas = new ArrayList();

    protected void init() {
        super.init();
        // initView must run before initData, because refresh reads itemType and setData uses
        // mRecyclerView, and both are set up there.
        this.initView();
        // 初始化事件监听
        this.initListener();
        // 加载数据
        this.initData();
    }

    protected void initData() {
        this.refresh();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // The type field tells setData whether to replace or append rows. refresh resets min_id to
        // "1", while loadMore leaves it as it is.
        mPresenter.type = "refresh";
        mPresenter.min_id = "1";
        String sort = "";
        // Maps itemType to a sort code: 1 gives "3", 2 gives "2" and 5 gives "1". Any other type
        // sends an empty sort.
        if (this.itemType == 1) {
            sort = "3";
        } else if (this.itemType == 2) {
            sort = "2";
        } else if (this.itemType == 5) {
            sort = "1";
        }
        mPresenter.sort = sort;
        mPresenter.requestGoodsListWithSort();
    }

    /**
     * Keeps min_id and sort from the last request and only switches type, so setData appends.
     */
    public void loadMore() {
        super.loadMore();
        mPresenter.type = "loadmore";
        mPresenter.requestGoodsListWithSort();
    }
    public void setData(GoodHaoHuoListModel model) {
        // On refresh the rows are replaced and the footer text is set from the new count. 0 rows
        // shows the no-data text, 1 to 19 rows show the no-more-data text, and 20 or more show the
        // pull-up prompt; for example, 20 rows give "上拉加载更多".
        if (mPresenter.type.equals("refresh")) {
            this.productDatas.removeAll(productDatas);
            this.productDatas.addAll(model.getData());
            if (this.productDatas.size() == 0) {
                loadMoreTV.setText("没有数据");
            }  else if (this.productDatas.size() < 20) {
                loadMoreTV.setText("没有更多数据");
            } else if (this.productDatas.size() > 0) {
                loadMoreTV.setText("上拉加载更多");
            }
            this.setMcycleViewBackgroundColor();
            mRecyclerView.getAdapter().notifyDataSetChanged();
        } else if (mPresenter.type.equals("loadmore")) {
            if (model.getData() != null) {
                // addAll returns false for an empty page, so the view is redrawn only when rows
                // were added. finishLoadMore(0) runs either way, even when the page is null.
                boolean isSuccess = this.productDatas.addAll(model.getData());
                if (isSuccess) {
                    this.setMcycleViewBackgroundColor();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            finishLoadMore(0);
        }
    }

    private void initView() {
        // Any saved value other than "list" starts the screen in collection mode.
        this.listMode = SpUtil.getInstance().getString("goodsListType").equals("list");
        this.itemType = getIntent().getIntExtra("itemType", 0);

        TextView single_title = (TextView) findViewById(R.id.tv_subitem_single_title);
        single_title.setText(Constant.GoodsSubItemMap.subItemTitles[this.itemType]);

        this.initRecycleView();
        this.initSwitch();
    }

    private void initSwitch() {
        ImageButton switchBtn = (ImageButton) findViewById(R.id.ib_sub_switch);
        // The icon is looked up by resource name in mipmap: the list icon in list mode, the
        // collection icon otherwise.
        int resource = getResources().getIdentifier(listMode ? "white_switch_list" : "white_switch_collection", "mipmap", getPackageName());
        switchBtn.setImageResource(resource);
    }

    private void initRecycleView() {
        this.mRecyclerView = (RecyclerView) findViewById(R.id.rv_sub_list_body);
        // The adapter is created once and reused by switchListViewModel.
        if (recycleAdapter == null) {
            recycleAdapter = new two_categary_content_listView_adapter(this.productDatas, this);
        }
        if (!this.listMode) {
            recycleAdapter.showType = "collection";
        } else {
            recycleAdapter.showType = "list";
        }
        recycleAdapter.activity = this;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.mRecyclerView.setLayoutManager(manager);
        this.setFooterLoadListener(this.mRecyclerView, recycleAdapter);
        // getAdapter() is read after setFooterLoadListener has run, so the header is set on
        // whatever adapter that call left on the recycler.
        this.setRecycleViewHeader( this.mRecyclerView, this.initRecycleViewHeader(), this.mRecyclerView.getAdapter());

        this.setMcycleViewBackgroundColor();
        // The decoration is added only here and not in switchListViewModel, so toggling the layout
        // does not stack extra spacing.
        this.mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }

    private void setMcycleViewBackgroundColor() {
        // An empty list hides the recycler on a white background. Otherwise the background is
        // white in list mode and CutoffLineColor in collection mode.
        if (this.productDatas == null || this.productDatas.size() == 0) {
            this.mRecyclerView.setVisibility(View.GONE);
            this.mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.WhiteColor));
        } else {
            this.mRecyclerView.setVisibility(View.VISIBLE);
            if (recycleAdapter.showType.equals("list")) {
                this.mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.WhiteColor));
            } else {
                this.mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.CutoffLineColor));
            }
        }
    }

    private View initRecycleViewHeader() {
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imageName = "";
        if (this.itemType == 1) {
            imageName = "big_header_daequan";
        } else if (this.itemType == 2) {
            imageName = "big_header_qiudong";
        } else if (this.itemType == 5) {
            imageName = "big_header_renqi";
        }
        int resource = getResources().getIdentifier(imageName, "mipmap", getPackageName());
        view.setImageResource(resource);

        // The height scales with the screen factor; for example, a factor of 1.5 gives (int)(160 *
        // 1.5) = 240 pixels. The width wraps the image.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)(160 * Constant.sysScreenFactor));
        view.setLayoutParams(layoutParams);
        return view;
    }

    protected void initListener() {
        findViewById(R.id.ib_sub_switch).setOnClickListener(this);
        findViewById(R.id.ib_sub_back).setOnClickListener(this);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_sub_switch) {
            // Flips the mode, saves it, updates the icon and then applies the mode to the
            // recycler.
            if (!listMode) {
                listMode = true;
            } else {
                listMode = false;
            }
            SpUtil.getInstance().setString("goodsListType", listMode ? "list" : "collection");
            ImageButton switchBtn = (ImageButton) findViewById(R.id.ib_sub_switch);
            int resource = getResources().getIdentifier(listMode ? "white_switch_list" : "white_switch_collection", "mipmap", getPackageName());
            switchBtn.setImageResource(resource);
            this.switchListViewModel();
        } else if (id == R.id.ib_sub_back) {
            finish();
        }
    }

    /**
     * Repeats the adapter steps of initRecycleView with the new showType and keeps the existing
     * layout manager and decoration. It then broadcasts the showType so open pager pages can
     * follow.
     */
    protected void switchListViewModel() {
        this.mRecyclerView = (RecyclerView) findViewById(R.id.rv_sub_list_body);
        if (recycleAdapter == null) {
            recycleAdapter = new two_categary_content_listView_adapter(this.productDatas, this);
        }
        if (!this.listMode) {
            recycleAdapter.showType = "collection";
        } else {
            recycleAdapter.showType = "list";
        }
        recycleAdapter.activity = this;
        this.setFooterLoadListener(this.mRecyclerView, recycleAdapter);
        this.setRecycleViewHeader( this.mRecyclerView, this.initRecycleViewHeader(), this.mRecyclerView.getAdapter());

        this.setMcycleViewBackgroundColor();
        // 发通知
        this.sendHiddenRefreshLocalBroadcast(recycleAdapter.showType);
    }
    /**
     * Sends a broadcast with action "switchShowType" and the new showType in the extra of the same
     * name. GoodsSubListPagersFragment registers a receiver for this action.
     */
    private void sendHiddenRefreshLocalBroadcast(String showtype) {
        Intent intent = new Intent();
        intent.putExtra("switchShowType", showtype);
        intent.setAction("switchShowType");
        sendBroadcast(intent);
    }
    /**
     * Adds 5 px left and right and 10 px below every item, plus mSpace above only the item at
     * adapter position 0. With 20, that first item gets a 20 px top gap.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;
        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        //获得每个item的偏移量
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //outRect类似于item的margin和padding，这个方法其实设置的是item的偏移量
            outRect.left = 5;
            outRect.right = 5;
            outRect.bottom = 10;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mSpace;
            }
        }
    }
}
