/*
 * Reports request failures as a DataException that also records whether the failure came from
 * cached data.
 */
package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.exception.DataException;

public class NSException extends DataException {


    /**
     * Stays false unless set through setFromCache or the constructor that takes a Throwable and a
     * flag.
     */
    private boolean mFromCache = false;

    public NSException() {
    }

    public boolean isFromCache() {
        return mFromCache;
    }

    public void setFromCache(boolean fromCache) {
        mFromCache = fromCache;
    }

    public NSException(String description) {
        super(description);
    }

    public NSException(String description, Throwable e) {
        super(description, e);
    }

    public NSException(Throwable e) {
        super(e);
    }

    public NSException(Throwable e, boolean fromCache) {
        super(e);
        mFromCache = fromCache;
    }
}
