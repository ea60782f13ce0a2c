/*
 * Counts failed attempts per download URL in one static map shared by all callers, to decide
 * whether another retry is allowed. removeRecord clears a URL's count when it no longer needs
 * tracking.
 */
package com.duowan.live.upgrade.downloadservice.util;

import java.util.HashMap;

public class DownloadErrorHelper {
    public static HashMap<String, Integer> mErrorTimesMap = new HashMap<>();
    public static final int MAX_RETRY_TIME = 5;

    /**
     * The first call for a URL stores 1, and each later call adds one. Calls one to five return
     * true. The sixth returns false and removes the entry, so a seventh call starts again at 1.
     */
    public static boolean isRetry(String url) {
        if (mErrorTimesMap.containsKey(url)) {
            int retryTime = mErrorTimesMap.get(url);
            retryTime++;
            if (retryTime > MAX_RETRY_TIME) {
                mErrorTimesMap.remove(url);
                return false;
            } else {
                mErrorTimesMap.put(url, retryTime);
                return true;
            }
        } else {
            mErrorTimesMap.put(url, 1);
            return true;
        }
    }

    public static void removeRecord(String url) {
        if (mErrorTimesMap.containsKey(url)) {
            mErrorTimesMap.remove(url);
        }
    }
}
