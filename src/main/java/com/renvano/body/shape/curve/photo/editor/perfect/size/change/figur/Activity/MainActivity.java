package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: picks a photo from the gallery and hands it to ImageCrop through the static
 * bitmap.
 */
public class MainActivity extends Activity {
	/**
	 * onActivityResult compares against this code to tell the picker's answer apart from any other
	 * result.
	 */
	private static final int PICK_IMAGE = 1;
	/**
	 * Static, so ImageCrop can read the photo without passing it in an Intent; each successful
	 * pick replaces it.
	 */
	public static Bitmap bitmap;
	ImageView ivGallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ivGallery = (ImageView) findViewById(R.id.gallery);
		ivGallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick starts nothing; MainActivity stays under the crop screen.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				// ImageCrop is started only after the field has been set, so the crop screen finds
				// the new photo.
				startActivity(new Intent(MainActivity.this, ImageCrop.class));
			} catch (IOException e) {
				// Only IOException is caught here; its text is shown as a toast and no screen is
				// started.
				Utils.show_Text(this, e.toString());
			}
		}
	}
}
