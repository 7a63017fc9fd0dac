/*
 * Wraps Glide requests in one place so screens pick a loading variant by name: plain, resized,
 * uncached, circle-cropped or as a bitmap callback. Each request starts from the given context,
 * which ties it to that context's lifecycle.
 */
package me.priviza.youyouyun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loading through Glide; a url may also be a local file path.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int width, int height) {
        // Decodes to width by height pixels instead of the view's measured size.
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    /**
     * Skips the memory and disk caches, for files rewritten under the same path (crops, captures).
     */
    public static void loadNoCache(Context context, String url, ImageView imageView) {
        // Slower, since every load decodes from the source again.
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    /**
     * Drops the view's previous image and decodes afresh, without the memory cache.
     */
    public static void loadClearCache(Context context, String url, ImageView imageView) {
        // Clearing first cancels any pending request on the view; the disk cache is still used.
        Glide.clear(imageView);
        Glide.with(context).load(url).skipMemoryCache(true).into(imageView);
    }

    public static void loadClearCache(Context context, int resId, ImageView imageView) {
        Glide.clear(imageView);
        Glide.with(context).load(resId).skipMemoryCache(true).into(imageView);
    }

    public static void loadCenterCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        // The circle crop runs as a bitmap transform on the decoded image.
        Glide.with(context).load(url).bitmapTransform(new CropCircleTransformation(context)).into(imageView);
    }

    public static void getBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        // Delivers the decoded bitmap to target instead of a view, e.g. to draw into a poster.
        Glide.with(context).load(url).asBitmap().into(target);
    }
}
