package com.dallevex.dynamicres.impl.data;

import java.util.List;
import java.util.Map;

/**
 * The dynamic resource json (from assets, the local cache or the server), read with Gson: the apk
 * versionCode it was built for, its groups, and for each group the zips to download.
 */
public class DyResInfo {
    public int versionCode;
    public List<String> groupList;
    public Map<String, GroupDetailBean> groupDetailMap;

    public static class GroupDetailBean {
        public List<GroupZipListBean> groupZipList;

        public static class GroupZipListBean {
            public String businessId;
            public String url;
            public String zipName;
            public String zipMd5;
            public Map<String, String> ItemExtraInfo;

            public String getZipMd5() {
                return zipMd5;
            }
        }
    }
}
