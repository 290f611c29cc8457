/*
 * Base RecyclerView adapter over a raw list; getItemCount returns its size, so data must not be
 * null.
 */
package com.example.dcy.nanshenchuanda.base;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecycleViewAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    public List data;

    public BaseRecycleViewAdapter(List data) {
        this.data = data;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

}
