/*
 * Lets the user mark a horizontal band of a picture taken from Utils.bits with two draggable
 * lines, then stretch that band vertically. On start the picture is scaled to the screen and the
 * lines are placed. Their touch listeners move them, while the static fields TBT and TTB keep the
 * bottom line below the top one. The main button renders the image view, cuts it at the two lines
 * into three slices and switches to edit mode, where the seek bar redraws a taller copy of the
 * middle slice. Apply captures the edited layout into Utils.bits and finishes; back in edit mode
 * returns to line selection.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;
import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.utils.TouchChangeListener;

@SuppressLint("ClickableViewAccessibility")
@TargetApi(11)
public class ActivityMakeTall extends Activity implements SeekBar.OnSeekBarChangeListener,View.OnClickListener,TouchChangeListener
{
	int screenWidth, screenHeight;
	Bitmap bitmap;
	/**
	 * Middle slice cut from src between the two lines; null until the first successful cut. The
	 * seek bar draws stretched copies of it and never changes it.
	 */
	Bitmap bmCenter;
	RelativeLayout rlCropper;
	ImageView iv;
	Bitmap src;
	Bitmap bitmap1;
	int imageHeight;
	private DisplayMetrics displayMetrics;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
ImageView showcase;
	ImageButton next,main;
	TextView tvHeader;
	ImageButton imgBtnBack,imgBtnDone;
	/**
	 * Offset between the finger's raw Y and the dragged layout's top margin, recorded on
	 * ACTION_DOWN; both thumb listeners share it and each overwrites it on its own DOWN.
	 */
	private int yDelta;
	ImageView ivBottom,ivTop;
	/**
	 * Bottom line's margin plus 20, updated after each accepted bottom drag; the top listener
	 * keeps its margin below TBT minus thumbH. Being static, this and the other two limits outlive
	 * this activity instance.
	 */
	public static int TBT=180;
	/**
	 * Top line's margin minus 20; the bottom listener keeps its margin above TTB plus thumbH.
	 * Example: TTB 150 and thumbH 40 let the bottom line sit only below 190.
	 */
	public static int TTB=150;
	RelativeLayout BottomLayout,seek_rel;
	boolean isEditMode;
	LinearLayout llEditor;
	FrameLayout flSlider;
	int shortLength;
	/**
	 * Height in pixels of the divider drawable, used as the minimum gap between the two lines.
	 */
	private int thumbH;
	private int bottomLimit;
	RelativeLayout toply;
	ImageView ivCenter;
	/**
	 * Full bounds of bmCenter, used as the source rectangle when stretching.
	 */
	Rect rectf;
	public static int TTT=0;
	SeekBar sb;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.tall_shape);
		
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
		Utils.h=screenHeight;
		Utils.w=screenWidth;
		// src keeps the bitmap as passed in, before initView scales Utils.bits, so bottomLimit is
		// computed from the unscaled height.
		src=Utils.bits;

		BindView();
		initView();

	}
	private void initView()
	{

		imgBtnBack.setOnClickListener(this);
		imgBtnDone.setOnClickListener(this);
		main.setOnClickListener(this);

		toply.setOnTouchListener(topTouch);
		BottomLayout.setOnTouchListener(bottomTouch);

		sb.setMax(100);

		sb.setProgress(25);
		sb.setOnSeekBarChangeListener(this);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A bounds-only decode fills outHeight without allocating pixels, which is enough to learn
		// the divider's height.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.divider, opts);
		thumbH = opts.outHeight;

		// Lowest position the bottom thumb may be dragged to.
		bottomLimit = src.getHeight() - opts.outHeight / 2;
		bitmap1= BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
		Utils.bits=scaleDownLargeImageWithAspectRatio(Utils.bits);

		iv.setImageBitmap(Utils.bits);	

		showcase= (ImageView) findViewById(R.id.showcase);


		// An overlay shown on entry; one tap hides it for the rest of this screen.
		showcase.setVisibility(View.VISIBLE);
		showcase.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				showcase.setVisibility(View.GONE);
			}
		});

		// Place the thumbs once the image view has been measured.
		iv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Removed first so the margins are set once, on the first draw after layout, not
				// on every frame; returning true lets that draw proceed.
				iv.getViewTreeObserver().removeOnPreDrawListener(this);

				imageHeight = iv.getMeasuredHeight();


				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivTop.getLayoutParams();
				// Example: a view 900 px tall puts the top line at 300 and the bottom line at 450.
				lp.topMargin = (iv.getHeight()/3);
				ivTop.setLayoutParams(lp);
				RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ivBottom.getLayoutParams();
				lp1.topMargin = (iv.getHeight()/2);
				ivBottom.setLayoutParams(lp1);

				return true;
			}
		});

		// These margins come from the bitmap's own height and go into the same params objects the
		// pre-draw listener later overwrites. TBT is set so the top thumb has a bound before the
		// bottom thumb moves. Example: height 600 gives topY 200-120=80 and bottomY 120+100=220.
		int topY=src.getHeight()/3-src.getHeight()/5;

		int bottomY=src.getHeight()/5+src.getHeight()/6;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivTop.getLayoutParams();
		lp.topMargin = topY;
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ivBottom.getLayoutParams();
		TBT= bottomY;
		lp1.topMargin = bottomY;


	}


	private void BindView()
	{


		tvHeader = (TextView) findViewById(R.id.screen_title);
		imgBtnBack = (ImageButton) findViewById(R.id.ivBack);
		imgBtnDone = (ImageButton) findViewById(R.id.btnApply);
		main = (ImageButton) findViewById(R.id.mainbtn);
		next=(ImageButton) findViewById(R.id.imgBtnNext);

		ivTop= (ImageView) findViewById(R.id.thumbTop);
		toply= (RelativeLayout) findViewById(R.id.thumbToplay);
		BottomLayout= (RelativeLayout) findViewById(R.id.thumbBottomlay);
		ivBottom= (ImageView) findViewById(R.id.thumbBottom);


		rlCropper=(RelativeLayout) findViewById(R.id.rl_cropper);
		iv= (ImageView) findViewById(R.id.imageView1);
		llEditor=(LinearLayout) findViewById(R.id.llEditor);
		flSlider=(FrameLayout) findViewById(R.id.slider);
		sb=(SeekBar) findViewById(R.id.seek1);
		seek_rel=(RelativeLayout) findViewById(R.id.rel);
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) 
	{

		// A failed first cut resets the progress too, before any centre band exists.
		if (bmCenter == null)
			return;
		// Width stays the same and height grows by half the progress, so the maximum of 100 adds
		// 50 px. Example: a 200 px slice at progress 60 becomes 230 px; progress 0 gives its own
		// height.
		RectF r = new RectF(0,0,bmCenter.getWidth(),bmCenter.getHeight()+(progressValue/2));

		Bitmap stretchedCenter=Bitmap.createBitmap((int) r.right,(int) r.bottom, Bitmap.Config.ARGB_8888);

		Canvas can = new Canvas(stretchedCenter);
		// Drawing the whole slice (rectf) into the taller r scales it vertically only.
		can.drawBitmap(bmCenter, rectf, r, null);
		ivCenter.setImageBitmap(stretchedCenter);


	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{



	}


	View.OnTouchListener bottomTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {

			// Raw screen Y is used so the value does not shift as the dragged layout itself moves.
			final int Y = (int) event.getRawY();

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					ivBottom.setBackgroundResource(R.drawable.line_down);
					FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
					// Remember the finger's distance from the current margin so the line does not
					// jump to the finger.
					yDelta = Y - lParams.topMargin;
					break;
				case MotionEvent.ACTION_UP:
					ivBottom.setBackgroundResource(R.drawable.line_down);
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:

					int topMargin = Y - yDelta;

					// Clamped to 70 px above the measured image height before the range check
					// below.
					if (topMargin > imageHeight-70)
						topMargin = imageHeight-70;

					// Keep the bottom thumb below the top thumb and above the lowest limit.
					if (topMargin > TTB + thumbH && topMargin < bottomLimit) {
						// A move outside the range is dropped, so the line stays at its last
						// accepted place instead of pinning to the limit.
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
						TBT = topMargin;

						layoutParams.topMargin = topMargin;

						// TBT is stored 20 px past the margin; the top listener subtracts thumbH
						// from it for its own bound.
						TBT =TBT+20;

						view.setLayoutParams(layoutParams);

					}
					break;
			}

			return true;
		}
	};
	boolean createflag=false;
	View.OnTouchListener topTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {

			final int Y = (int) event.getRawY();

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					ivTop.setBackgroundResource(R.drawable.line_up);
					FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
					yDelta = Y - lParams.topMargin;

					break;
				case MotionEvent.ACTION_UP:
					ivTop.setBackgroundResource(R.drawable.line_up);
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:

					int topMargin = Y - yDelta;

			/*
             * Keep the top thumb above the bottom thumb
             * and make sure that the top margin is larger than 0.
             */
					if (topMargin < TBT - thumbH && topMargin > 0) {
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
						// TTT keeps the top margin; TTB, 20 px above it, is the value the bottom
						// listener reads.
						TTT = topMargin;
						layoutParams.topMargin = topMargin;

						TTB=TTT-20;

						view.setLayoutParams(layoutParams);

					}


					break;
			}

			return true;
		}
	};

	boolean touchflag=true;

	@TargetApi(11)
	public void clickApply(View v)
	{

	}
	@Override
	@TargetApi(11)
	public void onBackPressed()
	{

		// In edit mode, back returns to line selection instead of leaving. When progress is not
		// already 0, setProgress(0) shrinks the middle slice to its cut height through
		// onProgressChanged.
		if(isEditMode)
		{

			sb.setProgress(0);
			imgBtnDone.setVisibility(View.GONE);
			main.setVisibility(View.VISIBLE);
			touchflag=true;
			createflag=false;
			isEditMode=false;
			rlCropper.setVisibility(View.VISIBLE);
			flSlider.setVisibility(View.VISIBLE);
			llEditor.setVisibility(View.GONE);
			seek_rel.setVisibility(View.GONE);
		}
		else
		{

			// Outside edit mode the screen closes with RESULT_OK, leaving Utils.bits as last set.
			setResult(RESULT_OK);
			finish();

		}
	}
	Bitmap scaleDownLargeImageWithAspectRatio(Bitmap image)
	{
		Matrix m = new Matrix();

		// Images that already fit the screen map onto their own rectangle and keep their size.
		if (image.getHeight() <= Utils.h && image.getWidth() <= Utils.w)
		{
			m.setRectToRect(
					new RectF(0, 0, image.getWidth(), image.getHeight()),
					new RectF(0, 0, image.getWidth(), image.getHeight()),
					Matrix.ScaleToFit.CENTER);
		} else 
		{
			// Larger images are scaled by one factor that fits both sides into the screen width
			// and the height less mar_pic. Example: 2000x3000 into 1080x1800 uses min(0.54, 0.6) =
			// 0.54, giving 1080x1620.
			m.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
					new RectF(0, 0, Utils.w, Utils.h-getResources().getDimension(R.dimen.mar_pic)),
					Matrix.ScaleToFit.CENTER);

		}

		// The last argument turns on bilinear filtering for the scaled pixels.
		return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);

	}


	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			case R.id.ivBack:
				// Same behaviour as the system back key.
				if(isEditMode)
				{
					sb.setProgress(0);
					imgBtnDone.setVisibility(View.GONE);
					main.setVisibility(View.VISIBLE);
					touchflag=true;
					createflag=false;
					isEditMode=false;
					rlCropper.setVisibility(View.VISIBLE);
					flSlider.setVisibility(View.VISIBLE);
					llEditor.setVisibility(View.GONE);
					seek_rel.setVisibility(View.GONE);
				}
				else
				{
					setResult(RESULT_OK);
					finish();
				}
				break;
			case R.id.btnApply:

				if(createflag)
				{
					// The editor layout's drawing cache holds the three slices as displayed,
					// stretched centre included.
					llEditor.setDrawingCacheEnabled(true);
					Bitmap cap = llEditor.getDrawingCache();


					// The x start and the width both use shortLength/2, so the crop ends at the
					// cache's right edge and trims only from the left; with shortLength 0 it keeps
					// the full width.
					int xCoord = (shortLength)/2;

					Bitmap croppedBitmap =  Bitmap.createBitmap(cap,
							xCoord,
							0,
							cap.getWidth()-(shortLength)/2,
							cap.getHeight()
					);
					Utils.bits=croppedBitmap;
					llEditor.setDrawingCacheEnabled(false);
					setResult(RESULT_OK);
					finish();
				}
				else
				{

					setResult(RESULT_OK);
					finish();

				}
				break;

			case R.id.mainbtn:

				// The view's rendered pixels, not the decoded bitmap, become src, so the cut rows
				// match the screen rows the lines sit on.
				iv.setDrawingCacheEnabled(true);
				Utils.bits=Bitmap.createBitmap(iv.getDrawingCache());
				iv.setDrawingCacheEnabled(false);
				src=Utils.bits;
				try
				{
					main.setVisibility(View.GONE);
					imgBtnDone.setVisibility(View.VISIBLE);
					rlCropper.setVisibility(View.GONE);
					flSlider.setVisibility(View.GONE);
					next.setVisibility(View.GONE);
					llEditor.setVisibility(View.VISIBLE);
					isEditMode=true;
					seek_rel.setVisibility(View.VISIBLE);

					// Each line is drawn at its layout's drag offset plus its own place in that layout.
					int firstCropY = toply.getTop() + ivTop.getTop();
					int secondCropY = BottomLayout.getTop() + ivBottom.getTop();

					// Clamped to 1 because the top slice's height is firstCropY, and createBitmap
					// rejects a zero height.
					if (firstCropY < 1)
						firstCropY = 1;

					if (secondCropY < 1)
						secondCropY = 1;

					Bitmap bbTop = Bitmap.createBitmap(src, 0, 0, src.getWidth(), firstCropY);
					// Three slices: rows from 0 to the top line, from there to the bottom line,
					// and from that to the bottom. If the bottom line is not below the top line or
					// lies past the image, createBitmap throws and the catch below handles it.
					bmCenter = Bitmap.createBitmap(src, 0, firstCropY, src.getWidth(), secondCropY - firstCropY);
					 rectf = new Rect(0, 0, bmCenter.getWidth(), bmCenter.getHeight());
					Bitmap bbBottom = Bitmap.createBitmap(src, 0, secondCropY, src.getWidth(), src.getHeight() -secondCropY);

					// These locals are the editor's three slice views; they hide the thumb fields
					// of the same name.
					ImageView ivTop=(ImageView) findViewById(R.id.ivTop);
					ivCenter=(ImageView) findViewById(R.id.ivCenter);
					ImageView ivBottom=(ImageView) findViewById(R.id.ivBottom);

					ivTop.setImageBitmap(bbTop);
					ivCenter.setImageBitmap(bmCenter);
					ivBottom.setImageBitmap(bbBottom);

					// createflag lets Apply capture the edited result instead of just closing.
					touchflag=false;
					createflag=true;
				}
				catch(Exception e)
				{
					// isEditMode is already true here, so onBackPressed restores the selection
					// layout instead of closing.
					onBackPressed();
				}
				break;

			case R.id.imgBtnNext:

				break;

			default:
				break;
		}
	}

	@Override
	public void TouchUP() {

	}
}
