package com.dallevex.api;

/**
 * Told by IShareService.getShareUrl once the live's share url is ready.
 */
public interface IShareInfoCallback {
    void onSuccess();
}
