/*
 * Samples CPU usage from procfs and sysfs and turns pairs of samples into percentages. Three paths
 * share static state. calcCpuUsage diffs device and process jiffies from /proc/stat and
 * /proc/<pid>/stat against prevCpuStats. updateAppCpuRate sets the process's jiffies against the
 * capacity of all cores over the elapsed monotonic time. refreshCpuStats fills coreInfos with
 * per-core idle, frequency-residency and governor readings, which computeCpuRate later diffs. init
 * sets clockTicks, coreCount and the size of coreInfos; before it, coreCount is 0 and the per-core
 * loops do nothing. Results are pushed to FeaturesReportApi as they are computed.
 */
package com.dallevex.ciku.apm.util;

import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import com.duowan.auk.util.L;
import com.duowan.monitor.utility.MonitorLog;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import cpucore.CpuCoreInfo;

/**
 * 获取CPU利用率的工具
 */
public class CpuUtil {

    public static long clockTicks = 100; // The value of SC_CLK_TCK for this environment (set during init)
    /**
     * Number of cpuN directories found by init; it stays 0 until init runs, so every per-core loop
     * is empty and the capacity in updateAppCpuRate is zero before then.
     */
    public static AtomicInteger coreCount = new AtomicInteger(0);
    /**
     * Written both by calcCpuUsage, as its appRate, and by updateAppCpuRate, so it holds whichever
     * of the two ran last.
     */
    public static float lastCpuRate = 0;
    /**
     * One entry per core, indexed by core number and created lazily by the update methods; each
     * keeps a current and a previous reading so computeCpuRate can diff them.
     */
    public static CpuCoreInfo[] coreInfos;
    public static long lastAppCpuTime = 0; // App CPU jiffies at last sample; 0 if no sample yet
    public static long lastAppRealTime = 0; // Time in msec (System.nanoTime based) at last sample; 0 if no sample yet

    public static int getCoreCount() {
        return coreCount.get();
    }

    /**
     * @return 全机CPU利用率的平均值
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static long computeCpuRate() {
        // Stays 0 when coreInfos is null, and that 0 is still reported.
        long totalUsedTime = 0L;
        if (coreInfos != null) {
            double totalCycle = 0.0D;
            double totalIdle = 0.0D;
            double usedTime = 0.0D;
            double cycle = 0.0D;
            // The accumulator names don't match their contents: totalCycle and totalIdle hold the
            // current and previous frequency-residency sums, while usedTime and cycle hold the
            // current and previous idle sums.
            for (CpuCoreInfo info : coreInfos) {
                if (info != null) {
                    totalCycle += info.getCpuTime();
                    usedTime += info.getIdleTime();
                    totalIdle += info.getLastCpuTime();
                    cycle += info.getLastIdleTime();
                }
            }
            double rate = 0.0;
            // Proceeds only when both sums are positive and strictly grew since the last refresh;
            // otherwise rate stays 0. For example, residency 1000 to 1200 and idle 500 to 650 give
            // 1 - 150/200 = 0.25.
            if (totalCycle > 0.0 && totalIdle > 0.0 && totalCycle > totalIdle && usedTime > 0.0 && cycle > 0.0 && usedTime > cycle) {
                rate = 1.0 - (usedTime - cycle) / (totalCycle - totalIdle);
            }
            // Scaled to percent and truncated, so 0.257 becomes 25.
            totalUsedTime = (long) (rate * 100.0);
        }
        BaseApi.getApi(FeaturesReportApi.class).setLastPhoneCpu(totalUsedTime);
        return totalUsedTime;
    }

    public static int countCpuCores() {
        // Stays -1 when the directory can't be listed, either because listFiles returned null
        // (caught as NullPointerException) or because access was denied.
        int count = -1;
        try {
            File cpuDir = new File("/sys/devices/system/cpu/");
            File[] flist = cpuDir.listFiles(cpuDirFilter);

            count = flist.length;
        } catch (SecurityException ignored) {
            ;
        } catch (NullPointerException ignored) {
            ;
        }

        return count;
    }

    /**
     * Diffs the current /proc sample against prevCpuStats and returns null on the first call, on a
     * read failure, or when the interval is unusable. Indices follow readCpuStats: 2 is idle, 4 is
     * total, 5 is app.
     */
    public static DeviceInfo.CpuUsage calcCpuUsage() {
        long[] stats = readCpuStats();
        if (stats == null) {
            return null;
        } else if (prevCpuStats == null) {
            prevCpuStats = stats;
            return null;
        } else {
            // all is the idle-jiffy delta. A negative idle delta, or a total delta that is not
            // positive, drops the sample, but that sample still becomes the new baseline.
            long all = stats[2] - prevCpuStats[2];
            long total = stats[4] - prevCpuStats[4];
            if (!(all < 0) && total > 0) {
                DeviceInfo.CpuUsage usage = new DeviceInfo.CpuUsage();
                // Uses integer division, so a total delta of 400 with an idle delta of 300 gives
                // (100*100)/400 = 25.
                usage.cpuRate = (total - all) * 100 / total;
                usage.appRate = (float) ((double) ((stats[5] - prevCpuStats[5]) * 100) / total);
                // Rounds to one decimal: an app delta of 37 out of 400 gives 9.25, round(92.5) =
                // 93, so 9.3.
                usage.appRate = (float) Math.round(usage.appRate * 10.0F) / 10.0F;
                usage.userRate = (stats[0] - prevCpuStats[0]) * 100 / total;
                usage.systemRate = (stats[1] - prevCpuStats[1]) * 100 / total;
                usage.ioWaitRate = (stats[3] - prevCpuStats[3]) * 100 / total;
                // The baseline moves forward before the sign check, so a rejected sample is never
                // retried against the older baseline.
                prevCpuStats = stats;
                if (usage.cpuRate >= 0 && usage.appRate >= 0.0F && usage.userRate >= 0 && usage.systemRate >= 0 && usage.ioWaitRate >= 0) {
                    lastCpuRate = usage.appRate;
                    return usage;
                } else {
                    return null;
                }
            } else {
                prevCpuStats = stats;
                return null;
            }
        }
    }


    public static float getLastCpuRate() {
        return lastCpuRate;
    }

    /**
     * Monotonic milliseconds from nanoTime; only the difference between two calls has meaning.
     */
    public static long nowMillis() {
        return System.nanoTime() / 1000000;
    }

    public static void init() {
        // Replaces the default of 100 with the kernel's tick rate, which converts between jiffies
        // and milliseconds below.
        clockTicks = Os.sysconf(OsConstants._SC_CLK_TCK);
        coreCount.set(CpuUtil.countCpuCores());
        // Sized once here; the update methods allocate only while it is null, so a later change to
        // coreCount does not resize it.
        coreInfos = new CpuCoreInfo[coreCount.get()];
    }

    public static float updateAppCpuRate() {
        // On the first call both baselines are 0, so the rate sets all of the process's CPU time
        // against the whole nanoTime-based clock value.
        long nowRealTime = nowMillis();
        long nowCpuTime = readPidCpuTime();
        double jiffyNum = (double) getCoreCount() * (nowRealTime - lastAppRealTime);
        double jiffyHz = jiffyNum * clockTicks / 1000D; //采样间隔内所有核的jiffy总数
        // Example with 8 cores, 1000 ms and clockTicks 100: capacity is 8000 * 100 / 1000 = 800
        // jiffies, so a process delta of 80 jiffies gives 80 * 100 / 800 = 10.
        float rate = (float) ((nowCpuTime - lastAppCpuTime) * clockTicks / jiffyHz);
        // A zero capacity (no cores counted, or two calls in the same millisecond) divides by zero
        // as a double, giving NaN or infinity, so the rate is forced to 0.
        if (jiffyHz == 0) {
            rate = 0;
        }
        // Capped at 100, then rounded to one decimal: 12.34 becomes round(123.4) = 123, so 12.3.
        rate = rate > 100 ? 100 : rate;
        rate = (float) (Math.round(rate * 10)) / 10;
        lastCpuRate = rate;

        L.info("CpuUtil", "innerGetProcCpuRate " + rate + " useTime:" + (nowRealTime - lastAppRealTime)
                + " CpuTime:" + (nowCpuTime - lastAppCpuTime) + " jiffyHz:" + clockTicks);

        // The baselines advance on every call, including when the rate was forced to 0.
        lastAppRealTime = nowRealTime;
        lastAppCpuTime = nowCpuTime;

        BaseApi.getApi(FeaturesReportApi.class).setLastAppCpu(rate);

        return rate;
    }


    // /proc/stat sample taken at last call; null if no sample yet
    public static long prevCpuStats[] = null;

    /**
     * Splits on single spaces, so the aggregate /proc/stat line, which has two spaces after "cpu",
     * yields an empty token at index 1 and user at index 2. Total adds user, nice, system, idle,
     * iowait, irq and softirq; nice counts toward total but is not returned. A non-numeric token
     * throws NumberFormatException to the caller.
     */
    public static long[] parseCpuStats(String cpuRate, String pidCpuRate) {
        L.debug("CpuUtil", "parse() called with: cpuRate = [" + cpuRate + "], pidCpuRate = [" + pidCpuRate + "]");
        long user = 0L;
        long nice = 0L;
        long system = 0L;
        long idle = 0L;
        long ioWait = 0L;
        long total = 0L;
        long appTime = 0L;

        String[] cpuMs = cpuRate.split(" ");
        if (cpuMs.length < 9) {
            return null;
        }
        user = Long.parseLong(cpuMs[2]);
        nice = Long.parseLong(cpuMs[3]);
        system = Long.parseLong(cpuMs[4]);
        idle = Long.parseLong(cpuMs[5]);
        ioWait = Long.parseLong(cpuMs[6]);
        total = nice + user + system + idle + ioWait + Long.parseLong(cpuMs[7]) + Long.parseLong(cpuMs[8]);

        String[] procMs = pidCpuRate.split(" ");
        if (procMs.length < 17) {
            return null;
        }
        // Indices 13 to 16 are the 14th to 17th /proc/<pid>/stat fields: utime, stime, cutime and
        // cstime, in clock ticks.
        appTime = Long.parseLong(procMs[13]) + Long.parseLong(procMs[14]) +
                Long.parseLong(procMs[15]) + Long.parseLong(procMs[16]);
        return new long[]{user, system, idle, ioWait, total, appTime};
    }

    /**
     * Sums the same fields as parseCpuStats, but returns 0 instead of null when the line has fewer
     * than 17 tokens.
     */
    public static long parsePidCpuTime(String pidCpuRate) {
        String[] procMs = pidCpuRate.split(" ");
        Log.d("CpuUtil", "parsePid: " + Arrays.toString(procMs));
        if (procMs.length < 17) {
            return 0;
        }
        long appTime = Long.parseLong(procMs[13]) + Long.parseLong(procMs[14]) +
                Long.parseLong(procMs[15]) + Long.parseLong(procMs[16]);
        return appTime;
    }

    /**
     * From /proc/stat, take the first line.
     * <p>
     * /proc/{pid}/stat
     * Get utime + stime + cutime + cstime from /proc/PID/stat fields 14 to 17.
     *
     * @return return long[6] as (user, system, idle, iowait, total, app);
     * if error, return null
     */
    public static long[] readCpuStats() {
        BufferedReader cpu = null;
        BufferedReader pid = null;
        try {
            cpu = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String cpuRate = cpu.readLine();
            if (cpuRate == null) return null;

            pid = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + DeviceInfo.pid + "/stat")), 1000);
            String pidCpuRate = pid.readLine();
            if (pidCpuRate == null) return null;

            return parseCpuStats(cpuRate, pidCpuRate);
        } catch (IOException e) {
            MonitorLog.error("CpuUtil", "readCpuInfo: ", e);
        } catch (Exception e) {
            MonitorLog.error("CpuUtil", "readCpuInfo: ", e);
        } finally {
            try {
                if (cpu != null) cpu.close();
                if (pid != null) pid.close();
            } catch (IOException e) {
                MonitorLog.error("CpuUtil", "readCpuInfo: ", e);
            }
        }
        return null;
    }

    /**
     * Returns utime+stime+cutime+cstime for DeviceInfo.pid in clock ticks, or 0 when the file
     * can't be read or parsed.
     */
    public static long readPidCpuTime() {
        BufferedReader pid = null;
        try {
            pid = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + DeviceInfo.pid + "/stat")), 1000);
            String pidCpuTimeLine = pid.readLine();
            if (pidCpuTimeLine == null) return 0;

            return parsePidCpuTime(pidCpuTimeLine);
        } catch (IOException e) {
            MonitorLog.error("CpuUtil", "readCpuInfo: ", e);
        } catch (Exception e) {
            MonitorLog.error("CpuUtil", "readCpuInfo: ", e);
        } finally {
            try {
                if (pid != null) pid.close();
            } catch (IOException e) {
                MonitorLog.error("CpuUtil", "readCpuInfo: ", e);
            }
        }
        return 0;
    }

    public static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                // Accepts "cpu" followed only by digits, such as cpu0 or cpu12, and rejects
                // cpufreq or cpuidle at the first non-digit; a bare "cpu" also passes, because the
                // loop never runs.
                for (int i = 3; i < path.length(); ++i) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') return false;
                }
                return true;
            }
            return false;
        }
    }; //带有多核CPU基本信息的目录下的所有文件和文件夹的过滤器

    /**
     * 实时获取CPU处于空闲状态的时间
     */
    public static void updateCoreIdleTimes() {
        // Allocated from coreCount, as in the other update methods, so a call before init gives an
        // empty array and no work.
        if (coreInfos == null) {
            coreInfos = new CpuCoreInfo[coreCount.get()];
        }
        BufferedReader buf4 = null;
        for (int j = 0; j < coreCount.get(); j++) {
            String filePath = String.format("/sys/devices/system/cpu/cpu%d/cpuidle", j);
            double idle_time = 0.0D;
            try {
                File idleDir = new File(filePath);
                if (idleDir.isDirectory()) {
                    File[] files = idleDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            String name = file.getName();
                            // A core's idle value is the sum of every line of each matching time
                            // file under its cpuidle directory, divided by 1e6 when stored.
                            if (name.contains("state")) {

                                String path = filePath + "/" + file.getName() + "/time";
                                buf4 = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 1000);

                                String line;
                                while ((line = buf4.readLine()) != null) {
                                    idle_time += Double.parseDouble(line);
                                }

                                buf4.close();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure stops summing for this core, but whatever was summed so far is still
                // stored below.
                L.info("CpuUtil", e.toString());
            } finally {
                try {

                    if (buf4 != null) {
                        buf4.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Runs in finally, so every core is updated on each call: the old idle value
                // shifts to lastIdleTime, and a core with no readable cpuidle directory gets 0.
                if (coreInfos[j] == null) {
                    coreInfos[j] = new CpuCoreInfo();
                }

                coreInfos[j].setLastIdleTime(coreInfos[j].getIdleTime());
                coreInfos[j].setIdleTime(idle_time / 1000000.0D);
                // Each update method bumps updateCount, so one refreshCpuStats adds up to three
                // per core.
                coreInfos[j].setUpdateCount(coreInfos[j].getUpdateCount() + 1);

            }
        }
    }

    public static void refreshCpuStats() {

        if (coreInfos == null) {
            coreInfos = new CpuCoreInfo[coreCount.get()];
        }
        try {
            // The three steps write separate fields, but an exception escaping one of them skips
            // the steps after it.
            updateCoreIdleTimes();
            updateCoreFreqTimes();
            updateCoreGovernors();
        } catch (Exception e) {
            L.info("CpuUtil", e.toString());
        }

    }

    // 累计每个核在各频率下的运行时间
    public static void updateCoreFreqTimes() {
        if (coreInfos == null) {
            coreInfos = new CpuCoreInfo[coreCount.get()];
        }

        BufferedReader buf2 = null;
        for (int j = 0; j < coreCount.get(); j++) {
            String filePath = String.format("/sys/devices/system/cpu/cpu%d/cpufreq/stats/time_in_state", j);
            double cpu_time = 0.0D;
            try {
                buf2 = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)), 1000);

                String line;
                while ((line = buf2.readLine()) != null) {
                    // Each time_in_state line is a frequency followed by the time spent at it; the
                    // second token is summed over all frequencies.
                    cpu_time += Double.parseDouble(line.split(" ")[1]);
                }

                buf2.close();
            } catch (Exception e) {
                // On any read or parse failure, the sum is replaced by nowMillis converted to
                // ticks, even if some lines were already summed; 5000 ms with clockTicks 100 gives
                // 500.
                cpu_time = nowMillis() * clockTicks / 1000D; //读取失败时按当前时间估算

                L.info("CpuUtil", e.toString());
            } finally {
                try {

                    if (buf2 != null) {
                        buf2.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (coreInfos[j] == null) {
                    coreInfos[j] = new CpuCoreInfo();
                }

                // As with idle times, the current value shifts to last and the new one is stored
                // divided by 100, giving computeCpuRate a pair to diff.
                coreInfos[j].setLastCpuTime(coreInfos[j].getCpuTime());
                coreInfos[j].setCpuTime(cpu_time / 100.0D);
                coreInfos[j].setUpdateCount(coreInfos[j].getUpdateCount() + 1);

            }
        }
    }

    public static void updateCoreGovernors() {
        BufferedReader buf3 = null;
        if (coreInfos == null) {
            coreInfos = new CpuCoreInfo[coreCount.get()];
        }
        StringBuilder total = new StringBuilder();
        for (int j = 0; j < coreCount.get(); j++) {
            String filePath = String.format("/sys/devices/system/cpu/cpu%d/cpufreq/scaling_governor", j);
            StringBuilder cpu_freq = new StringBuilder();
            try {
                buf3 = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)), 1000);

                String line;
                while ((line = buf3.readLine()) != null) {
                    // Every line is kept with a trailing space, so a one-line file holding
                    // performance becomes "performance ".
                    cpu_freq.append(line).append(" ");
                }
                // Unlike the other update methods, this runs only on success, so a core whose file
                // can't be read keeps its previous governor and is left out of the joined string.
                if (coreInfos[j] == null) {
                    coreInfos[j] = new CpuCoreInfo();
                }
                coreInfos[j].setGovernor(cpu_freq.toString());
                coreInfos[j].setUpdateCount(coreInfos[j].getUpdateCount() + 1);
                // Builds a string such as " cpu0: performance  cpu1: performance " for the report.
                total.append(" cpu").append(j).append(": ").append(cpu_freq);
                buf3.close();
            } catch (Exception e) {
                L.info("CpuUtil", e.toString());
            } finally {
                try {
                    if (buf3 != null) {
                        buf3.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        // Reported on every call, and empty when no core's file could be read.
        BaseApi.getApi(FeaturesReportApi.class).setLastGovernor(total.toString());
    }

}
