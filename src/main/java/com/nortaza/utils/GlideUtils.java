/*
 * Every public method goes through load, which picks the model from the URL, and then adds its own
 * options: a placeholder and error drawable, a centre crop, or a bitmap decode turned into a
 * circle by a custom target.
 */
package com.nortaza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads remote images into views. URLs are cached without their query string (GlideUrlNoToken),
 * so a signed URL whose token changes still hits the cache. A missing URL shows the placeholder.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Scales the picture to fill the view, cropping what overflows (backgrounds).
     */
    public static void loadImageResize(Context context, String url, ImageView imageView) {
        load(context, url).centerCrop().into(imageView);
    }

    public static void loadCircularImage(String url, final ImageView imageView, int placeholder) {
        load(imageView.getContext(), url).asBitmap().centerCrop().placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circular = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        circular.setCircular(true);
                        imageView.setImageDrawable(circular);
                    }
                });
    }

    private static DrawableTypeRequest<?> load(Context context, String url) {
        // Glide.with ties the request to the given context; loadCircularImage passes the view's
        // own context.
        RequestManager manager = Glide.with(context);
        // TextUtils.isEmpty treats null and "" alike, so both reach Glide as a null model instead
        // of a GlideUrlNoToken.
        return TextUtils.isEmpty(url) ? manager.load((String) null) : manager.load(new GlideUrlNoToken(url));
    }
}
