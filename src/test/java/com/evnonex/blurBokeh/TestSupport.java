package com.evnonex.blurBokeh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures, touches and waits shared by the screens' tests.
 */
final class TestSupport {

	private TestSupport() {
	}

	/** A PNG of 8 px black and white vertical stripes, or of one colour when colour is given. */
	static File photo(String name, int width, int height, Integer colour) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				bitmap.setPixel(x, y, colour != null ? colour
						: (x / 8) % 2 == 0 ? Color.BLACK : Color.WHITE);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** A file named like a picture that holds text. */
	static File notAnImage(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("not an image");
		}
		return file;
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger stroke from (x0, y0) to (x1, y1) in the given number of moves. */
	static void stroke(View view, float x0, float y0, float x1, float y1, int moves) {
		touch(view, MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= moves; i++) {
			touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / moves,
					y0 + (y1 - y0) * i / moves);
		}
		touch(view, MotionEvent.ACTION_UP, x1, y1);
	}

	/** Taps the bar at the given fraction of its track and lets go, as a finger does. */
	static void slide(SeekBar bar, float fraction) {
		float x = bar.getPaddingLeft()
				+ fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
		touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
	}

	static Bitmap shown(View imageView) {
		return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
	}

	static Bitmap drawn(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Runs the main thread's tasks one by one, letting background work go on, until done. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			} else {
				Thread.sleep(10);
			}
		}
	}

	/** The interstitial was shown, so it is no longer loaded; its close loads the next one. */
	static void assertShownThenReloaded(InterstitialAd interstitial) throws Exception {
		assertFalse(interstitial.isLoaded());
		waitFor(interstitial::isLoaded);
		assertTrue(interstitial.isLoaded());
	}
}
