/*
 * Shows the first goods page as a RecyclerView whose first item is a banner model followed by
 * goods items, all held in one list the adapter shares. The presenter's type string records what
 * was last requested: refresh asks for the banner, loadMore asks for more goods, and setData
 * merges the returned goods according to that type. A banner result replaces the whole list.
 */
package com.example.dcy.nanshenchuanda.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.adapter.two_main_content_listView_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseFragment;
import com.example.dcy.nanshenchuanda.data.GoodBannerModel;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.presenter.GoodsMainPresenter;

import java.util.ArrayList;
import java.util.List;

@UiAnnotation(layoutId = R.layout.two_fragment_first_subfragment, isShowReturn = false, isCreatePresenter = true, setRefreshAction = true)
public class TwoActivityFirstFragment extends BaseFragment<GoodsMainPresenter> {

    public String categary = "";
    private two_main_content_listView_adapter adapter;
    private RecyclerView bodyListView;
    private int selectedIndex = 0;
    /**
     * Raw list shared with the adapter, mixing a GoodBannerModel, placeholder strings and goods
     * items; changes show only after notifyDataSetChanged.
     */
    private List datas = new ArrayList<> ();

    @Override
    protected void init(View root) {
        super.init (root);
        initData ();
        initView (root);
    }

    private void initData() {

        refresh ();
    }

    @Override
    public void refresh() {
        // With type banner, setData takes neither branch; the result arrives through setBannerData
        // instead.
        mPresenter.type = "banner";

        mPresenter.requestBanner ();

    }

    @Override
    public void loadMore() {
        super.loadMore ();
        mPresenter.type = "loadmore";
        mPresenter.requestGoods ();
    }

    public void setData(GoodHaoHuoListModel model) {

        // A refresh type appends the goods and, once the list holds anything, sets the footer text
        // to its pull-up prompt.
        if (mPresenter.type.equals ("refresh")) {
            if (model.getData () != null) {
                datas.addAll(model.getData ());
            }
            if (datas.size () > 0) {
                loadMoreTV.setText ("上拉加载更多");
            }
            bodyListView.getAdapter ().notifyDataSetChanged ();
        } else if (mPresenter.type.equals ("loadmore")) {
            // addAll returns false for an empty result, so the list is redrawn only when items
            // were added; finishLoadMore runs either way.
            if (model.getData () != null && datas.addAll (model.getData ())) {
                bodyListView.getAdapter ().notifyDataSetChanged ();
            }
            finishLoadMore (0);
        }
    }

    public void setBannerData(GoodBannerModel model) {

        // Empties the list in place, so the adapter, which holds the same list, sees the banner as
        // the new first item.
        datas.removeAll(datas);
        datas.add (model);

        // 为了loadMore有两个
        datas.add ("");
        datas.add ("");
        bodyListView.getAdapter ().notifyDataSetChanged ();
    }

    private void initView(View root) {
        initListView (root);
    }

    private void initListView(View root) {

        bodyListView = root.findViewById (R.id.two_body_recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager (getContext ());
        bodyListView.setLayoutManager (layoutManager);

        adapter = new two_main_content_listView_adapter (datas, getContext ());
        setFooterLoadListener (bodyListView, adapter);
        bodyListView.addItemDecoration (new DividerItemDecoration (getContext (), DividerItemDecoration.VERTICAL));
    }
}
