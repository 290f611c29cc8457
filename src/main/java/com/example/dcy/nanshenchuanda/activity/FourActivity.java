/*
 * Shows saved goods read from SQLite above a paged list of goods from the presenter, and offers an
 * edit mode for deleting selected saved rows. titleNameString picks between the collection table
 * and the browsing history table, so it must be set before init runs. collectionDatas is reloaded
 * from the database on init, on resume and after a delete. productDatas is filled by setData. Both
 * lists are handed to the adapter and changed in place. The type flag switches the delete bar and
 * the adapter between normal mode and delete mode.
 */
package com.example.dcy.nanshenchuanda.activity;

import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.adapter.four_collection_recycle_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseFragment;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.presenter.GoodsCollectionPresenter;
import com.example.dcy.nanshenchuanda.tools.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

@UiAnnotation(isCreatePresenter = true,layoutId = R.layout.four_fragment, isShowReturn = false, setRefreshAction = true)
public class FourActivity extends BaseFragment<GoodsCollectionPresenter> {

    private RecyclerView productCollectionView;// 收藏的shangpinxinxi
    private four_collection_recycle_adapter collectionaAdapter;// 收藏页的adapter
    private int type = 0;// 0代表收藏，1代表删除状态
    public String titleNameString = "收藏";// 收藏/浏览历史界面标题
    private SQLiteHelper sqLiteHelper;// 收藏页的数据库
    private String tableName = "collection_goods";// 数据库表的名称；默认值为收藏
    private List<GoodHaoHuoListModel.GoodHaoHuoListBean> collectionDatas = new ArrayList<GoodHaoHuoListModel.GoodHaoHuoListBean>();
    private List<GoodHaoHuoListModel.GoodHaoHuoListBean> productDatas = new ArrayList<GoodHaoHuoListModel.GoodHaoHuoListBean>();
    private ImageView switchView;
    private ViewGroup deleteView;

    @Nullable
    @Override
    protected void init(View root) {

        super.init(root);
        initData();
        initView(root);
    }

    private void initData() {

        // Any other title leaves the default collection table in place.
        if (titleNameString.equals("收藏")) {
            tableName = "collection_goods";
        } else if (titleNameString.equals("浏览历史")){
            tableName = "hasSeen_goods";
        }
        // 1、初始化收藏的数据
        initCollectionData();
        refresh();
    }

    @Override
    public void onResume() {

        super.onResume();
        initCollectionData();
    }

    /**
     * On the first call, from initData, the adapter and views do not exist yet because initView
     * runs afterwards, so the null guards skip the redraw.
     */
    private void initCollectionData() {

        collectionDatas.removeAll(collectionDatas);
        // The helper is created once, so the table chosen on the first call stays in use even if
        // the title changes later.
        if (sqLiteHelper == null) {
            sqLiteHelper = new SQLiteHelper(getContext(), "collection",0,tableName);
        }
        GoodHaoHuoListModel model = sqLiteHelper.queryDataBaseCollection();
        collectionDatas.addAll(model.getData());
        if (collectionaAdapter != null) {
            // The adapter's per-row selection state is reloaded before the redraw, because the
            // number of rows may have changed.
            collectionaAdapter.reloadSelectStateDatas();
        }
        if (productCollectionView != null && productCollectionView.getAdapter() != null) {
            productCollectionView.getAdapter().notifyDataSetChanged();
        }
        resetSwitchView();
    }

    private void deleteCollectionData() {

        List<String> deleteIIDs = new ArrayList<>();
        // Selection flags are strings in which "true" marks a selected row. Flag i refers to row i
        // of collectionDatas, so both lists must keep the same order. For example, flags
        // ["true","false","true"] delete the ids of rows 0 and 2.
        for (int i = 0; i < collectionaAdapter.collection_selectState_ListDatas.size(); i++) {
            if (collectionaAdapter.collection_selectState_ListDatas.get(i).equals("true")) {
                // itemid is preferred, with num_iid as the fallback when itemid is "" (rows read back
                // from SQLite hold "", never null).
                String iid = collectionDatas.get(i).getItemid().length() == 0 ? collectionDatas.get(i).getNum_iid() : collectionDatas.get(i).getItemid();
                deleteIIDs.add(iid);
            }
        }
        String[] deleteArray = new String[deleteIIDs.size()];
        for (int i = 0; i < deleteIIDs.size(); i++) {
            deleteArray[i] = deleteIIDs.get(i);
        }
        // With nothing selected, neither the database nor the list is touched.
        if (deleteArray.length == 0) return;
        sqLiteHelper.deleteDataBaseCollection(deleteArray);

        // Reloading shows the deletion and resets the switch and delete bar to match the new row
        // count.
        initCollectionData();
    }

    @Override
    public void refresh() {

        super.refresh();
        mPresenter.type = "refresh";
        // A refresh restarts paging from min_id "1". loadMore leaves min_id as it is, so the
        // presenter's current value decides which page comes next.
        mPresenter.min_id = "1";
        mPresenter.requestGoods();
    }

    @Override
    public void loadMore() {

        super.loadMore();
        mPresenter.type = "loadmore";
        mPresenter.requestGoods();
    }
    public void setData(GoodHaoHuoListModel data) {

        // The switch and delete bar are re-checked first, since saved rows may have changed since
        // the last response.
        resetSwitchView();
        if (mPresenter.type.equals("refresh")) {
            productDatas.removeAll(productDatas);
            productDatas.addAll(data.getData());
            if (productDatas.size() > 0) {
                loadMoreTV.setText("上拉加载更多");
            }
            // The list is refilled in place because the adapter holds this same list object.
            productCollectionView.getAdapter().notifyDataSetChanged();
        } else if (mPresenter.type.equals("loadmore")){
            if (data.getData() != null) {
                if (productDatas.addAll(data.getData())) {
                    productCollectionView.getAdapter().notifyDataSetChanged();
                }
            }
            // The load-more state is ended after each "loadmore" response, even when its data is
            // null.
            finishLoadMore(0);
        }
    }
    private void initView(View root) {

        initTitleView();// 收藏标题
        initSwitchTypeView(root);// 切换收藏页的删除/编辑功能
        initProductCollectionView(root);// 收藏的产品列表

    }

    private void initTitleView() {

        TextView titleView = root.findViewById(R.id.tv_collection_title);
        titleView.setText(titleNameString);
        final ImageView backImageView = root.findViewById(R.id.iv_four_back);
        // The back arrow is hidden on the collection tab. On any other title it finishes the host
        // activity.
        backImageView.setVisibility(titleNameString.equals("收藏") ? View.INVISIBLE :View.VISIBLE);
        backImageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    private void initProductCollectionView(View root) {

        productCollectionView = root.findViewById(R.id.rv_collect_fragment_collection);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        productCollectionView.setLayoutManager(manager);
        collectionaAdapter = new four_collection_recycle_adapter(collectionDatas,productDatas,getContext());
        // The adapter is told which table it shows, using the same title test as initData.
        collectionaAdapter.isCollection = titleNameString.equals("收藏");
        setFooterLoadListener(productCollectionView,collectionaAdapter);
        productCollectionView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
    }

    private void initSwitchTypeView(View root) {

        switchView = root.findViewById(R.id.iv_four_switch_type);
        resetSwitchView();
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switchToDeleteStatus(view);
            }
        });
        deleteView = root.findViewById(R.id.ll_collect_delete_viewgroup);
        ImageButton ibAllDelete = deleteView.findViewById(R.id.ib_collection_all_delete);
        Button btnDele = deleteView.findViewById(R.id.bt_collection_delete);
        ibAllDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The all-select button keeps its own selected state, and that state is applied to
                // every row through setAllDelete.
                view.setSelected(!view.isSelected());
                collectionaAdapter.setAllDelete(view.isSelected());
                productCollectionView.getAdapter().notifyDataSetChanged();
            }
        });
        btnDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deleteCollectionData();
            }
        });
    }

    /**
     * Both early returns cover calls made before the views are found, such as the one during
     * initData. The switch shows only when saved rows exist, and the delete bar only in delete
     * mode with at least one row.
     */
    private void resetSwitchView() {

        if (switchView == null) return;
        if (collectionDatas.size() > 0) {
            switchView.setVisibility(View.VISIBLE);
        } else {
            switchView.setVisibility(View.INVISIBLE);
        }
        if (deleteView == null) return;
        if (type == 1) {
            deleteView.setVisibility(collectionDatas.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            deleteView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles between normal mode (0) and delete mode (1). Entering delete mode with no saved rows
     * keeps the delete bar hidden. The adapter receives the new type and is redrawn so the rows
     * reflect it.
     */
    public void switchToDeleteStatus(View view) {

        if (type == 0) {
            type = 1;
            deleteView.setVisibility(collectionDatas.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            type = 0;
            deleteView.setVisibility(View.INVISIBLE);
        }
        collectionaAdapter.setType(type);
        if (productCollectionView != null && productCollectionView.getAdapter() != null) {
            productCollectionView.getAdapter().notifyDataSetChanged();
        }
    }
}
