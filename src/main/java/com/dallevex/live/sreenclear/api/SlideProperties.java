/*
 * Keeps three process-wide switches in static fields: two observable MutableLiveData flags, each
 * with an unboxing getter and a setter that writes only on change, and one BooleanProperty that
 * this code only declares.
 */
package com.dallevex.live.sreenclear.api;

import androidx.lifecycle.MutableLiveData;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.util.L;

public class SlideProperties {
    public static final MutableLiveData<Boolean> mSlideTouch = new MutableLiveData<>(true);
    public static final MutableLiveData<Boolean> mClearModel = new MutableLiveData<>(false);
    public static final BooleanProperty enableCameraBgTouchListener = new BooleanProperty(true, "enableCameraBgTouchListener");

    public static boolean isClearModel() {
        return mClearModel.getValue();
    }

    public static void setClearModel(boolean newValue) {
        // Skipping equal values keeps observers from being notified again for no change; setValue
        // itself must be called on the main thread.
        if (newValue != mClearModel.getValue()) {
            mClearModel.setValue(newValue);
        }
    }

    public static boolean isSlideTouch() {
        return mSlideTouch.getValue();
    }

    public static void setIsSlideTouch(boolean newValue) {
        if (newValue != mSlideTouch.getValue()) {
            L.info("SlideProperties", "setIsSlideTouch:" + newValue);
            mSlideTouch.setValue(newValue);
        }
    }

}
