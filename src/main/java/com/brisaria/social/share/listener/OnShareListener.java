package com.brisaria.social.share.listener;

import com.brisaria.social.share.ShareParams;

/**
 * Result of one share, reported by the platform strategy.
 */
public interface OnShareListener {

    enum ShareErrorType {
        UNKNOWN, INVALID_PARAMETER, NOT_INSTALL, UN_SUPPORT_MEDIA_TYPE, RUNTIME_ERROE
    }

    void onStart(ShareParams shareParams);

    void onSuccess(ShareParams shareParams);

    void onFailed(ShareParams shareParams, ShareErrorType shareErrorType);

    void onCancel(ShareParams shareParams);
}
