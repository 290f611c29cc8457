/*
 * Lists goods for one category page, using the public itemTitle and keyword fields, which must be
 * set before init runs. requestAction sends each refresh or load-more to one of three
 * GoodsSubitemPresenter requests chosen by the title, and marks Taobao-sourced titles on the
 * adapter. Results come back through setData, which replaces or appends productDatas and tells the
 * load-more footer whether more pages may follow. The list or collection layout is read from the
 * "goodsListType" preference. A receiver for the "switchShowType" broadcast re-applies the layout
 * when it is toggled elsewhere; the receiver is registered on the host activity and removed in
 * onDestroy.
 */
package com.example.dcy.nanshenchuanda.activity.goodsSubShow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.adapter.two_categary_content_listView_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseFragment;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.presenter.GoodsSubitemPresenter;
import com.example.dcy.nanshenchuanda.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

@UiAnnotation(isCreatePresenter = true, isShowReturn = false, setRefreshAction = true, layoutId = R.layout.goods_sub_list_pagers_fragment)
public class GoodsSubListPagersFragment extends BaseFragment<GoodsSubitemPresenter> {
    /**
     * Chooses the request in requestAction and is passed to the presenter as requestType. Titles
     * are matched exactly.
     */
    public String itemTitle = "";
    /**
     * Passed unchanged as the search text to whichever request requestAction picks.
     */
    public String keyword = "";
    private RecyclerView mRecyclerView;
    private two_categary_content_listView_adapter recycleAdapter;
    private Boolean listMode = false;
    private List productDatas = new ArrayList();

    protected void init(View view) {
        super.init(view);
        // With the default empty title, init returns here, so the page stays blank and the
        // receiver is never registered.
        if (this.itemTitle.equals("")) {
            return;
        }
        // The order matters: initView creates recycleAdapter, which requestAction writes to,
        // before initData triggers the first request.
        initView();
        initData();
        initBroadcastReceiver();
    }

    protected void initData() {
        mPresenter.requestType = this.itemTitle;
        refresh();
    }

    public void refresh() {
        super.refresh();
        // refresh may run while mPresenter is null; in that case it does nothing beyond the base
        // refresh.
        if (mPresenter == null) {
            return;
        }
        mPresenter.type = "refresh";
        mPresenter.min_id = "1";
        // refresh resets page to 1 and min_id to "1"; loadMore leaves both as they are.
        mPresenter.page = 1;
        this.requestAction();
    }

    public void loadMore() {
        super.loadMore();
        mPresenter.type = "loadmore";
        this.requestAction();
    }

    /**
     * Titles fall into three groups. Taobao keyword search also sets dataSourceType "taobao" on
     * the adapter. Haodanku requests take a cid of "2" for three titles and "5" or "8" for one
     * title each. The super search serves 成人专区 and any title not listed. dataSourceType is left
     * untouched for the non-Taobao titles.
     */
    private void requestAction() {
        // 接口分为淘宝和好单库
        if (this.itemTitle.equals("iFashion")) {
            this.mPresenter.requestGoodsListWithkeyStringbyTaobao(this.keyword);
            recycleAdapter.dataSourceType = "taobao";
        }
        else if (this.itemTitle.equals("极有家")) {
            this.mPresenter.requestGoodsListWithkeyStringbyTaobao(this.keyword);
            recycleAdapter.dataSourceType = "taobao";
        }
        else if (this.itemTitle.equals("9块9包邮")) {
            this.mPresenter.requestGoodsListWithCidByHaodanku("2", this.keyword);
        }
        else if (this.itemTitle.equals("30元封顶")) {
            this.mPresenter.requestGoodsListWithCidByHaodanku("2", this.keyword);
        }
        else if (this.itemTitle.equals("聚划算")) {
            this.mPresenter.requestGoodsListWithCidByHaodanku("2", this.keyword);
        }
        else if (this.itemTitle.equals("成人专区")) {
            this.mPresenter.requestKeyWordGoodsWithSupperSearch(this.keyword);
        }
        else if (this.itemTitle.equals("20元封顶")) {
            recycleAdapter.dataSourceType = "taobao";
            this.mPresenter.requestGoodsListWithkeyStringbyTaobao(this.keyword);
        }
        else if (this.itemTitle.equals("淘宝汇吃")) {
            recycleAdapter.dataSourceType = "taobao";
            this.mPresenter.requestGoodsListWithkeyStringbyTaobao(this.keyword);
        }
        else if (this.itemTitle.equals("淘抢购")) {
            this.mPresenter.requestGoodsListWithCidByHaodanku("5", this.keyword);
        }
        else if (this.itemTitle.equals("\u7279\u4EF7好货")) {
            recycleAdapter.dataSourceType = "taobao";
            this.mPresenter.requestGoodsListWithkeyStringbyTaobao(this.keyword);
        }
        else if (this.itemTitle.equals("潮电街")) {
            recycleAdapter.dataSourceType = "taobao";
            this.mPresenter.requestGoodsListWithkeyStringbyTaobao(this.keyword);
        }
        else if (this.itemTitle.equals("品牌商品")) {
            this.mPresenter.requestGoodsListWithCidByHaodanku("8", this.keyword);
        }
        else if (this.itemTitle.equals("酷动城")) {
            recycleAdapter.dataSourceType = "taobao";
            this.mPresenter.requestGoodsListWithkeyStringbyTaobao(this.keyword);
        }
        else if (this.itemTitle.equals("淘宝DIY")) {
            recycleAdapter.dataSourceType = "taobao";
            this.mPresenter.requestGoodsListWithkeyStringbyTaobao(this.keyword);
        } else {
            this.mPresenter.requestKeyWordGoodsWithSupperSearch(this.keyword);
        }
    }

    public void setData(GoodHaoHuoListModel model) {
        // Refresh replaces all rows. The footer gets state 2 for fewer than 20 rows, including
        // none, and 0 for 20 or more; for example, a first page of 12 rows gives
        // finishLoadMore(2).
        if (mPresenter.type.equals("refresh")) {
            this.productDatas.removeAll(productDatas);
            this.productDatas.addAll(model.getData());
            if (this.productDatas.size() == 0) {
                finishLoadMore(2);
            }  else if (this.productDatas.size() < 20) {
                finishLoadMore(2);
            } else if (this.productDatas.size() > 0) {
                finishLoadMore(0);
            }
            this.setMcycleViewBackgroundColor();
            mRecyclerView.getAdapter().notifyDataSetChanged();
        } else if (mPresenter.type.equals("loadmore")) {
            // For load-more, a page under 20 rows, including an empty or missing one, gives
            // finishLoadMore(2). A page of 20 or more gives finishLoadMore(0).
            if (model.getData() == null || (model.getData().size() == 0 && this.productDatas.size() == 0)) {
                finishLoadMore(2);
            }  else if (model.getData().size() < 20 || (model.getData().size() == 0 && this.productDatas.size() > 0)) {
                finishLoadMore(2);
            } else if (model.getData().size() > 0) {
                finishLoadMore(0);
            }
            // Rows are appended only after the footer state is set. An empty page makes addAll
            // return false, so the list stays unchanged and the redraw is skipped.
            if (model.getData() != null) {
                boolean isSuccess = this.productDatas.addAll(model.getData());
                if (isSuccess) {
                    this.setMcycleViewBackgroundColor();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    private void initView() {
        // Any saved value other than "list" starts this page in collection mode.
        this.listMode = SpUtil.getInstance().getString("goodsListType").equals("list");
        this.initRecycleView();
    }

    private void initRecycleView() {
        // root is the fragment's inflated view. Unlike the activity, this page adds no header to
        // the recycler.
        this.mRecyclerView = (RecyclerView) root.findViewById(R.id.rv_sub_list_body);
        if (recycleAdapter == null) {
            recycleAdapter = new two_categary_content_listView_adapter(this.productDatas, getContext());
        }
        if (!this.listMode) {
            recycleAdapter.showType = "collection";
        } else {
            recycleAdapter.showType = "list";
        }
        // The adapter is given the host activity, which may be null if the fragment is detached.
        recycleAdapter.activity = getActivity();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        this.mRecyclerView.setLayoutManager(manager);
        this.setFooterLoadListener(this.mRecyclerView, recycleAdapter);
        this.setMcycleViewBackgroundColor();
        // The decoration is added once here, and resetProductView does not add it again.
        this.mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }

    private void setMcycleViewBackgroundColor() {
        // An empty list hides the recycler on a white background. Otherwise the background is
        // white in list mode and CutoffLineColor in collection mode.
        if (this.productDatas == null || this.productDatas.size() == 0) {
            this.mRecyclerView.setVisibility(View.GONE);
            this.mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.WhiteColor));
        } else {
            this.mRecyclerView.setVisibility(View.VISIBLE);
            if (recycleAdapter.showType.equals("list")) {
                this.mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.WhiteColor));
            } else {
                this.mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.CutoffLineColor));
            }
        }
    }
    /**
     * Each page with a title registers its own receiver, so one toggle in the activity reaches
     * every such page. resetProductView reads the new layout from the preference, which the
     * activity saves before broadcasting.
     */
    private BroadcastReceiver mSwitchShowTypeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("switchShowType")) {
                intent.getStringExtra(action);
                // 列表/网格显示切换后刷新视图
                resetProductView();
            }
        }
    };
    private void initBroadcastReceiver() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("switchShowType");

            // The receiver is registered only while the fragment is attached to an activity.
            if (getActivity() != null ) {
                getActivity().registerReceiver(mSwitchShowTypeBroadcastReceiver, intentFilter);
            }
    }
    private void resetProductView() {
        String showType = SpUtil.getInstance().getString("goodsListType");
        this.mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), showType.equals("list") ? R.color.WhiteColor : R.color.CutoffLineColor));
        // Expects the recycler's grandparent to be the ViewPager; otherwise the cast throws
        // ClassCastException. Both the pager and the recycler become white in list mode and
        // CutoffLineColor otherwise, and the recycler's visibility is not changed.
        ViewPager viewPager = (ViewPager)(this.mRecyclerView.getParent().getParent());
        viewPager.setBackgroundColor(ContextCompat.getColor(getContext(), !showType.equals("list") ? R.color.CutoffLineColor : R.color.WhiteColor));
        recycleAdapter.showType = showType;
        // Runs setFooterLoadListener again after showType changes, as the activity does in
        // switchListViewModel.
        this.setFooterLoadListener(this.mRecyclerView, recycleAdapter);
    }
    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as happens when the title was empty. The empty catch absorbs that.
        if (getActivity()!=null) {
            try {
                getActivity().unregisterReceiver(mSwitchShowTypeBroadcastReceiver);
            } catch (Exception e) { }
        }
        super.onDestroy();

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
