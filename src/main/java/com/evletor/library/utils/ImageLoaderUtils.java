/*
 * Loads network pictures into ImageViews through Glide; the helpers differ only in placeholder,
 * error image, disk cache policy and transformation. loadRectRoundCorner chains a centre crop with
 * RoundCornerTransformation, which paints the cropped bitmap through a shader into a rounded
 * rectangle. getId puts the radius into Glide's cache key, so pictures with different radii are
 * cached apart.
 */
package com.evletor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.evletor.library.R;

/**
 * Glide (3.x) loads of network pictures into image views.
 */
public class ImageLoaderUtils {

    public static void loadUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * placeholder shows while loading, error when the load fails.
     */
    public static void loadUrl(Context context, String url, int placeholder, int error, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Keeps the source and the resized picture in the disk cache, for pictures shown again and
     * again (banners, goods in lists).
     */
    public static void loadCache(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * User head picture, with the default head while loading and on failure.
     */
    public static void loadHeadUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.default_head).error(R.drawable.default_head)
                .into(imageView);
    }

    public static void displayImagebyGlide(ImageView imageView, String url, Activity activity) {
        Glide.with(activity).load(url).into(imageView);
    }

    /**
     * Centre-cropped picture with rounded corners; radius is in dp.
     */
    public static void loadRectRoundCorner(Context context, String url, int placeholder, int error, int radius, ImageView imageView) {
        // radius is turned from dp into pixels here, so 8 dp at density 3 gives a 24 px corner;
        // CenterCrop runs first, so the corners are cut from the already cropped bitmap.
        Glide.with(context).load(url).placeholder(placeholder).error(error)
                .transform(new CenterCrop(context), new RoundCornerTransformation(context, DensityUtil.dip2px(context, radius)))
                .into(imageView);
    }

    private static class RoundCornerTransformation extends BitmapTransformation {
        private final float radius;

        RoundCornerTransformation(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The result has the incoming bitmap's own size, not outWidth and outHeight.
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // A free pooled bitmap of the same size and config is reused to avoid a new
            // allocation; the pool may have none, so a fresh bitmap is made instead.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The rounded rectangle has exactly the bitmap's size, so the CLAMP shader maps source
            // pixels one to one; the anti-alias flag smooths the curved edges.
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide builds cache keys from this id, so it has to change with anything that changes
            // the output; the radius is the only setting this class holds.
            return "ImageLoaderUtils.RoundCornerTransformation(" + radius + ")";
        }
    }
}
