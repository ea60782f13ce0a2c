/*
 * Looks up the running Application once, by calling ActivityThread.currentApplication through
 * reflection, and caches it. getApplicationContext is built on that lookup, so both return null
 * while no application can be found.
 */
package com.dallevex.mtp.api;

import android.app.Application;
import android.content.Context;

/** The running application, as the Android runtime knows it. */
public class ContextApi {

    private Application mApplication;

    public synchronized Application getApplication() {
        // A failed lookup is only logged and leaves the field null, so every later call tries the
        // reflection again until one succeeds.
        if (mApplication == null) {
            try {
                mApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                MTPApi.LOGGER.error("ContextApi", e);
            }
        }
        return mApplication;
    }

    public Context getApplicationContext() {
        Application app = getApplication();
        return app == null ? null : app.getApplicationContext();
    }
}
