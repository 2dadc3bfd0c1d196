package com.evnonex.blurBokeh;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Keeps the gallery in step with files the app writes or deletes.
 */
public class ScanFile {

	/**
	 * Asks the media scanner to re-index path, so the gallery forgets a deleted file. The scanner
	 * connection serves every API level the app runs on, so apiVersion needs no other path.
	 */
	public void refreshGallery(Context context, String path, int apiVersion) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
