/*
 * Holds the start settings as an immutable value built in one step: callers fill a Builder through
 * chained with… calls and then call build, which copies every builder field into the final fields.
 * Settings left unset keep the builder's defaults: empty strings, false, 0, an empty tag set, and
 * null for the guid listener and user info.
 */
package netservice;

import android.content.Context;

import com.dallevex.hysignal.listener.HySignalGuidListener;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The settings the network service (NS) starts with: the signal link and its tags, the user, the
 * wup key and device, the device's guid and system info, and a mock server for debug builds.
 */
public class NetServiceConfig {

    private final Context mContext;
    private final HySignalGuidListener mGuidListener;
    private final boolean mSignalEnabled;
    private final Set<Long> mSignalTags;
    private final NSUserInfoApi.NSUserInfo mUserInfo;
    private final String mWupKey;
    private final String mWupDevice;
    private final String mSystemInfo;
    private final String mGuid;
    private final boolean mMockEnabled;
    private final String mMockIp;
    private final int mMockPort;

    private NetServiceConfig(Builder builder) {
        mContext = builder.mContext;
        mGuidListener = builder.mGuidListener;
        mSignalEnabled = builder.mSignalEnabled;
        // The tags are copied and wrapped read-only, so later withSignalTags calls on the builder,
        // or edits to the caller's own set, do not change a config already built.
        mSignalTags = Collections.unmodifiableSet(new HashSet<>(builder.mSignalTags));
        mUserInfo = builder.mUserInfo;
        mWupKey = builder.mWupKey;
        mWupDevice = builder.mWupDevice;
        mSystemInfo = builder.mSystemInfo;
        mGuid = builder.mGuid;
        mMockEnabled = builder.mMockEnabled;
        mMockIp = builder.mMockIp;
        mMockPort = builder.mMockPort;
    }

    public Context getContext() {
        return mContext;
    }

    public HySignalGuidListener getGuidListener() {
        return mGuidListener;
    }

    public boolean isSignalEnabled() {
        return mSignalEnabled;
    }

    /**
     * Returns the read-only copy, so adding or removing a tag here throws
     * UnsupportedOperationException.
     */
    public Set<Long> getSignalTags() {
        return mSignalTags;
    }

    public NSUserInfoApi.NSUserInfo getUserInfo() {
        return mUserInfo;
    }

    public String getWupKey() {
        return mWupKey;
    }

    public String getWupDevice() {
        return mWupDevice;
    }

    public String getSystemInfo() {
        return mSystemInfo;
    }

    public String getGuid() {
        return mGuid;
    }

    public boolean isMockEnabled() {
        return mMockEnabled;
    }

    public String getMockIp() {
        return mMockIp;
    }

    public int getMockPort() {
        return mMockPort;
    }

    public static class Builder {
        /**
         * The only setting the constructor takes; it is not checked for null.
         */
        private final Context mContext;
        private HySignalGuidListener mGuidListener;
        private boolean mSignalEnabled;
        private final Set<Long> mSignalTags = new HashSet<>();
        private NSUserInfoApi.NSUserInfo mUserInfo;
        /**
         * The string defaults are empty rather than null, but the with… setters store whatever
         * they get, null included.
         */
        private String mWupKey = "";
        private String mWupDevice = "";
        private String mSystemInfo = "";
        private String mGuid = "";
        private boolean mMockEnabled;
        private String mMockIp = "";
        private int mMockPort;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder withGuidListener(HySignalGuidListener guidListener) {
            mGuidListener = guidListener;
            return this;
        }

        public Builder withSignalEnabled(boolean signalEnabled) {
            mSignalEnabled = signalEnabled;
            return this;
        }

        /**
         * Replaces the whole tag set instead of adding to it, and a null set leaves it empty.
         * Example: withSignalTags({1, 2}) then withSignalTags({3}) keeps only {3}.
         */
        public Builder withSignalTags(Set<Long> tags) {
            mSignalTags.clear();
            if (tags != null) {
                mSignalTags.addAll(tags);
            }
            return this;
        }

        public Builder withUserInfo(NSUserInfoApi.NSUserInfo userInfo) {
            mUserInfo = userInfo;
            return this;
        }

        public Builder withWupKey(String wupKey) {
            mWupKey = wupKey;
            return this;
        }

        public Builder withWupDevice(String wupDevice) {
            mWupDevice = wupDevice;
            return this;
        }

        public Builder withSystemInfo(String systemInfo) {
            mSystemInfo = systemInfo;
            return this;
        }

        public Builder withGuid(String guid) {
            mGuid = guid;
            return this;
        }

        /**
         * Sets the three mock values together, so a call with enabled false still overwrites the
         * stored ip and port.
         */
        public Builder withMock(boolean enabled, String ip, int port) {
            mMockEnabled = enabled;
            mMockIp = ip;
            mMockPort = port;
            return this;
        }

        /**
         * Each call makes a new config with its own tag copy, so one builder can yield several
         * independent configs.
         */
        public NetServiceConfig build() {
            return new NetServiceConfig(this);
        }
    }
}
