/*
 * Stand-in for com.glowlabels.android's ImageViewTouch (outside code, not served): an ImageView
 * that fits its bitmap inside the view, centred, and zooms with a pinch and pans with a drag,
 * all through the image matrix. Only the members the app calls.
 */
package com.glowlabels.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageViewTouch extends ImageView {

    /** The user's zoom and pan, applied after the fit. */
    private final Matrix mSuppMatrix = new Matrix();
    private RotateBitmap mBitmapDisplayed;
    private float mLastX, mLastY, mLastSpan;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Keeps the current zoom and pan.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmapReset(bitmap, false, null);
    }

    /**
     * reset clears the zoom and pan; a matrix, when given, becomes the zoom and pan.
     */
    public void setImageBitmapReset(Bitmap bitmap, boolean reset, Matrix matrix) {
        super.setImageBitmap(bitmap);
        if (reset) {
            mSuppMatrix.reset();
        }
        if (matrix != null) {
            mSuppMatrix.set(matrix);
        }
        mBitmapDisplayed = new RotateBitmap(bitmap);
        updateImageMatrix();
        onBitmapChanged(mBitmapDisplayed);
    }

    public RotateBitmap getDisplayBitmap() {
        return mBitmapDisplayed;
    }

    protected void onBitmapChanged(RotateBitmap bitmap) {
    }

    /**
     * The fit needs the view's size, so it is redone at each layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateImageMatrix();
    }

    /**
     * The fit, whole and centred, followed by the zoom and pan.
     */
    private void updateImageMatrix() {
        Drawable drawable = getDrawable();
        Matrix matrix = new Matrix();
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.postConcat(mSuppMatrix);
        setImageMatrix(matrix);
    }

    /**
     * Moving pointers pan the image by the move of their centre and zoom it, around that centre,
     * by the change of their spread.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0, span = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                span += (float) Math.hypot(event.getX(i) - x, event.getY(i) - y) / count;
            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            mSuppMatrix.postTranslate(x - mLastX, y - mLastY);
            if (span > 0 && mLastSpan > 0) {
                mSuppMatrix.postScale(span / mLastSpan, span / mLastSpan, x, y);
            }
            updateImageMatrix();
        }
        mLastX = x;
        mLastY = y;
        mLastSpan = span;
        return true;
    }
}
