package com.yyproto.outlet;

/*
 * Stand-in for the signal SDK's start parameters (com.yyproto, not served by any registry).
 */
public class SDKParam {

    /** The app's name token, log folder and version, as bytes. */
    public static class AppInfo {
        public byte[] appname;
        public byte[] logPath;
        public byte[] appVer;
    }
}
