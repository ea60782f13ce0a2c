/*
 * Holds feature switches in one process-wide instance; clear() turns every switch back off.
 */
package com.duowan.live.common;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 对于一些功能点的开关，true的话功能开启
 */
public class FunSwitch {
    private static volatile FunSwitch mInstance = null ;

    /*官方直播间和网红直播间之间互通*/
    public AtomicBoolean anchorLink = new AtomicBoolean(false);

    /**
     * Uses double-checked locking: the volatile field and the second null check inside the lock
     * make sure only one instance is ever built.
     */
    public static FunSwitch i() {
        if (mInstance  == null) {
            synchronized (FunSwitch.class) {
                if (mInstance  == null) {
                    mInstance = new FunSwitch();
                }
            }
        }
        return mInstance ;
    }

    public void clear(){
        anchorLink.set(false);
    }

}
