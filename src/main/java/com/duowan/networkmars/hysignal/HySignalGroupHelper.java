/*
 * Both calls wrap the id in a one-element list and pass it to the register API looked up through
 * NS.get. Joining hands the caller's listener straight through. Leaving only logs whether it
 * worked, so callers never learn the result.
 */
package com.duowan.networkmars.hysignal;

import com.duowan.auk.util.L;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSRegisterApi;

import java.util.ArrayList;

/**
 * Joins and leaves one push group of the signal link (a live's channel group) by its id.
 */
public class HySignalGroupHelper {

    private static final String TAG = "HySignalGroupHelper";

    public static void joinGroup(String groupId, NSRegisterApi.RegisterPushMsgListener listener) {
        // The result of the join goes only to the caller's listener; the id is not checked, so a
        // null id goes into the list as it is.
        NS.get(NSRegisterApi.class).registerGroup(asList(groupId), listener);
    }

    public static void leaveGroup(String groupId) {
        // Success or failure is only logged under TAG, with the group id and, on failure, the
        // status.
        NS.get(NSRegisterApi.class).unRegisterGroup(asList(groupId), new NSRegisterApi.UnRegisterPushMsgListener() {
            @Override
            public void onUnRegisterSucceed(NSRegisterApi.RegistResultInfo info) {
                L.info(TAG, "leaveGroup succeed " + info.getGroupId());
            }

            @Override
            public void onUnRegisterFailed(NSRegisterApi.RegistResultInfo info) {
                L.error(TAG, "leaveGroup failed " + info.getGroupId() + ", status " + info.getStatus());
            }
        });
    }

    /**
     * Each call builds a new, changeable list, so the register API never shares a list between
     * calls.
     */
    private static ArrayList<String> asList(String groupId) {
        ArrayList<String> groups = new ArrayList<>();
        groups.add(groupId);
        return groups;
    }
}
