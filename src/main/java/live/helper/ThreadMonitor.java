/*
 * Runs a periodic diagnostic loop on its own HandlerThread. start stores the mode, starts the
 * thread and posts the first check; each check logs the state, priority and daemon flag of every
 * live thread, logs one top snapshot of this process's threads, reports pending IO and GL leak
 * records as metrics, then posts the next check. The handler is assigned only in start, so
 * scheduleCheck needs start to have run first. Every leak record becomes its own MetricDetail
 * through reportMetric.
 */
package live.helper;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.util.L;
import com.duowan.live.gl.api.IGlService;
import com.duowan.live.io.api.IIOMonitorService;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.ciku.apm.util.CloseUtils;
import com.dallevex.ciku.apm.util.DeviceInfo;
import com.dallevex.live.service.ServiceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import metric.MetricReporter;
import util.SafeArrays;
import util.SafeLists;
import util.SafeMaps;

public class ThreadMonitor {
    public static Map<String, Long> threadCpuTimes = new ConcurrentHashMap<>();

    public static Map<Long, Object> trackedObjects = new ConcurrentHashMap<>();

    /**
     * 3 * 60 * 1000 = 180000 ms, measured from the end of the previous check's work rather than at
     * fixed clock times.
     */
    public final int checkIntervalMs = 3 * 60 * 1000;

    /**
     * At Integer.MAX_VALUE the cap in scheduleCheck is in practice never reached, so checks
     * continue for the life of the thread.
     */
    public final int maxCheckCount = Integer.MAX_VALUE;

    public static int MODE_OFF = 0;

    public static int MODE_ON = 1;

    public static int MODE_AUTO = 2;

    public int mode = ThreadMonitor.MODE_AUTO;

    public HandlerThread monitorThread = new ShadowHandlerThread("ThreadMonitor", "\u200bcom.duowan.live.thread.ThreadMonitor");

    public Handler handler;

    /**
     * Counts posted checks, including the first, and is compared with maxCheckCount before each
     * post.
     */
    public int checkCount = 0;

    // Runs "top" for this process once and logs every non-empty line of its output
    public static float getThreadCpuByTop() {
        L.info("ThreadMonitor", "getThreadCpuByTop_start");

        float ret = 0;

        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // -n 1 takes a single sample, -H lists threads rather than processes and -p limits
            // output to this app's pid; a failed exec lands in the IOException handler.
            process = Runtime.getRuntime().exec("top -n 1 -H -p " + android.os.Process.myPid());

            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String text = null;
            // readLine blocks until top writes a line or exits, so the monitor thread waits here
            // and the next check is posted only after top finishes.
            while ((text = bufferedReader.readLine()) != null) {
                text = text.trim();
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                L.info("ThreadMonitor", "getThreadCpuByTop: " + text);
            }
        } catch (IOException e) {
            L.error("ThreadMonitor", e);
        } finally {
            // Cleanup failures are caught and logged so they cannot escape into the handler
            // runnable and stop scheduleCheck from running after this method.
            try {
                CloseUtils.closeQuietly(bufferedReader);
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
                L.error("ThreadMonitor", e);
            }
        }

        L.info("ThreadMonitor", "getThreadCpuByTop_end");

        return ret;
    }

    /**
     * Call once only: starting the same thread a second time throws IllegalThreadStateException.
     */
    public void start(int mode) {
        this.mode = mode;
        ShadowThread.setThreadName(monitorThread, "\u200bcom.duowan.live.thread.ThreadMonitor").start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is always
        // bound to the monitor thread.
        handler = new Handler(monitorThread.getLooper());

        scheduleCheck();
    }

    // Posts the next periodic check, which reschedules itself after running
    public final void scheduleCheck() {
        // Once checkCount reaches maxCheckCount no further check is posted and the loop ends.
        if (this.checkCount >= maxCheckCount) {
            return;
        }
        this.checkCount++;
        L.info("ThreadMonitor", "checkThread: ");

        // The first check runs 180000 ms after start; since the runnable calls scheduleCheck last,
        // each delay begins only after the previous check's work, top included.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logAllThreadStatus();

                getThreadCpuByTop();

                // IO errors are reported before GL leaks; each report returns early on its own
                // when its service is absent.
                reportIoErrors();
                reportGlLeaks();

                scheduleCheck();
            }
        }, checkIntervalMs);
    }

    public final void logAllThreadStatus() {
        L.info("ThreadMonitor", "getAllThreadStatus_start");
        // getAllStackTraces snapshots every live thread; only the keys are used, and the states
        // read below may already have changed.
        Set<Thread> threadSet = SafeMaps.keySet(Thread.getAllStackTraces());
        for (Thread thread : threadSet) {
            String name = thread.getName();
            Thread.State state = thread.getState();
            int priority = thread.getPriority();
            String type = thread.isDaemon() ? "Daemon" : "Normal";

            // The format string left-justifies state to 15 characters, priority to 2, type to 6
            // and name to 70, so lines line up in columns.
            L.info("ThreadMonitor", "getAllThreadStatus: %-15s %-2d %-6s %-70s ", state, priority, type, name);
        }
        L.info("ThreadMonitor", "getAllThreadStatus_end");
    }

    public final void reportGlLeaks() {
        IGlService service = ServiceManager.getInstance().getService(IGlService.class);
        if (null == service) {
            return;
        }

        List<String> errorList = new ArrayList<>();
        List<String> errorInstance = service.getGlLeakStackList();
        // The records are copied into a local list before removeGlLeakStackList is called, so the
        // loop below iterates over the copy, not the service's list.
        SafeLists.addAll(errorList, errorInstance, false);
        service.removeGlLeakStackList();

        int cnt = errorList.size();
        if (cnt > 0) {
            L.info("ThreadMonitor", "addGlError size=" + cnt);

            long now = System.currentTimeMillis();
            for (String error : errorList) {
                // Each record is its own metric with cost 0 and count 1, tagged by the string's
                // hashCode so identical stacks carry the same hash.
                reportMetric("gLleak", now, 0, 1, error.hashCode(), error);
            }
        }
    }

    public final void reportIoErrors() {
        IIOMonitorService service = ServiceManager.getInstance().getService(IIOMonitorService.class);
        if (service == null) {
            return;
        }

        List<String> errorList = new ArrayList<>();
        List<String> errorInstance = service.getIoErrorList();
        // Unlike the GL path, removal is requested only when records exist and only for the
        // records copied here.
        SafeLists.addAll(errorList, errorInstance, false);

        int cnt = errorList.size();
        if (cnt > 0) {
            L.info("ThreadMonitor", "addIoError size=" + cnt);

            long now = System.currentTimeMillis();
            for (String error : errorList) {
                // A record must split into exactly three fields, and the middle one is the stack:
                // "a;at X.y();b" yields "at X.y()". Trailing empty fields are dropped by split, so
                // "a;b;" has two fields and is skipped.
                String[] details = error.split(";");
                if (details == null || details.length != 3) {
                    continue;
                }
                String stack = SafeArrays.getString(details, 1, "");
                reportMetric("ioleak", now, 0, 1, stack.hashCode(), stack);
            }

            service.removeErrorList(errorList);
        }
    }

    /**
     * Builds five dimensions in a fixed order (dev, fun, ext, t, os) and sends them as one
     * MetricDetail stamped with now. With tag 123, cost 0, cnt 1 and stack "s", ext becomes
     * "hash=123;cost=0;size=1;stack=s;".
     */
    public final void reportMetric(String evt, long now, long cost, int cnt, int tag, String stack) {
        ArrayList<Dimension> dimensionList = new ArrayList<>();

        Dimension dimDev = new Dimension();
        dimDev.sName = "dev";
        dimDev.sValue = DeviceInfo.device;
        SafeLists.add(dimensionList, dimDev);

        Dimension dimFun = new Dimension();
        dimFun.sName = "fun";
        dimFun.sValue = evt;
        SafeLists.add(dimensionList, dimFun);

        Dimension dimTag = new Dimension();
        dimTag.sName = "ext";
        dimTag.sValue = "hash=" + tag + ";cost=" + cost + ";size=" + cnt + ";stack=" + stack + ";";
        SafeLists.add(dimensionList, dimTag);

        Dimension dimT = new Dimension();
        dimT.sName = "t";
        dimT.sValue = now + "";
        SafeLists.add(dimensionList, dimT);

        Dimension dimOs = new Dimension();
        dimOs.sName = "os";
        dimOs.sValue = Build.VERSION.RELEASE;
        SafeLists.add(dimensionList, dimOs);

        MetricDetail metricDetail = new MetricDetail();
        metricDetail.iTS = now;
        metricDetail.sMetricName = MetricReporter.getMetricName("base");
        metricDetail.vDimension = dimensionList;
        MetricReporter.getInstance().report(metricDetail);
    }
}
