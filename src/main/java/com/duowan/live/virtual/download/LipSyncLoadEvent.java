/*
 * Holds two flags for a lip-sync load result, both false by default; each setter returns this, so
 * calls can be chained.
 */
package com.duowan.live.virtual.download;

import android.support.annotation.Keep;

@Keep
public class LipSyncLoadEvent {
    public boolean success = false;
    public boolean loadDownError = false;

    public boolean isLoadDownError() {
        return loadDownError;
    }

    public LipSyncLoadEvent setLoadDownError(boolean loadDownError) {
        this.loadDownError = loadDownError;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public LipSyncLoadEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
