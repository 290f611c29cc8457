/*
 * Plain holder pairing a row's title text view with its arrow image view.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public TextView titleView;
    public ImageView arrowImageView;
}
