/*
 * Shows the current photo, sends it through the slim, tall, shape and face tools, and finally
 * saves it. The photo travels through the static Utils.bits: setLayout reads it, scales it to the
 * area above the footer and writes the scaled copy back. Each tool button stores a snapshot of the
 * frame there before starting its activity, and onActivityResult calls setLayout again on
 * RESULT_OK. Back, Slim, Shape and Done record their target in id and, when an interstitial is
 * loaded, show it and leave the navigation to onAdClosed; Done also writes a JPEG into a folder
 * named after the app.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

public class ImageEditingActivity extends Activity {
	private LinearLayout linearLayout;
	private RelativeLayout relativeLayout;
	private FrameLayout frameLayout;
	private ImageView imageView;
	/**
	 * Photo currently displayed, already scaled by setLayout.
	 */
	public static Bitmap bitmap = null;
	private DisplayMetrics displayMetrics;
	/**
	 * Display size in pixels, read in onCreate before setLayout, which depends on it.
	 */
	public static int screenHeight, screenWidth;
	/**
	 * Size of the scaled photo; it also sizes the frame and the image view.
	 */
	public static int bHeight, bWidth;
	/** WarpView's mesh has meshSize/6 = 100 divisions a side. */
	public static int meshSize = 600;
	ImageView ivSlim, ivTall, ivShape, ivFace, ivBack, ivDone;

	String applicationName;
	File GalleryFolder;
	/**
	 * Screen-sized version of the frame snapshot that saveImage compresses.
	 */
	Bitmap bmp;

	/**
	 * Path of the last saved JPEG, passed to ShareActivity as the imageID extra.
	 */
	public static String outputPath;
	private InterstitialAd interstitial;
	/**
	 * View id of the button that asked to navigate; onAdClosed switches on it to finish that
	 * navigation after the ad.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.image_editing);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;

		// setLayout needs the views from BindView and the screen size read above, so the order of
		// these calls matters.
		BindView();
		setLayout();
		loadAd();
		initView();
	}

	private void initView() {

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the ad is shown, onAdClosed performs this same return to MainActivity once it
				// closes.
				id = R.id.back;
				if (interstitial != null && interstitial.isLoaded())
					interstitial.show();
				else {
					startActivity(new Intent(ImageEditingActivity.this,
							MainActivity.class).setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TASK));
					finish();
				}
			}
		});

		ivSlim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The frame as currently drawn is handed to the tool through Utils.bits.
				Utils.bits = getFrameBitmape();
				id = R.id.slim;
				if (interstitial != null && interstitial.isLoaded())
					interstitial.show();
				else
					startActivityForResult(new Intent(
							ImageEditingActivity.this,
							ActivitySlimTrim.class), 1);
			}
		});

		ivTall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.bits = getFrameBitmape();
				// Tall and Face skip the interstitial and launch directly.
				startActivityForResult(new Intent(ImageEditingActivity.this,
						ActivityMakeTall.class), 2);

			}
		});

		ivShape.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.bits = getFrameBitmape();
				id = R.id.shape;
				if (interstitial != null && interstitial.isLoaded())
					interstitial.show();
				else
					startActivityForResult(new Intent(
							ImageEditingActivity.this,
							ActivityBodyShape.class), 2);
			}
		});

		ivFace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.bits = getFrameBitmape();
				// Request code 1, like Slim; onActivityResult treats every code from 1 to 4 alike.
				startActivityForResult(new Intent(ImageEditingActivity.this,
						ActivityFaceShape.class), 1);
			}
		});

		ivDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The folder must be resolved before saveImage, because getOutPutPath reads
				// GalleryFolder.
				applicationName = getResources().getString(R.string.app_name);
				GalleryFolder = createFolder();

				Utils.bits = getFrameBitmape();
				// The frame snapshot is scaled by Utils.ResizeBitmap against screen width and
				// height before being saved.
				bmp = Utils
						.ResizeBitmap(Utils.bits, screenWidth, screenHeight);

				// On success the share screen follows, after the ad if one is loaded; on failure
				// the user stays here and sees a toast.
				if (saveImage()) {
					id = R.id.done;

					if (interstitial != null && interstitial.isLoaded())
						interstitial.show();
					else {
						Intent newIntent = new Intent(
								ImageEditingActivity.this,
								ShareActivity.class);
						newIntent.putExtra("imageID", outputPath);
						startActivity(newIntent);
						finish();
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"Error in Image Saved ", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void BindView() {
		ivBack = (ImageView) findViewById(R.id.back);

		relativeLayout = (RelativeLayout) findViewById(R.id.rel);
		frameLayout = (FrameLayout) findViewById(R.id.frame);
		imageView = (ImageView) findViewById(R.id.img);
		linearLayout = (LinearLayout) findViewById(R.id.footer);

		ivSlim = (ImageView) findViewById(R.id.slim);
		ivTall = (ImageView) findViewById(R.id.tall);
		ivShape = (ImageView) findViewById(R.id.shape);
		ivFace = (ImageView) findViewById(R.id.face);
		ivDone = (ImageView) findViewById(R.id.done);
	}

	/**
	 * Reads Utils.bits, scales it to fit screenWidth by screenHeight minus 250 pixels, and sizes
	 * the centered frame and image view to the scaled bitmap; on a 1080 by 1920 screen the target
	 * area is 1080 by 1670. The scaled bitmap is written back to Utils.bits, so the next snapshot
	 * and the next call start from it.
	 */
	public void setLayout() {
		bitmap = Utils.bits;
		Utils.ediHeight = screenHeight - 250;
		Utils.ediWidth = screenWidth;
		bitmap = Utils.ResizeBitmap(bitmap, screenWidth, screenHeight - 250);
		bHeight = bitmap.getHeight();
		bWidth = bitmap.getWidth();

		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
				bWidth, bHeight);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 3 px margins leave a small gap around the frame inside rel.
		relParams.setMargins(3, 3, 3, 3);
		frameLayout.setLayoutParams(relParams);

		FrameLayout.LayoutParams imgparams = new FrameLayout.LayoutParams(
				bWidth, bHeight, Gravity.CENTER);
		imageView.setLayoutParams(imgparams);
		imageView.setImageBitmap(bitmap);
		Utils.bits = bitmap;
	}

	/**
	 * Captures the frame as drawn through its drawing cache: the cache is enabled and built before
	 * it is read, then destroyed and disabled again once the bitmap has been created from it.
	 */
	public Bitmap getFrameBitmape() {
		frameLayout.postInvalidate();
		frameLayout.setDrawingCacheEnabled(true);
		frameLayout.buildDrawingCache();
		Bitmap bm = Bitmap.createBitmap(frameLayout.getDrawingCache());
		frameLayout.destroyDrawingCache();
		frameLayout.setDrawingCacheEnabled(false);
		return bm;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any tool returning RESULT_OK reloads the photo from Utils.bits; a cancelled tool leaves
		// the display as it was.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case 1:
				setLayout();
				break;
			case 2:
				setLayout();
				break;
			case 3:
				setLayout();
				break;
			case 4:
				setLayout();
				break;
			default:
				break;
			}
		}
	}

	private File createFolder() {

		// Folder named after the app at the root of external storage, created on first save.
		File appFolder = new File(Environment.getExternalStorageDirectory(),
				applicationName);
		if (!appFolder.exists()) {
			appFolder.mkdirs();
		}
		return appFolder;
	}

	/**
	 * Returns false when the output file cannot be opened or the JPEG cannot be written.
	 */
	private boolean saveImage() {
		boolean b = true;
		outputPath = getOutPutPath();
		final File file = new File(outputPath);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		try {
			// JPEG at quality 80; the result of compress becomes the return value, and the file is
			// then passed to both the media scanner and the scan broadcast so galleries list it.
			b = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
			fos.close();
			MediaScannerConnection.scanFile(ImageEditingActivity.this,
					new String[] { file.getAbsolutePath() },
					new String[] { "image/jpg" }, null);
			refreshGallery(file);

		} catch (Exception e) {
			b = false;
			// The stream is closed once more after a failure; errors from that close are ignored.
			try {
				fos.close();
			} catch (Exception e1) {
			}
		}
		return b;
	}

	private void refreshGallery(File file) {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}

	/**
	 * Needs GalleryFolder set by createFolder; for example a folder /storage/x/Editor and a clock
	 * of 12345 ms give /storage/x/Editor/img_12345.jpg.
	 */
	public String getOutPutPath() {
		return GalleryFolder.getAbsolutePath() + "/" + "img_"
				+ System.currentTimeMillis() + ".jpg";
	}

	/**
	 * Same behaviour as the back icon: the ad first if one is loaded, otherwise straight to
	 * MainActivity.
	 */
	@Override
	public void onBackPressed() {
		id = R.id.back;
		if (interstitial != null && interstitial.isLoaded())
			interstitial.show();
		else {
			startActivity(new Intent(ImageEditingActivity.this,
					MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK));
			finish();
		}
	}

	/**
	 * Creates the interstitial and starts loading it. After each close the listener finishes the
	 * navigation recorded in id and then requests a new ad, so one can be ready for later clicks.
	 */
	private void loadAd() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		requestNewInterstitial();

		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				switch (id) {
				case R.id.back:
					startActivity(new Intent(ImageEditingActivity.this,
							MainActivity.class).setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TASK));
					finish();
					break;

				case R.id.done:
					Intent newIntent = new Intent(ImageEditingActivity.this,
							ShareActivity.class);
					newIntent.putExtra("imageID", outputPath);
					startActivity(newIntent);
					finish();
					break;

				case R.id.slim:
					startActivityForResult(new Intent(
							ImageEditingActivity.this,
							ActivitySlimTrim.class), 1);
					break;

				case R.id.shape:
					startActivityForResult(new Intent(
							ImageEditingActivity.this,
							ActivityBodyShape.class), 2);
					break;
				}
				requestNewInterstitial();
			}
		});
	}

	private void requestNewInterstitial() {
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
