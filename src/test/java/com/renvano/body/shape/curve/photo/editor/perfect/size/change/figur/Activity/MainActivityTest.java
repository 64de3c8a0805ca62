/*
 * Starts MainActivity, presses the gallery button and answers the picker through Robolectric's
 * shadow. A 300 x 200 PNG written to a temporary file is returned as the picked URI, so decoding
 * runs on real bytes. A cancelled pick must start nothing.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The start: MainActivity picks a photo and hands it to the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensCropScreen() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.gallery).performClick();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker is asked for any image type.
        assertEquals("image/*", pick.intent.getType());

        File png = File.createTempFile("pick", ".png");
        // Desktop ImageIO writes the file, since the test runs on the JVM.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        // A file URI is returned, which the content resolver can open in the test.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        assertEquals(ImageCrop.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The decoded bitmap keeps the size of the written PNG.
        assertEquals(300, MainActivity.bitmap.getWidth());
        assertEquals(200, MainActivity.bitmap.getHeight());
    }

    @Test
    public void cancelledPickStartsNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.gallery).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Taking the next started activity also uses up the picker intent, so the later null check
        // sees only what the result started.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }
}
