/*
 * Each row shows a category title from listDatas and a nested GridView of that category's entries.
 * The grid gets a new three_searchDetails_right_grid_adapter keyed by the same title. Tapping a
 * grid entry opens SearchGoodsListActivity with that entry's keyword and name. Tapping the row's
 * see-all area opens GoodsSubListPagesActivity with itemType -1 and the title.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodsSubListPagesActivity;
import com.example.dcy.nanshenchuanda.activity.search.SearchGoodsListActivity;
import com.example.dcy.nanshenchuanda.data.ProductNameImageList;

import java.util.List;

public class three_searchDetails_right_adapter extends BaseAdapter {
    private Context mContext;
    private List<String> listDatas;
    private List<List<ProductNameImageList>> gridDatas;

    public int currentPosition = 0;

    public three_searchDetails_right_adapter(List<String> listDatas, Context mContext) {
        this.listDatas = listDatas;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return listDatas.get(i);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        // Both launch methods below start their activities from this context.
        mContext = viewGroup.getContext();
        ViewHolder viewHolder = new ViewHolder();
        // A fresh row is inflated on every call and convertview is ignored, so each bind also
        // builds a new grid adapter and new listeners.
        convertview = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.three_main_rightlist_item, null);
        viewHolder.titleView = (TextView) convertview.findViewById(R.id.three_main_right_list_title);
        viewHolder.productsView = (GridView) convertview.findViewById(R.id.three_main_right_grid);
        viewHolder.seeAllView = (ViewGroup) convertview.findViewById(R.id.ll_see_all);

        viewHolder.seeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushToSubGoodList(listDatas.get(position));
            }
        });

        // The row title is also the lookup key into the category maps that the grid adapter reads.
        final three_searchDetails_right_grid_adapter adapter = new three_searchDetails_right_grid_adapter(listDatas.get(position), viewGroup.getContext());
        viewHolder.productsView.setAdapter(adapter);
        viewHolder.productsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the tapped entry from the grid adapter's public list by the grid index i.
                pushToProductListActivity(adapter.gridDatas.get(i).keyword, adapter.gridDatas.get(i).name);
            }
        });

        convertview.setTag(viewHolder);

        viewHolder.titleView.setText(listDatas.get(position));

        return convertview;
    }

    /**
     * Opens the product search screen with the entry's keyword and name and the "fixTitle" style
     * as extras.
     */
    public void pushToProductListActivity(String searchText, String titleName) {
        Intent intent = new Intent(mContext,
                SearchGoodsListActivity.class);
        intent.putExtra("searchText", searchText);
        intent.putExtra("titleName", titleName);
        intent.putExtra("activityStyle", "fixTitle");
        mContext.startActivity(intent);
    }

    private void pushToSubGoodList(String title) {
        Intent intent = new Intent(mContext,
                GoodsSubListPagesActivity.class);
        // Passes itemType -1 together with the category title, instead of the numeric item types
        // the mine grid passes.
        intent.putExtra("itemType",-1);
        intent.putExtra("itemTitle",title);
        mContext.startActivity(intent);
    }

    class ViewHolder {
        public TextView titleView;
        public GridView productsView;
        public ViewGroup seeAllView;
    }
}
