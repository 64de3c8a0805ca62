/*
 * Lets the user warp a photo by moving the vertices of a grid that onDraw hands to drawBitmapMesh.
 * setWarpBitmap must run first: it copies the bitmap and, through setupPaints and buildGrid, fills
 * meshPoints and originalPoints and points currentPoints at meshPoints, so touches change nothing
 * before then. Each touch is mapped into bitmap coordinates and, by mode, moves nearby interior
 * vertices toward the finger (0), away from it (1), along its recent motion (2) or back toward the
 * unwarped grid (3). Modes 0 and 1 also start a 500 ms animator whose listeners set radius and
 * isAnimating, so onDraw draws a shrinking or growing green circle at the touch.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity.ImageEditingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Warps a bitmap by moving the points of a square mesh, n = meshSize/6 divisions per side, that
 * drawBitmapMesh renders. originalPoints keeps the unwarped grid for restoring.
 */
public class WarpView extends View {
	/**
	 * When true, onDraw draws the grid lines and vertices in black over the warped image; initMesh
	 * resets it to false.
	 */
	public boolean showMesh;
	float touchX, touchY;
	/**
	 * Radius of the touch circle, written by the animator listeners; isAnimating tells onDraw to
	 * draw that circle and keep invalidating.
	 */
	int radius;
	public boolean isAnimating=false;
	private Bitmap sourceBitmap,warpBitmap;

	private Paint strokePaint,paint,clearPaint,borderPaint;
	private Matrix matrix;

	/**
	 * Once buildGrid runs, currentPoints is the same array object as meshPoints, so edits through
	 * it reach drawBitmapMesh directly; before that it is null, which every touch path checks.
	 */
	private float[] meshPoints, originalPoints, currentPoints;
	private int lastTouchX, lastTouchY;
	private int meshWidth, meshRowPointCount, meshColPointCount, meshPointCount, meshRawLen;

	private float scale, mdx, mdy;

	/**
	 * meshDivisions holds the same count as meshColPointCount but as a float, so buildGrid's
	 * spacing is computed in floating point.
	 */
	float meshDivisions = 0.0f, lastDelta = 0.0f;


	RectF r;
	/**
	 * Recent touch positions for mode 2, at most ten, cleared on each ACTION_DOWN.
	 */
	private List<PointF> mPointList;

	/**
	 * Selects the touch effect: 0 toward, 1 away, 2 drag, 3 restore; any other value only records
	 * the touch and redraws.
	 */
	private int mode;



	public WarpView(Context context) {
		super(context);
		// Every constructor passes the same count for both directions, and the row-stride
		// arithmetic in the loops relies on the two being equal.
		initMesh(ImageEditingActivity.meshSize/6,ImageEditingActivity.meshSize/6);
	}
	public WarpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMesh(ImageEditingActivity.meshSize/6,ImageEditingActivity.meshSize/6);
	}
	public WarpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMesh(ImageEditingActivity.meshSize/6,ImageEditingActivity.meshSize/6);
	}

	// Moves mesh points near the touch point back toward their original positions
	private void pullMesh(float touchX, float touchY) {
		// No grid exists until setWarpBitmap has run buildGrid.
		if (currentPoints == null)
			return;

		float[] pts = currentPoints;
		// Within a row of meshRawLen floats, the last vertex's x sits at offset 2*count, which
		// equals count+count because both counts are equal; skipping it and offset 0 keeps the
		// left and right columns fixed.
		final int edgeOffset=meshColPointCount + meshRowPointCount;
		
		// Starting at meshRawLen and stopping before meshRawLen*count skips the top and bottom
		// rows, so together with the column skips every border vertex stays put; for count 10,
		// rows are 22 floats and i runs from 22 to 218.
		for (int i = meshRawLen; i < meshRawLen * meshColPointCount; i += 2) {
			if (i % meshRawLen == 0)
				continue;

			if (i % meshRawLen == edgeOffset)
				continue;

			float px = pts[i + 0];
			float py = pts[i + 1];
			float vx = touchX - px;
			float vy = touchY - py;

			float mx = originalPoints[i + 0];
			float my = originalPoints[i + 1];

			double dst = Math.sqrt(vx * vx + vy * vy);
			int power = meshColPointCount / 2;
			// The weight falls linearly from 1 at the touch to 0 at distance power; with count 10,
			// power is 5, so a vertex 2 units away moves 60% of the way back to its original spot,
			// and one 5 or more away is untouched.
			float vrp = (float) (1. - dst / power);
			if (vrp < 0)
				vrp = 0;
			pts[i + 0] = px + vrp * (mx - px);
			pts[i + 1] = py + vrp * (my - py);
		}

	}

	private void initMesh(int w, int h) {
		meshPoints = null;
		originalPoints = null;
		currentPoints = null;
		mPointList = null;
		matrix = null;
		r = null;
		this.meshColPointCount = w;
		meshDivisions = w;
		this.meshRowPointCount = h;
		// With equal counts this is 2*(count+1), the number of floats in one grid row, and the
		// loops use it as the row stride.
		meshRawLen = meshColPointCount + 1 + meshRowPointCount + 1;
		meshWidth = w;
		// Example: meshSize 60 gives count 10, 121 vertices and arrays of 242 floats.
		meshPointCount = (meshColPointCount + 1) * (meshRowPointCount + 1);

		showMesh=false;
		meshPoints = new float[meshPointCount * 2];
		originalPoints = new float[meshPointCount * 2];
		matrix = new Matrix();
		mdx = 0;
		mdy = 0;
		r = new RectF();
		mPointList = new ArrayList<>();
		lastTouchX = -9999;
		
	}

	private static void setPoint(float[] dst, int positionIndex, float x, float y) {
		int floatIndex=positionIndex * 2;
		dst[floatIndex + 0] = x;
		dst[floatIndex + 1] = y;
	}

	/**
	 * Lays out (count+1) by (count+1) vertices row by row over ImageEditingActivity.bWidth by
	 * bHeight, writing each into both meshPoints and originalPoints, which discards any earlier
	 * warp. Both loops use meshColPointCount, so the row count is never consulted here.
	 */
	private void buildGrid() {
		int count = 0;
		float right = ImageEditingActivity.bWidth;
		float bottom = ImageEditingActivity.bHeight;
		for (int i = 0; i <= meshColPointCount; ++i) {
			float fy = i * bottom / meshDivisions;
			for (int j = 0; j <= meshColPointCount; ++j) {
				float fx = j * right / meshDivisions;
				setPoint(meshPoints, count, fx, fy);
				setPoint(originalPoints, count, fx, fy);
				// This assigns the array reference rather than copying it, so touch edits on
				// currentPoints show up in meshPoints.
				currentPoints = meshPoints;
				++count;

			}
		}

	}

	public Bitmap getWarpBitmap() {
		return warpBitmap;
	}

	/**
	 * Creates the paints that onDraw needs (it checks clearPaint for null before drawing
	 * anything), then rebuilds the grid.
	 */
	public final void setupPaints(){
		setFocusable(true);
		
        strokePaint = new Paint();
        strokePaint.setColor(0xFF000000);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        
        
        clearPaint= new Paint();
        clearPaint.setColor(0);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        
        borderPaint= new Paint();
        borderPaint.setColor(0xFF000000);
        borderPaint.setStyle(Paint.Style.FILL);
        
        paint = new Paint();
        paint.setStrokeWidth(2f);
        paint.setStyle( Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setAntiAlias(true);
		buildGrid();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if ((sourceBitmap != null) && !sourceBitmap.isRecycled() && (clearPaint != null)) {
			final int viewWidth = getWidth();
			final int viewHeight = getHeight();
			final int maxViewSide=Math.max(viewWidth, viewHeight);
			final int maxBitmapSide=Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight());

			// Both operands are int, so the quotient is truncated before it is stored: a
			// 1080-pixel view over a 500-pixel bitmap gives 2, not 2.16.
			scale = maxViewSide/maxBitmapSide;

			Matrix matrix=new Matrix();
			matrix.postScale(scale,scale);
			matrix.postTranslate(mdx, mdy);
			canvas.concat(matrix);
			// meshPoints is the vertex array, so every touch edit appears on the next frame;
			// (count+1) squared vertices match what buildGrid wrote.
			canvas.drawBitmapMesh(sourceBitmap, meshColPointCount, meshColPointCount, meshPoints, 0, null, 0, null);
			
			// Cover the areas around the image
			Matrix invM = new Matrix(matrix);
			// The strips are given in view pixels and mapped through the inverse matrix, so they
			// land in the space the concatenated canvas now draws in.
			invM.invert(invM);
			r.set(0, 0, mdx, viewHeight);
			invM.mapRect(r);
			canvas.drawRect(r, borderPaint);
			
			r.set(viewWidth-mdx, 0, viewWidth, viewHeight);
			invM.mapRect(r);
			canvas.drawRect(r, borderPaint);
			
			r.set(0,0,viewWidth,mdy);
			invM.mapRect(r);
			canvas.drawRect(r, borderPaint);
			
			r.set(0, viewHeight-mdy, viewWidth, viewHeight);
			invM.mapRect(r);
			canvas.drawRect(r, borderPaint);
			if(showMesh == true) {
				// segment numbers the line from vertex segment-1 to vertex segment in the flat
				// array.
				int segment = 1;
				for (int i = 0; i < meshPoints.length - 2; i += 2) {
					// Skips every row's last segment, which would join one row's end to the next row's
					// start.
					if (segment % (meshColPointCount + 1) != 0)
						canvas.drawLine(meshPoints[i], meshPoints[i + 1], meshPoints[i + 2], meshPoints[i + 3], strokePaint);
					segment++;
				}
				// Joins each point to the one below it, one row of floats later.
				for (int i = 0; i < meshPoints.length - (meshRawLen + 1); i += 2) {
					canvas.drawLine(meshPoints[i], meshPoints[i + 1], meshPoints[i + meshRawLen], meshPoints[i + meshRawLen + 1], strokePaint);
				}
				canvas.drawPoints(meshPoints, strokePaint);
			}
		}
		// This runs even without a bitmap; calling invalidate inside onDraw schedules another
		// frame, so the circle keeps redrawing while isAnimating stays true.
		if(isAnimating){
		    canvas.drawCircle(touchX, touchY,radius,paint);
			invalidate();
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		

		// A new gesture starts mode 2's motion history empty.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mPointList.clear();
		}

		// Undoes onDraw's translate and scale to turn view pixels into bitmap coordinates, the
		// space the vertices use; with scale 2 and no offset, a touch at (300, 100) becomes (150,
		// 50).
		float[] in = new float[]{-mdx / scale + event.getX() / scale,
				-mdy / scale + event.getY() / scale};

		matrix.mapPoints(in);

		int x = (int)in[0];
		int y = (int)in[1];
		lastTouchX = x;
		lastTouchY = y;
		touchX=in[0];
		touchY=in[1];
        
       
  
		
		// Moves nearby mesh points toward the touch point
		if (mode==0) {
			// Every event in mode 0, each move included, starts a new 500 ms animator that shrinks
			// the circle from meshSize/6/2 to 0.
			ValueAnimator radiusAnimator = ValueAnimator.ofInt(ImageEditingActivity.meshSize/6/2,0);
	        
			radiusAnimator.setDuration(500);
			radiusAnimator.addUpdateListener(new animationUpdate(this));

	         radiusAnimator.addListener(new animationClass(this));
	        radiusAnimator.start();

			float touchX = in[0];
			float touchY = in[1];

			if (currentPoints != null) {
				float[] pts = currentPoints;
				
				int edgeOffset=meshColPointCount + meshRowPointCount;
				for (int i = meshRawLen; i < meshRawLen * meshColPointCount; i += 2) {

					if (i % meshRawLen == 0)
						continue;

					if (i % meshRawLen == edgeOffset)
						continue;

					float px = pts[i + 0];
					float py = pts[i + 1];
					float vx = touchX - px;
					float vy = touchY - py;

					double dst = Math.sqrt(vx * vx + vy * vy);
					int power = meshColPointCount / 2;
					// The 0.05 factor caps each event's move at 5% of the vertex's distance to the
					// finger, and repeated move events compound it; with count 10, a vertex 1 unit
					// away gets weight 0.04.
					float vrp = (float) (1. - dst / power) * .05f;
					if (vrp < 0)
						vrp = 0;
					currentPoints[i + 0] = px + vrp * vx;
					currentPoints[i + 1] = py + vrp * vy;
					lastDelta=vrp * vx;
				}
			}
			

		}
		

		
		// Moves nearby mesh points away from the touch point
		if(mode==1) {
			// Here the circle grows from 0 to meshSize/6/2 instead.
			ValueAnimator radiusAnimator = ValueAnimator.ofInt(0,ImageEditingActivity.meshSize/6/2);
	        
			radiusAnimator.setDuration(500);
			radiusAnimator.addUpdateListener(new secondanimupdater(this));

	         radiusAnimator.addListener(new updateAnim(this));
	        radiusAnimator.start();
			float touchX = in[0];
			float touchY = in[1];
			float[] pts = currentPoints;

			if (pts != null) {
				for (int i = meshRawLen; i < meshRawLen * meshColPointCount; i += 2) {

					if (i % meshRawLen == 0)
						continue;

					if (i % meshRawLen == (meshColPointCount + meshRowPointCount))
						continue;

					float px = pts[i + 0];
					float py = pts[i + 1];
					float vx = touchX - px;
					float vy = touchY - py;

					double dst = Math.sqrt(vx * vx + vy * vy);
					int power = meshColPointCount / 2;
					float vrp = (float) (1. - dst / power) * .05f;
					if (vrp < 0)
						vrp = 0;
					lastDelta=vrp * vx;
					// This uses the same weight as mode 0 but subtracts, pushing vertices away
					// from the finger.
					currentPoints[i + 0] = px - vrp * vx;
					currentPoints[i + 1] = py - vrp * vy;
				}
			}
		}
		

		// Drags nearby mesh points along the averaged recent finger movement
		if(mode==2) {
			float touchX = in[0];
			float touchY = in[1];
			float[] pts = currentPoints;

			if (pts != null) {
				// Keeps a sliding window of the last ten positions.
				mPointList.add(new PointF(touchX, touchY));
				if(mPointList.size() > 10) {
					mPointList.remove(0);
				}
				if(mPointList.size() >= 2) {
					float dx = 0;
					float dy = 0;
					float px0 = mPointList.get(0).x;
					float py0 = mPointList.get(0).y;
					// The step deltas sum to the last point minus the first, then are divided by
					// the point count rather than the step count: x positions 0, 3, 6 give dx =
					// 6/3 = 2.
					for(int ii = 1; ii < mPointList.size(); ++ii) {
						float px1 = mPointList.get(ii).x;
						float py1 = mPointList.get(ii).y;
						dx += (px1 - px0);
						dy += (py1 - py0);
						px0 = px1;
						py0 = py1;
					}
					dx /= mPointList.size();
					dy /= mPointList.size();

					for (int i = meshRawLen; i < meshRawLen * meshColPointCount; i += 2) {

						if (i % meshRawLen == 0)
							continue;

						if (i % meshRawLen == (meshColPointCount + meshRowPointCount))
							continue;

						float px = pts[i + 0];
						float py = pts[i + 1];
						float vx = touchX - px;
						float vy = touchY - py;

						double dst = Math.sqrt(vx * vx + vy * vy);
						int power = meshColPointCount / 2;
						// Unlike modes 0 and 1, the weight is not scaled by 0.05, and each vertex
						// moves by half the weighted average motion.
						float vrp = (float) (1. - dst / power);
						if (vrp < 0)
							vrp = 0;
						currentPoints[i + 0] = px + vrp * 0.5f * dx;
						currentPoints[i + 1] = py + vrp * 0.5f * dy;
					}
				}
			}
			// No animator starts in this mode, so clearing isAnimating stops the circle from being
			// drawn.
			isAnimating=false;
		}
		

		if(mode==3) {
			pullMesh(in[0], in[1]);
			isAnimating=false;
		}
		

		invalidate();
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}


	public void setMode(int mode) {
		this.mode = mode;
	}

	@TargetApi(12)
	public void setWarpBitmap(Bitmap bitmap) {
		// The view draws from a mutable ARGB_8888 copy; setupPaints then rebuilds the grid, so
		// setting a new bitmap discards any warp.
		sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		bitmap.setHasAlpha(true);
		setupPaints();
	}

	/**
	 * animationUpdate and secondanimupdater are identical: each animation frame copies the
	 * animated int into radius, turns the circle on and requests a redraw.
	 */
	class animationUpdate implements ValueAnimator.AnimatorUpdateListener{

		final  WarpView warpView;

		animationUpdate(WarpView warpView) {
			this.warpView = warpView;
		}

		@Override
		public final void onAnimationUpdate(ValueAnimator valueanimator)
		{
			warpView.radius = (Integer)valueanimator.getAnimatedValue();
			warpView.isAnimating=true;
			warpView.invalidate();
		}

		

	}
	/**
	 * animationClass and updateAnim are identical: start turns the circle on, while cancel, end
	 * and repeat turn it off, each followed by a redraw.
	 */
	class animationClass implements Animator.AnimatorListener{
		final WarpView warpView;

		animationClass(WarpView warpView) {
			this.warpView = warpView;
		}

		@Override
		public final void onAnimationCancel(Animator  animator)
		{
			warpView.isAnimating=false;
			warpView.invalidate();
		}

		@Override
		public final void onAnimationEnd(Animator  animator)
		{
			warpView.isAnimating=false;
			warpView.invalidate();
		}

		@Override
		public final void onAnimationRepeat(Animator  animator)
		{
			warpView.isAnimating=false;
			warpView.invalidate();
		}

		@Override
		public final void onAnimationStart(Animator  animator)
		{
			
			warpView.isAnimating=true;
			warpView.invalidate();

		}

		

	}

	class updateAnim implements Animator.AnimatorListener{

		final WarpView warpView;

		updateAnim(WarpView warpView) {
			this.warpView = warpView;
		}

		@Override
		public final void onAnimationCancel(Animator  animator)
		{
			warpView.isAnimating=false;
			warpView.invalidate();
		}

		@Override
		public final void onAnimationEnd(Animator  animator)
		{
			warpView.isAnimating=false;
			warpView.invalidate();
		}

		@Override
		public final void onAnimationRepeat(Animator  animator)
		{
			warpView.isAnimating=false;
			warpView.invalidate();
		}

		@Override
		public final void onAnimationStart(Animator  animator)
		{
			
			warpView.isAnimating=true;
			warpView.invalidate();

		}

	}

	class secondanimupdater implements ValueAnimator.AnimatorUpdateListener{

		final  WarpView warpView;

		secondanimupdater(WarpView warpView) {
			this.warpView = warpView;
		}

		@Override
		public final void onAnimationUpdate(ValueAnimator valueanimator)
		{
			warpView.radius = (Integer)valueanimator.getAnimatedValue();
			warpView.isAnimating=true;
			warpView.invalidate();
		}
	}

}
