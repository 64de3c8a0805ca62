/*
 * Builds ImageEditingActivity through Screens.hub and checks how it fits Utils.bits to its editing
 * area. It also checks which tool each control starts and with which request code, how the hub
 * treats OK and cancelled results, where Back goes, and the sizes that Utils.ResizeBitmap returns.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editing hub: display, the tools it starts and their results, Back. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditingActivityTest {

    /**
     * Both the ImageView's layout size and the shared bitmap are checked, because the hub resizes
     * Utils.bits itself.
     */
    private static void assertShows(ImageEditingActivity hub, int w, int h) {
        ImageView img = (ImageView) hub.findViewById(R.id.img);
        assertEquals(w, img.getLayoutParams().width);
        assertEquals(h, img.getLayoutParams().height);
        assertEquals(w, Utils.bits.getWidth());
        assertEquals(h, Utils.bits.getHeight());
    }

    @Test
    public void showsPhotoFittedToEditingArea() {
        // 600 x 400 is limited by width: the scale is 320/600 = 0.533, so the height is 400*0.533
        // = 213.3, rounded to 213.
        assertShows(Screens.hub(600, 400), 320, 213);
    }

    @Test
    public void toolsStartForTheirRequestCodes() {
        ImageEditingActivity hub = Screens.hub(600, 400);
        Screens.open(hub, R.id.slim, ActivitySlimTrim.class, 1);
        Screens.open(hub, R.id.tall, ActivityMakeTall.class, 2);
        Screens.open(hub, R.id.shape, ActivityBodyShape.class, 2);
        // Slim and face use request code 1, tall and body shape use 2.
        Screens.open(hub, R.id.face, ActivityFaceShape.class, 1);
    }

    @Test
    public void okResultReloadsAndCancelKeeps() {
        ImageEditingActivity hub = Screens.hub(600, 400);
        Intent tall = new Intent(hub, ActivityMakeTall.class);
        hub.startActivityForResult(tall, 2);
        // The bitmap is replaced before the results arrive, as a tool's Save would do.
        Utils.bits = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
        shadowOf(hub).receiveResult(tall, Activity.RESULT_CANCELED, null);
        // A cancelled result does not reload, so the old 320 width stays.
        assertEquals(320, ((ImageView) hub.findViewById(R.id.img)).getLayoutParams().width);

        hub.startActivityForResult(tall, 2);
        shadowOf(hub).receiveResult(tall, Activity.RESULT_OK, null);
        // The 100 x 300 photo is limited by height: 220/300 = 0.733 gives a width of 73.3, rounded
        // to 73.
        assertShows(hub, 73, 220);
    }

    @Test
    public void backGoesHome() {
        ImageEditingActivity hub = Screens.hub(600, 400);
        hub.findViewById(R.id.back).performClick();
        Intent home = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared exactly, so no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void resizeFitsBoxKeepingRatio() {
        Bitmap wide = Utils.ResizeBitmap(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888), 200, 300);
        Bitmap tall = Utils.ResizeBitmap(Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888), 200, 300);
        assertEquals(200, wide.getWidth());
        assertEquals(50, wide.getHeight());
        assertEquals(150, tall.getWidth());
        // 400 x 100 in 200 x 300 scales by min(0.5, 3) to 200 x 50; 50 x 100 scales up by min(4,
        // 3) to 150 x 300.
        assertEquals(300, tall.getHeight());
    }
}
