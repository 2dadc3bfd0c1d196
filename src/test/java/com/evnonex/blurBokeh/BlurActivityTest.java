/*
 * Robolectric tests that start BlurActivity on a generated photo and check it through what its two
 * image views show. The bottom view (blur_image) holds a blurred copy and the top view
 * (blur_image1) holds the sharp layer, which strokes make transparent. Each test opens a fresh
 * activity, picks a tool by clicking its toolbar button, then slides a bar or sends touches
 * through TestSupport. It then reads pixels back from the shown bitmaps. Dialog answers go through
 * the latest dialog that ShadowDialog records, so a test must click the button that opens the
 * dialog before it calls answer.
 */
package com.evnonex.blurBokeh;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo is 160 px square, 8 px black and white stripes; the preview is 320 px square, so a
 * view point (x, y) shows the photo's pixel (x / 2, y / 2).
 */
@RunWith(RobolectricTestRunner.class)
public class BlurActivityTest {

	private BlurActivity open(File photo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)
				.putExtra("image", photo.getPath());
		// setup() runs the activity through create, start, resume and visible, so views are laid
		// out and bitmaps are set before any assertion reads them.
		return Robolectric.buildActivity(BlurActivity.class, intent).setup().get();
	}

	private BlurActivity open() throws Exception {
		// A 160 px photo is smaller than the 320 px preview, so it keeps its size: the scale is
		// min(1, 320 / 160) = 1. The preview then draws it twice as large, which gives the class
		// comment's mapping.
		return open(TestSupport.photo("photo.png", 160, 160, null));
	}

	private static Bitmap bottom(BlurActivity activity) {
		// The blurred copy, which shows wherever the sharp layer has been painted away.
		return TestSupport.shown(activity.findViewById(R.id.blur_image));
	}

	private static Bitmap layer(BlurActivity activity) {
		// The sharp layer on top; its alpha falls toward 0 where a stroke has passed.
		return TestSupport.shown(activity.findViewById(R.id.blur_image1));
	}

	/** Paints a horizontal stroke across the preview at view height y. */
	private static void paint(BlurActivity activity, float y) {
		// At the preview's 2x scale the view span from 40 to 280 covers photo columns 20 to 140,
		// at photo row y / 2.
		TestSupport.stroke(activity.findViewById(R.id.blur_image1), 40, y, 280, y, 12);
	}

	private static int red(Bitmap bitmap, int x, int y) {
		return Color.red(bitmap.getPixel(x, y));
	}

	/** The difference between a black and a white stripe's centres: lower is blurrier. */
	private static int contrast(Bitmap bitmap) {
		// Column 4 is the middle of the first 8 px stripe (0 to 7, black) and column 12 is the
		// middle of the second (8 to 15, white), so a sharp photo gives 255. A blurred one gives
		// less.
		return Math.abs(red(bitmap, 12, 80) - red(bitmap, 4, 80));
	}

	private static Dialog answer(int button) {
		// The caller gets the dialog back so it can check whether the click dismissed it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		return dialog;
	}

	@Test
	public void opensWithABlurredCopyUnderTheSharpPhoto() throws Exception {
		BlurActivity activity = open();
		Bitmap bottom = bottom(activity), layer = layer(activity);
		assertEquals(160, bottom.getWidth());
		assertEquals(160, layer.getHeight());
		assertEquals(Color.BLACK, layer.getPixel(4, 80));
		assertEquals(Color.WHITE, layer.getPixel(12, 80));
		// The bottom copy is blurred from the start: its stripes differ by less than 60 out of
		// 255.
		assertTrue(contrast(bottom) < 60);
		// The two views share a matrix, so every pixel of the layer sits exactly over the same
		// pixel of the blurred copy.
		assertEquals(((ImageView) activity.findViewById(R.id.blur_image)).getImageMatrix(),
				((ImageView) activity.findViewById(R.id.blur_image1)).getImageMatrix());
	}

	@Test
	public void aLargePhotoIsScaledDownToThePreviewKeepingItsAspect() throws Exception {
		// To fit a 960 by 480 photo into 320 px square, the scale is 320 / 960 = 1/3, which gives
		// 320 by 160. With that width, ResizeImage.getBitmap decodes at inSampleSize 2 (480 by
		// 240), because 4 would give 240 < 320, and then scales exactly.
		BlurActivity activity = open(TestSupport.photo("large.png", 960, 480, null));
		assertEquals(320, layer(activity).getWidth());
		assertEquals(160, layer(activity).getHeight());
		assertEquals(320, bottom(activity).getWidth());
	}

	@Test
	public void aFileThatIsNotAnImageClosesTheEditor() throws Exception {
		BlurActivity activity = open(TestSupport.notAnImage("text.png"));
		// The toast text and finishing are the only visible result; no preview is ever shown.
		assertEquals("Image not supported", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theBlurBarReblursTheOriginalAtItsRadius() throws Exception {
		BlurActivity activity = open();
		activity.findViewById(R.id.Blur).performClick();
		SeekBar bar = activity.findViewById(R.id.blur_seekbar);
		// A full slide reaches progress 25, which gives the strongest blur and so the lowest
		// contrast.
		TestSupport.slide(bar, 1f);
		assertEquals(25, bar.getProgress());
		int strongest = contrast(bottom(activity));
		TestSupport.slide(bar, 0.2f);
		assertTrue(contrast(bottom(activity)) > strongest);
		// Position 0 blurs at radius 1: only the stripes' edges soften.
		TestSupport.slide(bar, 0f);
		assertEquals(0, bar.getProgress());
		// With radius 1, photo column 4 lies three pixels inside its black stripe (0 to 7), so it
		// stays 0. Column 7 borders the white stripe at 8 and picks up some of it.
		assertEquals(0, red(bottom(activity), 4, 80));
		assertTrue(red(bottom(activity), 7, 80) > 20);
	}

	@Test
	public void theBrushBarSetsTheWidthOfTheNextStroke() throws Exception {
		BlurActivity activity = open();
		activity.findViewById(R.id.Brush).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.brushsize_linearlayout).getVisibility());
		SeekBar bar = activity.findViewById(R.id.brushsize_seekbar);
		// The narrow stroke goes to photo row 40 (view y 80) and the wide one to photo row 120
		// (view y 240). Each is then measured over its own 80-row half of column 80.
		TestSupport.slide(bar, 0f);
		paint(activity, 80);
		TestSupport.slide(bar, 1f);
		paint(activity, 240);
		int narrow = 0, wide = 0;
		for (int y = 0; y < 80; y++) {
			// Alpha below 128 counts a pixel as cleared from the sharp layer, so each count is
			// that stroke's width in photo pixels.
			narrow += Color.alpha(layer(activity).getPixel(80, y)) < 128 ? 1 : 0;
			wide += Color.alpha(layer(activity).getPixel(80, 80 + y)) < 128 ? 1 : 0;
		}
		assertTrue(narrow > 0);
		assertTrue(wide > 3 * narrow);
	}

	@Test
	public void aStrokeClearsTheSharpLayerAlongItsPathOnly() throws Exception {
		BlurActivity activity = open();
		// View y 160 is photo row 80, and the stroke spans columns 20 to 140. Columns 84 and 30
		// lie on it, while rows 20 and 150 lie far above and below it.
		paint(activity, 160);
		Bitmap layer = layer(activity);
		assertTrue(Color.alpha(layer.getPixel(84, 80)) < 10);
		assertTrue(Color.alpha(layer.getPixel(30, 80)) < 10);
		assertEquals(255, Color.alpha(layer.getPixel(84, 20)));
		assertEquals(255, Color.alpha(layer.getPixel(84, 150)));
	}

	@Test
	public void afterUndoStrokesBringBackTheSharpPhoto() throws Exception {
		BlurActivity activity = open();
		paint(activity, 80);
		activity.findViewById(R.id.Undo).performClick();
		// Column 84 is in stripe 80 to 87, the eleventh stripe, which is black. Black at that
		// point shows the bottom view holds the sharp photo again after Undo.
		assertEquals(Color.BLACK, bottom(activity).getPixel(84, 40));
		// The blur painted so far now stands in the layer.
		int blurred = red(layer(activity), 84, 40);
		// A value between 40 and 215 is a mix of black and white, which only blur produces.
		assertTrue(blurred > 40 && blurred < 215);
		paint(activity, 80);
		// A new stroke again clears the layer down to near-zero alpha.
		assertTrue(Color.alpha(layer(activity).getPixel(84, 40)) < 10);
	}

	private static void touch(View view, int action, float[]... pointers) {
		// Each pointer gets id i and its coordinates from pointers[i]. MotionEvent.obtain then
		// builds one event with every pointer, using zero meta state, buttons, device, edge flags,
		// source and flags, and a precision of 1.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers.length];
		for (int i = 0; i < pointers.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = pointers[i][0];
			coords[i].y = pointers[i][1];
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, pointers.length, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the platform's pool once the view has handled it.
		event.recycle();
	}

	@Test
	public void zoomPinchesAndPansBothLayersThenStrokesLandUnderTheFinger() throws Exception {
		BlurActivity activity = open();
		ImageView top = activity.findViewById(R.id.blur_image1);
		activity.findViewById(R.id.Zoom).performClick();
		// The action for the second finger carries pointer index 1 shifted into the action's index
		// bits.
		int second = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(top, MotionEvent.ACTION_DOWN, new float[] { 120, 160 });
		touch(top, MotionEvent.ACTION_POINTER_DOWN | (1 << second), new float[] { 120, 160 },
				new float[] { 200, 160 });
		// The fingers move from 80 px apart (120 to 200) to 160 px apart (80 to 240), a 2x pinch
		// about x = 160. That lifts the preview's scale from 2 to 4, and the translation becomes
		// 160 - 2 x 160 = -160.
		touch(top, MotionEvent.ACTION_MOVE, new float[] { 80, 160 }, new float[] { 240, 160 });
		touch(top, MotionEvent.ACTION_POINTER_UP | (1 << second), new float[] { 80, 160 },
				new float[] { 240, 160 });
		touch(top, MotionEvent.ACTION_UP, new float[] { 80, 160 });
		// In zoom mode this drag pans instead of painting: +120 px moves the translation from -160
		// to -40, which the following lines confirm.
		TestSupport.stroke(top, 100, 100, 220, 100, 4);
		Matrix matrix = top.getImageMatrix();
		assertEquals(matrix, ((ImageView) activity.findViewById(R.id.blur_image)).getImageMatrix());
		float[] values = new float[9];
		matrix.getValues(values);
		assertEquals(4, values[Matrix.MSCALE_X], 0.01);
		assertEquals(-40, values[Matrix.MTRANS_X], 0.01);

		// The view's centre now shows the photo's pixel (50, 80).
		activity.findViewById(R.id.Blur).performClick();
		// With Blur chosen, a short stroke at the view's centre paints. Photo x = (160 + 40) / 4 =
		// 50 and photo y = (160 + 160) / 4 = 80.
		TestSupport.stroke(top, 156, 160, 164, 160, 2);
		assertTrue(Color.alpha(layer(activity).getPixel(50, 80)) < 128);
		// Photo column 80 now sits at view x 4 x 80 - 40 = 280, far from the stroke, so it stays
		// opaque.
		assertEquals(255, Color.alpha(layer(activity).getPixel(80, 80)));
	}

	@Test
	public void resetAsksThenYesDropsTheEditsAndNoKeepsThem() throws Exception {
		BlurActivity activity = open();
		paint(activity, 80);
		activity.findViewById(R.id.reset).performClick();
		// No dismisses the dialog and leaves the painted blur in place.
		assertFalse(answer(R.id.pic_dialog_no).isShowing());
		int edited = red(layer(activity), 84, 40);
		assertTrue(edited > 40 && edited < 215);

		activity.findViewById(R.id.reset).performClick();
		answer(R.id.pic_dialog_yes);
		// Yes puts the sharp photo back, so the black stripe returns at (84, 40).
		assertEquals(Color.BLACK, layer(activity).getPixel(84, 40));
	}

	@Test
	public void doneSavesTheBlurredPhotoAndOpensTheBokehEditor() throws Exception {
		BlurActivity activity = open();
		paint(activity, 80);
		activity.findViewById(R.id.Done).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BokehActivity.class.getName(), next.getComponent().getClassName());
		// Done writes the result to temp.png in the cache folder and hands its path on under
		// "ImagePath".
		File saved = new File(activity.getCacheDir(), "temp.png");
		assertEquals(saved.getPath(), next.getStringExtra("ImagePath"));
		Bitmap image = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(160, image.getWidth());
		int blurred = red(image, 84, 40);
		assertTrue(blurred > 40 && blurred < 215);
		// Photo row 120 lies outside the stroke at row 40, so the saved image keeps the sharp
		// black stripe there.
		assertEquals(Color.BLACK, image.getPixel(84, 120));
	}

	@Test
	public void backAsksBeforeLeavingAndYesShowsTheInterstitial() throws Exception {
		BlurActivity activity = open();
		activity.onBackPressed();
		assertEquals("Do you really want to leave this page?", ((TextView) ShadowDialog
				.getLatestDialog().findViewById(R.id.pic_reset_txt)).getText().toString());
		answer(R.id.pic_dialog_no);
		assertFalse(activity.isFinishing());

		// The field is read before leaving, so the check below runs against the same ad object the
		// activity used.
		InterstitialAd interstitial = (InterstitialAd) TestSupport.field(activity, "mInterstitialAd");
		activity.onBackPressed();
		answer(R.id.pic_dialog_yes);
		assertTrue(activity.isFinishing());
		// The interstitial must have been shown, then loaded again.
		TestSupport.assertShownThenReloaded(interstitial);
	}

	@Test
	public void theAdPopupOpensOverTheToolbarAndClosesWithItsCloseViewOrBack() throws Exception {
		BlurActivity activity = open();
		View popup = activity.findViewById(R.id.popupButton);
		assertEquals(View.VISIBLE, popup.getVisibility());
		// The popup button's image is drawn 64 px wide, and its animation has already started once
		// the activity opens.
		assertEquals(64, TestSupport.shown(activity.findViewById(R.id.popUpImageView)).getWidth());
		assertTrue(popup.getAnimation().hasStarted());

		popup.performClick();
		View container = activity.findViewById(R.id.layoutContainer);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertTrue(((android.view.ViewGroup) container).getChildAt(0) instanceof UnifiedNativeAdView);
		assertEquals("Test Ad: Google native ad", ((TextView) activity
				.findViewById(R.id.popup_appinstall_headline)).getText().toString());
		int active = activity.getResources().getColor(R.color.drawable_active);
		activity.findViewById(R.id.Zoom).performClick();
		// While the popup is open, the Zoom click leaves the Blur label in its active colour, so
		// the toolbar underneath keeps its mode.
		assertEquals(active, ((TextView) activity.findViewById(R.id.blurtext)).getCurrentTextColor());

		activity.findViewById(R.id.close_ad_popup).performClick();
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(View.VISIBLE, popup.getVisibility());

		popup.performClick();
		activity.onBackPressed();
		assertEquals(View.GONE, container.getVisibility());
		// Back with the popup open only closes it; no leave dialog appears.
		assertTrue(ShadowDialog.getLatestDialog() == null);
	}
}
