package com.duowan.networkmars.hysignal;

/*
 * Stand-in for the signal SDK's manager (com.duowan.networkmars, not served by any registry): on
 * exit the app releases the long link, which here drops what HySignalProxy kept.
 */
public class HySignalManager {

    public static void release() {
        HySignalProxy.getInstance().release();
    }
}
