/*
 * Presses the hub's Done and follows the saved file. The test checks its folder, named after the
 * app under external storage, its name pattern, its size and the media-scan broadcast. It then has
 * ShareActivity show the file and send it through the provider. The second test puts a plain file
 * where that folder belongs, so saving fails.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Done saves the JPEG; the share screen shows it and sends it through the file provider. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void doneSavesAndShareSendsTheFile() throws Exception {
        ImageEditingActivity hub = Screens.hub(600, 400);
        hub.findViewById(R.id.done).performClick();

        Intent share = shadowOf(hub).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The path travels as the "imageID" string extra that ShareActivity reads.
        File saved = new File(share.getStringExtra("imageID"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), hub.getString(R.string.app_name)),
                saved.getParentFile());
        // The name must be img_ followed by digits and .jpg.
        assertTrue(saved.getName().matches("img_\\d+\\.jpg"));
        // the captured frame, fitted to the 320 x 470 screen
        Bitmap fitted = Utils.ResizeBitmap(Utils.bits, 320, 470);
        // ImageIO reads the JPEG on the JVM to compare its size with the fitted frame.
        BufferedImage jpeg = ImageIO.read(saved);
        assertEquals(fitted.getWidth(), jpeg.getWidth());
        assertEquals(fitted.getHeight(), jpeg.getHeight());
        // The first broadcast sent is the media-scan request for the saved file.
        Intent scan = shadowOf(hub.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // The share screen is built from the hub's own intent, just as Android would deliver it.
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        ImageView shown = (ImageView) screen.findViewById(R.id.image);
        assertEquals(fitted.getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // createChooser wraps the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Only the read-grant bit is tested; other flags may also be set.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is sent as a content URI, not as a file path.
        assertEquals("content", stream.getScheme());
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            // Reading through the provider returns exactly the saved file's bytes.
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void unopenableFileShowsErrorAndStays() throws Exception {
        ImageEditingActivity hub = Screens.hub(600, 400);
        // A plain file at the folder's path means the folder cannot be created, so the save fails.
        new File(Environment.getExternalStorageDirectory(), hub.getString(R.string.app_name)).createNewFile();
        hub.findViewById(R.id.done).performClick();
        // The toast text is compared exactly, including its trailing space.
        assertEquals("Error in Image Saved ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
        // On failure no screen starts and the hub stays open.
        assertFalse(hub.isFinishing());
    }
}
