/*
 * Opens ActivityBodyShape through the hub's control with request code 2, on a 600 x 400 photo that
 * the hub shows at 320 x 213. One test drags across the warp view, compares mesh snapshots, then
 * saves and passes the result back to the hub. The other tests check the stored screen size under
 * a German locale, the intro animation's last frame and its tap-to-hide panel, and that Back
 * leaves Utils.bits as the same object.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;
import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.utils.WarpView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The body shape tool: the drag rule, Save, the screen size, the intro panel and Back. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBodyShapeTest {
    private ImageEditingActivity hub;
    private ActivityBodyShape shape;

    @Before
    public void open() {
        hub = Screens.hub(600, 400);
        shape = Screens.open(hub, R.id.shape, ActivityBodyShape.class, 2);
    }

    @Test
    public void dragPushesAlongFingerAndSaveReturnsIt() {
        WarpView view = Screens.shown(shape, R.id.signature_canvas);
        // The mesh is read only after Screens.shown has drawn the view once.
        float[] grid = Screens.mesh(view);
        Screens.touch(view, MotionEvent.ACTION_DOWN, 150, 100);
        Screens.touch(view, MotionEvent.ACTION_MOVE, 170, 100);
        float[] dragged = Screens.mesh(view);
        // point (row 47, column 53), at (169.6, 100.1), sits under the finger: it moves half the
        // averaged step of 10 to the right, and not up or down
        int under = (47 * 101 + 53) * 2;
        // The finger moved 20 pixels in one step; the rule gives this point +5 in x, and 0.1
        // allows for float rounding.
        assertEquals(grid[under] + 5, dragged[under], 0.1f);
        // The zero tolerance shows that a purely horizontal drag leaves y exactly unchanged.
        assertEquals(grid[under + 1], dragged[under + 1], 0f);

        shape.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(shape).getResultCode());
        // Save captures a bitmap of the view's own size.
        assertEquals(view.getWidth(), Utils.bits.getWidth());
        assertEquals(view.getHeight(), Utils.bits.getHeight());
        Screens.returnTo(hub, shape);
        // The saved bitmap already has the hub's display size, so reloading it keeps bWidth equal
        // to the view's width.
        assertEquals(view.getWidth(), ImageEditingActivity.bWidth);
    }

    @Test
    @Config(qualifiers = "de")
    public void opensWhereCommaSeparatesDecimals() {
        // Under "de", decimals print with a comma; the screen must still open and store the
        // diagonal rounded to one decimal, e.g. 4.27 inches stored as 4.3.
        assertEquals(Math.round(Utils.screenSize(shape) * 10) / 10.0, Constant.SCRENN_SIZE, 0);
    }

    @Test
    public void introEndsOnLastFrameAndTapHidesIt() {
        // Running the main looper for two simulated seconds plays the posted intro frames through
        // to the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, shape.findViewById(R.id.shape_breast3).getVisibility());
        assertEquals(View.GONE, shape.findViewById(R.id.shape_breast).getVisibility());
        View panel = shape.findViewById(R.id.panel_import);
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void backLeavesPhoto() {
        Bitmap before = Utils.bits;
        shape.findViewById(R.id.btnback).performClick();
        // Back sets no result, so the default RESULT_CANCELED goes to the hub and it keeps its
        // photo.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shape).getResultCode());
        assertTrue(shape.isFinishing());
        assertSame(before, Utils.bits);
    }
}
