/*
 * Lets the user crop the photo held in MainActivity.bitmap and hands the result to the editing
 * screen. onCreate binds the views, copies that bitmap into addimageViewBitmap and loads it into
 * the CropImageView. onClick then drives that view: nine option rows each switch the crop mode and
 * move the highlight, two buttons rotate, and Cancel only closes. Done writes the cropped bitmap
 * to the static Utils.bits, which ImageEditingActivity reads when it starts, so that field carries
 * the image between the two screens.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;
import com.isseiaoki.simplecropview.CropImageView;

public class ImageCrop extends Activity implements View.OnClickListener {

	CropImageView mCropView;
	/**
	 * Icons of the nine crop options; only their color filter changes here, while clicks are taken
	 * by the lll_ rows.
	 */
	private ImageView ll_free, ll_Original, ll_1_1, ll_3_4, ll_4_3, ll_4_6, ll_6_4,
			ll_9_16, ll_16_9;
	private ImageView buttonCancel, buttonDone, buttonRotateLeft, buttonRotateRight;
	/**
	 * Labels matching the icons, recolored together with them.
	 */
	private TextView tv_free, tv_Original, tv_1_1, tv_3_4, tv_4_3, tv_4_6, tv_6_4,
			tv_9_16, tv_16_9;
	/**
	 * Clickable rows wrapping each icon and label; their ids are the crop-option cases in onClick.
	 */
	private LinearLayout lll_free, lll_Original, lll_1_1, lll_3_4, lll_4_3, lll_4_6,
			lll_6_4, lll_9_16, lll_16_9;

	/**
	 * Photo to crop, taken from MainActivity.bitmap in onCreate.
	 */
	public static Bitmap addimageViewBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_crop);
		// Must run before the crop view is touched below, since it assigns mCropView and sets the
		// default FREE mode.
		bindViews();
		addimageViewBitmap = MainActivity.bitmap;
		
		// The image is loaded only when the view holds none, so a bitmap the view already has is
		// not replaced.
		if (mCropView.getImageBitmap() == null) {
			mCropView.setImageBitmap(addimageViewBitmap);
		}
	}

	/**
	 * Looks up the widgets and registers this activity as click listener for the nine rows and
	 * four buttons. Icons and labels must be bound before manageColorFilter is called, because it
	 * touches every one of them.
	 */
	private void bindViews() {
		mCropView = (CropImageView) findViewById(R.id.cropImageView);
		lll_free = (LinearLayout) findViewById(R.id.lll_free);
		lll_free.setOnClickListener(this);
		lll_Original = (LinearLayout) findViewById(R.id.lll_Original);
		lll_Original.setOnClickListener(this);
		lll_1_1 = (LinearLayout) findViewById(R.id.lll_1_1);
		lll_1_1.setOnClickListener(this);
		lll_3_4 = (LinearLayout) findViewById(R.id.lll_3_4);
		lll_3_4.setOnClickListener(this);
		lll_4_3 = (LinearLayout) findViewById(R.id.lll_4_3);
		lll_4_3.setOnClickListener(this);
		lll_4_6 = (LinearLayout) findViewById(R.id.lll_4_6);
		lll_4_6.setOnClickListener(this);
		lll_6_4 = (LinearLayout) findViewById(R.id.lll_6_4);
		lll_6_4.setOnClickListener(this);
		lll_9_16 = (LinearLayout) findViewById(R.id.lll_9_16);
		lll_9_16.setOnClickListener(this);
		lll_16_9 = (LinearLayout) findViewById(R.id.lll_16_9);
		lll_16_9.setOnClickListener(this);

		ll_free = (ImageView) findViewById(R.id.ll_free);
		ll_Original = (ImageView) findViewById(R.id.ll_Original);
		ll_1_1 = (ImageView) findViewById(R.id.ll_1_1);
		ll_3_4 = (ImageView) findViewById(R.id.ll_3_4);
		ll_4_3 = (ImageView) findViewById(R.id.ll_4_3);
		ll_4_6 = (ImageView) findViewById(R.id.ll_4_6);
		ll_6_4 = (ImageView) findViewById(R.id.ll_6_4);
		ll_9_16 = (ImageView) findViewById(R.id.ll_9_16);
		ll_16_9 = (ImageView) findViewById(R.id.ll_16_9);

		tv_free = (TextView) findViewById(R.id.tv_free);
		tv_Original = (TextView) findViewById(R.id.tv_Original);
		tv_1_1 = (TextView) findViewById(R.id.tv_1_1);
		tv_3_4 = (TextView) findViewById(R.id.tv_3_4);
		tv_4_3 = (TextView) findViewById(R.id.tv_4_3);
		tv_4_6 = (TextView) findViewById(R.id.tv_4_6);
		tv_6_4 = (TextView) findViewById(R.id.tv_6_4);
		tv_9_16 = (TextView) findViewById(R.id.tv_9_16);
		tv_16_9 = (TextView) findViewById(R.id.tv_16_9);

		// Clearing all highlights and then tinting free repeats what a click on lll_free does, so
		// the screen opens in free crop mode with that option marked.
		manageColorFilter();
		ll_free.setColorFilter(getResources().getColor(R.color.crop_op_bg));
		tv_free.setTextColor(getResources().getColor(R.color.crop_op_bg));
		mCropView.setCropMode(CropImageView.CropMode.FREE);

		buttonDone = (ImageView) findViewById(R.id.buttonDone);
		buttonDone.setOnClickListener(this);
		buttonCancel = (ImageView) findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(this);
		buttonRotateLeft = (ImageView) findViewById(R.id.buttonRotateLeft);
		buttonRotateLeft.setOnClickListener(this);
		buttonRotateRight = (ImageView) findViewById(R.id.buttonRotateRight);
		buttonRotateRight.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// Each crop option takes the same three steps in this order: clear all highlights, tint
		// the chosen icon and label with crop_op_bg, then set the mode. Reversing the first two
		// would let manageColorFilter wipe the new highlight.
		switch (v.getId()) {
			case R.id.buttonDone:
				// The cropped region becomes the input of ImageEditingActivity, which reads
				// Utils.bits in setLayout; finish removes the crop screen from the task.
				Utils.bits = mCropView.getCroppedBitmap();
				startActivity(new Intent(ImageCrop.this,ImageEditingActivity.class));
				finish();
				break;
			case R.id.buttonCancel:
				finish();
				break;
			case R.id.lll_free:
				manageColorFilter();
				ll_free.setColorFilter(getResources().getColor(R.color.crop_op_bg));
				tv_free.setTextColor(getResources().getColor(R.color.crop_op_bg));
				mCropView.setCropMode(CropImageView.CropMode.FREE);
				break;
			case R.id.lll_Original:
				manageColorFilter();
				ll_Original.setColorFilter(getResources().getColor(R.color.crop_op_bg));
				tv_Original.setTextColor(getResources().getColor(R.color.crop_op_bg));
				// Original uses the library's FIT_IMAGE mode rather than a fixed ratio.
				mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
				break;
			case R.id.lll_1_1:
				manageColorFilter();
				ll_1_1.setColorFilter(getResources().getColor(R.color.crop_op_bg));
				tv_1_1.setTextColor(getResources().getColor(R.color.crop_op_bg));
				mCropView.setCropMode(CropImageView.CropMode.SQUARE);
				break;
			case R.id.lll_3_4:
				manageColorFilter();
				ll_3_4.setColorFilter(getResources().getColor(R.color.crop_op_bg));
				tv_3_4.setTextColor(getResources().getColor(R.color.crop_op_bg));
				mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
				break;
			case R.id.lll_4_3:
				manageColorFilter();
				ll_4_3.setColorFilter(getResources().getColor(R.color.crop_op_bg));
				tv_4_3.setTextColor(getResources().getColor(R.color.crop_op_bg));
				mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
				break;
			case R.id.lll_4_6:
				manageColorFilter();
				ll_4_6.setColorFilter(getResources().getColor(R.color.crop_op_bg));
				tv_4_6.setTextColor(getResources().getColor(R.color.crop_op_bg));
				// The custom ratio is width to height: with 4, 6 a frame 400 px wide is 600 px
				// tall, and the 6, 4 case below gives the reverse.
				mCropView.setCustomRatio(4, 6);
				break;
			case R.id.lll_6_4:
				manageColorFilter();
				ll_6_4.setColorFilter(getResources().getColor(R.color.crop_op_bg));
				tv_6_4.setTextColor(getResources().getColor(R.color.crop_op_bg));
				mCropView.setCustomRatio(6, 4);
				break;
			case R.id.lll_9_16:
				manageColorFilter();
				ll_9_16.setColorFilter(getResources().getColor(R.color.crop_op_bg));
				tv_9_16.setTextColor(getResources().getColor(R.color.crop_op_bg));
				mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
				break;
			case R.id.lll_16_9:
				manageColorFilter();
				ll_16_9.setColorFilter(getResources().getColor(R.color.crop_op_bg));
				tv_16_9.setTextColor(getResources().getColor(R.color.crop_op_bg));
				mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
				break;
			case R.id.buttonRotateLeft:
				// ROTATE_M90D turns the image 90 degrees counter-clockwise; ROTATE_90D below turns
				// it clockwise.
				mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
				break;
			case R.id.buttonRotateRight:
				mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
				break;
		}
	}

	/**
	 * Puts all nine options in their unselected look: no tint on the icons and white labels.
	 * Callers then tint only the chosen one, so exactly one option appears selected.
	 */
	private void manageColorFilter() {
		ll_free.setColorFilter(null);
		ll_Original.setColorFilter(null);
		ll_1_1.setColorFilter(null);
		ll_3_4.setColorFilter(null);
		ll_4_3.setColorFilter(null);
		ll_4_6.setColorFilter(null);
		ll_6_4.setColorFilter(null);
		ll_9_16.setColorFilter(null);
		ll_16_9.setColorFilter(null);
		tv_free.setTextColor(getResources().getColor(R.color.white));
		tv_Original.setTextColor(getResources().getColor(R.color.white));
		tv_1_1.setTextColor(getResources().getColor(R.color.white));
		tv_3_4.setTextColor(getResources().getColor(R.color.white));
		tv_4_3.setTextColor(getResources().getColor(R.color.white));
		tv_4_6.setTextColor(getResources().getColor(R.color.white));
		tv_6_4.setTextColor(getResources().getColor(R.color.white));
		tv_9_16.setTextColor(getResources().getColor(R.color.white));
		tv_16_9.setTextColor(getResources().getColor(R.color.white));
	}
}
