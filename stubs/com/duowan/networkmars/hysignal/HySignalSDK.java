package com.duowan.networkmars.hysignal;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Stand-in for the signal SDK's set-up entry (com.duowan.networkmars, not served by any registry).
 * It keeps the set-up values (test mode, user agent, launch switch, uid) and the server addresses
 * the app hands it; no signal server is reached with them.
 */
public class HySignalSDK {
    private static final HySignalSDK sInstance = new HySignalSDK();

    private Context mContext;
    private boolean mTestMode;
    private String mUserAgent;
    private boolean mNeedLaunch;
    private volatile long mUid;
    private volatile List<String> mHttpIps = Collections.emptyList();
    private volatile List<String> mWsIps = Collections.emptyList();

    public static HySignalSDK getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context, boolean testMode, String userAgent, boolean needLaunch) {
        mContext = context;
        mTestMode = testMode;
        mUserAgent = userAgent;
        mNeedLaunch = needLaunch;
    }

    public void updateIpList(ArrayList<String> httpIpList, ArrayList<String> wsIpList) {
        mHttpIps = httpIpList == null ? Collections.<String>emptyList() : new ArrayList<>(httpIpList);
        mWsIps = wsIpList == null ? Collections.<String>emptyList() : new ArrayList<>(wsIpList);
    }

    public void setUid(long uid) {
        mUid = uid;
    }
}
