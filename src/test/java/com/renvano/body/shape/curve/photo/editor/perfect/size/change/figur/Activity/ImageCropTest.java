/*
 * Puts a 300 x 200 photo in MainActivity.bitmap, opens ImageCrop and presses its controls.
 * cropWith presses the given buttons and then Done. It checks that the hub starts and the crop
 * screen finishes, and returns Utils.bits, where the crop is handed over. The drag test maps photo
 * points through the image matrix so that its touches land on known photo positions.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.isseiaoki.simplecropview.CropImageView;
import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The crop screen: ratios, rotation, Done hands the crop to the hub, Cancel leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {
    private ImageCrop crop;

    @Before
    public void photo() {
        // This must be set before setupActivity, since ImageCrop reads the photo when it starts.
        MainActivity.bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        crop = Robolectric.setupActivity(ImageCrop.class);
    }

    private Bitmap cropWith(int... ids) {
        for (int id : ids) {
            crop.findViewById(id).performClick();
        }
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(ImageEditingActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
        return Utils.bits;
    }

    @Test
    public void squareCropOpensHub() {
        Bitmap square = cropWith(R.id.lll_1_1);
        // A 1:1 frame on a 300 x 200 photo takes the largest square, 200 x 200.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
    }

    @Test
    public void wideRatioKeepsRatio() {
        Bitmap wide = cropWith(R.id.lll_16_9);
        assertEquals(300, wide.getWidth());
        // 16:9 at full width gives about 300 x 169, a ratio of 1.775; the 0.02 tolerance covers
        // the rounding.
        assertEquals(16 / 9f, wide.getWidth() / (float) wide.getHeight(), 0.02f);
    }

    @Test
    public void rotatedFreeCropIsTurnedPhoto() {
        Bitmap turned = cropWith(R.id.buttonRotateRight, R.id.lll_free);
        assertEquals(200, turned.getWidth());
        // Turning right makes the photo 200 x 300, and a free crop keeps all of it.
        assertEquals(300, turned.getHeight());
    }

    @Test
    public void cornerDragKeepsRatioAndMoveStaysInPhoto() {
        crop.findViewById(R.id.lll_1_1).performClick();
        CropImageView view = (CropImageView) crop.findViewById(R.id.cropImageView);
        // photo points: the square frame's bottom-right corner (250, 200), a point to drag it to,
        // the shrunk frame's centre and a point far off the photo
        float[] p = {250, 200, 200, 190, 125, 75, -500, -500};
        // mapPoints turns the photo coordinates into view coordinates in place.
        view.getImageMatrix().mapPoints(p);
        Screens.touch(view, MotionEvent.ACTION_DOWN, p[0], p[1]);
        Screens.touch(view, MotionEvent.ACTION_MOVE, p[2], p[3]);
        // The square spans x 50..250 and y 0..200; moving its corner to (200, 190) with the ratio
        // kept leaves 150 x 150, centred at (125, 75).
        Screens.touch(view, MotionEvent.ACTION_UP, p[2], p[3]);
        Screens.touch(view, MotionEvent.ACTION_DOWN, p[4], p[5]);
        // Dragging the centre far off the photo must stop at the photo's edge and keep the 150
        // size.
        Screens.touch(view, MotionEvent.ACTION_MOVE, p[6], p[7]);
        Bitmap square = cropWith();
        assertEquals(150, square.getWidth());
        assertEquals(150, square.getHeight());
    }

    @Test
    public void cancelLeavesHandOver() {
        Bitmap before = Utils.bits;
        crop.findViewById(R.id.buttonCancel).performClick();
        assertTrue(crop.isFinishing());
        // Cancel finishes without replacing the hand-over bitmap.
        assertSame(before, Utils.bits);
    }
}
