/*
 * Replacement for the simplecropview library's CropImageView, which no registry here serves.
 * Written from ImageCrop's calls alone: it shows the image fitted in the view, draws the crop
 * frame over it, lets a drag move the frame or resize it from a corner, turns the image and cuts
 * the frame's pixels out of it.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** Frame ratios, width to height; 0 for FREE. FIT_IMAGE takes the image's own ratio. */
    public enum CropMode {
        FREE(0, 0), FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3),
        RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int ratioX, ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D, ROTATE_M90D
    }

    /** How near a corner, in view pixels, a touch must land to resize the frame. */
    private static final float CORNER_TOUCH = 40f;
    /** The smallest side a resize leaves, in image pixels. */
    private static final float MIN_SIDE = 16f;

    private Bitmap bitmap;
    private int ratioX, ratioY;
    private boolean fitImage;
    /** The crop frame in the bitmap's pixels. */
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint();
    /** -1 while moving the frame, else the corner being dragged: bit 0 right, bit 1 bottom. */
    private int corner;
    private boolean dragging;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        layFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        ratioX = mode.ratioX;
        ratioY = mode.ratioY;
        fitImage = mode == CropMode.FIT_IMAGE;
        layFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        fitImage = false;
        layFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    public Bitmap getCroppedBitmap() {
        int left = (int) frame.left;
        int top = (int) frame.top;
        return Bitmap.createBitmap(bitmap, left, top, (int) frame.right - left, (int) frame.bottom - top);
    }

    /** The frame's ratio as {x, y}, or null when the frame is free. */
    private float[] ratio() {
        if (fitImage) {
            return new float[]{bitmap.getWidth(), bitmap.getHeight()};
        }
        return ratioX > 0 && ratioY > 0 ? new float[]{ratioX, ratioY} : null;
    }

    /** Lays the largest centred frame of the ratio over the image. */
    private void layFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float fw = w;
        float fh = h;
        float[] ratio = ratio();
        if (ratio != null) {
            fw = Math.min(w, h * ratio[0] / ratio[1]);
            fh = fw * ratio[1] / ratio[0];
        }
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF shown = new RectF(frame);
            getImageMatrix().mapRect(shown);
            canvas.drawRect(shown, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix toImage = new Matrix();
        getImageMatrix().invert(toImage);
        float[] p = {event.getX(), event.getY()};
        toImage.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                corner = cornerAt(event.getX(), event.getY());
                dragging = corner >= 0 || frame.contains(p[0], p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    break;
                }
                if (corner >= 0) {
                    resize(p[0], p[1]);
                } else {
                    float dx = Math.max(-frame.left, Math.min(p[0] - lastX, bitmap.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(p[1] - lastY, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                }
                invalidate();
                break;
            default:
                dragging = false;
                break;
        }
        lastX = p[0];
        lastY = p[1];
        return dragging;
    }

    /** The frame corner within CORNER_TOUCH of the view point, or -1. */
    private int cornerAt(float x, float y) {
        RectF shown = new RectF(frame);
        getImageMatrix().mapRect(shown);
        for (int i = 0; i < 4; i++) {
            float cx = (i & 1) == 0 ? shown.left : shown.right;
            float cy = (i & 2) == 0 ? shown.top : shown.bottom;
            if (Math.hypot(x - cx, y - cy) <= CORNER_TOUCH) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the dragged corner to the image point, the opposite corner fixed, inside the image. */
    private void resize(float x, float y) {
        boolean left = (corner & 1) == 0;
        boolean top = (corner & 2) == 0;
        float fixedX = left ? frame.right : frame.left;
        float fixedY = top ? frame.bottom : frame.top;
        float fw = Math.min(Math.max(left ? fixedX - x : x - fixedX, MIN_SIDE), left ? fixedX : bitmap.getWidth() - fixedX);
        float fh = Math.min(Math.max(top ? fixedY - y : y - fixedY, MIN_SIDE), top ? fixedY : bitmap.getHeight() - fixedY);
        float[] ratio = ratio();
        if (ratio != null) {
            if (fw * ratio[1] > fh * ratio[0]) {
                fw = fh * ratio[0] / ratio[1];
            } else {
                fh = fw * ratio[1] / ratio[0];
            }
        }
        frame.set(left ? fixedX - fw : fixedX, top ? fixedY - fh : fixedY,
                left ? fixedX : fixedX + fw, top ? fixedY : fixedY + fh);
    }
}
