/*
 * Opens ActivityFaceShape through the hub's control with request code 1. The first test sets both
 * sliders, touches the warp view once and checks that a mesh point near the touch moves away from
 * it; it then saves and checks the captured size. Another test opens the screen under a German
 * locale. The last sets the hub's display size to zero so that Save has nothing to capture.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;
import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.utils.WarpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The face tool: the push rule, the screen size, the sliders, Save and its error path. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFaceShapeTest {

    @Test
    public void touchPushesAwayAndSaveReturnsIt() {
        ActivityFaceShape face = Screens.open(Screens.hub(600, 400), R.id.face, ActivityFaceShape.class, 1);
        // The stored size is the diagonal rounded to one decimal, compared exactly.
        assertEquals(Math.round(Utils.screenSize(face) * 10) / 10.0, Constant.SCRENN_SIZE, 0);
        ((SeekBar) face.findViewById(R.id.my_seek)).setProgress(150);
        ((SeekBar) face.findViewById(R.id.my_shape)).setProgress(5);

        WarpView view = Screens.shown(face, R.id.mainImageView);
        float[] grid = Screens.mesh(view);
        Screens.touch(view, MotionEvent.ACTION_DOWN, 160, 110);
        float[] pushed = Screens.mesh(view);
        // point (row 48, column 48), at (153.6, 102.2), lies left of and above the touch
        int inner = (48 * 101 + 48) * 2;
        // Both coordinates fall, so the point is pushed left and up, away from the touch at (160,
        // 110).
        assertTrue(pushed[inner] < grid[inner]);
        assertTrue(pushed[inner + 1] < grid[inner + 1]);

        face.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        assertEquals(view.getWidth(), Utils.bits.getWidth());
        assertEquals(view.getHeight(), Utils.bits.getHeight());
    }

    @Test
    @Config(qualifiers = "de")
    public void opensWhereCommaSeparatesDecimals() {
        ActivityFaceShape face = Screens.open(Screens.hub(600, 400), R.id.face, ActivityFaceShape.class, 1);
        assertEquals(Math.round(Utils.screenSize(face) * 10) / 10.0, Constant.SCRENN_SIZE, 0);
    }

    @Test
    public void saveOfEmptyViewShowsErrorAndStays() {
        ImageEditingActivity hub = Screens.hub(600, 400);
        // Zeroing the static sizes after the hub is built but before the tool opens lays the face
        // view out at 0 x 0.
        ImageEditingActivity.bWidth = 0;
        ImageEditingActivity.bHeight = 0;
        ActivityFaceShape face = Screens.open(hub, R.id.face, ActivityFaceShape.class, 1);
        face.findViewById(R.id.save).performClick();
        // Any toast text is accepted here; only its presence is checked.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(face.isFinishing());
    }
}
