/*
 * Keeps one record per app ID holding a package name and version: insert adds a record only when
 * the ID is new, while set always replaces it; both return false and store nothing for a null
 * package name.
 */
package com.yy.pushsvc;

import java.util.HashMap;
import java.util.Map;

public class AppInfoMgr {
    private Map<Integer, PushAppInfo> mAppIDToPackageName = new HashMap<Integer, PushAppInfo>();
    public static class PushAppInfo {
        public int mAppID;
        public String mPackageName;
        public int mVersion;
        PushAppInfo() {

        }
        PushAppInfo(int appID, String packageName, int version) {
            mAppID = appID;
            mPackageName = packageName;
            mVersion = version;
        }
    }
    public boolean insert(int appID, String packageName, int version) {
        if (packageName == null)
            return false;

        PushAppInfo entry = mAppIDToPackageName.get(appID);
        if (entry == null) {
            PushAppInfo info = new PushAppInfo(appID, packageName, version);

            mAppIDToPackageName.put(appID, info);

            return true;
        }

        // An existing record is left untouched, so a repeated insert with a newer version has no
        // effect; set is needed to replace it.
        return false;
    }
    public boolean set(int appID, String packageName, int version) {
        if (packageName == null)
            return false;

        PushAppInfo info = new PushAppInfo(appID, packageName, version);
        mAppIDToPackageName.put(appID, info);

        return true;
    }

}
