/*
 * Tracks whether the app is in the foreground, which activity is currently resumed and how many
 * activity instances exist, using the Application.ActivityLifecycleCallbacks registered in init.
 * Started and stopped events keep a count of visible activities. When that count goes from 0 to 1
 * the app is marked foreground and every registered listener gets false. When it goes from 1 to 0
 * the app is marked background and listeners get true. Only the listener list is guarded by mLock;
 * the counters, the flag and the current activity are updated without it.
 */
package com.dallevex.live.common.api.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.duowan.auk.util.L;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

public class ActivityLifecycleImpl implements IActivityLifecycleApi {

    private static String TAG = "ActivityLifecycleImpl";

    /**
     * Number of activities started but not yet stopped; its crossings between 0 and 1 drive the
     * foreground flag and the listener notifications.
     */
    private int mActivityCount;
    private boolean mAppForeground;
    private Activity mCurrentActiveActivity = null;
    /**
     * Created minus destroyed activities, so it counts instances that still exist whether visible
     * or not.
     */
    private int mStackActivityCount;

    /**
     * Adding, removing and the notification loops all hold mLock, so a listener registered from
     * another thread does not change the list while it is being iterated.
     */
    private ArrayList<OnAppBackgroundCallback> mListeners = new ArrayList();
    private final Object mLock = new Object();
    /**
     * Wall-clock time of the latest pause, or -1 while an activity is resumed.
     */
    private AtomicLong sLastPauseTimestamp = new AtomicLong(-1);

    private void setAppForegroundFlag(boolean appForeground) {
        this.mAppForeground = appForeground;
    }

    @Override
    public void addBackgroundStateCallback(OnAppBackgroundCallback callback) {
        synchronized (mLock) {
            mListeners.add(callback);
        }
    }

    @Override
    public Activity getCurrentActiveActivity() {
        return mCurrentActiveActivity;
    }

    @Override
    public int getStackActivityCount() {
        return mStackActivityCount;
    }

    /**
     * Counting starts at registration, so activities created or started before this call are not
     * counted, and registering twice would count each event twice.
     */
    @Override
    public void init(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean first = true;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                mStackActivityCount++;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mStackActivityCount--;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                sLastPauseTimestamp.set(System.currentTimeMillis());
                // Cleared on pause so getCurrentActiveActivity returns null in the gap between one
                // activity pausing and the next resuming.
                mCurrentActiveActivity = null;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (first) {
                    first = false;
                }

                mCurrentActiveActivity = activity;
                sLastPauseTimestamp.set(-1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCount++;
                L.info(TAG, activity + " onActivityStarted->" + mActivityCount);
                // Only the 0→1 step notifies: going from activity A to B starts B before A stops,
                // so the count runs 1→2→1 and no background/foreground pair fires.
                if (mActivityCount == 1) {
                    setAppForegroundFlag(true);
                    synchronized (mLock) {
                        if (null != mListeners) {
                            Iterator iterator = mListeners.iterator();
                            while (iterator.hasNext()) {
                                OnAppBackgroundCallback callback = (OnAppBackgroundCallback) iterator.next();
                                callback.onAppBackgroundCallback(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
                L.info(TAG, activity + " onActivityStopped->" + mActivityCount);
                // Reaches 0 only when the last visible activity stops, e.g. after pressing Home,
                // and listeners then receive true.
                if (mActivityCount == 0) {
                    setAppForegroundFlag(false);
                    synchronized (mLock) {
                        if (null != mListeners) {
                            Iterator iterator = mListeners.iterator();
                            while (iterator.hasNext()) {
                                OnAppBackgroundCallback callback = (OnAppBackgroundCallback) iterator.next();
                                callback.onAppBackgroundCallback(true);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean isAppForeground() {
        return this.mAppForeground;
    }

    @Override
    public void removeBackgroundStateCallback(OnAppBackgroundCallback callback) {
        synchronized (mLock) {
            mListeners.remove(callback);
        }
    }

}
