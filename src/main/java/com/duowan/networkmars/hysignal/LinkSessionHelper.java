package com.duowan.networkmars.hysignal;

import com.duowan.auk.util.L;

/**
 * Ends a link session (a co-stream between anchors) on the signal link: the push group of the
 * session, named by its id, is left. Session 0 means no session.
 */
public class LinkSessionHelper {

    private static final String TAG = "LinkSessionHelper";

    public static void endSession(long sessionId) {
        if (sessionId == 0) {
            return;
        }
        L.info(TAG, "endSession " + sessionId);
        HySignalGroupHelper.leaveGroup(String.valueOf(sessionId));
    }
}
