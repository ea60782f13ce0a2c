/*
 * A lazily created singleton holding atomic flags and a uid that threads share. i() uses
 * double-checked locking on a volatile field. The atomic fields allow lock-free reads and updates
 * without extra synchronisation.
 */
package com.dallevex.live.common;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class SafeSwitch {
    private static volatile SafeSwitch mInstance = null;

    public static SafeSwitch i() {
        if (mInstance == null) {
            synchronized (SafeSwitch.class) {
                if (mInstance == null) {
                    mInstance = new SafeSwitch();
                }
            }
        }
        return mInstance;
    }

    public SafeSwitch() {
    }

    public AtomicBoolean cl2dInited = new AtomicBoolean(false);
    public AtomicBoolean voiceChatTransferRoom = new AtomicBoolean(false);
    public AtomicLong voiceChatTransferRoomToUid = new AtomicLong(0L); //去到 转播间pk的对方主播UID
}
