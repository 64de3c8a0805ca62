/*
 * Shows the JPEG whose path arrives in the "imageID" extra and lets the user send it. The share
 * button turns that path into a content URI from the provider with authority package name plus
 * ".provider". That URI goes into an ACTION_SEND intent with a read grant, which is shown in a
 * chooser.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;
import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.utils.GenericFileProvider;

import java.io.File;

/**
 * Shows the JPEG that the editing hub saved and shares it through GenericFileProvider.
 */
public class ShareActivity extends Activity {
	ImageView ivImage, ivShare;
	String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		imagePath = getIntent().getStringExtra("imageID");

		ivImage = (ImageView) findViewById(R.id.image);
		ivImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));

		ivShare = (ImageView) findViewById(R.id.share);
		ivShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = GenericFileProvider.getUriForFile(ShareActivity.this,
						getPackageName() + ".provider", new File(imagePath));
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				// The read grant lets the receiving app open the content URI without any storage
				// access of its own.
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		});
	}
}
