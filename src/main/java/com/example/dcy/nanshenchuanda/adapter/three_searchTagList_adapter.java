/*
 * Binds a list of GoodHaoHuoListBean items to one text row each, showing the item's short title.
 * Rows are recycled through a holder stored in the view tag.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;

import java.util.List;

public class three_searchTagList_adapter extends BaseAdapter {
    private Context mContext;
    private List<GoodHaoHuoListModel.GoodHaoHuoListBean> listDatas;

    public int currentPosition = 0;

    public three_searchTagList_adapter(List<GoodHaoHuoListModel.GoodHaoHuoListBean> listDatas, Context mContext) {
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
        // Replaced by the parent's context on each bind, so the constructor's value is used only
        // before the first bind.
        mContext = viewGroup.getContext();
        ViewHolder viewHolder;
        // New rows are inflated and tagged with their holder; recycled rows reuse the holder from
        // the tag.
        if (convertview == null) {
            viewHolder = new ViewHolder();
            convertview = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.three_search_keyword_resultlsit_item, null);
            viewHolder.titleView = (TextView) convertview.findViewById(R.id.three_search_keyword_result_text);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        // Only the bean's short title is shown; no other field of the bean is bound.
        viewHolder.titleView.setText(listDatas.get(position).getItemshorttitle());
        return convertview;
    }

    class ViewHolder {
        public TextView titleView;
    }
}
