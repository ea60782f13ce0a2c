/*
 * Samples battery state on a dedicated handler thread at a fixed delay and hands each sample to a
 * caller-supplied report callback. start11 stores the context, interval and reporter, starts the
 * thread and posts collectTask. collectTask calls reportBatteryInfo and then reposts itself, so
 * sampling continues until stop sets running to false and quits the looper. The running flag,
 * handler and settings are shared between the caller's thread and the sampling thread.
 */
package app.battery;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mtp.kapm.battery_dump.IBatteryReport;
import com.dallevex.mtp.symbolkit.device.BatteryInfoUtil;

/**
 * <p/>
 * 周期性地采集电量数据，当前统计电池电量信息，包括：
 * 1. 当前电池剩余电量：          单位：百分比（例如31）
 * 2. 当前电池电流强度：          单位：毫安mAmp（例如867）
 * 3. 当前电池温度
 * 4. 当前是否处于充电状态：       bool值
 * 5. 当前电池的总容量：          单位：毫安时mAh（例如2000）
 **/
public class BatteryDumper {

    public static BatteryDumper instance = null;

    /**
     * Lazily creates the single shared instance on the first call; later calls return that same
     * object.
     */
    public static BatteryDumper getInstance() {
        if (instance == null) {
            instance = new BatteryDumper();
        }
        return instance;
    }

    public Handler handler;

    public boolean running;

    public Context context;

    public long intervalMs;

    public IBatteryReport reporter;

    public double batteryCapacity; // 电池容量，毫安时mAh

    /**
     * Requires a non-null context; with null it logs and returns without starting anything. The
     * thread is started before its looper is fetched, and the first collection is posted at once
     * rather than after intervalMs.
     */
    public void start11(Context context, long intervalMs, IBatteryReport report) {
        if (context == null) {
            Log.i("BatteryDump", "BatteryDump start, context must not be null!");
            return;
        }

        this.context = context;
        this.intervalMs = intervalMs;
        this.reporter = report;

        running = true;
        ShadowHandlerThread thread = new ShadowHandlerThread("BatteryDump",
                "\u200bcom.huya.mtp.kapm.battery_dump.BatteryDump");
        ShadowThread.setThreadName(thread, "\u200bcom.huya.mtp.kapm.battery_dump.BatteryDump").start();

        handler = new Handler(thread.getLooper());

        handler.post(collectTask);

        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("BatteryDump", "BatteryDump(" + t + ") thread crash!", e);
            }
        });
    }

    public void stop() {
        running = false;

        // Quitting the looper drops the pending delayed collectTask, which ends the repeat cycle.
        handler.getLooper().quit();

        Log.i("BatteryDump", "BatteryDump stop");
    }

    /**
     * The repost happens after the report, so the gap between two starts is the report's duration
     * plus intervalMs. For example, 15 ms of work with a 60000 ms interval gives about 60015 ms.
     */
    public final Runnable collectTask = new Runnable() {
        public void run() {
            long t = SystemClock.uptimeMillis();

            reportBatteryInfo();

            handler.postDelayed(collectTask, intervalMs);

            Log.i("BatteryDump", "*** TIME TO COLLECT BatteryDump mRunnable: " + (SystemClock.uptimeMillis() - t) + " ms");
        }
    };

    /**
     * Reads the design capacity through reflection on the platform PowerProfile class. On any
     * exception it logs and returns the last stored value, which stays 0.0 until a read succeeds.
     */
    public double getBatteryCapacity(Context context) {
        Object mPowerProfile;
        try {
            mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            double mBatteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile);
            batteryCapacity = mBatteryCapacity;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BatteryDump", "getBatteryTotal: " + e.toString());
        }
        return batteryCapacity;
    }

    public final void reportBatteryInfo() {
        // Both the reporter and the context must be set; otherwise nothing is sampled or reported.
        if (reporter == null || context == null) {  // 上报对象和context是必须指定的
            return;
        }

        int batteryLevel = BatteryInfoUtil.getPercent(context); // 电池当前电量，百分比

        // Integer division truncates toward zero, so 867500 becomes 867 and -867500 becomes -867.
        int batteryIntensity = BatteryInfoUtil.getCurrentNow(context) / 1000;  // 是当前电流Amp值，转化为mAmp

        int batteryTemperature = BatteryInfoUtil.getBatteryTemperature(context);

        boolean isCharging = BatteryInfoUtil.isCharging(context);

        // The cast drops the fraction, so 2000.9 becomes 2000.
        int batteryTotal = (int) getBatteryCapacity(context); // 电池总容量

        // This is checked after sampling, so a collection that reaches this point after stop skips
        // the callback.
        if (running) {
            reporter.onBatteryChanged(batteryLevel, batteryIntensity, batteryTemperature, batteryTotal, isCharging);
        }
    }

}
