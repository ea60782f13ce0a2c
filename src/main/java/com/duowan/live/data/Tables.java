/*
 * OrmLite entity classes for four tables, each with a non-null String primary key and columns
 * stored under the names given in columnName, not the Java field names. A field can therefore be
 * renamed in Java without touching the schema, while changing a columnName points it at a
 * different column.
 */
package com.duowan.live.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// column names are fixed so existing databases keep their schema
public interface Tables {
    @DatabaseTable(tableName = "game_app")
    public static class GameApp {

        /**
         * OrmLite builds objects from query rows through this no-argument constructor, as it does
         * for each entity here.
         */
        public GameApp() {

        }

        public GameApp(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }

        /**
         * id = true makes packageName the primary key, so two rows cannot share a package name.
         */
        @DatabaseField(columnName = "a", canBeNull = false, id = true)
        public String packageName;

        @DatabaseField(columnName = "b")
        public String appName;
    }

    @DatabaseTable(tableName = "cache_game_app")
    public static class CacheGameApp {

        public CacheGameApp() {

        }

        public CacheGameApp(String packageName) {
            this.packageName = packageName;
        }

        @DatabaseField(columnName = "a", canBeNull = false, id = true)
        public String packageName;
    }

    @DatabaseTable(tableName = "user_info")
    public static class UserInfo {

        public UserInfo() {

        }

        public UserInfo(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        @DatabaseField(columnName = "a", canBeNull = false, id = true)
        public String userId;

        @DatabaseField(columnName = "b")
        public String userName;
    }

    @DatabaseTable(tableName = "file_info")
    public static class FileInfo {

        public FileInfo() {

        }

        public FileInfo(String fileId, String fileName, int fileVersion, int fileFlags) {
            this.fileId = fileId;
            this.fileName = fileName;
            this.fileVersion = fileVersion;
            this.fileFlags = fileFlags;
        }

        @DatabaseField(columnName = "a", canBeNull = false, id = true)
        public String fileId;

        @DatabaseField(columnName = "b")
        public String fileName;

        /**
         * defaultValue "0" becomes the column default in the created table, matching the Java
         * default of an int field.
         */
        @DatabaseField(columnName = "c", defaultValue = "0")
        public int fileVersion;

        @DatabaseField(columnName = "d", defaultValue = "0")
        public int fileFlags;
    }

}
