/*
 * Singleton that polls used Java heap memory on a background thread and dumps the heap when usage
 * passes 200, 300 and 400 MB. Each level dumps at most once. start launches the loop only if it is
 * not already running. Each pass sleeps about five seconds, then reads the used size in megabytes.
 * After the third dump, stop clears mStart, so the loop ends on its next check.
 */
package com.duowan.live.debug.memory;

import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.ToastUtil;

import app.memory.MemUtil2;

public enum MemDetect {
    INSTANCE;

    private static final String TAG = "MemDetect";

    private boolean mStart = false;
    /**
     * One flag per level (200, 300, 400 MB), so each level dumps at most once for the life of the
     * singleton.
     */
    private boolean mJava1 = false;
    private boolean mJava2 = false;
    private boolean mJava3 = false;

    private void monitorJavaHeap() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        long javaHeapSize = MemUtil2.getUsedMemory(MemUtil2.BYTES_PER_MB);
        L.info(TAG, "javaHeapVssSize unit:MB:" + javaHeapSize);
        // The else-if chain handles at most one level per poll. At 350 MB, the first poll dumps
        // for the 200 level and the next poll for the 300 level. So a jump straight to 450 MB
        // needs three polls before the 400 level dumps and the loop stops.
        if (javaHeapSize > 200 && !mJava1) {
            mJava1 = true;
            MemUtil2.dumpJavaHeap(javaHeapSize);
            ToastUtil.showToastShort("dumpJavaHeap:" + javaHeapSize);
        } else if (javaHeapSize > 300 && !mJava2) {
            mJava2 = true;
            MemUtil2.dumpJavaHeap(javaHeapSize);
            ToastUtil.showToastShort("dumpJavaHeap:" + javaHeapSize);
        } else if (javaHeapSize > 400 && !mJava3) {
            mJava3 = true;
            MemUtil2.dumpJavaHeap(javaHeapSize);
            ToastUtil.showToastShort("dumpJavaHeap:" + javaHeapSize);
            stop();
        }

    }

    private void stop() {
        L.info(TAG, "stop: ");
        mStart = false;
    }

    public void start() {
        if (mStart) {
            return;
        }
        mStart = true;
        ShadowThread.setThreadName(new ShadowThread(new Runnable() {
            @Override
            public void run() {
                while (mStart) {
                    monitorJavaHeap();
                }
            }
        }, "\u200bcom.duowan.live.debug.memory.MemDetect"), "\u200bcom.duowan.live.debug.memory.MemDetect").start();
    }
}
