package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * Static members shared by the screens: the bitmap handed from one screen to the next and the
 * sizes of the editing area.
 */
public class Utils {
	public static Bitmap bits;
	public static int ediWidth, ediHeight, w, h;

	/**
	 * Scales the bitmap, up or down, to the largest size that fits inside width x height with its
	 * aspect ratio kept.
	 */
	public static Bitmap ResizeBitmap(Bitmap bitmap, int width, int height) {
		float scale = Math.min((float) width / bitmap.getWidth(),
				(float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}

	/**
	 * The screen's diagonal in inches.
	 */
	public static double screenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double x = dm.widthPixels / dm.xdpi;
		double y = dm.heightPixels / dm.ydpi;
		return Math.sqrt(x * x + y * y);
	}

	public static void show_Text(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
