/*
 * Shows a resized copy of the shared bitmap `Utils.bits` in a `WarpView` set to mode 1, with two
 * seek bars feeding scale and radius into a static bulge distortion filter. Both values go through
 * `getConvertedValue`, which maps seek progress linearly to a filter value. Startup also stores
 * the rounded screen size in `Constant.SCRENN_SIZE` and inflates a tap-to-dismiss overlay. A hand
 * animation then drives a timed swap through four shape images. Saving snapshots the view into
 * `Utils.bits` and returns `RESULT_OK`, and a failed save shows the exception text and keeps the
 * activity open.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import android.annotation.SuppressLint;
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
import android.widget.SeekBar;

import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.R;
import com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.utils.WarpView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWeakPixelInclusionFilter;

public class ActivityFaceShape extends Activity {

    /**
     * Static, so every instance shares these filters; each `onCreate` replaces them, which resets
     * scale and radius to 0.2.
     */
    static GPUImageBulgeDistortionFilter gpuImageBulgeDistortionFilter;
    static GPUImageGlassSphereFilter gpuImageGlassSphereFilter;
    static GPUImageWeakPixelInclusionFilter gpuImageWeakPixelInclusionFilter;
    WarpView MainImageView;
    Animation animation, anim1, animation1;
    RelativeLayout MainSaveLayout;
    ImageView ivHand, ivShape, ivShape2, ivBack, ivShape3, ivShape1, ivShape4;
    SeekBar seekScale, seekRadius;
    /**
     * These hold the last converted values from the scale and radius seek bars.
     */
    float scael_size, radious_size;
    boolean isShowcaseShowing = true;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is visible, instead of switching to full screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.face_shapes);
        seekScale = (SeekBar) findViewById(R.id.my_seek);
        seekRadius = (SeekBar) findViewById(R.id.my_shape);
        MainSaveLayout = (RelativeLayout) findViewById(R.id.my_demo_save);

        DecimalFormat oneDecimalPlace = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
        // US symbols force '.' as the decimal separator so the `parseDouble` call below can read
        // the string; for example 5.46 becomes "5.5".
        String screen = oneDecimalPlace.format(Utils.screenSize(this));
        // Only this resized copy is warped; `Utils.bits` stays unchanged until save.
        Bitmap bmp = Utils.ResizeBitmap(Utils.bits, Utils.ediWidth, Utils.ediHeight);

        MainImageView = (WarpView) findViewById(R.id.mainImageView);
        MainImageView.setMode(1);
        // The view takes its size from `ImageEditingActivity`'s static fields, which must be set
        // before this activity starts.
        MainImageView.setLayoutParams(
                new RelativeLayout.LayoutParams(ImageEditingActivity.bWidth, ImageEditingActivity.bHeight));
        MainImageView.setWarpBitmap(bmp);
        ivBack = (ImageView) findViewById(R.id.btnback);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Constant.SCRENN_SIZE = Double.parseDouble(screen);

        gpuImageBulgeDistortionFilter = new GPUImageBulgeDistortionFilter();
        gpuImageGlassSphereFilter = new GPUImageGlassSphereFilter();
        gpuImageWeakPixelInclusionFilter = new GPUImageWeakPixelInclusionFilter();
        // The starting value 0.2 equals `getConvertedValue(40)`.
        gpuImageBulgeDistortionFilter.setScale(.2f);
        gpuImageBulgeDistortionFilter.setRadius(.2f);
        // The adjuster is built from the bulge filter, and the instance is not stored.
        new GPUImageFilterTools.FilterAdjuster(gpuImageBulgeDistortionFilter);
        // With max 200 the scale covers 0 to 1.0, since `getConvertedValue(200)` = 0.5 * 200 / 100
        // = 1.0.
        seekScale.setMax(200);

        //seekbar scale

        seekScale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both branches make the same call, so the scale always equals
                // `getConvertedValue(progress)`; for example progress 40 gives 0.2.
                if (progress < 10) {
                    scael_size = getConvertedValue(progress);

                }
                if (progress >= 10) {
                    scael_size = getConvertedValue(progress);

                }
                // Both user drags and programmatic changes reach the filter, since `fromUser` is
                // not checked.
                gpuImageBulgeDistortionFilter.setScale(scael_size);
            }
        });

        // seekbar radious
        seekRadius.setMax(100);
        // With max 100 the radius covers 0 to 0.5; for example progress 40 gives 0.2.
        seekRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 10) {
                    radious_size = getConvertedValue(progress);

                }
                if (progress >= 10) {
                    radious_size = getConvertedValue(progress);

                }
                // The radius is applied on every progress change, whatever the branch above.
                gpuImageBulgeDistortionFilter.setRadius(radious_size);
            }
        });

        ViewStub stub_import = (ViewStub) findViewById(R.id.stub_import);
        // A `ViewStub` can be inflated only once; this adds the overlay looked up as
        // `panel_import`.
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
        ivShape4 = (ImageView) findViewById(R.id.shape_breast4);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        // This local `anim1` hides the field of the same name, so the listener below is attached
        // to the local instance.
        Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hand_come);
        ivHand.startAnimation(anim1);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The steps run at 300, 400, 500 and 600 ms, all counted from the end of the hand
                // animation. Each step shows one of `ivShape1`..`ivShape4`, so `ivShape4` is left
                // visible.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        ivShape.setVisibility(View.GONE);
                        ivShape1.setVisibility(View.VISIBLE);
                        ivShape2.setVisibility(View.GONE);
                        ivShape3.setVisibility(View.GONE);
                        ivShape4.setVisibility(View.GONE);
                    }
                };
                handler.postDelayed(r, 300);
                Handler handler1 = new Handler();
                Runnable r1 = new Runnable() {
                    public void run() {
                        ivShape.setVisibility(View.GONE);
                        ivShape1.setVisibility(View.GONE);
                        ivShape2.setVisibility(View.VISIBLE);
                        ivShape3.setVisibility(View.GONE);
                        ivShape4.setVisibility(View.GONE);
                    }
                };
                handler1.postDelayed(r1, 400);
                Handler handler2 = new Handler();
                Runnable r2 = new Runnable() {
                    public void run() {
                        ivShape.setVisibility(View.GONE);
                        ivShape1.setVisibility(View.GONE);
                        ivShape2.setVisibility(View.GONE);
                        ivShape3.setVisibility(View.VISIBLE);
                        ivShape4.setVisibility(View.GONE);
                    }
                };
                handler2.postDelayed(r2, 500);
                Handler handler3 = new Handler();
                Runnable r3 = new Runnable() {
                    public void run() {
                        ivShape.setVisibility(View.GONE);
                        ivShape1.setVisibility(View.GONE);
                        ivShape2.setVisibility(View.GONE);
                        ivShape3.setVisibility(View.GONE);
                        ivShape4.setVisibility(View.VISIBLE);
                    }
                };
                handler3.postDelayed(r3, 600);
            }
        });
    }

    /**
     * Linear map of progress to filter value, 0.005 per step: 0 gives 0, 40 gives 0.2, 100 gives
     * 0.5.
     */
    public float getConvertedValue(int intVal) {
        return .5f * intVal / 100.0f;
    }


    /**
     * Prints the shared `Constant.x` and `Constant.y` to standard output.
     */
    public static void update() {
        System.out.println("MY_CORDS X: " + Constant.x + " " + "y: " + Constant.y);
    }

    public static void filter_manager1() {

    }

    public void onClickSave(View v) {
        try {
            MainImageView.setDrawingCacheEnabled(true);
            // The cache is copied before caching is disabled, because disabling it releases the
            // cache bitmap.
            Utils.bits = Bitmap.createBitmap(MainImageView.getDrawingCache());
            MainImageView.setDrawingCacheEnabled(false);
            setResult(RESULT_OK);
            this.finish();
        } catch (Exception e) {
            // On any exception the activity stays open and shows the exception text through
            // `Utils.show_Text`.
            Utils.show_Text(this, e.toString());
        }
    }

    public void onClickUnDo(View v) {

    }

    public void onClickReDo(View v) {
        // Calls `filter_manager1` when at least one of `Constant.x` or `Constant.y` is non-null.
        if (Constant.x != null || Constant.y != null) {
            filter_manager1();
        }
    }
}
