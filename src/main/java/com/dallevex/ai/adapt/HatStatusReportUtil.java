/*
 * Samples memory and CPU use for this app's process and for the whole device on a background loop,
 * and caches the results in static fields that other code reads through the static getters. A
 * caller first sets an application Context and then runs an instance on its own thread. run()
 * reads the clock-tick rate, core count and total RAM once. It then wakes every 200 ms and checks
 * a separate deadline for each metric, so by default process and system memory refresh every 6 s
 * and process CPU every 4 s. Without a Context no memory is sampled, and only every few refreshes
 * is logged.
 */
package com.dallevex.ai.adapt;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative;
import com.dallevex.sdk.live.utils.MemUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicLong;

public class HatStatusReportUtil implements Runnable {

    private static final String TAG = "HatStatusReportUtil";
    private Context mAppContext = null;
    /**
     * Stamps here come from the millisecond monotonic clock and stay non-negative, so with this
     * value the wrap-around branches in the samplers never subtract anything.
     */
    private static final long UINT_MAX = -1L;
    /**
     * Divides byte counts from ActivityManager into MB, so every system memory figure in this
     * class is in MB.
     */
    private static final int MILLION = 1024 * 1024;

    /**
     * Shared by all instances and read by the static getters from other threads; the sampler
     * overwrites its fields in place on each refresh.
     */
    private static final MemInfo processMemInfo = new MemInfo();
    private long nextGetSystemMemStamp = 0;
    private long nextGetProcessMemStamp = 0;

    private static long systemUsedMemory = 0;
    private static long systemTotalMemory = 0;
    private static long systemThresholdMemory = 0;
    private static boolean systemLowMemory = false;

    /**
     * Atomic because the sampling thread writes it while callers of getProcessCpuRate read it at
     * any time.
     */
    private static AtomicLong cpuRate = new AtomicLong(0);
    private static int cpuCore = 0;
    /**
     * Default clock ticks per second; run() replaces it with the sysconf value before the first
     * CPU sample.
     */
    private static long jiffyHz = 100;

    //每轮循环的sleep时间(ms)
    private static final int runInterval = 200;
    private static int getCpuInterval = 4000;
    //printfCnt打印的时间间隔
    private static int printCpuInterval = 3;
    private static int getSystemMemInterval = 6000;
    private static int getProcessMemInterval = 6000;
    private static int printMemInterval = 2;

    /**
     * Starting the log counters at their interval makes the very first sample of each kind log.
     */
    private int printfProcessMemCnt = printMemInterval;
    private int printfSystemMemCnt = printMemInterval;
    private long lastCpuTime = 0;
    private long lastCpuStamp = 0;
    private long nextGetCpuStamp = 0;
    private long PrintfCpuCnt = printCpuInterval;//打印cpu信息cnt

    /**
     * Set once a /proc read fails to parse; after that, CPU sampling is skipped for the rest of
     * the thread's life.
     */
    private boolean mCpuNotRead = false;

    private static HYDetectCommonNative.ReportInfo appReportInfo = new HYDetectCommonNative.ReportInfo();

    public static int getJavaPss() {
        return processMemInfo.javapss;
    }

    public static int getCodePss() {
        return processMemInfo.codepss;
    }

    public static int getNativePss() {
        return processMemInfo.nativepss;
    }

    public static int getGraphic() {
        return processMemInfo.graphics;
    }

    public static int getTotalPss() {
        return processMemInfo.pss;
    }

    public static String getDeviceModel() {
        String modelString;
        try {
            modelString = SystemInfoUtils.getModel();
        } catch (Throwable e) {
            modelString = "";
            Log.e(TAG, "getDeviceModel fail: %s", e);
        }
        return modelString;
    }

    public static String getSystemVersion() {
        String versionString;
        try {
            versionString = String.valueOf(Build.VERSION.SDK_INT);
        } catch (Throwable e) {
            versionString = "";
            Log.e(TAG, "getSystemVersion fail: %s", e);
        }
        return versionString;
    }

    public static int getCpuCores() {
        return cpuCore;
    }

    public static long getTotalMemory() {
        return systemTotalMemory;
    }

    public static long getProcessMemoryUsage() {
        if (systemTotalMemory > 0) {
            // pss is in KB and systemTotalMemory in MB, so it is scaled by 100/1024 to give a
            // percentage. For example, pss 204800 KB gives 20000, and dividing by 4096 MB total
            // yields 4.
            return (getTotalPss() * 100 / 1024) / systemTotalMemory;
        }

        return 0;

    }

    public static long getSysMemoryUsage() {
        if (systemTotalMemory > 0) {
            // Both values are in MB, so used 3072 and total 4096 yields 75 (percent), truncated by
            // integer division.
            return (systemUsedMemory * 100) / systemTotalMemory;
        }

        return 0;

    }


    public static long getProcessMemory() {
        // The private-dirty figure is kept in KB, so this returns MB.
        return processMemInfo.priveDirty / 1024;
    }

    public static long getTickCount() {
        // Uses the monotonic clock so that wall-clock changes cannot push the sampling deadlines
        // forward or back.
        return (System.nanoTime() / 1000000);
    }

    public static long getSystemMemory() {
        return systemUsedMemory;
    }

    public static long getSystemThresholdMemory() {
        return systemThresholdMemory;
    }

    public static boolean getSystemLowMemory() {
        return systemLowMemory;
    }

    public static boolean getLowMemory() {
        return systemLowMemory;

    }

    public static int getAppId() {
        return appReportInfo.appid;
    }

    public static long getProcessCpuRate() {
        return cpuRate.get();
    }

    public static synchronized void setGetSystemMemIntervalConfig(int interval) {
        getSystemMemInterval = interval;
    }

    public static synchronized void setPrintMemIntervalConfig(int interval) {
        printMemInterval = interval;
    }

    public static void setReportAppInfo(HYDetectCommonNative.ReportInfo value) {
        appReportInfo = value;
    }

    public void clearAppContext() {
        mAppContext = null;
    }

    public void setAppContext(Context appContext) {
        mAppContext = appContext;
    }

    /**
     * Returns total device RAM in MB, or 0 when no Context is set or the ActivityManager is
     * unavailable.
     */
    private long innerGetSystemMemoryMax() {
        if (mAppContext == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) mAppContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(outInfo);
            return (outInfo.totalMem / MILLION);
        }
        return 0;
    }


    /**
     * Refreshes the process and system memory snapshots independently, each only when its own
     * deadline has passed. It is called every loop pass with the same stamp, so most passes do
     * nothing.
     */
    private void innerGetMemoryInfo(long currentStamp) {

        if (mAppContext == null) {
            return;
        }

        // A non-positive interval turns this sampling off entirely.
        if (getProcessMemInterval > 0) {
            if (currentStamp >= nextGetProcessMemStamp) {
                // The next deadline is measured from now, not from the old deadline, so a late
                // pass delays later samples instead of causing a burst of catch-up samples.
                nextGetProcessMemStamp = currentStamp + getProcessMemInterval;

                if ((nextGetProcessMemStamp >= UINT_MAX) && (currentStamp <= UINT_MAX)) {
                    nextGetProcessMemStamp -= UINT_MAX;
                }

                boolean log = false;
                // With printMemInterval 2 the counter runs 2, 1, 2, 1…, so every second refresh
                // logs, which at the 6 s default is about every 12 s.
                if (printfProcessMemCnt >= printMemInterval) {
                    log = true;
                }
                if (log)
                    printfProcessMemCnt = 1;
                else {
                    printfProcessMemCnt++;
                }
                // All PSS fields come from one Debug.MemoryInfo snapshot, so they are consistent
                // with each other, while the two allocation figures are read separately.
                Debug.MemoryInfo output = MemUtil.getMemoryInfo(this.mAppContext);
                processMemInfo.priveDirty = MemUtil.getPrivateDirty(output);
                processMemInfo.pss = MemUtil.getPssTotal(output);
                processMemInfo.javapss = MemUtil.getPssJavaHeap(output);
                processMemInfo.nativepss = MemUtil.getPssNativeHeap(output);
                processMemInfo.codepss = MemUtil.getPssCode(output);
                processMemInfo.graphics = MemUtil.getPssGraphic(output);
                processMemInfo.javaAllocate = MemUtil.getJavaAllocateMemory();
                processMemInfo.nativeAllocate = MemUtil.getNativeHeapAllocatedSize();

                if (log) {
                    Log.i(TAG, "innerGetMemoryInfo " + processMemInfo.toString());
                }
            }
        }

        if (getSystemMemInterval > 0) {
            if (currentStamp >= nextGetSystemMemStamp) {
                nextGetSystemMemStamp = currentStamp + getSystemMemInterval;

                if ((nextGetSystemMemStamp >= UINT_MAX) && (currentStamp <= UINT_MAX)) {
                    nextGetSystemMemStamp -= UINT_MAX;
                }
                boolean log = false;
                if (printfSystemMemCnt >= printMemInterval) {
                    log = true;
                }
                if (log)
                    printfSystemMemCnt = 1;
                else {
                    printfSystemMemCnt++;
                }

                // If the system memory query returns null, the previous system values are kept
                // unchanged.
                ActivityManager.MemoryInfo outInfo = MemUtil.getSysMemoryInfo(this.mAppContext);
                if (outInfo != null) {
                    long availMem = (outInfo.availMem / MILLION);
                    long totalMem = (outInfo.totalMem / MILLION);
                    long thresholdMem = (outInfo.threshold / MILLION);
                    boolean lowMemory = outInfo.lowMemory;
                    systemUsedMemory = totalMem - availMem;
                    systemTotalMemory = totalMem;
                    // Stored as the used-memory level at which the system reports low memory. For
                    // example, a 4096 MB total with a 512 MB threshold gives 3584 MB, which is
                    // comparable to systemUsedMemory.
                    systemThresholdMemory = totalMem - thresholdMem;
                    systemLowMemory = lowMemory;
                    if (log) {
                        Log.i(TAG, "innerGetMemoryInfo sysMem UsedMemory:" + systemUsedMemory + "MB TotalMemory:" + systemTotalMemory + "MB ThresholdMemory:" + systemThresholdMemory + "MB isLowMemory:" + systemLowMemory);
                    }
                }

            }
        }
    }

    /**
     * Computes process CPU use as a percentage of all cores over the time since the previous
     * sample. The first sample only records a baseline and publishes 0.
     */
    private void innerGetProcessCpuRate(long currentStamp) {
        if (mCpuNotRead == true) {
            return;
        }

        if (getCpuInterval > 0) {
            if (currentStamp >= nextGetCpuStamp) {
                nextGetCpuStamp = currentStamp + getCpuInterval;

                if ((nextGetCpuStamp >= UINT_MAX) && (currentStamp <= UINT_MAX)) {
                    nextGetCpuStamp -= UINT_MAX;
                }

                boolean log = false;
                if (PrintfCpuCnt >= printCpuInterval) {
                    log = true;
                }

                if (log) {
                    PrintfCpuCnt = 1;
                } else {
                    PrintfCpuCnt++;
                }

                long nowStampMs = getTickCount();
                long tmpCpuTime = getAppCpuTime();
                long calCpuRate = 0;

                // Both baselines are zero until one full sample has been taken, so no rate can be
                // computed on the first pass.
                if (lastCpuStamp != 0 && lastCpuTime != 0) {

                    // Elapsed milliseconds times core count gives the CPU time all cores could
                    // have spent. Converting it to jiffies makes it comparable with the /proc tick
                    // counts. For example, 4000 ms × 8 cores at 100 Hz gives 3200 jiffies, and a
                    // process delta of 320 jiffies gives a rate of 10.
                    long useTimeAll = (nowStampMs - lastCpuStamp) * cpuCore;
                    long jiffyAll = useTimeAll * jiffyHz / 1000;
                    // Guards against division by zero when cpuCore is 0 or no time has passed
                    // between samples.
                    if (jiffyAll != 0) {
                        calCpuRate = 100 * (tmpCpuTime - lastCpuTime) / jiffyAll;
                    }
                    // Clamped because timing jitter between the clock read and the /proc read can
                    // push the ratio over 100.
                    if (calCpuRate > 100) {
                        calCpuRate = 100;
                    }
                    if (log) {
                        Log.i(TAG, "innerGetProcessCpuRate " + calCpuRate + " useTime:" + (nowStampMs - lastCpuStamp) + " CpuTime:" + (tmpCpuTime - lastCpuTime) + " jiffyHz:" + jiffyHz + " core:" + cpuCore);
                    }
                }

                // The baselines are updated even when no rate was computed, so the next sample
                // measures only the interval since this one.
                lastCpuStamp = nowStampMs;
                lastCpuTime = tmpCpuTime;
                cpuRate.set(calCpuRate);
            }
        }
    }

    @Deprecated
    private long getTotalCpuTime() {
        // On API 26 and above this returns 0 without touching /proc/stat.
        if (Build.VERSION.SDK_INT >= 26) {
            return 0;
        }

        if (mCpuNotRead) {
            return 0;
        }
        String[] cpuInfos;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            // The first line of /proc/stat is "cpu" followed by two spaces, so splitting on single
            // spaces leaves an empty token at index 1, and the counters start at index 2.
            cpuInfos = load.split(" ");
            try {
                return Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                        + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
                        + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
            } catch (Exception e) {
                // A parse failure disables all further CPU reads through mCpuNotRead.
                mCpuNotRead = true;
                e.printStackTrace();
            }
        } catch (IOException ex) {
            mCpuNotRead = true;
            ex.printStackTrace();
        } catch (OutOfMemoryError e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Returns this process's CPU time in clock ticks, read from its /proc stat line, or 0 when it
     * cannot be read.
     */
    private long getAppCpuTime() {
        if (mCpuNotRead) {
            return 0;
        }
        String[] timeInfo = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")), 1000);
            String cpuToStr = reader.readLine();
            // A null line makes isEmpty throw NullPointerException, which is caught below and
            // leaves timeInfo null, so 0 is returned.
            reader.close();
            if (!cpuToStr.isEmpty()) {
                timeInfo = cpuToStr.split(" ");
            }
        } catch (IOException ex) {
            // An I/O failure only yields 0 for this sample and leaves CPU reading enabled for the
            // next try.
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex1) {
                ex1.printStackTrace();
            }
        }
        long jiffies = 0;
        if (timeInfo != null) {
            try {
                // utime(13) + stime(14) + cutime(15) + cstime(16);
                jiffies = Long.parseLong(timeInfo[13]) + Long.parseLong(timeInfo[14])
                        + Long.parseLong(timeInfo[15]) + Long.parseLong(timeInfo[16]);
            } catch (Exception e) {
                // Too few fields or a non-numeric token disables CPU sampling for good.
                mCpuNotRead = true;
                e.printStackTrace();
            }
        }
        return jiffies;
    }

    /**
     * 得到cpu核数
     * 判断文件夹/sys/devices/system/cpu/目录下以cpu+数字结尾的文件夹的个数
     */
    private int countCPUCores() {
        // Private Class to display only CPU devices in the directory listing
        class CPUFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                //Check if filename is "cpu", followed only by digits
                String cpuFilePath = pathname.getName();
                // Accepts names such as cpu0 or cpu12 and rejects siblings like cpufreq or
                // cpuidle, because every character after "cpu" must be a digit.
                if (cpuFilePath.startsWith("cpu")) {
                    for (int i = 3; i < cpuFilePath.length(); i++) {
                        if (cpuFilePath.charAt(i) < '0' || cpuFilePath.charAt(i) > '9') {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        }
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CPUFilter());
            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (SecurityException e) {
        } catch (NullPointerException e) {
        }
        // Reached when listFiles returns null or access is denied; falling back to one core keeps
        // the CPU rate calculation from multiplying by zero.
        return 1;
    }

    @Override
    public void run() {
        // Must run before the first CPU sample, because the rate formula converts milliseconds to
        // ticks with this value.
        jiffyHz = Os.sysconf(OsConstants._SC_CLK_TCK);
        cpuCore = countCPUCores();
        // Seeds the total early so the usage getters return non-zero before the first system
        // memory refresh.
        systemTotalMemory = innerGetSystemMemoryMax();
        long currentStamp = getTickCount();
        // The loop never exits, so the thread this runs on stays alive for the life of the
        // process.
        while (true) {
            currentStamp = getTickCount();
            innerGetMemoryInfo(currentStamp);
            innerGetProcessCpuRate(currentStamp);
            try {
                Thread.sleep(runInterval);
            } catch (InterruptedException e) {
                // The interrupt is swallowed and the loop goes on, so interrupting this thread
                // does not stop it.
                e.fillInStackTrace();
            }
        }
    }

    /**
     * Holds one process memory snapshot, with sizes in KB as the toString labels show.
     */
    public static class MemInfo {
        int priveDirty;
        int pss = 0;
        int javapss = 0;
        int nativepss = 0;
        int codepss = 0;
        int graphics = 0;
        long javaAllocate = 0;
        long nativeAllocate = 0;
        /**
         * The sampler never writes oomAdj or oomScore, so they keep the values that Reset gives
         * them.
         */
        int oomAdj = -20;
        int oomScore = 0;

        public void Reset() {
            priveDirty = 0;
            pss = 0;
            javapss = 0;
            nativepss = 0;
            codepss = 0;
            graphics = 0;
            javaAllocate = 0;
            nativeAllocate = 0;
            oomAdj = -20;
            oomScore = 0;
        }

        @Override
        public String toString() {
            return "MemInfo priveDirty:" + priveDirty + "KB pss:" + pss + "KB javapss:" + javapss + "KB nativepss:" + nativepss + "KB codepss:" + codepss + "KB graphics" + graphics + "KB javaAllocate:" + javaAllocate + "KB nativeAllocate:" + nativeAllocate + "KB oomAdj:" + oomAdj + " oomScore:" + oomScore;
        }

        /**
         * Delegates to Reset so that construction and reuse start from the same defaults.
         */
        public MemInfo() {
            Reset();
        }
    }
}
