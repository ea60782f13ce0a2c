/*
 * A FrameLayout that inflates a demo control panel and forwards its input to the static native
 * methods of CL2DJniBridgeJava. Buttons cycle the background and model indices, play motions by
 * fixed index, or post SwitchLiveMode and SwitchSplitScreen events on the ArkUtils bus. Three seek
 * bars send scale and translation values, and raw touches go to the native touch began, moved and
 * ended calls. The background and model indices and the two offsets are kept here in Java, and
 * each switch reads the current count from native code.
 */
package com.dallevex.live.cl2d;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;

public class CL2DDemoContainer extends FrameLayout implements View.OnClickListener{

    /**
     * Index last sent to nativeChangeBackGround. It starts at 0, so the first switch requests
     * index 1 modulo the count.
     */
    private int backgroundIndex;
    private int modelIndex;
    /**
     * Last translation values from the X and Y seek bars, each from -1 to 1. Both are kept because
     * each bar's callback sends the pair.
     */
    private float offsetX;
    private float offsetY;

    public CL2DDemoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CL2DDemoContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // In the layout editor preview the panel stays empty, with nothing inflated and no
        // listeners attached.
        if (isInEditMode()) {
            return;
        }

        // Inflates into this container, so the findViewById calls in bindListeners can find the
        // child views. bindListeners must run after this.
        UIUtils.inflate(getContext(), R.layout.cl2d_demo_container, this, true);

        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.btn_switch_background).setOnClickListener(this);
        findViewById(R.id.btn_switch_model).setOnClickListener(this);
        findViewById(R.id.btn_angry).setOnClickListener(this);
        findViewById(R.id.btn_ganga).setOnClickListener(this);
        findViewById(R.id.btn_ganxie).setOnClickListener(this);
        findViewById(R.id.btn_happy).setOnClickListener(this);
        findViewById(R.id.btn_shangxin).setOnClickListener(this);
        findViewById(R.id.btn_switch_live_mode).setOnClickListener(this);
        findViewById(R.id.btn_switch_live_mode).setOnClickListener(this);
        findViewById(R.id.btn_switch_split_screen).setOnClickListener(this);
        SeekBar scaleSeekBar = ((SeekBar) findViewById(R.id.scale_seekbar));
        scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress scales linearly by 0.1 and goes to both axes: progress 10 gives 1.0 and
                // progress 25 gives 2.5.
                final float scaleX = (float)progress * 0.1f;
                final float scaleY = (float)progress * 0.1f;
                CL2DJniBridgeJava.nativeScaleRelative(scaleX, scaleY);
                Log.e("-------------------", "scaleX:" + scaleX + "    scaleY:" + scaleY);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SeekBar translateXSeekBar = ((SeekBar)findViewById(R.id.offet_x_seekbar));
        translateXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Centres progress on 50: progress 75 gives (75 - 50) / 50 = 0.5, progress 0 gives
                // -1 and progress 100 gives 1.
                offsetX = (float)(progress - 50) / 50;
                Log.e("-------------------", "_offsetX:" + offsetX);
                // Sends both offsets together, reusing the last Y value, so moving this bar leaves
                // the other axis where it was.
                CL2DJniBridgeJava.nativeTranslateRelative(offsetX, offsetY);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SeekBar translateYSeekBar = ((SeekBar)findViewById(R.id.offet_y_seekbar));
        translateYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the same mapping as the X bar, and the last X offset is sent with it.
                offsetY = (float)(progress - 50) / 50;
                Log.e("-------------------", "_offsetY:" + offsetY);
                CL2DJniBridgeJava.nativeTranslateRelative(offsetX, offsetY);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    @Override
    public void onClick(View view) {
        // Dispatches on view id and ignores ids that are not listed. The motion numbers go to
        // nativePlayMotion as they are, so the button order does not follow the index order.
        if (view.getId() == R.id.btn_switch_background) {
            switchBackground();
        } else if (view.getId() == R.id.btn_switch_model) {
            switchModel();

        } else if (view.getId() == R.id.btn_angry) {
            CL2DJniBridgeJava.nativePlayMotion(0);
        } else if (view.getId() == R.id.btn_ganga) {
            CL2DJniBridgeJava.nativePlayMotion(1);
        } else if (view.getId() == R.id.btn_ganxie) {
            CL2DJniBridgeJava.nativePlayMotion(4);
        } else if (view.getId() == R.id.btn_happy) {
            CL2DJniBridgeJava.nativePlayMotion(2);
        } else if (view.getId() == R.id.btn_shangxin) {
            CL2DJniBridgeJava.nativePlayMotion(3);
        } else if (view.getId() == R.id.btn_switch_live_mode) {
            ArkUtils.send(new CL2DEvent.SwitchLiveMode());
        } else if (view.getId() == R.id.btn_switch_split_screen) {
            ArkUtils.send(new CL2DEvent.SwitchSplitScreen());
        }
    }

    private void switchBackground() {
        int count = CL2DJniBridgeJava.nativeBkgCount();
        // Wraps back to 0 after the last background: with count 3 and index 2, the next index is
        // (2 + 1) % 3 = 0. A count of 0 throws ArithmeticException.
        int nextIndex = (backgroundIndex + 1) % count;
        CL2DJniBridgeJava.nativeChangeBackGround(nextIndex);
        // Stored after the native call, so the index always matches the last request sent.
        backgroundIndex = nextIndex;
    }

    private void switchModel() {
        int count = CL2DJniBridgeJava.nativeModelCount();
        // Uses the same wrap-around as the background switch, but with the model count; a count of
        // 0 also throws here.
        int nextIndex = (modelIndex + 1) % count;
        CL2DJniBridgeJava.nativeChangeModel(nextIndex);
        modelIndex = nextIndex;
    }

    @Override
    public boolean performClick() {
        // Lets onTouchEvent treat ACTION_UP as a click, which runs any click listener on the
        // container, and always reports the click as handled.
        super.performClick();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on ACTION_DOWN keeps the MOVE and UP events of the same gesture
                // coming to this view. The super call still does its default work.
                CL2DJniBridgeJava.nativeOnTouchesBegan(x, y);
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                CL2DJniBridgeJava.nativeOnTouchesMoved(x, y);
                break;
            // Ends the native touch first and then counts the gesture as a click.
            case MotionEvent.ACTION_UP:
                CL2DJniBridgeJava.nativeOnTouchesEnded(x, y);
                performClick();
                break;
        }
        // Other actions, such as ACTION_CANCEL, get only the default handling, so the native side
        // gets no end-of-touch call for them.
        return super.onTouchEvent(event);
    }
}
