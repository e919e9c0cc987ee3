/*
 * Lazily created singleton that lets the EasyPhotos album load its pictures through Glide with a
 * cross-fade.
 */
package com.selrovex.craftsmen.common.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

/**
 * EasyPhotos相册的图片加载引擎（Glide）
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created on the first getInstance call, under the class lock while it is still null.
     */
    private static GlideEngine instance;

    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    private GlideEngine() {
    }

    /**
     * 加载相册中的图片
     */
    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Each call starts its own Glide request, bound to the lifecycle of the given context.
        Glide.with(context).load(uri).transition(withCrossFade()).into(imageView);
    }
}
