/*
 * Feeds a grid of category cells, each showing a name and a mipmap icon looked up by the item's
 * image name, with the icon sized by the shared screen factor. Tapping a cell opens the goods
 * sub-list screen with an item type taken from a fixed position-to-type table; cells at position
 * 13 or later open nothing. getItem and getItemId return fixed placeholder values.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.goodsSubShow.GoodsSubListPagesActivity;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.ProductNameImageList;

import java.util.ArrayList;
import java.util.List;

public class mine_goods_all_items_gridview_adapter extends BaseAdapter {

    private Context mContext;
    /**
     * The empty list is replaced in the constructor by the caller's list, which is held without
     * copying.
     */
    private List<ProductNameImageList> gridDatas = new ArrayList<>();

    public mine_goods_all_items_gridview_adapter(Context androidContext, List<ProductNameImageList> list) {
        mContext = androidContext;
        gridDatas = list;
    }

    @Override
    public int getCount() {
        return gridDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.mine_section_gridview_single_inner_item, null);
            // The holder is kept as the view's tag so a recycled cell skips the view lookups.
            view.setTag(new GridViewViewHolder(view));
        }
        GridViewViewHolder holder = (GridViewViewHolder)view.getTag();

        ProductNameImageList gridItem = gridDatas.get(i);

        holder.titleView.setText(gridItem.getName());

        int id = mContext.getResources().getIdentifier(gridItem.getImg(), "mipmap", mContext.getPackageName());

        holder.iconImageView.setImageResource(id);

        // A new listener capturing this position is set on every call, so a recycled cell opens
        // the type for its current position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions map to fixed types that are not in order, e.g. position 1 opens type
                // 9, position 7 opens type 4 and position 12 opens type 16.
                switch (i) {
                    case 0:
                        pushToSubGoodList(0);
                        break;
                    case 1:
                        pushToSubGoodList(9);
                        break;
                    case 2:
                        pushToSubGoodList(10);
                        break;
                    case 3:
                        pushToSubGoodList(6);
                        break;
                    case 4:
                        pushToSubGoodList(7);
                        break;
                    case 5:
                        pushToSubGoodList(11);
                        break;
                    case 6:
                        pushToSubGoodList(12);
                        break;
                    case 7:
                        pushToSubGoodList(4);
                        break;
                    case 8:
                        pushToSubGoodList(8);
                        break;
                    case 9:
                        pushToSubGoodList(13);
                        break;
                    case 10:
                        pushToSubGoodList(14);
                        break;
                    case 11:
                        pushToSubGoodList(15);
                        break;
                    case 12:
                        pushToSubGoodList(16);
                        break;
                    // Positions beyond 12 have no entry, so tapping them does nothing.
                    default:
                        break;
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = holder.iconImageView.getLayoutParams();
        // The icon is 40 scaled by the screen factor and truncated to whole pixels, e.g. a factor
        // of 2.5 gives 100 by 100.
        int height = (int) (40 * Constant.sysScreenFactor);
        int width = (int) (40 * Constant.sysScreenFactor);
        layoutParams.height = height;
        layoutParams.width = width;
        holder.iconImageView.setLayoutParams(layoutParams);
        return view;
    }

    private void pushToSubGoodList(int type) {
        Intent intent = new Intent(mContext, GoodsSubListPagesActivity.class);
        // The sub-list screen receives the chosen type under the key itemType.
        intent.putExtra("itemType", type);
        mContext.startActivity(intent);
    }


    /**
     * Holds the cell's title, icon and clickable container, looked up once per inflated cell.
     */
    class GridViewViewHolder extends ViewHolder {
        public GridViewViewHolder(View view) {
            titleView = (TextView)view.findViewById(R.id.tv_mine_section_grid_single_item);
            iconImageView = (ImageView)view.findViewById(R.id.iv_mine_section_grid_single_item);
            container = (LinearLayout)view.findViewById(R.id.lv_mine_inner_gridview_container);
        }

        public TextView titleView;
        public ImageView iconImageView;
        public LinearLayout container;
    }
}
