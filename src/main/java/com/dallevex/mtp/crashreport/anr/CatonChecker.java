/*
 * Keeps one process-wide instance that, once started, samples the main thread's stack through a
 * StackSampler and returns the samples taken within a time window. start must run before either
 * getter, because stackSampler stays null until then and the getters dereference it.
 */
package com.dallevex.mtp.crashreport.anr;

import android.os.Looper;

import java.util.ArrayList;

@Deprecated
public class CatonChecker {

    public static final String TAG = "CatonChecker";
    static CatonChecker s_INS;
    public static final int DEFAULT_SAMPLE_INTERVAL = 2000;
    /**
     * getSampleDelay returns this fixed 5000 ms, not the interval passed to start.
     */
    private static final long BlockThreshold = 5000;
    StackSampler stackSampler;
    private boolean mMonitorStarted = false;

    public synchronized static CatonChecker getIns() {

        if (null == s_INS) {
            s_INS = new CatonChecker();
        }

        return s_INS;
    }

    public ArrayList<String> getOriStackEntries(long start, long delayMillis) {
        return stackSampler.getOriStackEntries(start, delayMillis);
    }

    public long getSampleDelay() {
        return BlockThreshold;
    }

    public ArrayList<String> getThreadStackEntries(long start, long delayMillis) {
        return stackSampler.getThreadStackEntries(start, delayMillis);
    }

    /**
     * Only the first call creates and starts a sampler; later calls return early and their
     * delayMillis is ignored.
     */
    public synchronized void start(long delayMillis) {

        if (mMonitorStarted) {
            return;
        }

        mMonitorStarted = true;
        stackSampler = new StackSampler(Looper.getMainLooper().getThread(), delayMillis);
        stackSampler.start();
    }

    /**
     * Basic AnrListener
     * User can get ANR message log
     */
    public interface ANRListener {

        void onAppAnr(String message);
    }

}
