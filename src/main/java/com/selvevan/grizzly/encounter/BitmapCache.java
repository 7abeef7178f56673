/*
 * Holds one process-wide pair of bitmaps, a full photo and an optional preview, behind a lazily
 * created singleton whose public methods lock on the instance. Readers get the preview when one is
 * set and the photo otherwise. release recycles both and drops the singleton, so the next
 * getInstance starts empty.
 */
package com.selvevan.grizzly.encounter;

import android.graphics.Bitmap;

public class BitmapCache {

    private static BitmapCache instance = null;

    private Bitmap photo = null;
    private Bitmap preview = null;

    private BitmapCache() { }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * Any bitmap handed out earlier by this instance is recycled by this call.
     */
    public synchronized void release() {
        recyclePhoto();
        recyclePreview();
        instance = null;
    }

    private void recyclePhoto() {
        if (photo != null && !photo.isRecycled()) { photo.recycle(); }
        photo = null;
    }

    public synchronized void recyclePreview() {
        if (preview != null && !preview.isRecycled()) { preview.recycle(); }
        preview = null;
    }

    public synchronized Bitmap getBitmap() {
        if (preview != null) {
            return preview;
        } else {
            return photo;
        }
    }

    public synchronized Bitmap getPhoto() {
        return photo;
    }

    public synchronized void setPreview(Bitmap preview) {
        this.preview = preview;
    }

    public synchronized void setPhoto(Bitmap photo) {
        // The previous photo is recycled before it is replaced; setPreview does no such recycling.
        if (this.photo != null && !this.photo.isRecycled()) { this.photo.recycle(); }
        this.photo = photo;
    }
}
