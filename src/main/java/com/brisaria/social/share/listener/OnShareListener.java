/*
 * Each callback receives the ShareParams of the share it reports, so one listener can follow
 * several shares. A failure also carries a ShareErrorType, whose getMessage gives its fixed text.
 */
package com.brisaria.social.share.listener;

import com.brisaria.social.share.ShareParams;

/**
 * Result of one share, reported by the platform strategy.
 */
public interface OnShareListener {

    enum ShareErrorType {
        UNKNOWN("unknown error"), INVALID_PARAMETER("invalid parameter"), NOT_INSTALL("client not installed"),
        UN_SUPPORT_MEDIA_TYPE("media type not supported"), RUNTIME_ERROE("runtime error");

        /**
         * The description is fixed per constant and does not change from one failure to another.
         */
        private final String mMessage;

        ShareErrorType(String message) {
            mMessage = message;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    void onStart(ShareParams shareParams);

    void onSuccess(ShareParams shareParams);

    void onFailed(ShareParams shareParams, ShareErrorType shareErrorType);

    void onCancel(ShareParams shareParams);
}
