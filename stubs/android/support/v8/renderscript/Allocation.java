/*
 * Stand-in for the RenderScript support library's Allocation: a copy of an ARGB_8888 bitmap's
 * pixels, four bytes a pixel, as the bitmap stores them.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Allocation {

    final int width;
    final int height;
    final byte[] data;

    private Allocation(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        data = new byte[width * height * 4];
        bitmap.copyPixelsToBuffer(ByteBuffer.wrap(data));
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        return new Allocation(bitmap);
    }

    /**
     * Writes the pixels into the bitmap, mutable or not, as RenderScript does.
     */
    public void copyTo(Bitmap bitmap) {
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
    }

    public void destroy() {
    }
}
