/*
 * Lets Glide requests be built with this app's GlideRequest and GlideOptions types instead of the
 * library's base types. as() is the only method here that constructs a builder. The other builder
 * methods call the RequestManager versions, which Glide routes through as(), and cast the result,
 * so each cast holds only because as() is overridden. The default-option setters return this
 * manager typed as GlideRequests, and setRequestOptions makes sure the stored defaults are always
 * GlideOptions.
 */
package com.example.dcy.nanshenchuanda.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 定义一个GlideRequests，继承RequestManager，重写RequestManager的方法，返回的是GlideRequest/GlideRequests，达成自定义的目的
 */
public class GlideRequests extends RequestManager {

    /**
     * Glide's RequestManager stores its initial default options through setRequestOptions, so the
     * override at the end of this class already wraps them during construction.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Provides a more specific return type to allow users (or developers working on the new fluent
     * API) to remain in the generated methods by avoiding an auto-boxing down cast or any casting.
     *
     * @param resourceClass The type of local (to be decoded).
     * @param <ResourceType> The type of the local (to be decoded).
     */
    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Each call returns a new builder tied to this manager, so builders are never shared
        // between loads.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
        // The superclass merges the options into the current defaults and returns this manager, so
        // the cast cannot fail.
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    @NonNull
    @Override
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions options) {
        // Unlike applyDefaultRequestOptions, this replaces the defaults outright, and they pass
        // through setRequestOptions below.
        return (GlideRequests) super.setDefaultRequestOptions(options);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        // The superclass builds from as(Bitmap.class), which returns a GlideRequest here, then
        // adds a bitmap decode option.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    /**
     * Equivalent to calling {@link #as} with {@link GifDrawable}.
     *
     * @return A new request builder for loading a {@link GifDrawable}.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        // Built like asBitmap, from as(GifDrawable.class) plus a GIF decode option.
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        // Every load overload below starts from this method, which is why they can all cast to
        // GlideRequest<Drawable>.
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * Returns a request for local.
     *
     * @param bitmap The local to load (see {@link
     *               RequestBuilder#load(Bitmap)} ()} for
     *               details)
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Delegates to asDrawable().load(bitmap) in RequestManager and only narrows the returned
        // type.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    /**
     * Returns a request for local.
     *
     * @param drawable             The local to load (see {@link
     *                             RequestBuilder#load(Drawable)} for details)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {

        // Same pattern as the Bitmap overload: the work happens in the superclass, and the cast
        // only changes the static type.
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    /**
     * Returns a request for local.
     *
     * @param string The local to load (see {@link
     *               RequestBuilder#load(String)} for details)
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {

        return (GlideRequest<Drawable>) super.load(string);
    }

    /**
     * Returns a request for local.
     *
     * @param uri                  The local to load (see {@link
     *                             RequestBuilder#load(Uri)} for details)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {

        return (GlideRequest<Drawable>) super.load(uri);
    }

    /**
     * Returns a request for local.
     *
     * @param file                 The local to load (see {@link
     *                             RequestBuilder#load(File)} for details)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {

        // A File model is read from local storage, but the result is still typed as Drawable like
        // every other load overload.
        return (GlideRequest<Drawable>) super.load(file);
    }

    /**
     * Returns a request for local.
     *
     * @param resourceId           The local to load (see {@link
     *                             RequestBuilder#load(Integer)} for details)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {

        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    /**
     * @deprecated Loading local via URLs is deprecated. You can use
     * {@link #load(Object)} instead.
     */
    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {

        // Kept for the URL overload of RequestManager; the result is typed the same way as the
        // other loads.
        return (GlideRequest<Drawable>) super.load(url);
    }

    /**
     * Returns a request for local.
     *
     * @param byteArray An image file as a byte array. See {@link RequestBuilder#load(byte[])}} for details.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] byteArray) {
        return (GlideRequest<Drawable>) super.load(byteArray);
    }

    /**
     * Returns a request for local.
     *
     * @param model A local loadable by {@link RequestBuilder}. See {@link
     *              RequestBuilder#load(Object)} for possible values.
     * @return A new request builder for loading a {@link Drawable} using the given local.
     * See {@link RequestBuilder#load(String)}} for more details.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Object model) {

        // Object covers any model type Glide has a loader registered for; a type without one fails
        // when the request runs, not here.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> downloadOnly() {
        // Built from as(File.class) with download-only options, so the request yields the cached
        // source file rather than a decoded image.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> download(@Nullable Object model) {
        // Equivalent to downloadOnly().load(model), so the model's source data ends up as a File
        // on disk.
        return (GlideRequest<File>) super.download(model);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> asFile() {
        // Also built from as(File.class), but it skips the memory cache.
        return (GlideRequest<File>) super.asFile();
    }

    /**
     * Stores the given options, wrapping them in {@link GlideOptions} when they are not already of that type.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Example: a plain RequestOptions carrying centerCrop is copied into a new GlideOptions
        // through apply, so the stored defaults keep centerCrop but now have the GlideOptions
        // type.
        if (toSet instanceof GlideOptions) {
            // Options that are already GlideOptions are stored as given, with no copy.
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
