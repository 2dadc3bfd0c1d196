package com.evnonex.blurBokeh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file scaled down to fit the editor's square preview, keeping its aspect.
 */
public class ResizeImage {

	public ResizeImage(Context context) {
	}

	/**
	 * Fits the image inside width by width pixels: a power-of-two inSampleSize decodes no more
	 * than needed, then an exact scale. Smaller images keep their size. Returns null when the file
	 * can't be decoded.
	 */
	public Bitmap getBitmap(String path, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		float scale = Math.min(1f, (float) width
				/ Math.max(options.outWidth, options.outHeight));
		int targetWidth = Math.max(1, Math.round(options.outWidth * scale));
		int targetHeight = Math.max(1, Math.round(options.outHeight * scale));
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= targetWidth
				&& options.outHeight / (options.inSampleSize * 2) >= targetHeight) {
			options.inSampleSize *= 2;
		}
		Bitmap sampled = BitmapFactory.decodeFile(path, options);
		if (sampled == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(sampled, targetWidth, targetHeight, true);
	}
}
