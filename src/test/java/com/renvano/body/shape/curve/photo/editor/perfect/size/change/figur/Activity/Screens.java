package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.utils.WarpView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Joins the screens as Android does: the hub starts a tool, the tool's result goes back. */
final class Screens {

    /** The hub on a w x h photo, as the crop screen hands it over. */
    static ImageEditingActivity hub(int w, int h) {
        Utils.bits = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        return Robolectric.setupActivity(ImageEditingActivity.class);
    }

    /** Presses a hub control and opens the tool it starts for a result. */
    static <T extends Activity> T open(ImageEditingActivity hub, int id, Class<T> tool, int requestCode) {
        hub.findViewById(id).performClick();
        ShadowActivity.IntentForResult started = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(tool.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(tool, started.intent).setup().get();
    }

    /** Hands the finished tool's result back to the hub. */
    static void returnTo(ImageEditingActivity hub, Activity tool) {
        shadowOf(hub).receiveResult(new Intent(hub, tool.getClass()), shadowOf(tool).getResultCode(), null);
    }

    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A warp view drawn once, as the screen draws it before any touch can reach it. */
    static WarpView shown(Activity screen, int id) {
        WarpView view = (WarpView) screen.findViewById(id);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view;
    }

    static float[] mesh(WarpView view) {
        return ((float[]) ReflectionHelpers.getField(view, "meshPoints")).clone();
    }
}
