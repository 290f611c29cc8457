/*
 * Builds the grid entries for one category when constructed, then binds each entry's name and
 * mipmap icon into recycled cells. The category key picks three parallel arrays from
 * Constant.GoodsCategaryKeywords: names, search keywords and image names. Entry i takes element i
 * of each array.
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
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.ProductNameImageList;

import java.util.ArrayList;
import java.util.List;

public class three_searchDetails_right_grid_adapter extends BaseAdapter {
    private Context mContext;
    private String keyWord;
    /**
     * Public so that the row adapter's click handler can read an entry's keyword and name by
     * index.
     */
    public List<ProductNameImageList> gridDatas = new ArrayList<>();

    public int currentPosition = 0;

    public three_searchDetails_right_grid_adapter(String keyWord, Context mContext) {
        this.keyWord = keyWord;
        this.mContext = mContext;

        // keyWord must be a key in all three maps; otherwise get returns null and reading the
        // array's length below throws.
        String[] names = Constant.GoodsCategaryKeywords.namesMap.get(keyWord);
        String[] keywords = Constant.GoodsCategaryKeywords.keyWordMap.get(keyWord);
        String[] imgNames = Constant.GoodsCategaryKeywords.categaryImgNameMap.get(keyWord);

        // The loop runs to names.length, so keywords and imgNames must be at least as long; e.g.
        // three names need three keywords and three image names.
        for (int i = 0; i < names.length; i++) {
            ProductNameImageList imageList = new ProductNameImageList();
            imageList.name = names[i];
            imageList.keyword = keywords[i];
            imageList.img = imgNames[i];
            gridDatas.add(imageList);
        }
    }

    @Override
    public int getCount() {
        return gridDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return gridDatas.get(i);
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

        ViewHolder viewHolder;
        // New cells are inflated and tagged with their holder; recycled cells reuse the holder
        // from the tag.
        if (convertview == null) {
            viewHolder = new ViewHolder();
            convertview = LayoutInflater.from(mContext).inflate(R.layout.three_main_right_grid_item, null);
            viewHolder.titleView = (TextView) convertview.findViewById(R.id.three_main_right_griditem_title);
            viewHolder.iconImageView = (ImageView) convertview.findViewById(R.id.three_main_right_griditem_image);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        viewHolder.titleView.setText(gridDatas.get(position).name);
        // Looks up the entry's image by name among this package's mipmap resources.
        viewHolder.iconImageView.setImageResource(mContext.getResources().getIdentifier(
                gridDatas.get(position).img,"mipmap",mContext.getPackageName()));
        return convertview;
    }

    class ViewHolder {
        public TextView titleView;
        public ImageView iconImageView;
    }
}
