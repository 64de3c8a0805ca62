/*
 * Drives ActivityMakeTall, opened from a 600 x 400 hub with request code 2. The main button cuts
 * the shown photo at two thumb lines into top, centre and bottom pieces, and the stretch slider
 * grows the centre piece. The tests check that the pieces add up to the photo, that the slider and
 * Apply make the photo taller, that dragging a thumb moves the cut, and that crossed lines keep
 * the tool in place. Back leaves editing first and the tool second.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tall tool: thumbs, Cut and its error path, the stretch slider, Apply and Back. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMakeTallTest {
    private ActivityMakeTall tall;

    @Before
    public void open() {
        tall = Screens.open(Screens.hub(600, 400), R.id.tall, ActivityMakeTall.class, 2);
    }

    /**
     * Reads the bitmap behind an ImageView, which here must be a BitmapDrawable.
     */
    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) tall.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void cutStretchAndApplyMakeItTaller() {
        // Before any cut, imageView1 shows the shared bitmap object itself.
        assertSame(Utils.bits, shown(R.id.imageView1));
        tall.findViewById(R.id.mainbtn).performClick();
        int picture = Utils.bits.getHeight();
        int center = shown(R.id.ivCenter).getHeight();
        // The cut neither drops nor adds rows: top plus centre plus bottom equals the photo's
        // height.
        assertEquals(picture, shown(R.id.ivTop).getHeight() + center + shown(R.id.ivBottom).getHeight());

        ((SeekBar) tall.findViewById(R.id.seek1)).setProgress(100);
        // Progress 100 adds 50 rows to the centre piece.
        assertEquals(center + 50, shown(R.id.ivCenter).getHeight());
        // Posted layout work runs before Apply reads the pieces.
        shadowOf(Looper.getMainLooper()).idle();
        tall.findViewById(R.id.btnApply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tall).getResultCode());
        // Apply returns the old height plus those 50 rows, e.g. 213 becomes 263 for the hub's 320
        // x 213 photo.
        assertEquals(picture + 50, Utils.bits.getHeight());
    }

    @Test
    public void cutFollowsShownLines() {
        // With no drag, the top line sits a third of the way down the shown image, using integer
        // division.
        int third = tall.findViewById(R.id.imageView1).getHeight() / 3;
        tall.findViewById(R.id.mainbtn).performClick();
        assertEquals(third, shown(R.id.ivTop).getHeight());
        // The first back press only leaves editing, so the thumbs can be dragged again.
        tall.onBackPressed();

        View thumb = tall.findViewById(R.id.thumbToplay);
        Screens.touch(thumb, MotionEvent.ACTION_DOWN, 0, 10);
        // Dragging the top thumb from y 10 to y 40 moves its line down 30 rows, so the next top
        // piece is third + 30.
        Screens.touch(thumb, MotionEvent.ACTION_MOVE, 0, 40);
        shadowOf(Looper.getMainLooper()).idle();
        tall.findViewById(R.id.mainbtn).performClick();
        assertEquals(third + 30, shown(R.id.ivTop).getHeight());
    }

    @Test
    public void cutOfCrossedLinesKeepsTool() {
        View thumb = tall.findViewById(R.id.thumbToplay);
        Screens.touch(thumb, MotionEvent.ACTION_DOWN, 0, 0);
        // A 60-pixel drag from 0 takes the top line past the bottom one.
        Screens.touch(thumb, MotionEvent.ACTION_MOVE, 0, 60);
        shadowOf(Looper.getMainLooper()).idle();
        tall.findViewById(R.id.mainbtn).performClick();
        // The main button stays visible, which shows that editing never opened.
        assertEquals(View.VISIBLE, tall.findViewById(R.id.mainbtn).getVisibility());
        assertFalse(tall.isFinishing());
    }

    @Test
    public void backLeavesEditingThenTheTool() {
        tall.findViewById(R.id.mainbtn).performClick();
        tall.findViewById(R.id.ivBack).performClick();
        assertEquals(View.VISIBLE, tall.findViewById(R.id.mainbtn).getVisibility());
        assertEquals(View.GONE, tall.findViewById(R.id.llEditor).getVisibility());
        assertFalse(tall.isFinishing());
        tall.onBackPressed();
        // Leaving from the cut view reports RESULT_OK even though Apply was never pressed.
        assertEquals(Activity.RESULT_OK, shadowOf(tall).getResultCode());
        assertTrue(tall.isFinishing());
    }
}
