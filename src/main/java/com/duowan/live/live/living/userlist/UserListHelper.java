/*
 * Finds a viewer's position in a list by uid. The ViewerUserInfo overload reduces its argument to
 * a uid and delegates to the long overload, which scans the list in order and returns the first
 * match.
 */
package com.duowan.live.live.living.userlist;

import java.util.ArrayList;

public class UserListHelper {
    public static int getUserInfoIndexWithUid(ArrayList<ViewerUserInfo> tempUserInfos, ViewerUserInfo userInfo) {
        if (userInfo == null) {
            return -1;
        }

        long lUid = UserListHelper.userInfo2Uid(userInfo);
        return getUserInfoIndexWithUid(tempUserInfos, lUid);
    }

    /**
     * A null list yields -1 and null entries are skipped. For example, entries with uids 5, null,
     * 9 searched for 9 give index 2.
     */
    public static int getUserInfoIndexWithUid(ArrayList<ViewerUserInfo> tempUserInfos, long lUid) {
        if (tempUserInfos != null) {
            for (int i = 0; i < tempUserInfos.size(); ++i) {
                ViewerUserInfo _userInfo = tempUserInfos.get(i);
                if (_userInfo == null) {
                    continue;
                }
                if (_userInfo.getUid() == lUid) {
                    return i;
                }
            }
        }

        return -1;
    }

    public static long userInfo2Uid(ViewerUserInfo userInfo) {
        // A null argument maps to -1, so a list entry with uid -1 would match a null lookup.
        return userInfo == null ? -1 : userInfo.getUid();
    }
}
