package com.yyproto.jni;

import com.yyproto.outlet.SessQuery;

/*
 * Stand-in for the signal SDK's native entry (com.yyproto, not served by any registry). queryInfo
 * answers in the layout SessQuery unmarshalls; no channel server is reached through this stand-in,
 * so the mic queue (module 1, key 1) it answers holds no one.
 */
public class YYSdk {

    public static byte[] queryInfo(int module, int key, long sid) {
        return new SessQuery.SessMicInfo().marshall();
    }
}
