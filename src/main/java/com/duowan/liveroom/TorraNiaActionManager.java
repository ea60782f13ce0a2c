package com.duowan.liveroom;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.sreenclear.api.SlideProperties;
import com.dallevex.live.sreenclear.gesture.TorraNiaGestureHelper;

import screenclear.ui.TorraNiaHelper;

/**
 * The live room's clear-screen gesture: a horizontal slide over the room moves its content view
 * aside (clear mode) and back. The gesture helper turns the touches into slides, the screen-clear
 * helper moves the view; both meet in the activity's GestureViewModel.
 */
public class TorraNiaActionManager {

    private final TorraNiaGestureHelper gestureHelper = new TorraNiaGestureHelper();
    private TorraNiaHelper torraNiaHelper;
    private boolean dualCamera;
    private boolean enableClear = true;
    private int slideRightX;

    public void initGestureActionEvent(FragmentActivity activity, View moveView, TorraNiaGestureHelper.ITorraNiaModel model) {
        if (torraNiaHelper == null) {
            torraNiaHelper = new TorraNiaHelper();
        }
        torraNiaHelper.init(moveView, activity, activity, slideRightX > 0 ? slideRightX : DisplayUtil.getScreenWidth(activity));
        gestureHelper.initGesture(activity);
        gestureHelper.setClearModel(model);
    }

    /**
     * How far the content slides to the right in clear mode.
     */
    public void setSlideRightX(int slideRightX) {
        if (slideRightX <= 0 || slideRightX == this.slideRightX) {
            return;
        }
        this.slideRightX = slideRightX;
        if (torraNiaHelper != null) {
            torraNiaHelper.updateWidth(slideRightX);
        }
    }

    public boolean onTouch(MotionEvent event) {
        return gestureHelper.onTouchEvent(event);
    }

    /**
     * True while the content is slid aside; the room then takes the touches itself.
     */
    public boolean getClearOnly() {
        return enableClear && SlideProperties.isClearModel();
    }

    public boolean isClearModel() {
        return SlideProperties.isClearModel();
    }

    /**
     * A landscape interactive game runs (true) or ended (false): while it runs, a slide into clear
     * mode shows the back icon and taps show no guide.
     */
    public void updateGestureState(boolean gameRunning) {
        gestureHelper.dispatchQualityFlag(gameRunning);
    }

    /**
     * Slides the content aside (true) or back (false).
     */
    public void updateClearModel(boolean clear) {
        gestureHelper.dispatchRotationFlag(clear);
    }

    /**
     * The dual-camera view is shown: the slide is off while it is, and the content comes back.
     */
    public void setDualCamera(boolean dualCamera) {
        this.dualCamera = dualCamera;
        updateEnableClear();
        if (dualCamera) {
            updateClearModel(false);
        }
    }

    /**
     * Works out whether the slide may clear the screen now and returns it.
     */
    public boolean updateEnableClear() {
        enableClear = !dualCamera;
        gestureHelper.setEnabled(enableClear);
        return enableClear;
    }

    /**
     * The first sticker edit shows the slide-to-clear guide, once.
     */
    public void onFirstEditSticker() {
        gestureHelper.dispatchClearMode(true);
    }

    public void resetGesture() {
        gestureHelper.reset();
        if (torraNiaHelper != null) {
            torraNiaHelper.onDestroy();
            torraNiaHelper = null;
        }
    }
}
