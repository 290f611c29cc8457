/*
 * Binds the left column of category titles. The row at currentPosition is drawn selected with its
 * arrow shown, and every other row is drawn unselected with the arrow hidden.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;

import java.util.List;

/*
    三件套搜索控制器搜索标签栏左侧列表对应adapter
*/
public class three_searchmenulist_left_adapter extends BaseAdapter {
    private Context mContext;
    private List<String> listDatas;

    /**
     * Index of the highlighted row. It is read only in getView, so a change shows up only once the
     * list binds its rows again.
     */
    public int currentPosition = 0;

    public three_searchmenulist_left_adapter(List<String> listDatas, Context mContext) {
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // New rows are inflated and tagged with their holder; recycled rows reuse the holder from
        // the tag.
        if (convertview == null) {
            viewHolder = new ViewHolder();
            convertview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.three_main_leftlist_item, null);
            viewHolder.titleView = (TextView) convertview.findViewById(R.id.three_main_left_list_title);
            viewHolder.arrowImageView = (ImageView) convertview.findViewById(R.id.iv_three_search_left_list_arrow);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }

        // Both the selected state and the arrow are set on every bind, because a recycled row may
        // still show the highlight of the row it last displayed.
        viewHolder.titleView.setSelected(currentPosition == position ? true : false);
        viewHolder.arrowImageView.setVisibility(currentPosition == position ? View.VISIBLE : View.INVISIBLE);
        viewHolder.titleView.setText(listDatas.get(position));

        return convertview;
    }
}
