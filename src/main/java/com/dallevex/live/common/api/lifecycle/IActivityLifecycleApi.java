package com.dallevex.live.common.api.lifecycle;

import android.app.Activity;
import android.app.Application;

/**
 * The app's activity stack as the host sees it: the current activity, how many are open, and
 * whether the app is in front, with callbacks when it goes to or comes from the background.
 */
public interface IActivityLifecycleApi {

    interface OnAppBackgroundCallback {
        void onAppBackgroundCallback(boolean isBackground);
    }

    void addBackgroundStateCallback(OnAppBackgroundCallback callback);

    void removeBackgroundStateCallback(OnAppBackgroundCallback callback);

    Activity getCurrentActiveActivity();

    int getStackActivityCount();

    void init(Application application);

    boolean isAppForeground();
}
