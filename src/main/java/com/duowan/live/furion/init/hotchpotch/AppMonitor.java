/*
 * Tunes app-wide monitoring and thread pools at startup from remote config. Four config entries
 * each pair a ConfigValue with a property whose onConfigGetImpl copies every parsed value into
 * that ConfigValue, so later reads see the delivered value or the default. init runs only in the
 * main process: it may start the SM monitor with a report callback, then installs thread pools for
 * HTTP DNS, the network transport and RxJava's io scheduler. The last two are sized from the
 * config values read at that moment, so values delivered after init do not resize pools already
 * built.
 */
package com.duowan.live.furion.init.hotchpotch;

import android.util.Log;

import io.reactivex.Scheduler;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.L;
import com.duowan.live.furion.InitUtil;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.hyhttpdns.dns.HttpDnsThreadPool;
import com.dallevex.live.sm.SmConfig;
import com.dallevex.live.sm.SmMonitor;
import com.dallevex.mtp.hyns.MtpMarsTransporter;

import app.config5.ConfigValue;
import app.config5.EnvConfigSuffix;

import io.reactivex.functions.Function;

import httpclient.HttpClientFactory;

import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import metric.MetricReporter;

import live.helper.ActivityUtils;
import live.helper.ThreadMonitor;

public class AppMonitor {

    /**
     * Default of 8 threads; setRxThreadPool reads this as the core size.
     */
    public static final ConfigValue<Integer> rxThreadCountConfig = new ConfigValue<>(8, "rxThreadCnt", new EnvConfigSuffix());
    /**
     * Mirrors each parsed value into rxThreadCountConfig before returning it, keeping the property
     * and the ConfigValue in step.
     */
    public static final IntegerProperty rxThreadCountProperty = new IntegerProperty(8, "rxThreadCnt") {
        @Override
        public Integer onConfigGetImpl(Map<String, String> config, long version, boolean override) {
            Integer intValue = super.onConfigGetImpl(config, version, override);
            getRxThreadCountConfig().setValue(intValue);
            return intValue;
        }
    };

    public static final ConfigValue<Integer> nsThreadCountConfig = new ConfigValue<>(6, "nsThreadCnt", new EnvConfigSuffix());
    /**
     * Same mirroring as the rx property, into nsThreadCountConfig, with a default of 6.
     */
    public static final IntegerProperty nsThreadCountProperty = new IntegerProperty(6, "nsThreadCnt") {
        @Override
        public Integer onConfigGetImpl(Map<String, String> config, long version, boolean override) {
            Integer intValue = super.onConfigGetImpl(config, version, override);
            getNsThreadCountConfig().setValue(intValue);
            return intValue;
        }
    };

    public static final ConfigValue<Boolean> smEnabledConfig = new ConfigValue<>(false, "useSm", new EnvConfigSuffix());
    /**
     * Mirrors the parsed flag into smEnabledConfig, which init checks before starting the monitor.
     */
    public static final BooleanProperty smEnabledProperty = new BooleanProperty(false, "useSm") {
        @Override
        public Boolean onConfigGetImpl(Map<String, String> config, long version, boolean override) {
            boolean booleanValue = super.onConfigGetImpl(config, version, override);
            getSmEnabledConfig().setValue(booleanValue);
            return booleanValue;
        }
    };

    public static final ConfigValue<String> smConfigConfig = new ConfigValue<>("", "smConfig", new EnvConfigSuffix());
    /**
     * Mirrors the parsed string into smConfigConfig, which init passes to SmConfig.loadFromStr.
     */
    public static final StringProperty smConfigProperty = new StringProperty("", "smConfig") {
        @Override
        public String onConfigGetImpl(Map<String, String> config, long version, boolean override) {
            String stringValue = super.onConfigGetImpl(config, version, override);
            getSmConfigConfig().setValue(stringValue);
            return stringValue;
        }
    };

    /**
     * These accessors return the raw type, so the property overrides can store values into them.
     */
    public static ConfigValue getRxThreadCountConfig() {
        return rxThreadCountConfig;
    }

    public static ConfigValue getNsThreadCountConfig() {
        return nsThreadCountConfig;
    }

    public static ConfigValue getSmEnabledConfig() {
        return smEnabledConfig;
    }

    public static ConfigValue getSmConfigConfig() {
        return smConfigConfig;
    }

    /**
     * Only logs the stack trace, so an error that reaches here ends at the log and is not
     * rethrown.
     */
    public static void handleRxError(Throwable throwable) throws Exception {
        L.info("AppMonitor", "RxJavaPlugins: " + Log.getStackTraceString(throwable));
    }

    /**
     * Report callback handed to SmConfig. It wraps the timestamp and dimension list in one
     * MetricDetail, names it from "base" and sends it through the shared reporter.
     */
    public static void reportMetric(long ts, ArrayList dimensions) {
        MetricDetail detail = new MetricDetail();
        detail.iTS = ts;
        detail.sMetricName = MetricReporter.buildMetricName("base");
        detail.vDimension = dimensions;

        MetricReporter.getInstance().report(detail);
    }

    public static void setHttpDnsThreadPool() {
        // The method reference defers the call to ThreadPoolUtil.getNormalExecutor until the
        // supplier is invoked.
        HttpDnsThreadPool.d(ThreadPoolUtil::getNormalExecutor);
    }

    public static void setNsThreadPool() {
        // Read once, and the factory below captures it, so later config changes do not reach pools
        // it builds. The value must stay between 0 and the maximum of 8, or the ThreadPoolExecutor
        // constructor throws IllegalArgumentException.
        final int nsThreadCount = nsThreadCountConfig.getValue();
        // Shared by every thread the factory creates, so names run NS-1, NS-2 and so on without
        // repeats.
        final AtomicInteger threadIndex = new AtomicInteger(1);
        L.info("AppMonitor", "setNsThreadPool CORE_POOL_SIZE:" + nsThreadCount);
        MtpMarsTransporter.DispatcherThread.getInstance().setThreadPoolFactory(new MtpMarsTransporter.ThreadPoolFactory() {

            @Override
            public ThreadPoolExecutor a() {
                return new ShadowThreadPoolExecutor(
                        nsThreadCount, 8, 60, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        new ThreadFactory(){
                            @Override
                            public Thread newThread(Runnable r) {
                                return new ShadowThread(r, "NS-" + threadIndex.getAndIncrement(),
                                        "\u200bcom.duowan.live.furion.init.hotchpotch.AppMonitor$5$1");
                            }
                        },
                        "\u200bcom.duowan.live.furion.init.hotchpotch.AppMonitor$5", true
                );
            }
        });
    }

    public static void setRxThreadPool() {
        // Same sizing rules as setNsThreadPool: read once, kept between 0 and 8, and the unbounded
        // queue holds the pool at its core size.
        final int rxThreadCount = rxThreadCountConfig.getValue();
        final AtomicInteger rxCount = new AtomicInteger(1);
        L.info("AppMonitor", "setRxThread CORE_POOL_SIZE:" + rxThreadCount);
        final Scheduler scheduler = new ExecutorScheduler(
                new ShadowThreadPoolExecutor(
                        rxThreadCount, 8, 60, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable r) {
                                return new ShadowThread(r, "RxTh-" + rxCount.getAndIncrement(),
                                        "\u200bcom.duowan.live.furion.init.hotchpotch.AppMonitor$6");
                            }
                        },
                        "\u200bcom.duowan.live.furion.init.hotchpotch.AppMonitor", true
                ),
                false
        );
        // The handler ignores the default io scheduler it receives and returns the one scheduler
        // built above, so from then on Schedulers.io() work shares this pool.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler io) throws Exception {
                return scheduler;
            }
        });

        // Sends errors RxJava cannot deliver to handleRxError, which logs them instead of letting
        // them reach the thread's uncaught-exception handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(AppMonitor::handleRxError);
    }

    public static void init() {
        String processName = InitUtil.INSTANCE.getProcessName();
        /** 只在主进程中初始化 */
        if (ArkValue.gContext.getPackageName().equals(processName)) {
            new ThreadMonitor().start(ThreadMonitor.MODE_OFF);

            L.info("AppMonitor", "SmMonitor: " + smEnabledConfig.getValue());
            // When enabled, the monitor is configured from the smConfig string and given callbacks
            // for background state, current activity and fragment names, and reporting through
            // reportMetric.
            if (smEnabledConfig.getValue()) {
                SmConfig smConfig = SmConfig.Companion.loadFromStr(smConfigConfig.getValue())
                        .withApp(ActivityUtils::isAppInBackground)
                        .withActivity(ActivityUtils::getCurrentActivityName)
                        .withFragment(ActivityUtils::getTopFragmentName)
                        .withReport(AppMonitor::reportMetric);
                SmMonitor smMonitor = new SmMonitor();
                smMonitor.startMonitor(smConfig);
            }
            // 设置http dns的线程池
            setHttpDnsThreadPool();
            // 替换ns网络线程池
            setNsThreadPool();
            // 替换rx线程池
            setRxThreadPool();

            HttpClientFactory.mode = 3;
        }
    }

}
