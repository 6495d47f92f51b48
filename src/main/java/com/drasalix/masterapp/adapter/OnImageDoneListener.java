package com.drasalix.masterapp.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives the finished image with the same task id, url and tag given when the task was queued.
 */
public interface OnImageDoneListener {
    /**
     * Called when image loading is complete
     * @param listenerId     task id
     * @param imageView      image view where image should be placed
     * @param url            image url
     * @param image          loaded image object
     * @param tag            task tag
     */
    void onImageLoaded(int listenerId, ImageView imageView, String url, Bitmap image, String tag);
}
