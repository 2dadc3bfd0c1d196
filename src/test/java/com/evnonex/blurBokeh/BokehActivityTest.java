/*
 * Robolectric tests of BokehActivity on a plain dark grey 200 by 150 image, where touches on the
 * drawing view stamp effects. stamped() renders the view and sums how far a square of its pixels
 * is from plain grey, so 0 means nothing was drawn there. The effect views are found by ids 0 to
 * 9, and their background colour shows which one is chosen. The tests tap or drag, then check the
 * rendered pixels and private lists read by reflection. They also cover saving to the share
 * screen, leaving, and the popup that blocks the image.
 */
package com.evnonex.blurBokeh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.InterstitialAd;
import com.photo.sharekit.Photoshare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image is 200 by 150 px of dark grey; the drawing view shows it at its size, so view and
 * image pixels are the same.
 */
@RunWith(RobolectricTestRunner.class)
public class BokehActivityTest {

	/**
	 * Each channel is 32, so both a brighter stamp and a dimmed one move stamped() above 0.
	 */
	private static final int GREY = Color.rgb(32, 32, 32);

	private BokehActivity open() throws Exception {
		// The grey photo is passed under "ImagePath", the same extra that BlurActivity's Done
		// sends.
		File photo = TestSupport.photo("photo.png", 200, 150, GREY);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BokehActivity.class)
				.putExtra("ImagePath", photo.getPath());
		return Robolectric.buildActivity(BokehActivity.class, intent).setup().get();
	}

	private static View image(Activity activity) {
		return activity.findViewById(R.id.bokehView);
	}

	private static void tap(Activity activity, float x, float y) {
		// A tap is a down and an up at one point with no move in between.
		TestSupport.touch(image(activity), MotionEvent.ACTION_DOWN, x, y);
		TestSupport.touch(image(activity), MotionEvent.ACTION_UP, x, y);
	}

	/** How far the drawn view's square from (x, y), 80 px on a side, is from plain grey. */
	private static int stamped(Activity activity, int x, int y) {
		Bitmap drawn = TestSupport.drawn(image(activity));
		int change = 0;
		// The loops stop at the view's edges. For example, a square from (110, 70) covers columns
		// 110 to 189 and rows 70 to 149 of the 200 by 150 view.
		for (int i = x; i < Math.min(x + 80, drawn.getWidth()); i++) {
			for (int j = y; j < Math.min(y + 80, drawn.getHeight()); j++) {
				int pixel = drawn.getPixel(i, j);
				change += Math.abs(Color.red(pixel) - 32) + Math.abs(Color.green(pixel) - 32)
						+ Math.abs(Color.blue(pixel) - 32);
			}
		}
		return change;
	}

	private static int background(Activity activity, int id) {
		// The cast requires a plain colour background; the effect at id 1 starts with none at all.
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void opensWithTheImageAtItsSizeAndTenEffects() throws Exception {
		BokehActivity activity = open();
		assertEquals(200, image(activity).getWidth());
		assertEquals(150, image(activity).getHeight());
		assertEquals(0, stamped(activity, 0, 0));
		// Ten effect views sit in the gallery, and effect 0 is chosen on opening.
		assertEquals(10, ((LinearLayout) activity.findViewById(R.id.effects_gallery)).getChildCount());
		assertEquals(activity.getResources().getColor(R.color.drawable_active), background(activity, 0));
		assertNull(activity.findViewById(1).getBackground());
		assertEquals("Touch on the image to apply bokeh effects", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aChosenEffectIsHighlightedAndStampsFromItsSet() throws Exception {
		BokehActivity activity = open();
		activity.findViewById(3).performClick();
		assertEquals(activity.getResources().getColor(R.color.drawable_active), background(activity, 3));
		assertEquals(Color.WHITE, background(activity, 0));
		assertEquals(Color.WHITE, background(activity, 9));
		tap(activity, 50, 50);
		// Each effect keeps its own list of points. A tap after choosing effect 3 adds to point3
		// and leaves point0 empty.
		assertEquals(1, ((List<?>) TestSupport.field(image(activity), "point3")).size());
		assertEquals(0, ((List<?>) TestSupport.field(image(activity), "point0")).size());
	}

	@Test
	public void aTouchStampsAtItsPointAndADragOnEveryThirdMove() throws Exception {
		BokehActivity activity = open();
		tap(activity, 20, 20);
		assertTrue(stamped(activity, 20, 20) > 0);
		assertEquals(0, stamped(activity, 110, 70));
		// The tap goes to a part of the view that the drag along row 100 does not touch.
		TestSupport.stroke(image(activity), 10, 100, 190, 100, 9);
		List<?> strokes = (List<?>) TestSupport.field(activity, "arrayList");
		// arrayList keeps one count per stroke: 1 for the tap and 4 for the drag.
		assertEquals(1, strokes.get(0));
		assertEquals(4, strokes.get(1));
	}

	@Test
	public void theAlphaBarChangesTheOpacityOfEveryStamp() throws Exception {
		BokehActivity activity = open();
		tap(activity, 20, 20);
		int start = stamped(activity, 20, 20);
		SeekBar bar = activity.findViewById(R.id.alphaSeekBar);
		TestSupport.slide(bar, 1f);
		// The bar changes every stamp already drawn: a full slide makes the tap's square differ
		// more, and 0 hides it entirely.
		assertTrue(stamped(activity, 20, 20) > start);
		TestSupport.slide(bar, 0f);
		assertEquals(0, stamped(activity, 20, 20));
	}

	@Test
	public void undoRemovesOneStrokeAPressAndResetRemovesAll() throws Exception {
		BokehActivity activity = open();
		tap(activity, 10, 10);
		tap(activity, 110, 60);
		activity.findViewById(R.id.UndoBtn).performClick();
		// Undo removes only the last tap, at (110, 60).
		assertEquals(0, stamped(activity, 110, 60));
		// Later redraws keep the stroke that is left.
		assertTrue(stamped(activity, 10, 10) > 0);
		assertTrue(stamped(activity, 10, 10) > 0);

		tap(activity, 110, 60);
		activity.findViewById(R.id.ResetBtn).performClick();
		// These two squares together cover both tapped points, so a sum of 0 shows Reset cleared
		// every stroke.
		assertEquals(0, stamped(activity, 0, 0) + stamped(activity, 100, 50));
	}

	@Test
	public void undoWithNothingDrawnKeepsTheNextStroke() throws Exception {
		BokehActivity activity = open();
		activity.findViewById(R.id.UndoBtn).performClick();
		// Undo with nothing drawn leaves the view plain, and the next tap still stamps.
		assertEquals(0, stamped(activity, 0, 0));
		tap(activity, 20, 20);
		assertTrue(stamped(activity, 20, 20) > 0);
	}

	private static File saved(Intent share) {
		// The share intent carries the saved file as its data URI, whose path is the file path.
		return new File(share.getData().getPath());
	}

	@Test
	public void doneSavesTheDrawingAndOpensTheShareScreen() throws Exception {
		BokehActivity activity = open();
		tap(activity, 20, 20);
		View done = activity.findViewById(R.id.doneLayout);
		done.performClick();
		// Done stays disabled until the share screen returns, so a second press cannot save again.
		assertFalse(done.isEnabled());
		ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Photoshare.class.getName(), share.intent.getComponent().getClassName());
		File file = saved(share.intent);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "BlurBokeh"),
				file.getParentFile());
		Bitmap image = BitmapFactory.decodeFile(file.getPath());
		assertEquals(200, image.getWidth());
		// The corner at (190, 140) is far from the tap, so it keeps the original grey. At least
		// one of the tapped points must differ.
		assertEquals(GREY, image.getPixel(190, 140));
		assertTrue(image.getPixel(20, 20) != GREY || image.getPixel(40, 40) != GREY);

		InterstitialAd interstitial = (InterstitialAd) TestSupport.field(activity, "mInterstitialAd");
		// A cancelled result from the share screen enables Done again and brings up the
		// interstitial.
		shadowOf(activity).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
		assertTrue(done.isEnabled());
		TestSupport.assertShownThenReloaded(interstitial);
	}

	@Test
	public void theShareScreenShowsTheImageAndSendsIt() throws Exception {
		BokehActivity bokeh = open();
		bokeh.findViewById(R.id.doneLayout).performClick();
		Intent share = shadowOf(bokeh).getNextStartedActivityForResult().intent;
		Photoshare screen = Robolectric.buildActivity(Photoshare.class, share).setup().get();
		ViewGroup content = screen.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		// The share screen's first child shows the saved 200 px image. Its second child starts a
		// chooser that wraps an ACTION_SEND of the same URI as image/png.
		assertEquals(200, ((ImageView) layout.getChildAt(0)).getDrawable().getIntrinsicWidth());
		layout.getChildAt(1).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(share.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backDeletesThePicturesFolderAndItsGalleryEntries() throws Exception {
		BokehActivity activity = open();
		File folder = new File(activity.PICTURES_FOLDER);
		// mkdirs returns false when the folder already exists, so this checks the test starts from
		// no folder.
		assertTrue(folder.mkdirs());
		File picture = new File(folder, "picture.png");
		assertTrue(picture.createNewFile());

		activity.onBackPressed();
		assertFalse(folder.exists());
		// Not in the gallery's index: the scanner is asked to forget it.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getPath()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void whileTheAdPopupIsOpenTheImageIgnoresTouches() throws Exception {
		BokehActivity activity = open();
		SeekBar bar = activity.findViewById(R.id.alphaSeekBar);
		activity.findViewById(R.id.popupButton).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutContainer).getVisibility());
		// Opening the popup disables the alpha bar, and taps on the image draw nothing.
		assertFalse(bar.isEnabled());
		tap(activity, 20, 20);
		assertEquals(0, stamped(activity, 20, 20));

		activity.onBackPressed();
		assertEquals(View.GONE, activity.findViewById(R.id.layoutContainer).getVisibility());
		// Back closes the popup without leaving the editor, and taps stamp again.
		assertFalse(activity.isFinishing());
		tap(activity, 20, 20);
		assertTrue(stamped(activity, 20, 20) > 0);

		// Closed with its own close view, the popup gives the alpha bar back as well.
		activity.findViewById(R.id.popupButton).performClick();
		activity.findViewById(R.id.close_ad_popup).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.layoutContainer).getVisibility());
		int start = stamped(activity, 20, 20);
		TestSupport.slide(bar, 1f);
		// A working bar shows the close view enabled it again.
		assertTrue(stamped(activity, 20, 20) > start);
	}
}
