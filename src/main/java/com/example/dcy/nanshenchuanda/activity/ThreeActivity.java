/*
 * Builds the search tab: a category list on the left, a matching subcategory list on the right,
 * and a search box filled with hot words. initData first builds the ordered list of category
 * titles. Both adapters then get that one list, so tapping a left row scrolls the right list to
 * the same index. After the views are set up, the hot-word request is sent, and its result comes
 * back through setData.
 */
package com.example.dcy.nanshenchuanda.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.adapter.three_searchDetails_right_adapter;
import com.example.dcy.nanshenchuanda.adapter.three_searchmenulist_left_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseFragment;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodsHotSearchModel;
import com.example.dcy.nanshenchuanda.presenter.GoodsHotSearchPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: 左侧分类, 右侧子分类
 */
@UiAnnotation(isCreatePresenter = true, isShowReturn = false, layoutId = R.layout.three_fragment, setRefreshAction = false)
public class ThreeActivity extends BaseFragment<GoodsHotSearchPresenter> {

    /**
     * Both adapters are handed this one list, so row i means the same category on the left and on
     * the right.
     */
    private List<String> categaryTitles = new ArrayList<>();// 分类名称
    private ListView leftListView;// 左侧分类列表
    private ListView rightListView;// 右侧子分类列表
    private three_searchmenulist_left_adapter leftAdapter;
    private TextView searchBox;// 搜索框, 显示热词

    @Override
    protected void init(View root) {

        super.init(root);
        initData();
        initView(root);
        mPresenter.requestHotWordGoods();
    }

    private void initData() {

        // 先按推荐页的分类顺序, 再补上其余分类
        for (String title : Constant.GoodsCategary.titles) {
            if (Constant.GoodsCategaryKeywords.namesMap.containsKey(title)) {
                categaryTitles.add(title);
            }
        }
        // Adds the categories that have subcategories but no recommendation tab, such as 成人.
        // namesMap is a HashMap, so the order of these extras is not fixed.
        for (String title : Constant.GoodsCategaryKeywords.namesMap.keySet()) {
            if (!categaryTitles.contains(title)) {
                categaryTitles.add(title);
            }
        }
    }

    private void initView(View root) {

        leftListView = root.findViewById(R.id.lv_three_left_menu);
        rightListView = root.findViewById(R.id.lv_three_right_details);
        searchBox = root.findViewById(R.id.tv_three_search);
        leftAdapter = new three_searchmenulist_left_adapter(categaryTitles, getContext());
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(new three_searchDetails_right_adapter(categaryTitles, getContext()));

        // 点左侧分类, 右侧滚到该分类
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Records the highlighted row and redraws the left list before the right list
                // jumps to the same index.
                leftAdapter.currentPosition = i;
                leftAdapter.notifyDataSetChanged();
                rightListView.setSelection(i);
            }
        });
    }

    /**
     * 热词显示在搜索框里
     */
    public void setData(GoodsHotSearchModel data) {

        // Keywords are appended after the placeholder, each preceded by two spaces. Two hot words
        // "a" and "b" give "搜索商品  a  b".
        StringBuilder text = new StringBuilder("搜索商品");
        for (GoodsHotSearchModel.HotKeyBean hotKey : data.getData()) {
            text.append("  ").append(hotKey.keyword);
        }
        searchBox.setText(text);
    }
}
