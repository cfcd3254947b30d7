package com.fennenex.imagedownloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads the game's pictures into image views in the background, through universal-image-loader
 * with its memory and disk caches. A view keeps the image it shows until the picture arrives, and
 * keeps it when the picture cannot be had.
 */
public class ImageDownloaderProvider {
    private static final ImageDownloaderProvider INSTANCE = new ImageDownloaderProvider();

    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static ImageDownloaderProvider get() {
        return INSTANCE;
    }

    public void setImageCacheTagged(String url, ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(imageView.getContext().getApplicationContext())
                    .defaultDisplayImageOptions(options).build());
        }
        loader.displayImage(url, imageView, options);
    }
}
