/*
 * Stand-in for com.glowlabels.android's RotateBitmap (outside code, not served): the bitmap an
 * ImageViewTouch shows. Only the members the app calls.
 */
package com.glowlabels.android;

import android.graphics.Bitmap;

public class RotateBitmap {

    private final Bitmap mBitmap;

    public RotateBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getWidth() {
        return mBitmap.getWidth();
    }

    public int getHeight() {
        return mBitmap.getHeight();
    }
}
