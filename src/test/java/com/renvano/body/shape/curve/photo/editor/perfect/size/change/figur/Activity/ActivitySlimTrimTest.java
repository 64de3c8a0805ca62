/*
 * Opens ActivitySlimTrim from a 600 x 400 hub with request code 1. Save must return RESULT_OK and
 * a bitmap of bWidth x bHeight, which the hub keeps after reloading. Back must return
 * RESULT_CANCELED and leave Utils.bits as the same object. The last test touches once in slim mode
 * and checks that an inner point moves toward the touch while every border point stays fixed; it
 * then touches again in restore mode.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;
import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.utils.WarpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The slim tool: Save and Back, and the slim and restore rules of its warp view. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySlimTrimTest {

    @Test
    public void saveReturnsWarpedViewToHub() {
        ImageEditingActivity hub = Screens.hub(600, 400);
        ActivitySlimTrim slim = Screens.open(hub, R.id.slim, ActivitySlimTrim.class, 1);
        slim.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(slim).getResultCode());
        assertTrue(slim.isFinishing());
        Bitmap saved = Utils.bits;
        // The capture takes the size of the view's layout params, which were set from bWidth x
        // bHeight.
        assertEquals(ImageEditingActivity.bWidth, saved.getWidth());
        assertEquals(ImageEditingActivity.bHeight, saved.getHeight());
        Screens.returnTo(hub, slim);
        // The hub refits the returned bitmap to its editing area; since the bitmap already fits,
        // its size is unchanged.
        assertEquals(saved.getWidth(), Utils.bits.getWidth());
        assertEquals(saved.getHeight(), Utils.bits.getHeight());
    }

    @Test
    public void backLeavesPhoto() {
        ImageEditingActivity hub = Screens.hub(600, 400);
        ActivitySlimTrim slim = Screens.open(hub, R.id.slim, ActivitySlimTrim.class, 1);
        Bitmap before = Utils.bits;
        slim.findViewById(R.id.btnback).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(slim).getResultCode());
        assertSame(before, Utils.bits);
    }

    @Test
    public void slimPullsInnerPointsAndRestoreBringsThemBack() {
        ActivitySlimTrim slim = Screens.open(Screens.hub(600, 400), R.id.slim, ActivitySlimTrim.class, 1);
        WarpView view = Screens.shown(slim, R.id.signature_canvas);
        float[] grid = Screens.mesh(view);
        Screens.touch(view, MotionEvent.ACTION_DOWN, 160, 110);
        float[] slimmed = Screens.mesh(view);
        // point (row 48, column 48), at (153.6, 102.2), lies left of and above the touch: it moves right and down
        int inner = (48 * 101 + 48) * 2;
        assertTrue(slimmed[inner] > grid[inner]);
        assertTrue(slimmed[inner + 1] > grid[inner + 1]);
        for (int i = 0; i < grid.length; i += 2) {
            // A row is 101 points, or 202 floats, so i/202 gives the row and i%202/2 the column.
            int row = i / 202, column = i % 202 / 2;
            if (row == 0 || row == 100 || column == 0 || column == 100) {
                // Zero tolerance: points on rows 0 and 100 and columns 0 and 100 do not move at
                // all.
                assertEquals(grid[i], slimmed[i], 0f);
                assertEquals(grid[i + 1], slimmed[i + 1], 0f);
            }
        }

        slim.findViewById(R.id.btnRestore).performClick();
        Screens.touch(view, MotionEvent.ACTION_DOWN, 160, 110);
        float[] restored = Screens.mesh(view);
        // A second touch in mode 3 must undo more than half of the slim offset; if slim moved x by
        // 4 pixels, x must come back to within 2 of the original.
        assertTrue(Math.abs(restored[inner] - grid[inner]) < Math.abs(slimmed[inner] - grid[inner]) / 2);
    }
}
