/*
 * Lets the user stamp bokeh overlays onto a photo by touch, then saves the result as a PNG and
 * opens a share screen with it. onCreate decodes the image named by the launching intent, sizes
 * the drawing area to that bitmap, builds a row of overlay thumbnails and starts loading an
 * interstitial ad and a native ad. Touches go from onTouch into touch_start, touch_move and
 * touch_up. These pass each stamp position, the seek-bar alpha and the selected overlay index to
 * BokehDrawView, and record how many stamps each stroke made. While the native ad panel is open,
 * IsNativeAdVisible makes touches, thumbnail taps and button clicks do nothing until back or the
 * panel's close button clears it. Done captures the view's drawing cache, writes it to storage and
 * starts the share activity with request code 2; that result re-enables Done and may show the
 * interstitial.
 */
package com.evnonex.blurBokeh;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.photo.sharekit.Photoshare;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BokehActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Being static, this countdown is shared by every instance of the activity and survives the
	 * activity being recreated.
	 */
	private static int moveCountdown = 3;
	private BokehDrawView bokehView;
	private ImageView imageView;
	private View overlay_view;
	private SeekBar seekBar;
	/**
	 * The seek bar runs from 0 to MAX_PROGRESS and starts at alphaProgress. That value goes with
	 * each new stamp and is pushed to the view when the user releases the bar.
	 */
	private int MAX_PROGRESS = 120;
	private int alphaProgress = 80;
	private LinearLayout UndoBtn, ResetBtn, DoneBtn, effectsGallery;
	private ImageView undoImage, resetImage, doneImage;
	private TextView resetText, undoText;
	/**
	 * num counts the stamps placed in the current stroke; arrayList gets one such count for each
	 * finished stroke, appended in touch_up.
	 */
	private int num = 0;
	private List<Integer> arrayList = new ArrayList<Integer>();
	private float mX, mY;
	private final float TOUCH_TOLERANCE = 1;
	private int activeColor, deactiveColor;
	/**
	 * A thumbnail's index in this array is also its view id and the overlay index stored in id,
	 * which is then sent with each stamp.
	 */
	private Integer[] image_effects = { R.drawable.gallery1, R.drawable.gallery2,
			R.drawable.gallery3, R.drawable.gallery4, R.drawable.gallery5,
			R.drawable.gallery6, R.drawable.gallery7, R.drawable.gallery8,
			R.drawable.gallery9, R.drawable.gallery10 };
	Animation animation;
	Display display;
	public String FONT_STYLE ="fonts/Roboto-Light.ttf";
	private TextView bokehText;
	/**
	 * id starts at 0 to match the first thumbnail, which setIcon_Overlay highlights by default.
	 * count carries 1 for Undo and -1 for Reset into UndoCount.
	 */
	int id = 0, count = 0;
	Bitmap savedBitmap = null;
	LinearLayout bottomLayout, galleryView;
	int currentapiVersion;
	private RelativeLayout seekBarLayout;
	private Animation slide_down, slide_up;
	/**
	 * The whole tree under this folder is deleted each time back is pressed.
	 */
	public String PICTURES_FOLDER = Environment
			.getExternalStorageDirectory() + "/BlurBokeh/BlurBokeh Pictures/";
	private InterstitialAd mInterstitialAd;

	/**
	 * Highlights Done and dims Undo and Reset; Done has no text label to tint.
	 */
	private void activeColorDone() {
		undoImage.setColorFilter(deactiveColor);
		undoText.setTextColor(deactiveColor);

		resetImage.setColorFilter(deactiveColor);
		resetText.setTextColor(deactiveColor);

		doneImage.setColorFilter(activeColor);
	}

	/**
	 * Highlights Reset and dims the other two bottom buttons.
	 */
	private void activeColorReset() {
		undoImage.setColorFilter(deactiveColor);
		undoText.setTextColor(deactiveColor);

		resetImage.setColorFilter(activeColor);
		resetText.setTextColor(activeColor);

		doneImage.setColorFilter(deactiveColor);
	}

	/**
	 * Highlights Undo and dims the other two bottom buttons.
	 */
	private void activeColorUndo() {
		undoImage.setColorFilter(activeColor);
		undoText.setTextColor(activeColor);

		resetImage.setColorFilter(deactiveColor);
		resetText.setTextColor(deactiveColor);

		doneImage.setColorFilter(deactiveColor);
	}

	/**
	 * Returns the view's cached rendering; the Done case in onClick does the same inline and then
	 * turns the cache off again.
	 */
	private Bitmap createFinalBitmap() {

		bokehView.setDrawingCacheEnabled(true);
		return bokehView.getDrawingCache();

	}

	/**
	 * Removes a picture by path. If a MediaStore row has that path in its DATA column, the row is
	 * deleted through the content resolver. Otherwise the file is deleted directly and ScanFile is
	 * asked to refresh the gallery for that path.
	 */
	private void deleteFromGallery(String p) {
		final String[] selectionArgs = { p };
		// The path is bound as a selection argument to the ? rather than joined into the query
		// text.
		final String selection = MediaStore.Images.Media.DATA + " = ?";
		final String[] projection = { MediaStore.Images.Media._ID };
		final Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = getContentResolver().query(external, projection,
				selection, selectionArgs, null);

		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndexOrThrow("_id");
			long photoId = cursor.getLong(columnIndex);
			Uri uri = ContentUris.withAppendedId(external, photoId);

			getContentResolver().delete(uri, null, null);
		} else {
			File file = new File(p);
			file.delete();
			ScanFile sf = new ScanFile();
			sf.refreshGallery(BokehActivity.this, p, currentapiVersion);
		}
		cursor.close();
	}

	/**
	 * Deletes depth-first, so a directory is emptied before its own delete call; File.delete does
	 * not remove a non-empty directory. Each child is deleted first and then looked up in the
	 * gallery by its path. currentapiVersion is set here because deleteFromGallery hands it to
	 * ScanFile.
	 */
	void DeleteRecursive(File file) {

		currentapiVersion = android.os.Build.VERSION.SDK_INT;

		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				DeleteRecursive(child);
				deleteFromGallery(child.getPath());
			}
		}
		file.delete();

	}

	/**
	 * Returns the 3x3 matrix as nine floats in row-major order, to be indexed with constants such
	 * as Matrix.MTRANS_X.
	 */
	public static float[] getMatrixValues(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		return values;
	}

	/**
	 * Requests one native ad for the pulsing popup button, but only when some network reports
	 * connected. On success the ad is stored in adviewNative, isNativeInstall is set and the
	 * button is shown and animated. On failure the method calls itself again, which repeats the
	 * connectivity check before the next request.
	 */
	private void refreshAdPopUp() {
		if (!isConnectedToInternet()) {
			return;
		}

		AdLoader.Builder builder = new AdLoader.Builder(context,
				"YOUR_NATIVE_AD_UNIT_ID");
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
				isNativeInstall = true;
				Bitmap icon = null;
				try {
					// If the icon exists but has no drawable, icon stays null and the popup image
					// is cleared. The fallback resource is used when there is no icon or the cast
					// to BitmapDrawable throws.
					if (ad.getIcon() != null) {
						if (ad.getIcon().getDrawable() != null) {
							icon = ((BitmapDrawable) ad.getIcon().getDrawable()).getBitmap();
						}
					} else {
						icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
					}
				} catch (Exception e) {
					icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
				}

				popUpImageView.setImageBitmap(icon);
				adviewNative = ad;
				requestPopup.setVisibility(View.VISIBLE);
				requestPopup.setEnabled(true);
				requestPopup.startAnimation(animation);
			}
		});

		// Video creatives in the native ad start muted.
		VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

		NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

		builder.withNativeAdOptions(adOptions);

		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				refreshAdPopUp();
			}
		}).build();

		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Called from onCreate and after each interstitial closes, so a loaded ad is usually ready
	 * when the next share result comes back.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(
						"SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Writes the bitmap as a PNG under external storage in folderName, named with a random UUID.
	 * The path is built before any I/O and is returned even when writing fails, so callers must
	 * check whether the file exists. For PNG, Bitmap.compress ignores the quality argument.
	 */
	private String saveImageFoShare(String folderName, int quality,
									Bitmap bitmap) {

		OutputStream outStream = null;
		String targetFileName = null;
		String extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString();
		File saveFolder = new File(extStorageDirectory + File.separator + folderName
				+ File.separator);
		saveFolder.mkdirs();

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 5;

			targetFileName = (extStorageDirectory + File.separator + folderName
					+ File.separator + UUID.randomUUID().toString() + ".png");
			File imageFile = new File(targetFileName);

			// An existing file with the same name is deleted and recreated, so the write always
			// starts from an empty file.
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				imageFile.delete();
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			outStream = new FileOutputStream(imageFile);
			BufferedOutputStream bos = new BufferedOutputStream(outStream);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
				bos.flush();
			} catch (NullPointerException e) {
				e.printStackTrace();
				imageFile.delete();
			} finally {
				bos.close();
			}
			// Asks the media scanner to index the new file so it appears in the gallery; the
			// completion listener does nothing.
			MediaScannerConnection.scanFile(
					BokehActivity.this,
					new String[] { imageFile.toString() },
					null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}
					});

			return targetFileName;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return targetFileName;
	}

	/**
	 * Inflates one overlay_layout per entry in image_effects and gives its ImageView the entry's
	 * index as view id. Each click handler later finds every thumbnail again through these ids 0
	 * to 9.
	 */
	private void setIcon_Overlay() {
		for (int i = 0; i < image_effects.length; i++) {
			overlay_view = this.getLayoutInflater().inflate(
					R.layout.overlay_layout, null);
			imageView = (ImageView) overlay_view.findViewById(R.id.overlay_img);
			imageView.setId(i);
			imageView.setImageResource(image_effects[i]);

			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			imageView.setPadding(5, 5, 5, 5);
			effectsGallery.addView(overlay_view);
			// Finds thumbnail 0 on each pass and highlights it as the default choice, matching the
			// initial id of 0. It is already attached after the first addView.
			ImageView iv = (ImageView) findViewById(0);
			iv.setBackgroundColor(activeColor);
			// A tap makes this thumbnail's id the current overlay, dims Undo and Reset, and
			// repaints every thumbnail background: the chosen one in activeColor, the rest white.
			imageView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (IsNativeAdVisible) {
						return;
					}
					undoImage.setColorFilter(deactiveColor);
					undoText.setTextColor(deactiveColor);

					resetImage.setColorFilter(deactiveColor);
					resetText.setTextColor(deactiveColor);

					id = v.getId();
					for (int j = 0; j < image_effects.length; j++) {

						ImageView iv1 = (ImageView) findViewById(j);

						if (j == v.getId()) {
							iv1.setBackgroundColor(activeColor);
						} else {
							iv1.setBackgroundColor(Color.parseColor("#ffffff"));

						}
					}
				}

			});
		}

	}


	/**
	 * Saves at quality 100 and passes a file Uri to the share activity, or null if no file was
	 * written. The two extras carry ad unit ids for that screen. Request code 2 is what
	 * onActivityResult checks.
	 */
	private void shareimage_sharekit(String folderName, Bitmap bmp) {

		String savedPath = saveImageFoShare(folderName, 100, bmp);
		File saveFile = new File(savedPath);
		Uri mImageUri;
		if (saveFile.exists()) {

			mImageUri = Uri.fromFile(saveFile);

		} else {
			mImageUri = null;
		}

		Intent intent = new Intent(this, Photoshare.class);

		intent.setData(mImageUri);
		intent.putExtra("NativeAdId", "YOUR_SHARE_NATIVE_AD_ID");
		intent.putExtra("AdmobAdId", "YOUR_SHARE_ADMOB_AD_UNIT_ID");
		startActivityForResult(intent, 2);

		System.gc();

	}

	/**
	 * moveCountdown is static and counts down 3, 2, 1, 0 across move events. A stamp is placed
	 * only when it equals 3, so moves 1, 4, 7 and so on draw, and moves 2, 3, 5, 6 only track the
	 * position. The count carries over between strokes because touch_start does not reset it.
	 */
	private void touch_move(float x, float y) {
		// If the finger moved less than TOUCH_TOLERANCE on both axes, the last accepted point is
		// kept. With tolerance 1, a move from (10,10) to (10.5,10.4) keeps (10,10), so the stamp
		// lands there.
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mX = x;
			mY = y;
		}
		if (moveCountdown == 0) {
			moveCountdown = 3;
		}

		if (moveCountdown == 3) {
			num++;
			bokehView.setValues(mX, mY, alphaProgress, id);
		}
		moveCountdown = moveCountdown - 1;

	}

	/**
	 * Every touch-down places one stamp at the exact touch point and counts it.
	 */
	private void touch_start(float x, float y) {
		mX = x;
		mY = y;
		bokehView.setValues(mX, mY, alphaProgress, id);
		num++;
	}

	/**
	 * Records the stroke's stamp count and passes it to the view before resetting it. For example,
	 * a touch-down with the countdown at 3 followed by five moves stamps at the down, move 1 and
	 * move 4, so 3 is recorded.
	 */
	private void touch_up() {

		arrayList.add(num);

		bokehView.NoOfBitmapsDrawn(num);
		num = 0;
	}

	/**
	 * Done is dimmed for any result. For code 2, Done is re-enabled after onClick disabled it. A
	 * loaded interstitial is shown, and its close listener loads the next one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultcode,
									Intent returnedIntent) {
		super.onActivityResult(requestCode, resultcode, returnedIntent);
		doneImage.setColorFilter(deactiveColor);
		if (requestCode == 2) {
			DoneBtn.setEnabled(true);
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						requestNewInterstitial();
					}
				});
			}
		}
	}

	/**
	 * The pictures folder is deleted on every back press, including when back only closes the ad
	 * panel. If the panel is visible, back closes it, restores input and requests a fresh popup ad
	 * instead of leaving the activity.
	 */
	public void onBackPressed() {
		try {
			File picturesFolder = new File(PICTURES_FOLDER);
			if (picturesFolder.exists()) {
				DeleteRecursive(picturesFolder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (layoutContainer.getVisibility() == View.VISIBLE) {
			refreshAdPopUp();
			layoutContainer.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
			IsNativeAdVisible = false;
			seekBar.setEnabled(true);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Every click is ignored while the native ad panel is open.
	 */
	public void onClick(View v) {
		if (IsNativeAdVisible) {
			return;
		}
		switch (v.getId()) {
			case R.id.UndoBtn:
				activeColorUndo();
				count = 1;
				bokehView.UndoCount(count);
				break;
			case R.id.ResetBtn:
				activeColorReset();
				count = -1;
				bokehView.UndoCount(count);
				break;
			case R.id.doneLayout:
				// Done stays disabled until onActivityResult, so repeated taps cannot start
				// several saves.
				DoneBtn.setEnabled(false);
				activeColorDone();
				if (seekBarLayout.getVisibility() == View.VISIBLE) {
					seekBarLayout.startAnimation(slide_down);
					seekBarLayout.setVisibility(View.INVISIBLE);
				}
				// The cache must stay enabled until shareimage_sharekit has written the file;
				// turning it off afterwards discards the cached bitmap.
				bokehView.setDrawingCacheEnabled(true);
				savedBitmap = bokehView.getDrawingCache();
				shareimage_sharekit("BlurBokeh", savedBitmap);
				bokehView.setDrawingCacheEnabled(false);
				break;

			// Opening the panel stops the pulsing button, disables the seek bar and sets the flag
			// that blocks drawing. The ad view is inflated only once an ad has loaded
			// (isNativeInstall).
			case R.id.popupButton:
				seekBar.setEnabled(false);
				animation.cancel();
				animation.reset();
				requestPopup.clearAnimation();
				requestPopup.setVisibility(View.INVISIBLE);
				requestPopup.setEnabled(false);
				layoutContainer.setVisibility(View.VISIBLE);
				IsNativeAdVisible = true;
				if (layoutContainer.getVisibility() == View.VISIBLE && isNativeInstall) {
					UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
					populateUnifiedNativeAdView(adviewNative, unifiedNativeAdView);
					layoutContainer.removeAllViews();
					layoutContainer.addView(unifiedNativeAdView);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bokehactivity);
		// context must be set before refreshAdPopUp and isConnectedToInternet run, because both
		// read it.
		context = this;
		activeColor = getResources().getColor(R.color.drawable_active);
		deactiveColor = getResources().getColor(R.color.drawable_deactive);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd
				.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		requestNewInterstitial();

		currentapiVersion = android.os.Build.VERSION.SDK_INT;

		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

		requestPopup = (LinearLayout) findViewById(R.id.popupButton);
		layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale);
		popUpImageView = (ImageView) findViewById(R.id.popUpImageView);
		seekBarLayout = (RelativeLayout) findViewById(R.id.seekbarLayout);
		seekBar = (SeekBar) findViewById(R.id.alphaSeekBar);
		bokehView = (BokehDrawView) findViewById(R.id.bokehView);
		UndoBtn = (LinearLayout) findViewById(R.id.UndoBtn);
		ResetBtn = (LinearLayout) findViewById(R.id.ResetBtn);
		DoneBtn = (LinearLayout) findViewById(R.id.doneLayout);
		effectsGallery = (LinearLayout) findViewById(R.id.effects_gallery);

		undoImage = (ImageView) findViewById(R.id.undoImage);
		resetImage = (ImageView) findViewById(R.id.resetImage);
		doneImage = (ImageView) findViewById(R.id.doneImage);
		resetText = (TextView) findViewById(R.id.resetText);
		undoText = (TextView) findViewById(R.id.undoText);
		bokehText = (TextView) findViewById(R.id.txt_bokehTitle);
		galleryView = (LinearLayout) findViewById(R.id.galleryView);

		slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_down);
		slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_up);


		// for getting the height of the device
		display = getWindowManager().getDefaultDisplay();

		int height = display.getHeight();


		bottomLayout = (LinearLayout) findViewById(R.id.UndoResetLayout);
		// The bottom bar takes a tenth of the display height, for example 192 pixels on a
		// 1920-pixel display.
		bottomLayout.getLayoutParams().height = height / 10;

		ResetBtn.setOnClickListener(this);
		UndoBtn.setOnClickListener(this);
		DoneBtn.setOnClickListener(this);

		// The launching intent must carry an ImagePath extra. The file is decoded at full size,
		// and the drawing layout is given the bitmap's exact pixel width and height.
		String imageUri = getIntent().getExtras().getString("ImagePath");

		Bitmap bmp = BitmapFactory.decodeFile(imageUri);

		RelativeLayout layout = (RelativeLayout) this
				.findViewById(R.id.bokehLayout);
		layout.getLayoutParams().width = bmp.getWidth();
		layout.getLayoutParams().height = bmp.getHeight();

		bokehView.setOnTouchListener(this);
		bokehView.setImageBitmap(bmp);

		seekBar.setMax(MAX_PROGRESS);
		seekBar.setProgress(alphaProgress);
		seekBar.setOnSeekBarChangeListener(this);

		Typeface tf = Typeface.createFromAsset(getAssets(), FONT_STYLE);

		undoText.setTypeface(tf);
		resetText.setTypeface(tf);
		bokehText.setTypeface(tf);

		setIcon_Overlay();
		Toast.makeText(context, "Touch on the image to apply bokeh effects", Toast.LENGTH_LONG).show();

		galleryView.setVisibility(View.VISIBLE);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.done);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The popup icon is a square 1.1 times the done drawable's width; a 100-pixel-wide
		// drawable gives 110 by 110. Height also uses the width.
		layoutParams.width = (int) (bitmap.getWidth() * 1.1);
		layoutParams.height = (int) (bitmap.getWidth() * 1.1);
		popUpImageView.setLayoutParams(layoutParams);
		layoutContainer.setVisibility(View.INVISIBLE);
		requestPopup.setOnClickListener(this);
		// The scale animation repeats without end, so the popup button keeps pulsing until a click
		// cancels it.
		animation.setRepeatCount(Animation.INFINITE);
		refreshAdPopUp();
	}


	/**
	 * New stamps pick up this value at once through setValues, while the view's own setalpha gets
	 * it only when the user lets go of the bar.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		alphaProgress = progress;

	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

		bokehView.setalpha(alphaProgress);
	}

	/**
	 * All events are consumed while the ad panel is open, so nothing is drawn. Returning true on
	 * ACTION_DOWN is what keeps the MOVE and UP events of the stroke coming here.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (IsNativeAdVisible) {
			return true;
		}
		undoImage.setColorFilter(deactiveColor);
		undoText.setTextColor(deactiveColor);

		resetImage.setColorFilter(deactiveColor);

		resetText.setTextColor(deactiveColor);

		BokehDrawView image_view = (BokehDrawView) v;

		image_view.setScaleType(ImageView.ScaleType.MATRIX);
		bokehView.setScaleType(ImageView.ScaleType.MATRIX);

		Matrix matrix = new Matrix();

		Matrix savedMatrix = image_view.getImageMatrix();
		Matrix savedMatrix1 = new Matrix(savedMatrix);

		matrix.reset();

		float[] values = getMatrixValues(savedMatrix1);
		savedMatrix1.invert(savedMatrix1);
		float[] values1 = getMatrixValues(savedMatrix1);
		float tx = -values[Matrix.MTRANS_X];
		float ty = -values[Matrix.MTRANS_Y];

		float sx = values1[Matrix.MSCALE_X];
		float sy = values1[Matrix.MSCALE_Y];
		matrix.postTranslate(tx, ty);
		matrix.postScale(sx, sy);

		// Touching the image brings back the seek bar after Done has hidden it.
		if (seekBarLayout.getVisibility() == View.INVISIBLE) {
			seekBarLayout.setVisibility(View.VISIBLE);
			seekBarLayout.startAnimation(slide_up);
		}

		// Only down, move and up are handled; other actions, such as cancel, reach neither
		// touch_move nor touch_up.
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				touch_start(event.getX(), event.getY());

				break;
			case MotionEvent.ACTION_MOVE:

				touch_move(event.getX(), event.getY());

				break;
			case MotionEvent.ACTION_UP:

				touch_up();

				break;
		}
		return true;
	}


	/**
	 * Fills an inflated native ad layout with the ad's content. Video content uses the MediaView
	 * and hides the still image; otherwise the image view shows the first image, if any. Each
	 * media area is set to a third of the screen height, for example 800 pixels on a 2400-pixel
	 * screen.
	 */
	public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd,
											UnifiedNativeAdView adView) {

		VideoController vc = nativeAd.getVideoController();

		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

			@Override
			public void onVideoEnd() {
				super.onVideoEnd();

			}
		});
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		MediaView mvAppinstall = (MediaView) adView
				.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams mediaViewParams = mvAppinstall.getLayoutParams();
		mediaViewParams.height = (int) (screenHeight / 3f);
		ImageView ivContentImg = (ImageView) adView
				.findViewById(R.id.popup_content_image);
		ViewGroup.LayoutParams imageParams = ivContentImg.getLayoutParams();
		imageParams.height = (int) (screenHeight / 3f);

		if (vc.hasVideoContent()) {
			mvAppinstall.setLayoutParams(mediaViewParams);
			adView.setMediaView(mvAppinstall);
			ivContentImg.setVisibility(View.GONE);
		} else {
			ivContentImg.setLayoutParams(imageParams);
			adView.setImageView(ivContentImg);
			mvAppinstall.setVisibility(View.GONE);
			List<NativeAd.Image> images = nativeAd.getImages();
			if (images.size() > 0) {
				ivContentImg.setImageDrawable(images.get(0).getDrawable());
			}
		}

		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

		// Closing the panel undoes what the popupButton click did and starts loading a new popup
		// ad.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				seekBar.setEnabled(true);
				refreshAdPopUp();
			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAd
				.getCallToAction());

		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd
					.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		// Called last, after all asset views are set and filled, so the ad is registered with a
		// complete view.
		adView.setNativeAd(nativeAd);
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. A missing service, a null list or any
	 * exception gives false. It reads the context field, so it works only after onCreate has set
	 * it.
	 */
	public boolean isConnectedToInternet() {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo[] netInfo = cm.getAllNetworkInfo();
				if (netInfo != null) {
					for (int i = 0; i < netInfo.length; i++) {
						if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
							return true;
					}
				}
			}
		} catch (Exception ignored) {
		}
		return false;
	}

	/**
	 * Set once a native ad has loaded and not cleared afterwards; the popupButton click checks it
	 * before inflating the ad view.
	 */
	boolean isNativeInstall;
	private Context context;
	ImageView popUpImageView;
	private UnifiedNativeAd adviewNative;
	/**
	 * requestPopup is the pulsing button that opens the ad; layoutContainer is the panel the ad
	 * view is added to.
	 */
	private LinearLayout requestPopup;
	LinearLayout layoutContainer;
	/**
	 * True while the native ad panel is open; onTouch, onClick and the thumbnail click handlers
	 * all check it first.
	 */
	private boolean IsNativeAdVisible = false;
}
