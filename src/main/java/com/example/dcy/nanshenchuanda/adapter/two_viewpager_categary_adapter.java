/*
 * Backs a grid of product categories. Each ProductNameImageList supplies a label and an image
 * name, which is resolved at runtime to a mipmap resource in the app's own package. Row views are
 * reused through a ViewHolder stored in the view's tag.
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
import com.example.dcy.nanshenchuanda.data.ProductNameImageList;

import java.util.List;

public class two_viewpager_categary_adapter extends BaseAdapter {
    private final Context mContext;
    private List<ProductNameImageList> gridDatas;

    public two_viewpager_categary_adapter(Context mContext, List<ProductNameImageList> result) {
        gridDatas = result;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Throws if the list passed to the constructor was null.
        return gridDatas.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0 for every position; the data is
        // read only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.product_categary_singleview,null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_product_categary);
            viewHolder.iconImageView = (ImageView)convertView.findViewById(R.id.iv_product_categary);
            convertView.setTag(viewHolder);
        }
        else
        {
            // A recycled view already carries its holder in the tag, so no findViewById lookups
            // are repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

       ProductNameImageList data = gridDatas.get(position);
       viewHolder.titleView.setText(data.name);

        String thePackName = mContext.getPackageName();
        // The lookup is by name within the mipmap type, so data.getImg() must match a resource
        // name exactly; getIdentifier returns 0 when nothing matches.
        int resImage = mContext.getResources().getIdentifier(data.getImg(), "mipmap", thePackName);
        viewHolder.iconImageView.setImageResource(resImage);
        return convertView;
    }

    class ViewHolder
    {
        public TextView titleView;//名
        public ImageView iconImageView;//图

        public ViewHolder()
        {
        }

    }
}
