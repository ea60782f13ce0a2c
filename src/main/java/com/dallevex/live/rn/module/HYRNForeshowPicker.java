/*
 * Exposes a React Native method that opens a native date and time wheel picker and reports the
 * picked time back to JavaScript as an onDatePicker event. showPicker reads its parameters on the
 * calling thread, then builds and shows the picker on the main thread. It resolves the promise at
 * once, so the chosen time reaches JavaScript later, through the event. The picker is kept in a
 * field so that onCatalystInstanceDestroy can detach its listener when the bridge is torn down.
 */
package com.dallevex.live.rn.module;

import com.duowan.HUYA.SetPresenterLiveScheduleRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.live.foreshow.timepicker.TimePickerWheelView;
import com.duowan.live.foreshow.timepicker.TimeWheel;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.dallevex.hybrid.react.utils.ThreadCenter;
import com.duowan.live.one.module.BaseCallback;
import com.dallevex.live.talnoto.common.base.BaseHyRnModule;
import com.dallevex.live.rn.utils.ReactParamsHelper;

import java.util.Date;

import app.presenter2.PresenterScheduleCallback;

public class HYRNForeshowPicker extends BaseHyRnModule {
    private static final String TAG = "HYRNForeshowPicker";
    private static final String ON_DATE_PICKER = "onDatePicker";

    /**
     * Holds the picker from the latest showPicker call, since each call replaces it; teardown
     * clears its listener so no event is sent after destruction.
     */
    TimePickerWheelView timePickerWheelView = null;

    public HYRNForeshowPicker(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // On teardown, a successful schedule callback with an empty response is broadcast through
        // ArkUtils before the picker listener is detached.
        ArkUtils.send(new PresenterScheduleCallback(
                true, new SetPresenterLiveScheduleRsp(), BaseCallback.Status.SUCCESS));

        if (timePickerWheelView != null) {
            timePickerWheelView.setTimeSelectListener(null);
            timePickerWheelView = null;
        }
    }

    @ReactMethod
    public void showPicker(ReadableMap params, Promise promise) {
        // Missing or unparsable values fall back to 0, so an absent time makes the picker receive
        // new Date(0) in resetDate.
        int scheduleType = ReactParamsHelper.safelyParseInt(params, "scheduleType", 0);
        long time = ReactParamsHelper.safelyParseLong(params, "time", 0);

        String title = ReactParamsHelper.safelyParseString(params, "title", "");
        String key = ReactParamsHelper.safelyParseString(params, "key", "");

        // The picker is a view, so it is built and shown on the main thread; the locals captured
        // here are effectively final, which the anonymous Runnable requires.
        ThreadCenter.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                // A type of 2 selects the HOURS_MINS wheel; every other value, including the
                // default 0, selects the ALL wheel.
                if (scheduleType == 2) {
                    timePickerWheelView = new TimePickerWheelView(getCurrentActivity(), TimeWheel.Type.HOURS_MINS, true);
                } else {
                    timePickerWheelView = new TimePickerWheelView(getCurrentActivity(), TimeWheel.Type.ALL, true);
                }

                timePickerWheelView.setTitle(title);
                timePickerWheelView.resetDate(new Date(time));
                timePickerWheelView.setTimeSelectListener(new TimePickerWheelView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date timePicked) {
                        WritableMap event = Arguments.createMap();
                        event.putInt("scheduleType", scheduleType);
                        event.putString("key", key);
                        // The time is sent as epoch milliseconds in a double because the bridge
                        // map has no long type; a double holds integers exactly up to 2^53, which
                        // is far above millisecond timestamps.
                        event.putDouble("time", timePicked.getTime());
                        sendEvent(ON_DATE_PICKER, event);
                    }
                });
                timePickerWheelView.show();
            }
        });
        // Resolves before the Runnable runs, so JavaScript learns only that the request was
        // queued, not that the picker appeared or that a time was chosen.
        promise.resolve(true);
    }
}
