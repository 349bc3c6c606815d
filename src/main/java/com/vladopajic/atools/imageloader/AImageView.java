package com.vladopajic.atools.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.CacheKey;
import unnamed.ImageLoader;
import unnamed.RecyclingBitmapDrawable;

/**
 * The view ImageLoader loads into: it keeps the key and request of its current image and an
 * optional view shown while loading. The cached drawable it shows is marked displayed, and the
 * one it replaces no longer, so the cache recycles only bitmaps that are off screen.
 */
public class AImageView extends ImageView {
    private CacheKey cacheKey;
    private ImageLoader.LoadRequest loadRequest;
    private View loadingView;

    public AImageView(Context context) {
        super(context);
    }

    public AImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable previous = getDrawable();
        super.setImageDrawable(drawable);
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setDisplayed(true);
        }
        if (previous instanceof RecyclingBitmapDrawable && previous != drawable) {
            ((RecyclingBitmapDrawable) previous).setDisplayed(false);
        }
    }

    public CacheKey getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(CacheKey cacheKey) {
        this.cacheKey = cacheKey;
    }

    public ImageLoader.LoadRequest getLoadRequest() {
        return loadRequest;
    }

    public void setLoadRequest(ImageLoader.LoadRequest loadRequest) {
        this.loadRequest = loadRequest;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }
}
