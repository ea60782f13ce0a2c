/*
 * Captures a thread's stack as text on each doSample call and stores it, keyed by capture time, in
 * a static insertion-ordered map capped at 200 entries. The two readers filter that map by an
 * exclusive time window: one returns the raw stack strings, the other wraps each in a header with
 * pid, time and package name laid out like a system thread dump. Every map access synchronizes on
 * the map itself, so a sample is never added while a reader is iterating.
 */
package com.dallevex.mtp.crashreport.anr;

import android.os.Process;

import com.dallevex.mtp.crashreport.ReportUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

class StackSampler extends AbstractSampler {

    public static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    private static final int DEFAULT_MAX_ENTRY_COUNT = 200;
    public static final String SEPARATOR = "\n";
    /**
     * Static, so all StackSampler instances share one store and one cap.
     */
    private static final LinkedHashMap<Long, String> sStackMap = new LinkedHashMap<>(DEFAULT_MAX_ENTRY_COUNT);
    private int mMaxEntryCount = DEFAULT_MAX_ENTRY_COUNT;
    private StringBuilder stringSampleBuilder = new StringBuilder();
    private Thread mCurrentThread;

    public StackSampler(Thread thread, long sampleInterval) {
        super(sampleInterval);
        mCurrentThread = thread;
    }

    @Override
    public void doSample() {

        // The builder is reused across samples; clearing it first keeps earlier stacks out of the
        // new entry.
        stringSampleBuilder.delete(0, stringSampleBuilder.length());
        for (StackTraceElement stackTraceElement : mCurrentThread.getStackTrace()) {

            stringSampleBuilder.append("at ").append(stackTraceElement.toString()).append(SEPARATOR);
        }

        synchronized (sStackMap) {
            // Insertion order makes the first key the oldest sample, so a full map drops its
            // oldest entry before adding. A sample taken in the same millisecond as an existing
            // one replaces that entry instead of growing the map.
            if (sStackMap.size() == mMaxEntryCount && mMaxEntryCount > 0) {
                sStackMap.remove(sStackMap.keySet().iterator().next());
            }

            sStackMap.put(System.currentTimeMillis(), stringSampleBuilder.toString());
        }

    }

    public ArrayList<String> getOriStackEntries(long start, long delayMillis) {

        ArrayList<String> result = new ArrayList<>();
        synchronized (sStackMap) {
            for (Long entryTime : sStackMap.keySet()) {
                // The second argument is compared as an end timestamp, not a duration: with start
                // 1000 and end 6000 an entry at 3000 is kept, but ones at 1000 or 6000 are not.
                if (start < entryTime && entryTime < delayMillis) {
                    result.add(sStackMap.get(entryTime));
                }
            }
        }
        return result;
    }

    public ArrayList<String> getThreadStackEntries(long start, long delayMillis) {
        ArrayList<String> result = new ArrayList<>();
        StringBuilder threadInfo = new StringBuilder();
        synchronized (sStackMap) {
            for (Long entryTime : sStackMap.keySet()) {
                if (start < entryTime && entryTime < delayMillis) {
                    // Cleared per entry because each entry's text is copied into the result with
                    // toString before the next entry reuses the builder.
                    threadInfo.delete(0, threadInfo.length());
                    int pid = Process.myPid();
                    threadInfo.append("----- pid " + pid + " " + TIME_FORMATTER.format(entryTime));
                    threadInfo.append("\n");


                    threadInfo.append("Cmd line:" + ReportUtils.getPackageName());
                    threadInfo.append("\n");

                    threadInfo.append(" tid=1 ");
                    threadInfo.append("\n");

                    // The pid also fills the sysTid field.
                    threadInfo.append(" sysTid=" + pid + " ");
                    threadInfo.append("\n");


                    threadInfo.append(sStackMap.get(entryTime));
                    threadInfo.append("\n");

                    threadInfo.append("----- end " + pid);
                    threadInfo.append("\n");
                    result.add(threadInfo.toString());
                }
            }
        }
        return result;
    }
}
