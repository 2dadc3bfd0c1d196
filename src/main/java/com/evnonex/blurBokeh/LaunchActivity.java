/*
 * Runs a launch screen with a native ad area above option tiles that take a photo, pick one from
 * the gallery, or open store search pages. onCreate measures the screen, sizes the ad area through
 * displayNativeAd, sizes the tiles from the leftover tilesHeight, and prepares an interstitial ad
 * and a gallery picker. A tile click checks the runtime permission, then either launches a picker
 * or asks for permission and carries on in onRequestPermissionsResult. Picker results arrive in
 * onActivityResult and come back through the ImagePickerCallback methods. Those check that the
 * file decodes to a positive size, then start BlurActivity with its path and show the interstitial
 * if one is loaded.
 */
package com.evnonex.blurBokeh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kbeanie.multipicker.api.CacheLocation;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.photo.sharekit.a_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends Activity implements View.OnClickListener, ImagePickerCallback {
    /**
     * Static, so every instance of this activity shares it. It holds the native ad container's
     * params, which displayNativeAd assigns. onCreate declares a local of the same name that hides
     * this field.
     */
    static ViewGroup.LayoutParams layoutParams;
    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult switches on them to
     * resume the matching action.
     */
    private static final int PERMISSIONS_WRITE_EXTERNAL_STORAGE_GALLERY = 100;
    private static final int PERMISSIONS_WRITE_EXTERNAL_STORAGE_CAMERA = 101;
    /**
     * Order matters: onClick checks index 0 (write storage) for the gallery tile and index 1
     * (camera) for the camera tile, so reordering swaps which permission each tile checks.
     */
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA
    };
    Context context;
    private LinearLayout adView;
    LayoutInflater inflater;
    /**
     * Pixel height left for the tiles once the ad area is sized; it stays 0 until displayNativeAd
     * runs.
     */
    int tilesHeight = 0;
    public String FONT_STYLE = "fonts/Roboto-Light.ttf";
    /**
     * Set by cameraPicker from pickImage, and saved and restored under "picker_path" so that a
     * recreated activity can reinitialize the camera picker with it.
     */
    String outputPath;
    RelativeLayout cameralayout, freelayout, gallerylayout, morelayout, cameralayout2, freelayout2, gallerylayout2, morelayout2;

    private TextView more_txt2, camera_txt, free_txt, gallery_txt;

    ProgressDialog dialog;
    int screenwidth, screenheight, margin;

    private LinearLayout nativeAdContainer, bannerLayout;

    private AdChoicesView adChoicesView;
    private NativeAd nativeAd;

    private ImagePicker imagePicker;
    private CameraImagePicker cameraimagePicker;

    private InterstitialAd mInterstitialAd;
    int currentapiVersion;

    private a_2 admobAdsObject = null;

    /**
     * On API 22 and below this returns true without asking the system, because those versions
     * grant permissions at install time.
     */
    private boolean hasPermission(String Permission) {
        if (isAboveLollipop()) {
            return ActivityCompat.checkSelfPermission(this, Permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * True only from API 23 upward, because the comparison is strictly greater than LOLLIPOP_MR1
     * (API 22).
     */
    private boolean isAboveLollipop() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Opens the URL only when some network reports CONNECTED; otherwise it shows a toast. Any
     * exception from startActivity, such as no app handling the URI, is swallowed, so the tap then
     * does nothing.
     */
    private void actionView(String url) {

        if (isConnectedToInternet()) {
            try {
                Intent promptInstall = new Intent(
                        Intent.ACTION_VIEW).setData(Uri.parse(url));
                startActivity(promptInstall);
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(this, "Please Check Internet Connection..", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * mInterstitialAd must exist before this runs. It is called once in onCreate and again from
     * onAdClosed, so a fresh ad starts loading after each one is shown.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The catch also covers a dialog that was never created, where dismiss on null would throw.
     */
    private void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Uses the system-wide display density, and the cast truncates toward zero; for example, 50 dp
     * at density 2.625 gives 131.25, which becomes 131.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Fills a native ad layout from the ad's data. adView must contain the icon, title, body,
     * media and call-to-action ids, because each is looked up and used without a null check. The
     * icon, media and button are registered as the clickable parts, and each view is tagged with
     * its ad component role.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
        // The listener only logs media playback events; it changes no state.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.i("facebook", "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: Play");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: Completed");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: FullscreenForeground");
            }
        });
        // Setting the Text
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // Register the clickable views to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    /**
     * Returns true at the first network from getAllNetworkInfo in CONNECTED state. A null manager,
     * a null array or any exception all give false.
     */
    private boolean isConnectedToInternet() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr == null) {
                return false;
            }
            NetworkInfo[] info = conMgr.getAllNetworkInfo();
            if (info == null) {
                return false;
            }
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }

            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Each call builds a new dialog that cannot be cancelled and replaces the reference in dialog.
     * It stays up until dismissDialog runs from onError or onImagesChosen, and it needs context,
     * which onCreate sets.
     */
    private void showDialog() {
        dialog = new ProgressDialog(context);
        dialog.setTitle("Downloading file");
        dialog.setMessage("please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Must run after screenheight, bannerLayout and context are set, and before the tiles are
     * sized in onCreate, which read tilesHeight.
     */
    void displayNativeAd() {

        nativeAdContainer = (LinearLayout) findViewById(
                R.id.nativeAdContainer);
        layoutParams = nativeAdContainer.getLayoutParams();
        int value = dpToPx(50);
        // Ad height is a third of the screen plus 1.5 × 50 dp plus 15 px. At 1920 px and density
        // 3.0: 640 + 150 + 75 + 15 = 880, leaving tilesHeight 1040.
        layoutParams.height = (screenheight / 3) + value + value / 2 + (15);
        // Remaining screen height is shared by the option tiles
        tilesHeight = screenheight - layoutParams.height;

        // The banner gets the same pixel height as the ad container, so both take up the same
        // share of the screen.
        bannerLayout.getLayoutParams().height = layoutParams.height;
        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run after inflater is set just above, because onAdLoaded inflates the ad layout
        // with it.
        showNativeAd();

    }

    /**
     * Builds an a_2 object on the same container and a native ad, then starts the ad load. Only
     * the listener below reacts to the outcome: an error reaches the a_2 object, and a success
     * inflates the ad into nativeAdContainer.
     */
    private void showNativeAd() {

        admobAdsObject = new a_2(context, nativeAdContainer, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");

        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure, a() is called on the a_2 object built with the same container, and
                // then the error message and code are logged.
                admobAdsObject.a();
                Log.e("facebook", "arg1:" + adError.getErrorMessage() + adError.getErrorCode());
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Resource id 0 removes the container's background before the ad layout is added.
                nativeAdContainer.setBackgroundResource(0);
                // Unregister last ad
                nativeAd.unregisterView();


                // Inflate Native Ad into Container
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit_new, nativeAdContainer);
                // Because a root is passed to inflate, the layout is attached to nativeAdContainer
                // and the container itself is returned. adView is therefore the container, and the
                // lookups in inflateAd search all of it.
                inflateAd(nativeAd, adView, context);
                // Add adChoices icon
                LinearLayout adChoiceNSponsorLayout = (LinearLayout) adView.findViewById(R.id.adChoiceNSponsorLayout);
                // The AdChoicesView is created and inserted at index 0 only once for each activity
                // instance; later loads reuse it.
                if (adChoicesView == null) {
                    adChoicesView = new AdChoicesView(context, nativeAd, true);
                    adChoiceNSponsorLayout.addView(adChoicesView, 0);
                }


                // Both branches return false, so touches are never consumed here and pass on to
                // normal handling.
                nativeAd.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            return false;
                        }
                        return false;
                    }
                });

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad was clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Initiate a request to load an ad.
        nativeAd.loadAd();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick shows no dialog and leaves the pickers
        // untouched.
        if (resultCode == Activity.RESULT_OK) {

            // Either picker may be null here if the activity was recreated while the picker app
            // was open, so it is rebuilt first.
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                // The dialog must be up before submit, because the picker callbacks that dismiss
                // it may arrive from submit.
                showDialog();
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(this);
                    imagePicker.setImagePickerCallback(this);
                    imagePicker.setFolderName("imagepicker");
                }
                imagePicker.submit(data);
            } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                showDialog();
                if (cameraimagePicker == null) {

                    cameraimagePicker = new CameraImagePicker(this);
                    cameraimagePicker.setImagePickerCallback(this);
                    // reinitialize takes the saved outputPath so the rebuilt picker can find the
                    // photo file the camera wrote.
                    cameraimagePicker.reinitialize(outputPath);
                }
                cameraimagePicker.submit(data);
            }

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cameralayout:
                // Only CAMERA is checked, but the request also asks for READ_EXTERNAL_STORAGE
                // under the camera request code.
                if (hasPermission(PERMISSIONS_STORAGE[1])) {
                    cameraPicker();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{PERMISSIONS_STORAGE[1],
                            android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_WRITE_EXTERNAL_STORAGE_CAMERA);
                }
                break;
            case R.id.freelayout:
                // The store search opens through actionView, so it does nothing but show a toast
                // when offline.
                actionView("market://search?q=pub:Example Studio");
                break;
            case R.id.gallerylayout:
                if (hasPermission(PERMISSIONS_STORAGE[0])) {
                    // Uses the picker created at the end of onCreate; only WRITE_EXTERNAL_STORAGE
                    // is checked before picking.
                    imagePicker.pickImage();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{PERMISSIONS_STORAGE[0],
                            android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_WRITE_EXTERNAL_STORAGE_GALLERY);
                }
                break;
            case R.id.morelayout:
                actionView("market://search?q=pub:Sample+Developer");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.second_screen);
        currentapiVersion = android.os.Build.VERSION.SDK_INT;

        bannerLayout = (LinearLayout) findViewById(R.id.banner);

        cameralayout = (RelativeLayout) findViewById(R.id.cameralayout);
        freelayout = (RelativeLayout) findViewById(R.id.freelayout);
        morelayout = (RelativeLayout) findViewById(R.id.morelayout);
        gallerylayout = (RelativeLayout) findViewById(R.id.gallerylayout);

        gallerylayout2 = (RelativeLayout) findViewById(R.id.gallerylayout2);
        morelayout2 = (RelativeLayout) findViewById(R.id.morelayout2);
        cameralayout2 = (RelativeLayout) findViewById(R.id.cameralayout2);
        freelayout2 = (RelativeLayout) findViewById(R.id.freelayout2);

        camera_txt = (TextView) findViewById(R.id.camera_txt);
        free_txt = (TextView) findViewById(R.id.free_txt);
        gallery_txt = (TextView) findViewById(R.id.gallery_txt);
        more_txt2 = (TextView) findViewById(R.id.more_txt2);

        morelayout2.setVisibility(View.VISIBLE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenheight = displaymetrics.heightPixels;
        screenwidth = displaymetrics.widthPixels;
        margin = (int) ((screenwidth - (screenwidth / 1.045f)));
        margin = 0;

        // context must be set before displayNativeAd, because showNativeAd, the a_2 object and the
        // AdChoicesView all use it.
        context = this;

        displayNativeAd();

        // With margin 0, each tile is half the screen width, and this tile is half of tilesHeight
        // tall. At 1080 × 1040 that gives 540 × 520. Only this tile gets an explicit height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameralayout.getLayoutParams();
        layoutParams.setMargins(margin, 0, margin, margin);
        layoutParams.width = (screenwidth - (margin * 3)) / 2;
        layoutParams.height = ((tilesHeight / 2)) - (margin);
        cameralayout.setLayoutParams(layoutParams);

        // This tile gets the same width as the camera tile, but its height comes from the layout
        // file.
        RelativeLayout.LayoutParams relativeparams = (RelativeLayout.LayoutParams) freelayout.getLayoutParams();
        relativeparams.setMargins(margin, 0, margin, margin);
        relativeparams.width = (screenwidth - (margin * 3)) / 2;
        freelayout.setLayoutParams(relativeparams);


        // The gallery and more tiles only get margins here; their sizes come from the layout.
        layoutParams = (RelativeLayout.LayoutParams) gallerylayout.getLayoutParams();
        layoutParams.setMargins(0, 0, margin, margin);

        gallerylayout.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) morelayout.getLayoutParams();
        layoutParams.setMargins(0, 0, margin, margin);

        morelayout.setLayoutParams(layoutParams);

        // The onAdClosed listener reloads after every display, so ShowAd usually finds an ad ready
        // after the first load.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        Typeface myFont = Typeface.createFromAsset(getAssets(), FONT_STYLE);

        camera_txt.setTypeface(myFont);
        free_txt.setTypeface(myFont);
        gallery_txt.setTypeface(myFont);
        more_txt2.setTypeface(myFont);

        // The gallery picker is created here with metadata and thumbnails turned off. The rebuild
        // in onActivityResult sets a folder name instead and does not repeat these flags.
        imagePicker = new ImagePicker(this);

        imagePicker.shouldGenerateMetadata(false);
        imagePicker.shouldGenerateThumbnails(false);
        imagePicker.setImagePickerCallback(this);
    }

    /**
     * Builds a fresh camera picker on each call, with its cache in the app's external storage
     * directory and metadata and thumbnails turned on. pickImage starts the camera and returns the
     * output file path, which is kept in outputPath so it survives recreation.
     */
    private void cameraPicker() {
        cameraimagePicker = new CameraImagePicker(this);
        cameraimagePicker.setDebugglable(true);
        cameraimagePicker.setCacheLocation(CacheLocation.EXTERNAL_STORAGE_APP_DIR);
        cameraimagePicker.setImagePickerCallback(this);
        cameraimagePicker.shouldGenerateMetadata(true);
        cameraimagePicker.shouldGenerateThumbnails(true);
        outputPath = cameraimagePicker.pickImage();
    }

    /**
     * Picker failure callback: it closes the progress dialog and shows the library's message as a
     * long toast.
     */
    @Override
    public void onError(String message) {
        dismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Only the first chosen image is used. An empty list throws inside the try, and like any other
     * exception it is reported as an unsupported format after the dialog is closed.
     */
    @Override
    public void onImagesChosen(List<ChosenImage> Images) {

        try {
            dismissDialog();
            verifyImagePath(Images.get(0).getOriginalPath());
        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(LaunchActivity.this, "image format not supported", Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * inJustDecodeBounds reads only the image size without allocating pixels. A missing file skips
     * decoding, so outWidth and outHeight keep their initial 0, and a file that is not an image
     * sets them to -1; either way this returns false.
     */
    private boolean verifyImageHeightAndWidth(final String selectedImagePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            FileInputStream fis = new FileInputStream(selectedImagePath);
            BitmapFactory.decodeStream(fis, null, options);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return options.outWidth > 0 && options.outHeight > 0;

    }

    /**
     * A null path or a file without a positive decoded size gives a toast, and otherwise
     * BlurActivity opens. runOnUiThread runs the work at once when already on the main thread and
     * queues it otherwise.
     */
    private void verifyImagePath(final String selectedImagePath) {
        if (selectedImagePath != null) {
            if (verifyImageHeightAndWidth(selectedImagePath)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowAd(selectedImagePath);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LaunchActivity.this, "Image format not supported..", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(LaunchActivity.this, "Image format not supported..", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Starts BlurActivity with the path in the "image" extra, then shows the interstitial only if
     * it has finished loading; otherwise only the new activity appears.
     */
    public void ShowAd(String filePath) {

        Intent intent = new Intent(LaunchActivity.this, BlurActivity.class);

        intent.putExtra("image", filePath);
        startActivity(intent);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle in) {
        // The containsKey check leaves outputPath unchanged when the bundle holds no saved path.
        if (in != null && in.containsKey("picker_path")) {
            outputPath = in.getString("picker_path");
        }
        super.onRestoreInstanceState(in);
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        // outputPath may be null here when the camera was never used; it is stored under the same
        // key that onRestoreInstanceState reads.
        outstate.putString("picker_path", outputPath);
        super.onSaveInstanceState(outstate);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first grant result is checked, which is CAMERA or WRITE_EXTERNAL_STORAGE, the
        // first entry of each request array. On a grant, the action the tile click wanted resumes,
        // and unknown request codes are ignored.
        switch (requestCode) {
            case PERMISSIONS_WRITE_EXTERNAL_STORAGE_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    cameraPicker();

                }
                return;
            }
            case PERMISSIONS_WRITE_EXTERNAL_STORAGE_GALLERY: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    imagePicker.pickImage();

                }
                return;
            }
        }
    }
}
