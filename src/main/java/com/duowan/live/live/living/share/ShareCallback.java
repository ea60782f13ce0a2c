/*
 * Wraps a share outcome in a nested holder whose public flag records success.
 */
package com.duowan.live.live.living.share;

public class ShareCallback {
    public static class ShareResult {
        public boolean mIsSuccess;

        public ShareResult(boolean isSuccess) {
            mIsSuccess = isSuccess;
        }
    }
}
