/*
 * Lazily created process-wide singleton that holds one public mutable string, read back through
 * getValue.
 */
package com.duowan.live;

public class AppInfoHolder {

    public String value;

    public String getValue() {
        return value;
    }

    public static AppInfoHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static final class SingletonHolder {
        public static AppInfoHolder INSTANCE = new AppInfoHolder();
    }
}
