/*
 * Holds shared download settings: a debug flag, connect and read timeouts of 10 * 1000 = 10000
 * each, and the GET method name.
 */
package com.duowan.live.upgrade.multithreaddownload;

public class Constants {
    public final static class CONFIG {
        /**
         * 调试开关
         */
        public final static boolean DEBUG = true;
    }

    public final static class HTTP {
        public final static int CONNECT_TIME_OUT = 10 * 1000;
        public final static int READ_TIME_OUT = 10 * 1000;
        public final static String GET = "GET";
    }
}
