/*
 * Stand-in for com.glowlabels.android's ImageViewTouchAndDraw (outside code, not served): an
 * ImageViewTouch that zooms and pans only in IMAGE mode. Only the members the app calls.
 */
package com.glowlabels.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewTouchAndDraw extends ImageViewTouch {

    public enum TouchMode {
        IMAGE, DRAW
    }

    private TouchMode mTouchMode = TouchMode.DRAW;

    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawMode(TouchMode mode) {
        mTouchMode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchMode == TouchMode.IMAGE && super.onTouchEvent(event);
    }
}
