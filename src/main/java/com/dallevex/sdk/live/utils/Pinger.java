/*
 * Runs the system ping for one packet on a new thread and scans its merged output for the first
 * time figure. startPing and stopPing lock the instance. The worker stores its process in mProcess
 * under the same lock, so stopPing can destroy it. stopPing also interrupts the thread, and a
 * result that arrives later is dropped once the thread sees that flag.
 */
package com.dallevex.sdk.live.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings a host once with the system ping tool on a thread of its own and reports the round trip
 * in milliseconds, or that the host could not be reached. A new startPing stops the one before.
 */
public class Pinger {

    private static final String TAG = "Pinger";
    /**
     * Matches "time=12.6 ms" as well as "time<1ms"; group 1 holds the number, so 12.6 rounds to
     * 13.
     */
    private static final Pattern RTT = Pattern.compile("time[=<]([0-9.]+) *ms");

    public interface PingerCallbacker {
        void onRtt(int rtt);

        void onUnreachable();
    }

    private Thread mThread;
    private Process mProcess;

    public synchronized void startPing(final String host, final int packetSize, final PingerCallbacker callbacker) {
        stopPing();
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int rtt = ping(host, packetSize);
                // Set by stopPing or by a newer startPing; in that case the result is no longer
                // wanted and no callback fires.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                if (rtt >= 0) {
                    callbacker.onRtt(rtt);
                } else {
                    callbacker.onUnreachable();
                }
            }
        }, TAG);
        mThread.start();
    }

    public synchronized void stopPing() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        if (mProcess != null) {
            mProcess.destroy();
            mProcess = null;
        }
    }

    private int ping(String host, int packetSize) {
        Process process = null;
        try {
            // Sends one packet of packetSize bytes with a 2-second wait, and merges stderr so
            // error text is scanned in the same loop.
            process = new ProcessBuilder("ping", "-c", "1", "-W", "2", "-s", String.valueOf(packetSize), host)
                    .redirectErrorStream(true).start();
            synchronized (this) {
                mProcess = process;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = RTT.matcher(line);
                if (m.find()) {
                    return Math.round(Float.parseFloat(m.group(1)));
                }
            }
        } catch (Exception e) {
            YCLog.info(TAG, "ping " + host + " failed: " + e);
        } finally {
            if (process != null) {
                // Runs on every path, including the early return once a time is found.
                process.destroy();
            }
        }
        // Reached when no line matched or the process failed; run turns -1 into onUnreachable.
        return -1;
    }
}
