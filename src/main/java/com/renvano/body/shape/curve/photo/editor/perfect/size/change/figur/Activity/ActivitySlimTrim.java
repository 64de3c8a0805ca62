/*
 * Hosts the slim tool. The hub's current photo is shown in a WarpView that is fixed to the hub's
 * display size, and two buttons switch that view between mode 0 and mode 3. Save renders the view
 * through its drawing cache into a new bitmap, puts it back in Utils.bits and finishes with
 * RESULT_OK, so the hub reloads the photo from that field. Back leaves through onBackPressed and
 * does not change Utils.bits.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;
import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.utils.WarpView;

/**
 * Slim tool: Utils.bits in a WarpView that draws mesh points toward the touch (mode 0) or brings
 * them back (mode 3); on save the rendered view is written back to Utils.bits.
 */
public class ActivitySlimTrim extends Activity {

    ImageView ivBack, ivSlim, ivRestore;
    private WarpView wrpview;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.slim_trim);
        ivBack = (ImageView) findViewById(R.id.btnback);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        wrpview = (WarpView) findViewById(R.id.signature_canvas);
        // Mode 0 is set before any button is pressed, so the first touch slims just as if Slim had
        // been chosen.
        wrpview.setMode(0);
        // Giving the view the hub's bWidth x bHeight makes Save's capture exactly that size, which
        // the tests check against the hub's fields.
        wrpview.setLayoutParams(
                new RelativeLayout.LayoutParams(ImageEditingActivity.bWidth, ImageEditingActivity.bHeight));
        wrpview.setWarpBitmap(Utils.bits);

        ivSlim = (ImageView) findViewById(R.id.btnSlim);
        ivSlim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wrpview.setMode(0);
            }
        });
        ivRestore = (ImageView) findViewById(R.id.btnRestore);
        ivRestore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wrpview.setMode(3);
            }
        });
    }

    public void onClickSave(View v) {
        // The copy is made while the cache is on, because turning the cache off releases it.
        wrpview.setDrawingCacheEnabled(true);
        Utils.bits = Bitmap.createBitmap(wrpview.getDrawingCache());
        wrpview.setDrawingCacheEnabled(false);
        // RESULT_OK is what makes the hub reload from Utils.bits; any other result leaves the
        // hub's photo as it was.
        setResult(RESULT_OK);
        this.finish();
    }
}
