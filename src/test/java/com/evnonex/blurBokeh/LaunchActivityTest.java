/*
 * Robolectric tests of LaunchActivity: how its tiles are sized, the native ad and its offline
 * fallback, the permission requests, and the gallery and camera paths that end in BlurActivity.
 * Tests grant permissions or go offline before launching, then click tiles and feed back results
 * through the shadow activity. nextForResult skips permission-request intents, and editorStarted
 * polls until the background copy either starts the editor or shows a toast. A @Before step clears
 * FileProvider's static root cache so each test resolves paths in its own files folder.
 */
package com.evnonex.blurBokeh;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	/**
	 * These constants fill the grantResults arrays passed to onRequestPermissionsResult.
	 */
	private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
	private static final int DENIED = PackageManager.PERMISSION_DENIED;

	/**
	 * Robolectric's application is used to grant permissions and to reach the connectivity
	 * service's shadow.
	 */
	private final Application application = RuntimeEnvironment.getApplication();

	/**
	 * The picker's FileProvider caches its roots in a static map, while each test gets a new
	 * files folder.
	 */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		// getDeclaredField throws NoSuchFieldException if FileProvider has no such field, which
		// would fail every test during setup.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	private LaunchActivity launch() {
		return Robolectric.buildActivity(LaunchActivity.class).setup().get();
	}

	private void offline() {
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) application
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Both the default-network flag and the active network info are cleared, so either kind of
		// check sees no connection.
		network.setDefaultNetworkActive(false);
		network.setActiveNetworkInfo(null);
	}

	/** The next activity started for a result, past the system's permission dialog. */
	private ShadowActivity.IntentForResult nextForResult(Activity activity) {
		// Permission requests show up as started-for-result intents with
		// ACTION_REQUEST_PERMISSIONS. Skipping them yields the first real request, or null.
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		while (next != null
				&& PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
			next = shadowOf(activity).getNextStartedActivityForResult();
		}
		return next;
	}

	/** Waits for the picker's copy, then returns the editor it started, or null after a toast. */
	private Intent editorStarted(LaunchActivity activity) throws Exception {
		// A one-element array carries the result out of the lambda, which may only capture
		// effectively final locals.
		Intent[] editor = new Intent[1];
		TestSupport.waitFor(() -> {
			// Every started intent is drained. Only ones with an explicit component count, and the
			// last such intent wins.
			for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
				if (next.getComponent() != null) {
					editor[0] = next;
				}
			}
			// Waiting ends on either outcome, so a failed copy returns null instead of hanging.
			return editor[0] != null || ShadowToast.getLatestToast() != null;
		});
		return editor[0];
	}

	private void assertEditorOpensWithImage(Intent editor) {
		assertEquals(BlurActivity.class.getName(), editor.getComponent().getClassName());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(editor.getStringExtra("image"), options);
		// Only the bounds are decoded: the 64 px width shows the editor got the picked image at
		// its full size.
		assertEquals(64, options.outWidth);
	}

	@Test
	public void opensWithTilesSizedFromTheScreenTheFontAndTheAd() {
		LaunchActivity activity = launch();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		View camera = activity.findViewById(R.id.cameralayout);
		int adHeight = activity.findViewById(R.id.nativeAdContainer).getHeight();
		assertEquals(width / 2, camera.getWidth());
		assertEquals(width / 2, activity.findViewById(R.id.freelayout).getWidth());
		// The tiles share the screen width in halves, and the height left after the ad area in
		// halves.
		assertEquals((height - adHeight) / 2, camera.getHeight());
		assertEquals(width / 2, activity.findViewById(R.id.gallerylayout).getWidth());
		assertTrue(activity.findViewById(R.id.morelayout).getHeight() > 0);
		for (int id : new int[] { R.id.camera_txt, R.id.free_txt, R.id.gallery_txt, R.id.more_txt2 }) {
			Typeface font = ((TextView) activity.findViewById(id)).getTypeface();
			// Each tile label uses a loaded typeface rather than the default one.
			assertNotEquals(Typeface.DEFAULT, font);
		}
		assertEquals("Test Ad: Facebook native ad",
				((TextView) activity.findViewById(R.id.nativeAdTitle)).getText().toString());
		assertEquals("Learn More",
				((TextView) activity.findViewById(R.id.nativeAdCallToAction)).getText().toString());
		assertTrue(((LinearLayout) activity.findViewById(R.id.adChoiceNSponsorLayout))
				.getChildAt(0) instanceof AdChoicesView);
	}

	@Test
	public void offlineTheAdMobFallbackFillsTheAdArea() {
		offline();
		LaunchActivity activity = launch();
		LinearLayout container = activity.findViewById(R.id.nativeAdContainer);
		// Offline, the first ad's views are never filled in, and the fallback ad's text fills the
		// container instead.
		assertNull(activity.findViewById(R.id.nativeAdTitle));
		assertEquals("Test Ad: Google native ad",
				((TextView) container.getChildAt(0)).getText().toString());
	}

	@Test
	public void galleryPickOpensTheBlurEditorThenTheInterstitial() throws Exception {
		shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		LaunchActivity activity = launch();
		activity.findViewById(R.id.gallerylayout).performClick();
		ShadowActivity.IntentForResult pick = nextForResult(activity);
		// Request code 3111 marks the gallery picker.
		assertEquals(3111, pick.requestCode);

		File photo = TestSupport.photo("picked.png", 64, 48, null);
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		// A progress dialog covers the copy, and the interstitial is already loaded while it runs.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		InterstitialAd interstitial = (InterstitialAd) TestSupport.field(activity, "mInterstitialAd");
		assertTrue(interstitial.isLoaded());

		Intent editor = editorStarted(activity);
		assertEditorOpensWithImage(editor);
		// The picker's copy is in the folder that the bokeh editor's Back deletes.
		assertEquals(new File(Robolectric.buildActivity(BokehActivity.class).get().PICTURES_FOLDER),
				new File(editor.getStringExtra("image")).getParentFile());
		// The progress dialog is dismissed once the editor starts.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Shown over the editor.
		TestSupport.assertShownThenReloaded(interstitial);
	}

	@Test
	public void galleryPickOfANonImageShowsAnErrorAndOpensNoEditor() throws Exception {
		shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		LaunchActivity activity = launch();
		activity.findViewById(R.id.gallerylayout).performClick();
		ShadowActivity.IntentForResult pick = nextForResult(activity);
		File text = TestSupport.notAnImage("notes.png");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(text)));
		// A non-image ends the wait with a toast, and no explicit intent is started.
		assertNull(editorStarted(activity));
		assertTrue(ShadowToast.getLatestToast() != null);
	}

	@Test
	public void galleryWithoutPermissionAsksThenOpensThePicker() {
		LaunchActivity activity = launch();
		activity.findViewById(R.id.gallerylayout).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(100, request.requestCode);
		assertNull(nextForResult(activity));

		// An empty grantResults array opens nothing. Only a call with both entries granted opens
		// the picker.
		activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[0]);
		assertNull(nextForResult(activity));
		activity.onRequestPermissionsResult(100, request.requestedPermissions,
				new int[] { GRANTED, GRANTED });
		assertEquals(3111, nextForResult(activity).requestCode);
	}

	@Test
	public void cameraPhotoOpensTheBlurEditorAfterTheScreenWasRecreated() throws Exception {
		shadowOf(application).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ActivityController<LaunchActivity> controller =
				Robolectric.buildActivity(LaunchActivity.class).setup();
		controller.get().findViewById(R.id.cameralayout).performClick();
		ShadowActivity.IntentForResult camera =
				nextForResult(controller.get());
		// Request code 4222 marks the camera, which is sent an ACTION_IMAGE_CAPTURE.
		assertEquals(4222, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The output path is read before recreate. The recreated instance still finds the photo
		// there, so the path must outlive the first instance.
		String output = controller.get().outputPath;

		controller.recreate();
		LaunchActivity recreated = controller.get();
		File photo = TestSupport.photo("camera.png", 64, 48, null);
		// Renaming puts a real photo where the camera would have written one.
		assertTrue(photo.renameTo(new File(output)));
		recreated.onActivityResult(4222, Activity.RESULT_OK, new Intent());
		assertEditorOpensWithImage(editorStarted(recreated));
	}

	@Test
	public void cameraWithoutPermissionAsksThenOpensTheCamera() {
		LaunchActivity activity = launch();
		activity.findViewById(R.id.cameralayout).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(101, request.requestCode);
		assertNull(nextForResult(activity));

		// Storage read granted, camera denied: no camera.
		activity.onRequestPermissionsResult(101, request.requestedPermissions,
				new int[] { DENIED, GRANTED });
		assertNull(nextForResult(activity));
		shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
		activity.onRequestPermissionsResult(101, request.requestedPermissions,
				new int[] { GRANTED, DENIED });
		// With CAMERA granted and the first entry granted, the camera opens even though the second
		// entry is denied.
		assertEquals(4222, nextForResult(activity).requestCode);
	}

	@Test
	public void storeTilesOpenTheirSearchOnline() {
		LaunchActivity activity = launch();
		activity.findViewById(R.id.freelayout).performClick();
		Intent free = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, free.getAction());
		// Each store tile sends an ACTION_VIEW for its own search URI.
		assertEquals("market://search?q=pub:Example Studio", free.getDataString());
		activity.findViewById(R.id.morelayout).performClick();
		assertEquals("market://search?q=pub:Sample+Developer",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void storeTilesOfflineOnlyAskForAConnection() {
		offline();
		LaunchActivity activity = launch();
		activity.findViewById(R.id.morelayout).performClick();
		// Offline, the store tiles start nothing and only show the connection toast.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
	}
}
