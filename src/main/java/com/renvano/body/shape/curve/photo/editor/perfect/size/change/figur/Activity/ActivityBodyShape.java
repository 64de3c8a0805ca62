/*
 * Lets the user warp the shared bitmap `Utils.bits` in a `WarpView` set to mode 2, sized from
 * `ImageEditingActivity.bWidth` and `bHeight`. Startup also stores the rounded screen size in
 * `Constant.SCRENN_SIZE` and builds the static GPUImage filters. It inflates a tap-to-dismiss
 * overlay and plays a hand animation, whose end triggers a timed swap of shape images. Saving
 * snapshots the view back into `Utils.bits` and returns `RESULT_OK`, so the caller should read
 * `Utils.bits` only after this activity finishes.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;
import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.utils.WarpView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWeakPixelInclusionFilter;

public class ActivityBodyShape extends Activity {

    /**
     * Static, so every instance shares these filters; each `onCreate` replaces them with new
     * instances.
     */
    static GPUImageBulgeDistortionFilter gpuImageBulgeDistortionFilter;
    static GPUImageGlassSphereFilter gpuImageGlassSphereFilter;
    static GPUImageWeakPixelInclusionFilter gpuImageWeakPixelInclusionFilter;
    Animation animation;
    ImageView ivHand, ivShape, ivShape1, ivShape2, ivShape3, ivBack, ivShowcase;
    RelativeLayout SaveImageLayout;
    /**
     * Starts true and turns false only when the overlay panel is tapped and hidden.
     */
    boolean isShowcaseShowing = true;
    private WarpView wrpview;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.body_shape);
        ivBack = (ImageView) findViewById(R.id.btnback);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivShowcase = (ImageView) findViewById(R.id.showcase);
        SaveImageLayout = (RelativeLayout) findViewById(R.id.my_demo_save);

        // US symbols make the decimal separator '.', which `Double.parseDouble` needs; for example
        // 5.46 formats as "5.5" and parses to 5.5.
        DecimalFormat oneDecimalPlace = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
        Constant.SCRENN_SIZE = Double.parseDouble(oneDecimalPlace.format(Utils.screenSize(this)));

        wrpview = (WarpView) findViewById(R.id.signature_canvas);
        wrpview.setMode(2);
        // The view takes its size from `ImageEditingActivity`'s static fields, so those must hold
        // the image size before this activity starts.
        wrpview.setLayoutParams(
                new RelativeLayout.LayoutParams(ImageEditingActivity.bWidth, ImageEditingActivity.bHeight));
        // The warp source is the shared bitmap itself, with no resizing here.
        wrpview.setWarpBitmap(Utils.bits);

        gpuImageBulgeDistortionFilter = new GPUImageBulgeDistortionFilter();
        gpuImageGlassSphereFilter = new GPUImageGlassSphereFilter();
        gpuImageWeakPixelInclusionFilter = new GPUImageWeakPixelInclusionFilter();

        gpuImageBulgeDistortionFilter.setScale(.2f);
        gpuImageBulgeDistortionFilter.setRadius(.2f);

        // A `ViewStub` can be inflated only once; inflating adds the overlay whose id
        // `panel_import` is looked up next.
        ViewStub stub_import = (ViewStub) findViewById(R.id.stub_import);
        stub_import.inflate();
        findViewById(R.id.panel_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowcaseShowing = false;
                view.setVisibility(View.GONE);
            }
        });
        ivHand = (ImageView) findViewById(R.id.hand1);
        ivShape = (ImageView) findViewById(R.id.shape_breast);
        ivShape1 = (ImageView) findViewById(R.id.shape_breast1);
        ivShape2 = (ImageView) findViewById(R.id.shape_breast2);
        ivShape3 = (ImageView) findViewById(R.id.shape_breast3);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_right);
        // The entry animation runs first, and its end listener queues the shape-image sequence.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hand_come);
        ivHand.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Gives the hand the rotate animation loaded in the `animation` field; this is
                // `setAnimation`, not `startAnimation`.
                ivHand.setAnimation(ActivityBodyShape.this.animation);
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        ivShape.setVisibility(View.GONE);
                        ivShape1.setVisibility(View.VISIBLE);
                        ivShape2.setVisibility(View.GONE);
                        ivShape3.setVisibility(View.GONE);
                    }
                };
                // The three delays (50, 150, 250 ms) all count from the end of the hand animation,
                // not from each other. Each step shows exactly one of `ivShape1`..`ivShape3`, so
                // the last visible is `ivShape3`.
                handler.postDelayed(r, 50);
                Handler handler1 = new Handler();
                Runnable r1 = new Runnable() {
                    public void run() {
                        ivShape.setVisibility(View.GONE);
                        ivShape1.setVisibility(View.GONE);
                        ivShape2.setVisibility(View.VISIBLE);
                        ivShape3.setVisibility(View.GONE);
                    }
                };
                handler1.postDelayed(r1, 150);
                Handler handler2 = new Handler();
                Runnable r2 = new Runnable() {
                    public void run() {
                        ivShape.setVisibility(View.GONE);
                        ivShape1.setVisibility(View.GONE);
                        ivShape2.setVisibility(View.GONE);
                        ivShape3.setVisibility(View.VISIBLE);
                    }
                };
                handler2.postDelayed(r2, 250);
            }
        });
    }

    public void onClickSave(View v) {
        wrpview.setDrawingCacheEnabled(true);
        // The drawing cache is copied with `createBitmap` before caching is disabled, because
        // disabling it releases the cache bitmap.
        Utils.bits = Bitmap.createBitmap(wrpview.getDrawingCache());
        wrpview.setDrawingCacheEnabled(false);
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes without calling `setResult`, so the caller gets
        // `RESULT_CANCELED` and `Utils.bits` stays as it was.
        super.onBackPressed();
        finish();
    }
}
