/*
 * Declares one DBListProperty per entity in Tables, each implementing keyOf to key a row by that
 * table's id column. The instances are built during class initialisation, so calling the empty
 * init() forces that to happen at a chosen point.
 */
package com.duowan.live.data;

import com.duowan.live.property.DBListProperty;

public class Properties {
    public static void init() {
    }

    public static final DBListProperty<Tables.CacheGameApp, String> cachedGameAppKeys = new DBListProperty<Tables.CacheGameApp, String>(Tables.CacheGameApp.class) {
        @Override
        public String keyOf(Tables.CacheGameApp data) {
            // packageName is the primary key of cache_game_app, so no two rows share a key.
            return data.packageName;
        }
    };

    public static final DBListProperty<Tables.GameApp, String> gameAppKeys = new DBListProperty<Tables.GameApp, String>(Tables.GameApp.class) {
        @Override
        public String keyOf(Tables.GameApp data) {
            return data.packageName;
        }
    };

    public static final DBListProperty<Tables.FileInfo, String> fileInfoKeys = new DBListProperty<Tables.FileInfo, String>(Tables.FileInfo.class) {
        @Override
        public String keyOf(Tables.FileInfo data) {
            return data.fileId;
        }
    };

    public static final DBListProperty<Tables.UserInfo, String> userInfoKeys = new DBListProperty<Tables.UserInfo, String>(Tables.UserInfo.class) {
        @Override
        public String keyOf(Tables.UserInfo data) {
            return data.userId;
        }
    };

}
