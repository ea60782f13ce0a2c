/*
 * Holds the download engine's settings as an immutable value that can travel through an Android
 * Parcel. The nested Builder starts from defaults, takes overrides through its public fields or
 * chained setters, checks the pool sizes, and then calls the full constructor. Pluggable
 * components are given as Class objects but are kept only as canonical-name strings, so they can
 * be written to a parcel. writeToParcel and the Parcel constructor must handle the fields in one
 * identical order. The delay manager object is never parceled.
 */
package com.dallevex.downloadmanager.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.dallevex.downloadmanager.connect.ConnectManager;
import com.dallevex.downloadmanager.db.DataBaseManager;
import com.dallevex.downloadmanager.delay.IDownloadDelayManager;
import com.dallevex.downloadmanager.monitor.DownloadPathMonitorResultReceiver;

import java.util.concurrent.ThreadFactory;

/**
 * Every field is final and is set only by the two constructors, and there are no setters, so a
 * built configuration never changes afterwards.
 */
@SuppressWarnings("unused")
public class DownloadConfiguration implements Parcelable {

    /**
     * The core and maximum pool sizes come from the Builder, whose build() rejects a core size
     * larger than the maximum.
     */
    private final int downloadCorePoolSize;
    private final int downloadMaximumPoolSize;
    /**
     * Measured in seconds, as the name and the Builder default of 30L suggest by unit only;
     * nothing here converts it.
     */
    private final long downloadKeepAliveTimeSecond;
    /**
     * The component class fields hold canonical names rather than Class objects, so they are plain
     * strings for the parcel; null means no class was given.
     */
    private final String downloadThreadFactoryClass;
    private final String connectManagerClass;
    private final String downloadThreadCountAdapterClass;

    private final String dataBaseManagerClass;
    private final boolean enableLog;
    private final String loggerClass;
    private final boolean defaultCheckLocalFile;
    private final int retryTimes;
    private final boolean defaultLocalFileCache;
    /**
     * Typed as the framework ResultReceiver, which is Parcelable; the Builder narrows it to
     * DownloadPathMonitorResultReceiver, whose class loader is used to read it back.
     */
    private final ResultReceiver downloadPathMonitor;
    private final long sendIntentInterval;
    private final int maxIntentOrderSize;
    private final int maxOrderFailCount;
    private final int maxDownloadTaskSize;
    /**
     * This is the one field that writeToParcel skips, so it survives only in the instance that was
     * built directly.
     */
    private final IDownloadDelayManager downloadDelayManager;

    public DownloadConfiguration(int downloadCorePoolSize, int downloadMaximumPoolSize,
                                  long downloadKeepAliveTimeSecond, Class<? extends ThreadFactory> downloadThreadFactoryClass,
                                  Class<? extends ConnectManager> connectManagerClass,
                                  Class<? extends DownloadThreadCountAdapter> downloadThreadCountAdapterClass,
                                  Class<? extends DataBaseManager> dataBaseManagerClass,
                                  boolean enableLog, Class<? extends ILogger> loggerClass, boolean defaultCheckLocalFile,
                                  int retryTimes, boolean defaultLocalFileCache,
                                  ResultReceiver downloadPathMonitor, long sendIntentInterval, int maxIntentOrderSize,
                                  int maxOrderFailCount, int maxDownloadTaskSize, IDownloadDelayManager downloadDelayManager) {
        this.downloadCorePoolSize = downloadCorePoolSize;
        this.downloadMaximumPoolSize = downloadMaximumPoolSize;
        this.downloadKeepAliveTimeSecond = downloadKeepAliveTimeSecond;
        // A null Class becomes a null name; getCanonicalName also returns null for anonymous or
        // local classes, so such a class is stored as null too.
        this.downloadThreadFactoryClass = downloadThreadFactoryClass == null ? null : downloadThreadFactoryClass.getCanonicalName();
        this.connectManagerClass = connectManagerClass == null ? null : connectManagerClass.getCanonicalName();
        this.downloadThreadCountAdapterClass = downloadThreadCountAdapterClass == null ? null : downloadThreadCountAdapterClass.getCanonicalName();
        this.dataBaseManagerClass = dataBaseManagerClass == null ? null : dataBaseManagerClass.getCanonicalName();
        this.enableLog = enableLog;
        this.loggerClass = loggerClass == null ? null : loggerClass.getCanonicalName();
        this.defaultCheckLocalFile = defaultCheckLocalFile;
        this.retryTimes = retryTimes;
        this.defaultLocalFileCache = defaultLocalFileCache;
        this.downloadPathMonitor = downloadPathMonitor;
        this.sendIntentInterval = sendIntentInterval;
        this.maxIntentOrderSize = maxIntentOrderSize;
        this.maxOrderFailCount = maxOrderFailCount;
        this.maxDownloadTaskSize = maxDownloadTaskSize;
        this.downloadDelayManager = downloadDelayManager;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (ints and long, five class
     * names, the monitor, then the rest); reading out of order would assign bytes to the wrong
     * fields.
     */
    public DownloadConfiguration(Parcel in) {
        downloadCorePoolSize = in.readInt();
        downloadMaximumPoolSize = in.readInt();
        downloadKeepAliveTimeSecond = in.readLong();
        downloadThreadFactoryClass = in.readString();
        connectManagerClass = in.readString();
        downloadThreadCountAdapterClass = in.readString();
        dataBaseManagerClass = in.readString();
        loggerClass = in.readString();
        // The class loader must be able to load the concrete receiver class, or the monitor cannot
        // be recreated.
        downloadPathMonitor = in.readParcelable(DownloadPathMonitorResultReceiver.class.getClassLoader());
        // Booleans travel as single bytes, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        enableLog = in.readByte() != 0;
        defaultCheckLocalFile = in.readByte() != 0;
        retryTimes = in.readInt();
        defaultLocalFileCache = in.readByte() != 0;
        sendIntentInterval = in.readLong();
        maxIntentOrderSize = in.readInt();
        maxOrderFailCount = in.readInt();
        maxDownloadTaskSize = in.readInt();
        // A configuration rebuilt from a parcel therefore has no delay manager, even if the sender
        // had one.
        downloadDelayManager = null;
    }

    /**
     * Parcel uses this creator to rebuild instances; createFromParcel just defers to the Parcel
     * constructor.
     */
    public static final Creator<DownloadConfiguration> CREATOR = new Creator<DownloadConfiguration>() {
        @Override
        public DownloadConfiguration createFromParcel(Parcel in) {
            return new DownloadConfiguration(in);
        }

        @Override
        public DownloadConfiguration[] newArray(int size) {
            return new DownloadConfiguration[size];
        }
    };

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isDefaultCheckLocalFile() {
        return defaultCheckLocalFile;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isDefaultLocalFileCache() {
        return defaultLocalFileCache;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public String getConnectManagerClass() {
        return connectManagerClass;
    }

    /**
     * Returns 0 because no file descriptors are flagged in the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDataBaseManagerClass() {
        return dataBaseManagerClass;
    }

    public int getDownloadCorePoolSize() {
        return downloadCorePoolSize;
    }

    public IDownloadDelayManager getDownloadDelayManager() {
        return downloadDelayManager;
    }

    public long getDownloadKeepAliveTimeSecond() {
        return downloadKeepAliveTimeSecond;
    }

    public int getDownloadMaximumPoolSize() {
        return downloadMaximumPoolSize;
    }

    public ResultReceiver getDownloadPathMonitor() {
        return downloadPathMonitor;
    }

    public String getDownloadThreadCountAdapterClass() {
        return downloadThreadCountAdapterClass;
    }

    public String getDownloadThreadFactoryClass() {
        return downloadThreadFactoryClass;
    }

    /**
     * Lists every field except the delay manager, and labels defaultLocalFileCache as
     * localFileCache.
     */
    @Override
    public String toString() {
        return "DownloadConfiguration{" +
            "downloadCorePoolSize=" + downloadCorePoolSize +
            ", downloadMaximumPoolSize=" + downloadMaximumPoolSize +
            ", downloadKeepAliveTimeSecond=" + downloadKeepAliveTimeSecond +
            ", downloadThreadFactoryClass=" + downloadThreadFactoryClass +
            ", connectManagerClass=" + connectManagerClass +
            ", downloadThreadCountAdapterClass=" + downloadThreadCountAdapterClass +
            ", dataBaseManagerClass=" + dataBaseManagerClass +
            ", loggerClass=" + loggerClass +
            ", enableLog=" + enableLog +
            ", defaultCheckLocalFile=" + defaultCheckLocalFile +
            ", retryTimes=" + retryTimes +
            ", localFileCache=" + defaultLocalFileCache +
            ", downloadPathMonitor=" + downloadPathMonitor +
            ", sendIntentInterval=" + sendIntentInterval +
            ", maxIntentOrderSize=" + maxIntentOrderSize +
            ", maxOrderFailCount=" + maxOrderFailCount +
            ", maxDownloadTaskSize=" + maxDownloadTaskSize +
            '}';
    }

    public String getLoggerClass() {
        return loggerClass;
    }

    public int getMaxDownloadTaskSize() {
        return maxDownloadTaskSize;
    }

    public int getMaxIntentOrderSize() {
        return maxIntentOrderSize;
    }

    /**
     * The write order here defines the wire format; any new field must be added at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(downloadCorePoolSize);
        dest.writeInt(downloadMaximumPoolSize);
        dest.writeLong(downloadKeepAliveTimeSecond);
        dest.writeString(downloadThreadFactoryClass);
        dest.writeString(connectManagerClass);
        dest.writeString(downloadThreadCountAdapterClass);
        dest.writeString(dataBaseManagerClass);
        dest.writeString(loggerClass);
        // A null monitor is written as null and read back as null; flags are passed on to the
        // nested receiver.
        dest.writeParcelable(downloadPathMonitor, flags);
        dest.writeByte((byte) (enableLog ? 1 : 0));
        dest.writeByte((byte) (defaultCheckLocalFile ? 1 : 0));
        dest.writeInt(retryTimes);
        dest.writeByte((byte) (defaultLocalFileCache ? 1 : 0));
        dest.writeLong(sendIntentInterval);
        dest.writeInt(maxIntentOrderSize);
        dest.writeInt(maxOrderFailCount);
        dest.writeInt(maxDownloadTaskSize);
    }

    public int getMaxOrderFailCount() {
        return maxOrderFailCount;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public long getSendIntentInterval() {
        return sendIntentInterval;
    }

    /**
     * Its fields are public, so callers may assign them directly instead of using the setters;
     * nothing is checked until build().
     */
    public static class Builder {

        /**
         * Evaluated once, when the class is initialised, and shared by every Builder.
         */
        public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

        public int downloadCorePoolSize;
        public int downloadMaximumPoolSize;
        public long downloadKeepAliveTimeSecond;
        public Class<? extends ThreadFactory> downloadThreadFactoryClass;
        public Class<? extends ConnectManager> connectManagerClass;
        public Class<? extends DownloadThreadCountAdapter> downloadThreadCountAdapterClass;
        public Class<? extends DataBaseManager> dataBaseManagerClass;

        public boolean enableLog;
        public Class<? extends ILogger> loggerClass;

        public boolean defaultCheckLocalFile;

        // 失败重新下载次数
        public int retryTimes;

        // 是否开启全局内容缓存
        public boolean defaultLocalFileCache;
        // 磁盘路径监听
        public DownloadPathMonitorResultReceiver downloadPathMonitor;

        // 上报进度的时间间隔
        public long sendIntentInterval;

        // 最大发送上报进度的时候需要把多少数据缓存起来再进行上报
        public int maxIntentOrderSize;

        // 最大允许发送上报进度但是失败了的次数 默认 1
        public int maxOrderFailCount;

        // 最大下载任务数量
        public int maxDownloadTaskSize;

        // 延时下载 Manager
        public IDownloadDelayManager downloadDelayManager;

        public Builder() {
            // Clamps the core size to between 2 and 4: with 8 CPUs min(7, 4) = 4, so the core size
            // is 4; with 1 CPU min(0, 4) = 0, so the core size is raised to 2.
            downloadCorePoolSize = Math.max(2, Math.min(CPU_COUNT - 1, 4));
            // With 1 CPU this gives 3, and with 8 CPUs it gives 17, so the default maximum is
            // always at least the default core size.
            downloadMaximumPoolSize = CPU_COUNT * 2 + 1;
            downloadKeepAliveTimeSecond = 30L;
            downloadThreadFactoryClass = null;
            connectManagerClass = null;
            downloadThreadCountAdapterClass = null;
            dataBaseManagerClass = null;
            enableLog = false;
            loggerClass = null;
            defaultCheckLocalFile = true;
            retryTimes = 3;
            defaultLocalFileCache = true;
            downloadPathMonitor = null;
            sendIntentInterval = 100L;
            maxIntentOrderSize = 100;
            maxOrderFailCount = 1;
            maxDownloadTaskSize = 1000;
            downloadDelayManager = null;
        }

        /**
         * Only the pool-size relation is validated; the other values, including zero or negative
         * counts, are passed through unchanged.
         */
        public DownloadConfiguration build() {

            // Equal sizes pass; for example core 4 and maximum 4 builds, while core 5 and maximum
            // 4 throws IllegalArgumentException.
            if (downloadCorePoolSize > downloadMaximumPoolSize) {
                throw new IllegalArgumentException("downloadCorePoolSize must < downloadMaximumPoolSize");
            }

            return new DownloadConfiguration(
                downloadCorePoolSize,
                downloadMaximumPoolSize,
                downloadKeepAliveTimeSecond,
                downloadThreadFactoryClass,
                connectManagerClass,
                downloadThreadCountAdapterClass,
                dataBaseManagerClass,
                enableLog,
                loggerClass,
                defaultCheckLocalFile,
                retryTimes,
                defaultLocalFileCache,
                downloadPathMonitor,
                sendIntentInterval,
                maxIntentOrderSize,
                maxOrderFailCount,
                maxDownloadTaskSize,
                downloadDelayManager
            );
        }

        /**
         * Each setter returns this so the calls can be chained before build().
         */
        public Builder setConnectManagerClass(Class<? extends ConnectManager> connectManagerClass) {
            this.connectManagerClass = connectManagerClass;
            return this;
        }

        public Builder setDefaultCheckLocalFile(boolean defaultCheckLocalFile) {
            this.defaultCheckLocalFile = defaultCheckLocalFile;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setLoggerClass(Class<? extends ILogger> loggerClass) {
            this.loggerClass = loggerClass;
            return this;
        }
    }
}
