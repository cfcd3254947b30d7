package com.fennenex.imagedownloader;

import android.widget.ImageView;

import com.fennenex.data.employees.Employee;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads the game's pictures from their URLs into image views, kept in memory and on disk.
 */
public class ImageDownloaderProvider {
    /**
     * Created once, with the class.
     */
    private static final ImageDownloaderProvider INSTANCE = new ImageDownloaderProvider();

    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static ImageDownloaderProvider get() {
        return INSTANCE;
    }

    /**
     * The view is tagged with the URL it shows, so that showing the same URL again loads nothing.
     */
    public void setImageCacheTagged(String url, ImageView imageView) {
        // url must not be null, as equals is called on it. A view already tagged with this URL is
        // left alone.
        if (url.equals(imageView.getTag())) return;
        // The tag is set before loading, so a load that fails is not tried again on this view for
        // the same URL.
        imageView.setTag(url);
        setImageCache(url, imageView);
    }

    /**
     * As setImageCacheTagged; when the picture cannot be loaded the view shows the drawable.
     */
    public void setImageTaggedWithResIdOnError(String url, ImageView imageView, int resIdOnError) {
        if (url.equals(imageView.getTag())) return;
        imageView.setTag(url);
        // Cloned so the shared options never carry this fail image.
        display(url, imageView, new DisplayImageOptions.Builder().cloneFrom(options).showImageOnFail(resIdOnError).build());
    }

    /**
     * Loads the picture into the view whatever it shows now.
     */
    public void setImageCache(String url, ImageView imageView) {
        display(url, imageView, options);
    }

    private void display(String url, ImageView imageView, DisplayImageOptions displayOptions) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The first call initialises the loader with defaults, using the application context so no
        // activity is held by it.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        imageLoader.displayImage(url, imageView, displayOptions);
    }

    /**
     * The employee as the main screens show it: its first pose.
     */
    public void setImageMainSectionEmployee(ImageView imageView, Employee employee) {
        // Pose 1 is the one shown on the main screens.
        setImageCacheTagged(employee.getImageUrlForPose(1), imageView);
    }
}
