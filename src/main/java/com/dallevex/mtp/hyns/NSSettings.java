package com.dallevex.mtp.hyns;

/**
 * How one NS call is sent: the link type it asks for, how often it is retried after a failure of
 * the transport (NSCall applies this), and the timeout in milliseconds it asks for (0: none).
 */
public class NSSettings {

    public static final NSSettings DEFAULT = new Builder().build();

    private final int mLinkType;
    private final int mRetryCount;
    private final int mTimeout;

    private NSSettings(Builder builder) {
        mLinkType = builder.mLinkType;
        mRetryCount = builder.mRetryCount;
        mTimeout = builder.mTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getLinkType() {
        return mLinkType;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public static class Builder {
        private int mLinkType = LinkType.UNKNOWN_LINK.getTypeId();
        private int mRetryCount;
        private int mTimeout;

        public Builder setLinkType(int linkType) {
            mLinkType = linkType;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            mRetryCount = retryCount;
            return this;
        }

        public Builder setTimeout(int timeout) {
            mTimeout = timeout;
            return this;
        }

        public NSSettings build() {
            return new NSSettings(this);
        }
    }
}
