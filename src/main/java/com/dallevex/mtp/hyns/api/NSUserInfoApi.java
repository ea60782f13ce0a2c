/*
 * Carries the uid that network service requests are sent for in an immutable NSUserInfo, which
 * only its Builder can create since the constructor is private.
 */
package com.dallevex.mtp.hyns.api;

/** The user that the network service sends its requests for. */
public interface NSUserInfoApi {

    class NSUserInfo {
        private final long mUid;

        private NSUserInfo(long uid) {
            mUid = uid;
        }

        public long getUid() {
            return mUid;
        }

        public static class Builder {
            private long mUid;

            public Builder setUid(long uid) {
                mUid = uid;
                return this;
            }

            /**
             * An unset uid builds as 0.
             */
            public NSUserInfo build() {
                return new NSUserInfo(mUid);
            }
        }
    }
}
