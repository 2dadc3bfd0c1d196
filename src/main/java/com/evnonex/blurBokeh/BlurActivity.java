/*
 * Lets the user pick which parts of a photo end up blurred by erasing a sharp overlay so a blurred
 * copy shows through, then hands the composite to BokehActivity. topImage is the loaded photo,
 * blurredImage a RenderScript blur of it, and bitmap an editable overlay that pcanvas draws into;
 * blurImg shows the base layer and blurImg1 the overlay. Touch strokes erase overlay pixels. Every
 * tool switch first merges base and overlay into a fresh overlay, so Undo mode can put the sharp
 * photo underneath and erasing restores it. The toolbar, two sliders and confirmation dialogs
 * drive these steps, while an ad loader fills a pop-up native ad and an interstitial shown when
 * leaving.
 */
package com.evnonex.blurBokeh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.glowlabels.android.ImageViewTouch;
import com.glowlabels.android.ImageViewTouchAndDraw;
import com.glowlabels.android.ImageViewTouchAndDraw.TouchMode;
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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BlurActivity extends Activity implements OnClickListener,
		OnTouchListener, OnSeekBarChangeListener {
	/**
	 * Request code for BokehActivity; onActivityResult only reacts to results carrying this code.
	 */
	private int REQUEST_CODE = 5;
	/**
	 * Size of topImage, set once in onCreate; the overlay, the merged image and the scaled blur
	 * input are all created at this size so layers line up pixel for pixel at 0,0.
	 */
	private int imageViewWidth = 0, imageViewHeight = 0;
	/**
	 * When true, touches on the overlay pan and zoom both image views instead of drawing; set by
	 * Zoom and cleared by Blur, Undo and Brush.
	 */
	boolean isZoomRequired = false;
	/**
	 * Editable overlay shown in blurImg1; starts as a copy of topImage, brush strokes erase its
	 * pixels, and it is replaced on every merge in combinedTopImage.
	 */
	private Bitmap bitmap = null;
	/**
	 * Merged base plus overlay from the latest tool switch; recycled and recreated on each merge.
	 */
	private Bitmap myCombinedBitmap = null;
	/**
	 * pcanvas always targets bitmap and carries the view-to-bitmap matrix set in onTouch;
	 * myCombineCanvas targets myCombinedBitmap.
	 */
	private Canvas pcanvas, myCombineCanvas = null;
	/**
	 * Blur radius from the blur slider, 0 to 25; raised to 1 when a drag ends because
	 * ScriptIntrinsicBlur needs a radius above 0.
	 */
	private int blrValue = 0;
	private String imagePath;
	private SeekBar blrSeekBar, brushsizeseekbar;
	/**
	 * RenderScript blur of topImage at blrValue; the base layer in mode 1.
	 */
	private Bitmap blurredImage = null;
	/**
	 * Final composite handed to BokehActivity; kept so the next export and onDestroy can recycle
	 * it.
	 */
	private Bitmap saveShareBitamp = null;
	private LinearLayout blur_btnzoom, blur_apply_btn, undoButton, doneButton,
			reset,brushSizeButton;
	private int activeColor, deactiveColor,currentapiVersion;
	private DisplayMetrics displaymetrics;
	/**
	 * Makes the next drawMode call install images with setImageBitmapReset and skip the merge; set
	 * by initFunction and cleared by drawMode.
	 */
	private boolean isFirstTimeLaunch = false;
	/**
	 * Mode passed to drawMode from initFunction; nothing in this class changes it from 1.
	 */
	private int currentMode = 1;
	/**
	 * Stroke width in pixels, applied at each touch_start; static, so it lasts across instances of
	 * this activity in one process. The brush slider sets it to 20 through 90.
	 */
	private static int brushwidth = 30;
	private Paint mPaint;
	/**
	 * Holds only the current curve segment; touch_move draws and resets it each step.
	 */
	private Path tmpPath;
	/**
	 * Last touch point, in view coordinates.
	 */
	private float mX, mY;
	/**
	 * Minimum movement in pixels on either axis before touch_move draws a new segment.
	 */
	private final float TOUCH_TOLERANCE = 1;
	/**
	 * Photo loaded from the "image" extra; source for the overlay, the blur and the final image
	 * size.
	 */
	private Bitmap topImage = null;
	/**
	 * True while the Brush tool is active; lets the blur slider's handler also set brushwidth.
	 */
	private boolean brushsize=false;
	/**
	 * Set once any native ad has loaded; the pop-up button only inflates an ad view when it is
	 * true.
	 */
	boolean isNativeInstall;

	private ImageViewTouch blurImg, blurImg1;
	private Context context;
	private LinearLayout blur_linearlayout, brushsize_linearlayout,
			requestPopup;
	LinearLayout layoutContainer;
	Animation animation;
	Display display;
	private int heightMetrics, widthMetrics;
	private TextView zoomText, resetText, undoText, blurText, brushText;
	private TextView blurTitle, sizeText,intensityText;
	public String FONT_STYLE = "fonts/Roboto-Light.ttf";
	private ImageView zoomimage, blurimage, resetimage, doneimage, undoimage,
			brushimage;
	private Animation slide_up, slide_down;
	private InterstitialAd mInterstitialAd;
	ImageView popUpImageView;
	private UnifiedNativeAd adviewNative;
	/**
	 * While true, onClick ignores every toolbar click so the image cannot be edited under the open
	 * ad; cleared when the ad is closed.
	 */
	private boolean IsNativeAdVisible = false;
	private Dialog picmaker_dialog;

	/**
	 * Called by Done with the result of createFinalImage; saveImage always writes the same cache
	 * file, so each export overwrites the previous one.
	 */
	private void Bokeh(Bitmap bitmapedit) {

		// BokehActivity receives a file path, not the bitmap; its result returns to
		// onActivityResult under REQUEST_CODE.
		String savePath = saveImage("BlurBokeh", 100, bitmapedit);
		Intent j = new Intent(BlurActivity.this, BokehActivity.class);
		j.putExtra("ImagePath", savePath);
		startActivityForResult(j, REQUEST_CODE);

	}

	/**
	 * Blurs image with a RenderScript blur and returns a separate bitmap, leaving the input
	 * untouched. A mutable input is first scaled to imageViewWidth by imageViewHeight; an
	 * immutable one is copied as mutable ARGB_8888, the four-byte layout Element.U8_4 reads. If
	 * that copy fails the input itself is returned after a toast. radius must be above 0 and at
	 * most 25, the range the blur accepts.
	 */
	private Bitmap RenderBlur(Bitmap image, int radius) {

		RenderScript renderScript = RenderScript.create(context);

		if (image.isMutable()) {

			// Scaled to the working size; for topImage this is its own size, since onCreate took
			// those values from it.
			Bitmap newBitmap = Bitmap.createScaledBitmap(image, imageViewWidth,
					imageViewHeight, false);

			// Output bitmap of the same size and config; the blur writes into its allocation and
			// copyTo fills it.
			Bitmap outputTemp = Bitmap.createBitmap(newBitmap);

			ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(
					renderScript, Element.U8_4(renderScript));
			Allocation tmpIn = Allocation.createFromBitmap(renderScript,
					newBitmap);
			Allocation tmpOut = Allocation.createFromBitmap(renderScript,
					outputTemp);

			theIntrinsic.setRadius(radius);

			theIntrinsic.setInput(tmpIn);
			theIntrinsic.forEach(tmpOut);

			tmpOut.copyTo(outputTemp);
			// Releases the scaled input and the RenderScript objects; outputTemp stays alive and
			// is returned.
			if (newBitmap != null && !newBitmap.isRecycled()) {
				newBitmap.recycle();
				tmpIn.destroy();
				tmpOut.destroy();
				theIntrinsic.destroy();
				renderScript.destroy();
				System.gc();

			}

			return outputTemp;

		} else {

			// The context made at the top is not used on this path, so it is released before a new
			// one is created below.
			renderScript.destroy();
			Bitmap result;
			// copy returns null when it cannot allocate, which leads to the toast branch.
			Bitmap input = image.copy(Config.ARGB_8888, true);
			if (input != null) {
				result = Bitmap.createBitmap(input);

				RenderScript rs = RenderScript.create(context);

				ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(
						rs, Element.U8_4(rs));
				Allocation tmpIn = Allocation.createFromBitmap(rs, input);
				Allocation tmpOut = Allocation.createFromBitmap(rs, result);

				theIntrinsic.setRadius(radius);

				theIntrinsic.setInput(tmpIn);
				theIntrinsic.forEach(tmpOut);

				tmpOut.copyTo(result);
				// buffer recycle.
				if (input != null && !input.isRecycled()) {
					input.recycle();

					tmpIn.destroy();
					tmpOut.destroy();
					theIntrinsic.destroy();
					rs.destroy();
					System.gc();

				}
				return result;
			} else {
				Toast.makeText(BlurActivity.this, "Image cannot be blurred",
						Toast.LENGTH_SHORT).show();
				return image;
			}
		}
	}

	/**
	 * Tints the Blur icon and label with activeColor and every other toolbar item with
	 * deactiveColor; the sibling methods below do the same for their own tool.
	 */
	private void activeColorBlur() {
		zoomimage.setColorFilter(deactiveColor);
		zoomText.setTextColor(deactiveColor);
		resetimage.setColorFilter(deactiveColor);
		resetText.setTextColor(deactiveColor);
		undoimage.setColorFilter(deactiveColor);
		undoText.setTextColor(deactiveColor);
		brushimage.setColorFilter(deactiveColor);
		brushText.setTextColor(deactiveColor);
		blurimage.setColorFilter(activeColor);
		blurText.setTextColor(activeColor);
		doneimage.setColorFilter(deactiveColor);
	}

	private void activeColorBrush() {
		zoomimage.setColorFilter(deactiveColor);
		zoomText.setTextColor(deactiveColor);
		resetimage.setColorFilter(deactiveColor);
		resetText.setTextColor(deactiveColor);
		undoimage.setColorFilter(deactiveColor);
		undoText.setTextColor(deactiveColor);
		brushimage.setColorFilter(activeColor);
		brushText.setTextColor(activeColor);
		blurimage.setColorFilter(deactiveColor);
		blurText.setTextColor(deactiveColor);
		doneimage.setColorFilter(deactiveColor);
	}

	private void activeColorDone() {
		zoomimage.setColorFilter(deactiveColor);
		zoomText.setTextColor(deactiveColor);
		resetimage.setColorFilter(deactiveColor);
		resetText.setTextColor(deactiveColor);
		undoimage.setColorFilter(deactiveColor);
		undoText.setTextColor(deactiveColor);
		brushimage.setColorFilter(deactiveColor);
		brushText.setTextColor(deactiveColor);
		blurimage.setColorFilter(deactiveColor);
		blurText.setTextColor(deactiveColor);
		doneimage.setColorFilter(activeColor);
	}

	private void activeColorReset() {
		zoomimage.setColorFilter(deactiveColor);
		zoomText.setTextColor(deactiveColor);
		resetimage.setColorFilter(activeColor);
		resetText.setTextColor(activeColor);
		undoimage.setColorFilter(deactiveColor);
		undoText.setTextColor(deactiveColor);
		brushimage.setColorFilter(deactiveColor);
		brushText.setTextColor(deactiveColor);
		blurimage.setColorFilter(deactiveColor);
		blurText.setTextColor(deactiveColor);
		doneimage.setColorFilter(deactiveColor);
	}

	private void activeColorUndo() {
		zoomimage.setColorFilter(deactiveColor);
		zoomText.setTextColor(deactiveColor);
		resetimage.setColorFilter(deactiveColor);
		resetText.setTextColor(deactiveColor);
		undoimage.setColorFilter(activeColor);
		undoText.setTextColor(activeColor);
		brushimage.setColorFilter(deactiveColor);
		brushText.setTextColor(deactiveColor);
		blurimage.setColorFilter(deactiveColor);
		blurText.setTextColor(deactiveColor);
		doneimage.setColorFilter(deactiveColor);
	}

	private void activeColorZoom() {
		zoomimage.setColorFilter(activeColor);
		zoomText.setTextColor(activeColor);
		resetimage.setColorFilter(deactiveColor);
		resetText.setTextColor(deactiveColor);
		undoimage.setColorFilter(deactiveColor);
		undoText.setTextColor(deactiveColor);
		brushimage.setColorFilter(deactiveColor);
		brushText.setTextColor(deactiveColor);
		blurimage.setColorFilter(deactiveColor);
		blurText.setTextColor(deactiveColor);
		doneimage.setColorFilter(deactiveColor);
	}

	/**
	 * Initializes Mobile Ads, sets up the pulsing pop-up button and the hidden ad container, then
	 * starts the first native ad load. Needs widthMetrics and context, which onCreate sets before
	 * calling it.
	 */
	private void admobNativeAdinit() {
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		requestPopup = (LinearLayout) findViewById(R.id.popupButton);
		layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);

		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale);
		popUpImageView = (ImageView) findViewById(R.id.popUpImageView);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Square icon a tenth of the screen width, e.g. 1080 px wide gives 108 by 108.
		params.width = widthMetrics / 10;
		params.height = widthMetrics / 10;
		popUpImageView.setLayoutParams(params);
		layoutContainer.setVisibility(View.INVISIBLE);

		requestPopup.setOnClickListener(this);
		// The pulse loops until the pop-up button is clicked, where it is cleared and canceled.
		animation.setRepeatCount(Animation.INFINITE);
		refreshAdPopUp();
	}

	/**
	 * Returns the nine Matrix values in row-major order, so constants such as Matrix.MSCALE_X and
	 * MTRANS_X index into the result.
	 */
	public static float[] getMatrixValues(Matrix matrix) {
		float[] f = new float[9];
		matrix.getValues(f);
		return f;
	}

	/**
	 * Requests one native ad when a network reports connected, and does nothing otherwise. On load
	 * the ad is stored in adviewNative, its icon goes on the pop-up button, and the button is
	 * shown, enabled and pulsed. On failure the same method runs again, re-checking connectivity
	 * first. Also called whenever the ad pop-up is closed.
	 */
	private void refreshAdPopUp() {

		if (!isConnectedToInternet()) {
			return;
		}
		AdLoader.Builder builder = new AdLoader.Builder(context,
				"ca-app-pub-0000000000000000/0000000000");
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
				isNativeInstall = true;
				Bitmap bitmap;
				try {
					// An icon without a drawable clears the button image; no icon uses the bundled
					// ad icon; an icon drawable that is not a BitmapDrawable throws on the cast
					// and also falls back to the bundled icon.
					if (ad.getIcon() != null) {
						if (ad.getIcon().getDrawable() != null) {
							bitmap = ((BitmapDrawable) ad.getIcon()
									.getDrawable()).getBitmap();
						} else {
							bitmap = null;
						}
					} else {

						bitmap = BitmapFactory.decodeResource(getResources(),
								R.drawable.ic_action_ads);
					}
				} catch (Exception e) {
					bitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.ic_action_ads);
				}
				popUpImageView.setImageBitmap(bitmap);

				adviewNative = ad;

				requestPopup.setVisibility(View.VISIBLE);
				requestPopup.setEnabled(true);
				requestPopup.startAnimation(animation);
			}
		});
		// Video ads start muted.
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true).build();

		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions).build();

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
	 * Loads the next interstitial; called at startup and after each one closes, so one can be
	 * ready for the leave dialog.
	 */
	private void requestNewInterstitial() {
		AdRequest request = new AdRequest.Builder()
		.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
		.build();

		mInterstitialAd.loadAd(request);
	}

	/**
	 * Writes bm as PNG to temp.png in the app cache directory, replacing any earlier file, and
	 * returns its full path. The path is built before any file work, so it is returned even when
	 * creating or writing the file throws; those errors are only printed.
	 */
	private String saveImage(String folderName, int quality, Bitmap bm) {
		File sdcarddir = context.getCacheDir();
		String fullPath = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 5;

			fullPath = sdcarddir + File.separator + "temp.png";

			File file = new File(fullPath);

			// Either branch leaves an empty file at the path; an existing one is deleted first.
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				file.delete();
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileOutputStream out = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(out);
			// bos is closed in finally even when compress throws; a null bm surfaces as the
			// NullPointerException caught here.
			try {
				bm.compress(Bitmap.CompressFormat.PNG, quality, bos);
				bos.flush();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} finally {
				bos.close();
			}
			MediaScannerConnection.scanFile(this,
					new String[] { file.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {

						public void onScanCompleted(String path, Uri uri) {

						}
					});

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return fullPath;
	}

	/**
	 * Extends the stroke with a quadratic curve from the previous midpoint, controlled by the last
	 * touch point, to the midpoint of the last and new points, and draws it straight into bitmap
	 * through pcanvas. The path then restarts at that midpoint, so each segment is drawn once.
	 * Example: last (10,10) and new (14,12) give a curve ending at (12,11), and mX, mY become 14,
	 * 12. A move under TOUCH_TOLERANCE on both axes is dropped without updating the last point.
	 */
	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			tmpPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			pcanvas.drawPath(tmpPath, mPaint);
			tmpPath.reset();
			tmpPath.moveTo((x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
	}

	/**
	 * Starts a stroke at the touch point and reads brushwidth, so a slider change applies from the
	 * next stroke on.
	 */
	private void touch_start(float x, float y) {
		tmpPath.reset();
		tmpPath.moveTo(x, y);
		mX = x;
		mY = y;
		mPaint.setStrokeWidth(brushwidth);
	}

	/**
	 * Ends the stroke by clearing the path; segments already drawn stay in bitmap.
	 */
	private void touch_up() {
		tmpPath.reset();
	}

	/**
	 * Shows the leave confirmation with the given title, message and button labels. Yes finishes
	 * the activity and shows the interstitial if one is loaded; No only closes the dialog. Both
	 * reset the Reset tool's tint. The dialog is kept in the picmaker_dialog field so the
	 * listeners can reach it.
	 */
	public void Dialog(String text, String message, String text2, String text3,
			int which) {
		picmaker_dialog = new Dialog(this);
		picmaker_dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		picmaker_dialog.setContentView(R.layout.pic_reset_dialog);
		TextView picmakertxt = (TextView) picmaker_dialog
				.findViewById(R.id.pic_reset_txt);
		TextView picmakerconfirm = (TextView) picmaker_dialog
				.findViewById(R.id.pic_reset_confirm);
		picmakertxt.setText(message);
		picmakerconfirm.setText(text);
		TextView dialog_yes = (TextView) picmaker_dialog
				.findViewById(R.id.pic_dialog_yes);
		TextView dialog_no = (TextView) picmaker_dialog
				.findViewById(R.id.pic_dialog_no);
		dialog_yes.setText(text2);
		dialog_no.setText(text3);
		dialog_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				picmaker_dialog.dismiss();
				resetimage.setColorFilter(deactiveColor);
				resetText.setTextColor(deactiveColor);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}

			}
		});
		dialog_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetimage.setColorFilter(deactiveColor);
				resetText.setTextColor(deactiveColor);
				picmaker_dialog.cancel();
			}
		});
		picmaker_dialog.show();

	}

	/**
	 * Asks before resetting. Yes reloads topImage from the "image" extra at screen width and
	 * reruns initFunction, which rebuilds the overlay from it and discards all strokes;
	 * blurredImage is kept as is. No only restores the Reset tool's look. The local dialog shadows
	 * the picmaker_dialog field.
	 */
	public void PicMakerDidalog(String msg) {
		final Dialog picmaker_dialog = new Dialog(this);
		picmaker_dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		picmaker_dialog.setContentView(R.layout.pic_reset_dialog);
		TextView picmakertxt = (TextView) picmaker_dialog
				.findViewById(R.id.pic_reset_txt);
		picmakertxt.setText(msg);
		TextView dialog_yes = (TextView) picmaker_dialog
				.findViewById(R.id.pic_dialog_yes);
		TextView dialog_no = (TextView) picmaker_dialog
				.findViewById(R.id.pic_dialog_no);
		dialog_yes.setText("Yes");
		dialog_no.setText("No");
		dialog_yes.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				resetimage.setColorFilter(deactiveColor);
				resetText.setTextColor(deactiveColor);
				resetimage.setBackgroundResource(R.drawable.reset);
				imagePath = getIntent().getStringExtra("image");
				ResizeImage resize = new ResizeImage(getApplicationContext());
				topImage = resize.getBitmap(imagePath,
						displaymetrics.widthPixels);
				initFunction();
				picmaker_dialog.dismiss();
			}
		});
		dialog_no.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				resetimage.setColorFilter(deactiveColor);
				resetText.setTextColor(deactiveColor);
				resetimage.setBackgroundResource(R.drawable.reset);
				picmaker_dialog.dismiss();
			}
		});
		picmaker_dialog.show();

	}

	/**
	 * Merges the current base and overlay into myCombinedBitmap and makes that merge the new
	 * overlay. The overlay is replaced by a blank working-size bitmap and pcanvas is rebuilt on
	 * it, which drops the matrix set in onTouch until the next touch. Both inputs are drawn at 0,0
	 * without scaling, so they must be imageViewWidth by imageViewHeight to line up.
	 */
	protected void combinedTopImage(Bitmap mutableBitmap,
			Bitmap mutableBitmapForTop) {
		if (myCombinedBitmap != null) {
			myCombinedBitmap.recycle();
			myCombinedBitmap = null;

		}

		// create a bitmap for the result
		myCombinedBitmap = Bitmap.createBitmap(imageViewWidth, imageViewHeight,
				Config.ARGB_8888);

		myCombineCanvas = new Canvas();
		myCombineCanvas.setBitmap(myCombinedBitmap);

		// draw image to the result with canvas
		myCombineCanvas.drawBitmap(mutableBitmap, 0, 0, null);
		myCombineCanvas.drawBitmap(mutableBitmapForTop, 0, 0, null);

		// Must come after both draws above: mutableBitmapForTop is normally this same overlay
		// bitmap, so recycling it earlier would destroy an input.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			bitmap = Bitmap.createBitmap(imageViewWidth, imageViewHeight,
					Config.ARGB_8888);
		}
		pcanvas = new Canvas();
		pcanvas.setBitmap(bitmap);
		pcanvas.drawBitmap(myCombinedBitmap, 0, 0, null);

	}

	/**
	 * Builds the image sent to BokehActivity: the bitmap blurImg is showing, then the overlay on
	 * top, on a topImage-sized ARGB_8888 canvas. In mode 1 this puts the sharp overlay over
	 * blurredImage, so erased areas come out blurred. The previous result is recycled first. The
	 * cast assumes blurImg holds a BitmapDrawable.
	 */
	public Bitmap createFinalImage() {
		if (saveShareBitamp != null && !saveShareBitamp.isRecycled()) {
			saveShareBitamp.recycle();
			saveShareBitamp = null;
			System.gc();
		}
		// create a bitmap for the result
		saveShareBitamp = Bitmap.createBitmap(topImage.getWidth(),
				topImage.getHeight(), Config.ARGB_8888);

		// get image from image view
		Bitmap mutableBitmap = ((BitmapDrawable) blurImg.getDrawable())
				.getBitmap();

		Canvas comboImage = new Canvas();
		comboImage.setBitmap(saveShareBitamp);
		// draw image to the result with canvas
		comboImage.drawBitmap(mutableBitmap, 0, 0, null);
		comboImage.drawBitmap(bitmap, 0, 0, null);

		return saveShareBitamp;
	}

	/**
	 * Installs the base and overlay for mode 1 (base blurredImage) or mode 2 (base topImage); any
	 * other mode returns without changes. Right after initFunction it uses setImageBitmapReset and
	 * skips merging. Later calls with nonzero status merge first, so strokes made over one base
	 * are baked into the overlay before the base changes: switching to Undo turns the blurred
	 * result into an overlay over the sharp photo, and erasing then restores sharp pixels.
	 */
	public void drawMode(int status, int mode) {
		if (isFirstTimeLaunch) {
			isFirstTimeLaunch = false;
			switch (mode) {
			case 1:
				blurImg.setImageBitmapReset(blurredImage, true, null);
				break;
			case 2:
				blurImg.setImageBitmapReset(topImage, true, null);
				break;
			default:
				return;
			}

			blurImg1.setImageBitmapReset(bitmap, true, null);

		} else {
			if (status != 0) {
				combinedTopImage(
						((BitmapDrawable) blurImg.getDrawable()).getBitmap(),
						((BitmapDrawable) blurImg1.getDrawable()).getBitmap());
			}
			switch (mode) {
			case 1:
				blurImg.setImageBitmap(blurredImage);
				break;
			case 2:
				blurImg.setImageBitmap(topImage);
				break;
			default:
				return;
			}

			blurImg1.setImageBitmap(bitmap);

			// Re-registers this activity as the overlay's touch handler each time.
			blurImg1.setOnTouchListener(this);

		}
	}

	/**
	 * Sets fonts, builds the erasing paint, creates the overlay as a working-size copy of
	 * topImage, then installs the layers through drawMode. Reset runs it again, which replaces the
	 * overlay and drops all strokes. Needs topImage, the view references and imageViewWidth and
	 * imageViewHeight to be set.
	 */
	public void initFunction() {

		Typeface font = Typeface.createFromAsset(getAssets(), FONT_STYLE);
		zoomText.setTypeface(font);
		blurText.setTypeface(font);
		undoText.setTypeface(font);
		brushText.setTypeface(font);
		resetText.setTypeface(font);
		blurTitle.setTypeface(font);
		sizeText.setTypeface(font);
		intensityText.setTypeface(font);
		mPaint = new Paint();
		// DST_IN keeps the overlay's pixels scaled by the stroke's alpha; with alpha 0, pixels
		// under a stroke become transparent and those outside it are untouched, so the brush
		// erases and lets the base show through.
		mPaint.setAlpha(0x00);
		mPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(brushwidth);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// Feathers stroke edges over a 15 px radius so erased areas blend softly into the overlay.
		mPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

		mPaint.setFilterBitmap(false);
		tmpPath = new Path();

		bitmap = Bitmap.createBitmap(imageViewWidth, imageViewHeight,
				Config.ARGB_8888);
		pcanvas = new Canvas();
		pcanvas.setBitmap(bitmap);
		// Draws topImage at 0,0 onto a bitmap of its own size, so the overlay starts as an exact
		// copy.
		pcanvas.drawBitmap(topImage, 0, 0, null);
		isFirstTimeLaunch = true;
		drawMode(0, currentMode);
	}

	/**
	 * True if any network reported by ConnectivityManager is CONNECTED; a missing service, a null
	 * array or any exception gives false.
	 */
	public boolean isConnectedToInternet() {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info[] = cm.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Returns from BokehActivity only reset the Done icon tint; the result data is not read.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE) {
			doneimage.setColorFilter(deactiveColor);
		}
	}

	/**
	 * Back first closes an open native ad and loads a new one; only when no ad is open does it ask
	 * to leave.
	 */
	@Override
	public void onBackPressed() {
		if(layoutContainer.getVisibility() == View.VISIBLE){
			refreshAdPopUp();
			layoutContainer.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
			IsNativeAdVisible = false;
			return;
		}
		Dialog("Confirm", "Do you really want to leave this page?",
				"Yes", "No", 4);

	}

	/**
	 * Dispatches toolbar clicks. Each tool sets its tint, shows or hides the blur and brush
	 * panels, sets isZoomRequired and brushsize, and most call drawMode(1, mode) so strokes are
	 * merged before the base changes. Blur, Brush and Reset use mode 1 (blurred base), Undo uses
	 * mode 2 (sharp base), and Zoom changes no image. Done exports the composite; the pop-up
	 * button opens the native ad.
	 */
	@Override
	public void onClick(View v) {
		if (IsNativeAdVisible) {
			return;
		}
		switch (v.getId()) {
		case R.id.Zoom:
			activeColorZoom();
			brushsize = false;
			if(brushsize_linearlayout.getVisibility()==View.VISIBLE)
			{
				brushsize_linearlayout.setVisibility(View.INVISIBLE);
				brushsize_linearlayout.startAnimation(slide_down);
			}
			if (blur_linearlayout.getVisibility() == View.VISIBLE) {
				blur_linearlayout.setVisibility(View.INVISIBLE);
				blur_linearlayout.startAnimation(slide_down);
			}
			
			
			if (!isZoomRequired) {
				isZoomRequired = true;
			}
			break;
		case R.id.Blur:
			activeColorBlur();

			if(brushsize_linearlayout.getVisibility()==View.VISIBLE)
			{
				brushsize_linearlayout.setVisibility(View.INVISIBLE);
			}
			
			isZoomRequired = false;
			if (blur_linearlayout.getVisibility() == View.INVISIBLE) {
				blur_linearlayout.setVisibility(View.VISIBLE);
				blur_linearlayout.startAnimation(slide_up);
			}
			drawMode(1, 1);
			break;
		case R.id.reset:
			activeColorReset();
			if(brushsize_linearlayout.getVisibility()==View.VISIBLE)
			{
				brushsize_linearlayout.startAnimation(slide_down);
				brushsize_linearlayout.setVisibility(View.INVISIBLE);
			}
			
			if (blur_linearlayout.getVisibility() == View.VISIBLE) {
				blur_linearlayout.startAnimation(slide_down);
				blur_linearlayout.setVisibility(View.INVISIBLE);

			}
			// The dialog does not block, so drawMode below runs at once; the answer is handled
			// later in the dialog's own listeners.
			PicMakerDidalog("You are loosing your edited image.Do you want to reset?");
			drawMode(1, 1);
			break;
		case R.id.Done:
			activeColorDone();
			if(brushsize_linearlayout.getVisibility()==View.VISIBLE)
			{
				brushsize_linearlayout.startAnimation(slide_down);
				brushsize_linearlayout.setVisibility(View.INVISIBLE);
			}
			
			if (blur_linearlayout.getVisibility() == View.VISIBLE) {
				blur_linearlayout.startAnimation(slide_down);
				blur_linearlayout.setVisibility(View.INVISIBLE);

			}
			// Builds the composite from the current layers and sends it to BokehActivity.
			Bokeh(createFinalImage());
			break;

		case R.id.Undo:
			activeColorUndo();
			Toast.makeText(getApplicationContext(),
					"Drag your finger on image to do undo.", Toast.LENGTH_SHORT)
					.show();
			brushsize = false;
			isZoomRequired = false;
			// Merges current edits into the overlay and puts the sharp topImage underneath, so
			// erasing restores original pixels.
			drawMode(1, 2);
			if(brushsize_linearlayout.getVisibility()==View.VISIBLE)
			{
				brushsize_linearlayout.startAnimation(slide_down);
				brushsize_linearlayout.setVisibility(View.INVISIBLE);
			}
			
			if (blur_linearlayout.getVisibility() == View.VISIBLE) {
				blur_linearlayout.startAnimation(slide_down);
				blur_linearlayout.setVisibility(View.INVISIBLE);

			}
			break;

		case R.id.Brush:
			activeColorBrush();
			if(brushsize_linearlayout.getVisibility()==View.INVISIBLE)
			{
				brushsize_linearlayout.setVisibility(View.VISIBLE);
				brushsize_linearlayout.startAnimation(slide_up);
			}
			if (blur_linearlayout.getVisibility() == View.VISIBLE) {
				blur_linearlayout.setVisibility(View.INVISIBLE);
			}
			brushsize = true;
			isZoomRequired = false;
			// Keeps the blurred base; isZoomRequired was cleared above so touches draw.
			drawMode(1, 1);
			break;
			case R.id.popupButton:
				// Stops the pulsing before hiding the button.
				requestPopup.clearAnimation();
				animation.cancel();
				animation.reset();
				requestPopup.setVisibility(View.INVISIBLE);
				requestPopup.setEnabled(false);
				layoutContainer.setVisibility(View.VISIBLE);
				IsNativeAdVisible = true;
				if(layoutContainer.getVisibility() == View.VISIBLE){
					// Without a loaded ad the container is shown empty.
					if(isNativeInstall){
						UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
								.inflate(R.layout.ad_unified, null);
						populateUnifiedNativeAdView(adviewNative, adView);
						layoutContainer.removeAllViews();
						layoutContainer.addView(adView);
					}
				}
				break;
		}

	}

	/**
	 * Loads the photo, wires the views, and builds the first blur and overlay. Metrics and context
	 * come first because admobNativeAdinit uses them; a null or failing load shows a toast and
	 * finishes before the editing views are looked up. imageViewWidth and imageViewHeight come
	 * from topImage and must be set before RenderBlur and initFunction, which size their bitmaps
	 * from them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		widthMetrics = displaymetrics.widthPixels;
		heightMetrics = displaymetrics.heightPixels;
		admobNativeAdinit();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Load the next interstitial.
				requestNewInterstitial();
			}

		});
		requestNewInterstitial();

		activeColor = getResources().getColor(R.color.drawable_active);
		deactiveColor = getResources().getColor(R.color.drawable_deactive);

		imagePath = getIntent().getStringExtra("image");

		slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_down);

		slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_up);

		ResizeImage resize = new ResizeImage(context);
		try {
			topImage = resize.getBitmap(imagePath, displaymetrics.widthPixels); 
			
			if (topImage == null) {
				Toast.makeText(context, "Image not supported",
						Toast.LENGTH_SHORT).show();
				finish();
				return;
			}

		} catch (OutOfMemoryError e) {
			Toast.makeText(getApplicationContext(),
					"Insufficient memory, please free some memory space",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "unsupported image file",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		} 
		
		imageViewWidth = topImage.getWidth();
		imageViewHeight = topImage.getHeight();
		blur_linearlayout = (LinearLayout) findViewById(R.id.blur_linearlayout);
		brushsize_linearlayout=(LinearLayout) findViewById(R.id.brushsize_linearlayout);
		blur_linearlayout.setVisibility(View.INVISIBLE);
		brushsize_linearlayout.setVisibility(View.INVISIBLE);
		blur_btnzoom = (LinearLayout) findViewById(R.id.Zoom);
		blur_apply_btn = (LinearLayout) findViewById(R.id.Blur);
		undoButton = (LinearLayout) findViewById(R.id.Undo);
		blurImg = (ImageViewTouchAndDraw) findViewById(R.id.blur_image);
		blurImg1 = (ImageViewTouchAndDraw) findViewById(R.id.blur_image1);
		doneButton = (LinearLayout) findViewById(R.id.Done);
		reset = (LinearLayout) findViewById(R.id.reset);
		blurImg1.setOnTouchListener(this);
		
		zoomimage = (ImageView) findViewById(R.id.zoomimage);
		blurimage = (ImageView) findViewById(R.id.blurimage);
		undoimage = (ImageView) findViewById(R.id.undoimage);
		brushimage = (ImageView) findViewById(R.id.brushimage);
		resetimage = (ImageView) findViewById(R.id.resetimage);
		doneimage = (ImageView) findViewById(R.id.doneimage);
		brushSizeButton=(LinearLayout) findViewById(R.id.Brush);

		zoomText = (TextView) findViewById(R.id.zoomtext);
		resetText = (TextView) findViewById(R.id.resettext);
		undoText = (TextView) findViewById(R.id.undotext);
		blurText = (TextView) findViewById(R.id.blurtext);
		brushText = (TextView) findViewById(R.id.brushtext);
		blurTitle = (TextView) findViewById(R.id.txt_Blurtitle);
		sizeText = (TextView) findViewById(R.id.txt_size);
		intensityText = (TextView) findViewById(R.id.txt_intensity);
		blur_apply_btn.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		reset.setOnClickListener(this);
		blur_btnzoom.setOnClickListener(this);
		brushSizeButton.setOnClickListener(this);
		
		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		
		RelativeLayout relative_layout = (RelativeLayout) findViewById(R.id.view);
		relative_layout.getLayoutParams().width = width;
		// The image area is made square, both sides equal to the display width.
		relative_layout.getLayoutParams().height = width;
		
		LinearLayout bottomBar = (LinearLayout) findViewById(R.id.bottomlayout);
		// Bottom toolbar is a tenth of the display height, e.g. 1920 px gives 192 px.
		bottomBar.getLayoutParams().height = height / 10;
		
        brushsizeseekbar = (SeekBar) findViewById(R.id.brushsize_seekbar);
        // The listener is attached after setProgress, so this initial 30 does not reach
        // brushwidth; brushwidth keeps its own starting value until the slider moves.
        brushsizeseekbar.setProgress(30);
        brushsizeseekbar.setMax(70);
        brushsize_linearlayout.setVisibility(View.INVISIBLE);
        brushsizeseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int effect, boolean fromUser) {
				
				
				// Slider range 0 to 70 maps to widths 20 to 90.
				brushwidth = effect + 20;
				
			}
		});
            
            
		blrSeekBar = (SeekBar) findViewById(R.id.blur_seekbar);
		blrSeekBar.setOnSeekBarChangeListener(this);
		blrSeekBar.setProgress(15);
		// 25 is the largest radius ScriptIntrinsicBlur accepts.
		blrSeekBar.setMax(25);
		// setProgress(15) above has already passed 15 to onProgressChanged, which set blrValue.
		blurredImage = RenderBlur(topImage, blrValue);

		initFunction();
		blurimage.setColorFilter(activeColor);
		blurText.setTextColor(activeColor);
	}

	/**
	 * Recycles every bitmap this activity created or loaded, after the superclass call.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (saveShareBitamp != null && !saveShareBitamp.isRecycled()) {
			saveShareBitamp.recycle();
			saveShareBitamp = null;
			System.gc();
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		if (myCombinedBitmap != null && !myCombinedBitmap.isRecycled()) {
			myCombinedBitmap.recycle();
			myCombinedBitmap = null;
			System.gc();
		}

		if (blurredImage != null && !blurredImage.isRecycled()) {
			blurredImage.recycle();
			blurredImage = null;
			System.gc();
		}

		if (topImage != null && !topImage.isRecycled()) {
			topImage.recycle();
			topImage = null;
			System.gc();
		}
	}

	/**
	 * Handles the blur slider. Records progress as blrValue on every change, and while the Brush
	 * tool is active also sets brushwidth to progress plus 10. The blur itself runs only when the
	 * drag ends.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(brushsize)
		{
			brushwidth=progress+10;
		}
		blrValue = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Re-blurs when the user lets go of the slider and shows the result in mode 1, merging current
	 * strokes first. 0 is raised to 1 because the blur rejects a zero radius.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (blrValue == 0) {
			blrValue = 1;
		}
		// Always blurs from topImage, so repeated changes do not compound. The copy makes
		// blurredImage a mutable ARGB_8888 bitmap.
		blurredImage = RenderBlur(topImage, blrValue).copy(Config.ARGB_8888, true);
		drawMode(1, 1);
	}

	/**
	 * Routes touches on the overlay view. In draw mode it maps the touch into overlay bitmap
	 * coordinates through pcanvas, feeds the stroke helpers and always consumes the event. In zoom
	 * mode both image views get the event in IMAGE mode so they pan and zoom together, and the
	 * touched view's result is returned.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The cast relies on the listener being attached only to ImageViewTouchAndDraw views, as
		// onCreate and drawMode do.
		ImageViewTouchAndDraw blurImgDraw = (ImageViewTouchAndDraw) v;
		blurImgDraw.setScaleType(ScaleType.MATRIX);
		blurImg.setScaleType(ScaleType.MATRIX);

		if (!isZoomRequired) {
			// map touch coordinates from view space into the bitmap's space
			Matrix matrix1 = new Matrix(blurImgDraw.getImageMatrix());
			Matrix m = new Matrix();
			m.reset();
			float[] values1 = getMatrixValues(matrix1);
			matrix1.invert(matrix1);
			float[] values2 = getMatrixValues(matrix1);

			// Undoes the view's translation, then its scale. Example: a translation of 40,0 and a
			// scale of 2 map a touch at x 140 to (140 - 40) * 0.5 = 50 in the bitmap.
			m.postTranslate(-values1[Matrix.MTRANS_X],
					-values1[Matrix.MTRANS_Y]);
			// The inverted scale is 1/scale when there is no rotation or skew.
			m.postScale(values2[Matrix.MSCALE_X], values2[Matrix.MSCALE_Y]);

			pcanvas.setMatrix(m);
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				touch_start(x, y);

				break;
			case MotionEvent.ACTION_MOVE:
				touch_move(x, y);

				break;
			case MotionEvent.ACTION_UP:
				touch_up();
				break;
			}

			// Re-assigns the overlay after each event so the view shows the strokes just drawn
			// into bitmap.
			blurImgDraw.setImageBitmap(bitmap);
		} else {
			try {
				((ImageViewTouchAndDraw) blurImg)
						.setDrawMode(TouchMode.IMAGE);
				((ImageViewTouchAndDraw) blurImg1)
						.setDrawMode(TouchMode.IMAGE);

				// blurImg gets the same event so the base layer follows the overlay's pan and
				// zoom.
				blurImg.onTouchEvent(event);

				return blurImgDraw.onTouchEvent(event);
			} catch (IllegalArgumentException exception) {

				// An IllegalArgumentException from the views' touch handling ends the gesture with
				// false.
				return false;

			}
		}
		return true;
	}

	/**
	 * Binds a loaded native ad into adView: media or main image, headline, body, call-to-action,
	 * icon and a close button. Video ads use the MediaView and hide the image; others show the
	 * first ad image if there is one. Both media areas are a third of the screen height, e.g. 640
	 * px on a 1920 px screen. setNativeAd is called last, after every asset view is set.
	 */
	public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd,
											UnifiedNativeAdView adView) {

		final VideoController vc = nativeAd.getVideoController();

		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			public void onVideoEnd() {
				super.onVideoEnd();
			}

		});

		final int screenHeight = context.getResources()
				.getDisplayMetrics().heightPixels;

		MediaView mediaView = (MediaView) adView
				.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams videoLayoutParams = mediaView.getLayoutParams();
		int imageHeight = (int) (screenHeight / 3.0f);
		videoLayoutParams.height = imageHeight;

		ImageView mainImageView = (ImageView) adView
				.findViewById(R.id.popup_content_image);
		ViewGroup.LayoutParams imageLayoutParams = mainImageView
				.getLayoutParams();
		imageLayoutParams.height = imageHeight;

		if (vc.hasVideoContent()) {
			mediaView.setLayoutParams(videoLayoutParams);
			adView.setMediaView(mediaView);
			mainImageView.setVisibility(View.GONE);
		} else {
			mainImageView.setLayoutParams(imageLayoutParams);
			adView.setImageView(mainImageView);
			mediaView.setVisibility(View.GONE);
			List<NativeAd.Image> images = nativeAd.getImages();
			if (images.size() > 0) {
				((ImageView) adView.getImageView()).setImageDrawable(images
						.get(0).getDrawable());
			}

		}

		adView.setHeadlineView(adView
				.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView
				.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
		View closeButton = adView.findViewById(R.id.close_ad_popup);

		// Closing hides and empties the container, re-enables toolbar clicks and requests a fresh
		// ad.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				refreshAdPopUp();
			}
		});
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAd
				.getCallToAction());

		// No icon hides the icon view; otherwise it is filled and shown.
		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd
					.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		adView.setNativeAd(nativeAd);
	}

}
