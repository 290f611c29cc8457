/*
 * Loads an image URL into an ImageView with Glide; both methods make the identical call.
 */
package com.example.dcy.nanshenchuanda.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载 (Glide)
 */
public class ImageLoadManager {

    public void loadImageWithGlide(String url, ImageView view) {
        // The request is bound to the view's context, so Glide ties it to that context's
        // lifecycle.
        Glide.with(view.getContext()).load(url).into(view);
    }

    public void loadImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
