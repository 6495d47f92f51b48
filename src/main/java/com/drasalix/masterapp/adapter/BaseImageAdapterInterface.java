package com.drasalix.masterapp.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Queues image loads per view. Two size pairs are taken, desired and cache, so the cached copy can
 * be stored at a different size than the one displayed; stopAllTasks cancels everything still
 * queued.
 */
public interface BaseImageAdapterInterface {
    /**
     * Queues a task that loads an image into the given view
     * @param imageView      image view object in which image will be placed
     * @param listenerId     task id
     * @param url            image url
     * @param cachePath      path on device file system where cache will be stored
     * @param fileName       cached file name
     * @param tag            task tag
     * @param desiredWidth   desired image width
     * @param desiredHeight  desired image height
     * @param cacheWidth     desired cached image width
     * @param cacheHeight    desired cached image height
     * @param config         bitmap configuration
     */
    void addTask(ImageView imageView, int listenerId, String url, String cachePath,
                 String fileName, String tag, int desiredWidth, int desiredHeight,
                 int cacheWidth, int cacheHeight, Bitmap.Config config);

    /**
     * Cancels all queued tasks
     */
    void stopAllTasks();
}
