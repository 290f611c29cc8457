/*
 * Shows a list of goods fetched by the presenter, using a search term from the local "search"
 * database as the query. init loads data first and then finds the views. requestGoods and setData
 * share productDatas, which the adapter also holds, so pages are added to that one list before the
 * adapter is notified. A scroll listener fades the header cover in as the first row scrolls away.
 */
package com.example.dcy.nanshenchuanda.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.mine.SettingActivity;
import com.example.dcy.nanshenchuanda.adapter.five_viewpager_main_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseFragment;
import com.example.dcy.nanshenchuanda.base.BaseView;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.presenter.GoodsMineInterestingPresenter;
import com.example.dcy.nanshenchuanda.tools.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

@UiAnnotation(isCreatePresenter = true, isShowReturn = false,layoutId = R.layout.five_fragment, setRefreshAction = false)
public class FiveActivity extends BaseFragment<GoodsMineInterestingPresenter> implements BaseView, View.OnClickListener{

    /**
     * Distance in pixels over which the header cover fades from clear to opaque.
     */
    private View view;// 缓存Fragment view
    private List<GoodHaoHuoListModel.GoodHaoHuoListBean> productDatas = new ArrayList<>();
    private five_viewpager_main_adapter adapter;// 主页的adapter
    private RecyclerView mainRecyclerView;// 主页的布局列表
    private LinearLayout headCoverLinearLayout;// 透明度
    private SQLiteHelper sqLiteHelper;// 数据库
    private View firstChildrenView;// 第一个item视图
    private int firstChildrenViewPosition;

    @Override
    protected void init(View root) {

        super.init(root);
        initData();
        initView(root);
    }

    private void initData() {

        requestGoods();
    }

    @Override
    public void loadMore() {

        super.loadMore();
        requestGoods();
    }

    /**
     * Every request here is sent as "loadmore", so setData appends the page it returns.
     */
    private void requestGoods() {

        ((GoodsMineInterestingPresenter)mPresenter).type = "loadmore";
        List<String> nameList = recentSearchNames();
        // The first name returned by the search table is used; with no search history the fixed
        // fallback term is used instead.
        String titleName = nameList.size() > 0 ? nameList.get(0) : "阿迪达斯男";
        mPresenter.requestGoods(titleName);
    }

    /**
     * A "refresh" response replaces the rows, and a "loadmore" response appends them. Any other
     * type is ignored.
     */
    public void setData(GoodHaoHuoListModel data) {

        if (((GoodsMineInterestingPresenter)mPresenter).type.equals("refresh")) {
            // The list is cleared in place because the adapter was built with this same list
            // object.
            productDatas.removeAll(productDatas);
            productDatas.addAll(data.getData());
            if (productDatas.size() > 0) {
                loadMoreTV.setText("上拉加载更多");
            }
            mainRecyclerView.getAdapter().notifyDataSetChanged();
        } else if (((GoodsMineInterestingPresenter)mPresenter).type.equals("loadmore")){
            if (data.getData() != null) {
                // addAll returns false for an empty page, so the redraw is skipped.
                if (productDatas.addAll(data.getData())) {
                    mainRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            // The load-more state is ended for every "loadmore" response, including one whose data
            // is null.
            finishLoadMore(0);
        }
    }
    private void initView(View root) {

        initCoverView(root);
        initMainViewPager(root);
    }

    private void initCoverView(View root) {

        // The first call only finds the view. Later calls, when both views are already cached,
        // re-apply the fade to match the current scroll.
        if (headCoverLinearLayout == null) {
            headCoverLinearLayout = root.findViewById(R.id.ll_five_head_cover);
        } else if (mainRecyclerView != null) {
            coverAlphaAnimation(mainRecyclerView);
        }
    }

    private void initMainViewPager(View root) {

        if (mainRecyclerView == null) {
            mainRecyclerView = root.findViewById(R.id.rv_five_main);
        }
        // The scroll listener is added only when the adapter is first created, so a repeated init
        // does not stack listeners on the same list.
        if (adapter == null) {
            adapter = new five_viewpager_main_adapter(getContext(),productDatas);
            adapter.activity = getActivity();
            adapter.fragment = this;
            mainRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                    super.onScrolled(recyclerView, dx, dy);
                    coverAlphaAnimation(recyclerView);
                }
            });
        }
        setFooterLoadListener(mainRecyclerView,adapter);
    }

    public List<String> recentSearchNames() {

        if (sqLiteHelper == null) {
            sqLiteHelper = new SQLiteHelper(getContext(),"search");
        }
        return sqLiteHelper.queryDataBaseAllSearch();
    }

        /**
         * Every click routed to this listener opens the settings screen, whichever view was
         * tapped.
         */
        @Override
    public void onClick(View view) {

        pushToSettingActivity();
    }
    private void pushToSettingActivity() {

        Intent intent = new Intent(getContext(),SettingActivity.class);
        getActivity().startActivity(intent);
    }


    private void coverAlphaAnimation(RecyclerView recyclerView) {

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (firstChildrenView == null) {
            // The first child is captured once and shared with the adapter, so later scrolls
            // measure that same view.
            firstChildrenView = manager.getChildAt(0);
            adapter.firstFixTopView = firstChildrenView;
        }
        // Scroll distance is how far that view's top sits above the list's top. Once the first row
        // is out of view, that view keeps an old top, so the cover is then fully opaque.
        int dis = -firstChildrenView.getTop();
        // Example: a top of -125 gives dis 125 and alpha 125/250 = 0.5. Beyond 250 px, or once row
        // 0 is no longer first visible, the cover is fully opaque.
        if (dis <= 250 && ((LinearLayoutManager) manager).findFirstVisibleItemPosition() == 0) {
            float alpha = Float.valueOf(String.valueOf(dis)) / 250f;
            headCoverLinearLayout.setAlpha(alpha);
            Log.d("func_onScrolled",String.valueOf(alpha));
        }else {
            headCoverLinearLayout.setAlpha(1);
        }
    }
}
