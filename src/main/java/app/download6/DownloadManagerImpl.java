/*
 * Keeps one shared download manager that holds the active downloaders in a map keyed by a non-null
 * id and runs their work on a shared priority thread pool. init8 must run first: it stores the
 * configuration and builds the connection, thread-count, database, executor and logger components.
 * Until then, cancel, pause, download and speed-limit calls throw IllegalStateException through
 * checkConfigured. download does one of three things: it reports a file already on disk, raises
 * the priority of a downloader already registered under the key, or creates and registers a
 * DownloadTask2. Downloaders leave the map again through onDownloaderDestroyed.
 */
package app.download6;

import android.content.Context;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;
import com.dallevex.downloadmanager.DownloadPathMonitorReporter;
import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.aidl.IDownloadDelayManagerAIDL;
import com.dallevex.downloadmanager.architecture.Downloader;
import com.dallevex.downloadmanager.callback.NewDownloadCallbackEx;
import com.dallevex.downloadmanager.callback.NewDownloadResultReceiver;
import com.dallevex.downloadmanager.config.DefaultDownloadThreadCountAdapter;
import com.dallevex.downloadmanager.config.DefaultDownloadThreadFactory;
import com.dallevex.downloadmanager.config.DefaultLogger;
import com.dallevex.downloadmanager.config.DownloadConfiguration;
import com.dallevex.downloadmanager.config.DownloadThreadCountAdapter;
import com.dallevex.downloadmanager.connect.ConnectManager;
import com.dallevex.downloadmanager.connect.HttpURLConnectionManager;
import com.dallevex.downloadmanager.db.CacheInfo;
import com.dallevex.downloadmanager.db.DataBaseManager;
import com.dallevex.downloadmanager.db.DefaultDataBaseManager;
import com.dallevex.downloadmanager.monitor.DownloadPathMonitorResultReceiver;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import download.callback.NoopDownloadCallback;
import download.task2.DownloadRequest;
import download.task2.DownloadTask2;
import download.task2.PriorityExecutorWrapper;
import download.task2.PriorityTask;

import util.Logger;
import util.ZipUtil;
import util.ZipUtil.UnzipResult;
import logger.ComponentFactory;
import util.FileUtil;
import com.dallevex.mtp.utils.StringUtils2;
import app.speed.SpeedLimiterManager;

public class DownloadManagerImpl implements Downloader.OnDownloaderDestroyedListener {
    public DownloadConfiguration configuration;
    /**
     * Keyed by orEmpty of the info's non-null id. A concurrent map, so the loops in pauseAll and
     * cancelAll do not throw when onDownloaderDestroyed removes entries during iteration.
     */
    public final Map<String, Downloader> downloaders = new ConcurrentHashMap<>();
    public IDownloadDelayManagerAIDL delayManager;
    public ConnectManager connectManager;
    public DownloadThreadCountAdapter threadCountAdapter;
    public PriorityExecutorWrapper executor;
    public SpeedLimiterManager speedLimiter;
    public DataBaseManager dataBaseManager;
    public DownloadManagerImpl() {
    }

    /**
     * Returns the instance created when DownloadManagerHolder is first loaded.
     */
    public static DownloadManagerImpl getInstance() {
        return DownloadManagerHolder.getInstance();
    }

    public static class DownloadManagerHolder {
        public final static DownloadManagerImpl INSTANCE = new DownloadManagerImpl();

        public static DownloadManagerImpl getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public synchronized void onDownloaderDestroyed(String downloadUrl, Downloader downloader) {
        downloaders.remove(downloadUrl);
    }

    /**
     * The queue orders waiting work by priority rather than by arrival. The wrapper receives the
     * same queue and the core size, and download later calls its updatePriority for tasks already
     * submitted. The 128 is only the queue's starting capacity, since PriorityBlockingQueue grows
     * as needed.
     */
    public final PriorityExecutorWrapper createExecutor(DownloadConfiguration configuration, ThreadFactory factory) {
        PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<Runnable>(128);
        ShadowThreadPoolExecutor executor = new ShadowThreadPoolExecutor(
                configuration.getDownloadCorePoolSize(),
                configuration.getDownloadMaximumPoolSize(),
                configuration.getDownloadKeepAliveTimeSecond(), TimeUnit.SECONDS,
                queue,
                factory,
                "\u200bcom.huya.downloadmanager.service.NewDownloadManagerImpl",
                true);
        return new PriorityExecutorWrapper(executor, configuration.getDownloadCorePoolSize(), queue);
    }

    public void cancel2(String uniqueKey) {
        checkConfigured();
        // Null maps to the empty string, the same way download builds its keys, so a null id finds
        // the downloader that was stored under an empty id.
        String key = orEmpty(uniqueKey);
        Downloader downloader;
        if (downloaders.containsKey(key)) {
            Logger.infoFormat("NewDownloadManagerImpl", "do cancel download id %s", uniqueKey);
            downloader = downloaders.get(key);
            // Rechecked because the entry can be removed between containsKey and get.
            if (downloader != null) {
                downloader.cancel();
            }
        }
    }

    public void cancelAll() {
        checkConfigured();
        Logger.info("NewDownloadManagerImpl", "do cancelAll !");
        Collection<Downloader> downloaders = this.downloaders.values();
        // Only running downloaders are cancelled; paused ones are left in the map unchanged.
        for (Downloader downloader : downloaders) {
            if (downloader != null && downloader.isRunning()) {
                downloader.cancel();
            }
        }
    }

    /**
     * Synchronized like init8, so this check sees the configuration that init8 stores.
     */
    public final synchronized void checkConfigured() {
        if (configuration == null) {
            throw new IllegalStateException("config is null ! plz call init() first !");
        }
    }

    public final boolean isFileAlreadyDownloaded(NewDownloadInfo info) {
        if (info == null) {
            return false;
        }
        // A non-null per-download flag wins over the configuration default. Here configuration
        // must already be set, which download ensures before it calls this.
        boolean check =
            info.getCheckLocalFile() != null ? info.getCheckLocalFile() : configuration.isDefaultCheckLocalFile();
        if (!check) {
            return false;
        }

        if (StringUtils2.isEmpty(info.getDownloadDirPath())) {
            return false;
        }

        if (StringUtils2.isEmpty(info.getDownloadFileName())) {
            return false;
        }

        File file = new File(info.getDownloadDirPath(), info.getDownloadFileName());
        // verifyFileMd5 passes when no md5 is given, so any existing file with the right name
        // counts as downloaded in that case.
        if (file.isFile() && file.exists() && verifyFileMd5(file, info.getFileMd5())) {
            return true;
        }

        return false;
    }

    /**
     * Deletes only the direct entries of the directory. File.delete fails on a non-empty
     * subdirectory, so subdirectories that still have contents remain.
     */
    public final void clearOldFiles(NewDownloadInfo info) {
        if (info == null) {
            return;
        }

        if (!info.isNeedClearOldFile()) {
            return;
        }

        if (info.getDownloadDirPath() != null) {
            File file = new File(info.getDownloadDirPath());
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }

            // removes every file in the download directory
            for (File file1 : files) {
                if (file1 != null) {
                    file1.delete();
                }
            }
        }

    }

    public final void deleteFile(NewDownloadInfo info) {
        if (info == null) {
            return;
        }
        // download reaches this only after isFileAlreadyDownloaded returned false, so a leftover
        // file, for example one whose md5 did not match, is removed before the new download.
        File deleteFile = new File(info.getDownloadDirPath(), info.getDownloadFileName());
        try {
            boolean deleteResult = deleteFile.delete();
            Logger.infoFormat("NewDownloadManagerImpl", "delete file result ", deleteResult);
        } catch (Exception ex) {
            Logger.error("NewDownloadManagerImpl", "delete file error", Log.getStackTraceString(ex));
        }
    }

    public final String orEmpty(String string) {
        if (string == null) {
            return "";
        }
        return string;
    }

    /**
     * 临时文件已不存在时，删除数据库中保存的任务记录
     */
    public final void removeStaleTask(NewDownloadInfo info, String uniqueKey) {
        // Does nothing when the directory or the temp file name is missing. A database record
        // survives only while its temp file exists; otherwise it is dropped, so canResumeTask
        // later returns false.
        if (info != null && info.getDownloadDirPath() != null && !StringUtils2.isEmpty(info.getTempFileName())) {
            File deleteFile = new File(info.getDownloadDirPath(), info.getTempFileName());
            if (deleteFile.exists()) {
                //不需要drop当前任务信息
                return;
            }

            if (dataBaseManager.existsTask(uniqueKey)) {
                dataBaseManager.delete(uniqueKey);
            }
        }
    }

    /**
     * Synchronized so that the size check, the lookup and the put for a key cannot interleave; two
     * calls with the same id leave one downloader.
     */
    public synchronized void download(NewDownloadInfo info) {
        checkConfigured();
        if (info == null) {
            return;
        }

        DownloadPathMonitorReporter.getInstance().report(4, info);
        //for safe
        NewDownloadCallbackEx resultCallback = createCallback(info);

        Logger.infoFormat("NewDownloadManagerImpl", "new download url %s NonNullId %s priority %d", info.getUrl(),
            info.getNonNullId(), info.getPriority());

        String uniqueKey = orEmpty(info.getNonNullId());
        DownloadRequest request = new DownloadRequest(info, resultCallback);
        Downloader downloader = downloaders.get(uniqueKey);
        if (downloader == null) {
            int maxSize = configuration.getMaxDownloadTaskSize();
            // Example: with a maximum of 3 and 3 registered keys, a new key fails with statusCode
            // -6 before any file is touched. Calls for a key that is already registered skip this
            // limit.
            if (downloaders.size() >= maxSize) {
                info.getResultBundle().putInt("statusCode", -6);
                resultCallback.onFailed(info, "reach max download task size: " + maxSize);
                return;
            }
            //clear old files in the download dir
            clearOldFiles(info);


            if (isFileAlreadyDownloaded(info)) {
                DownloadPathMonitorReporter.getInstance().report(5, info);
                Logger.infoFormat("NewDownloadManagerImpl", "check file already exist with info %s", info.toString());
                if (info.isNeedUnZip()) {
                    // unzip file
                    File srcZipFile = new File(info.getDownloadDirPath(), info.getDownloadFileName());
                    // The cache entry is keyed by the md5 when one is given, otherwise by the URL.
                    String cacheKey = info.getFileMd5();
                    if (StringUtils2.isEmpty(cacheKey)) {
                        cacheKey = info.getUrl();
                    }
                    UnzipResult unzipResult = ZipUtil.unzip(srcZipFile, info.getUnZipFolderPath());
                    // delete srcZipFile
                    srcZipFile.delete();
                    if (!unzipResult.success) {
                        Logger.infoFormat("NewDownloadManagerImpl", "file already exist success, unzip fail, cacheKey: %s, ignore cache !!!", cacheKey);
                        info.getResultBundle().putInt("statusCode", -4);
                        resultCallback.onFailed(info, "unzip fail for: " + unzipResult.errorMessage);
                        return;
                    }
                    // save cache !!!!!!
                    CacheInfo.JsonInfo jsonInfo = new CacheInfo.JsonInfo();
                    jsonInfo.unZipCache = true;
                    jsonInfo.filePathList = unzipResult.filePathList;
                    jsonInfo.md5List = unzipResult.md5List;
                    dataBaseManager.insertCache(cacheKey,info.getUnZipFolderPath(),jsonInfo.getJson());
                    Logger.infoFormat("NewDownloadManagerImpl", "file already exist success, unzip success, cacheKey: %s!!!", cacheKey);
                }

                // Reached for plain files and after a successful unzip; no downloader is
                // registered in this case.
                resultCallback.onFileAlreadyExist(info, info.getDownloadDirPath(), info.getDownloadFileName());
                return;
            }

            // Removes any stale final file, then any record without a temp file, before the task
            // is built. canResumeTask below depends on this order.
            deleteFile(info);
            removeStaleTask(info, uniqueKey);

            downloader = new DownloadTask2(info, request, executor, dataBaseManager, uniqueKey, configuration.getDownloadCorePoolSize(),
                connectManager,
                threadCountAdapter,
                this,
                configuration.getRetryTimes(),
                delayManager,
                configuration
            );
            downloaders.put(uniqueKey, downloader);
            // True only when both the temp file and its database record exist.
            downloader.setRunning(canResumeTask(info, uniqueKey));
        } else {//dynamic change priority
            DownloadPathMonitorReporter.getInstance().report(6, info);
            int newPriority = info.getPriority();
            // Priority can only rise. Example: an old value of 2 and a new value of 5 updates the
            // info and every task of the downloader in the executor; a new value of 1 or 2 changes
            // nothing.
            if (downloader.getInfo() != null && downloader.getInfo().getPriority() < info.getPriority()) {
                Logger.infoFormat("NewDownloadManagerImpl", "old priority %s is less than new priority %s, dynamic update priority",
                    downloader.getInfo().getPriority(), newPriority);
                downloader.getInfo().setPriority(newPriority);
                List<PriorityTask> tasks = downloader.getTasks();
                for (PriorityTask task : tasks) {
                    executor.updatePriority(task, newPriority);
                }
            }

        }
    }

    public final NewDownloadCallbackEx createCallback(NewDownloadInfo info) {
        // Without a receiver a no-op callback is used, so results are dropped silently.
        if (info.getDownloadResultReceiver() != null) {
            return new NewDownloadResultReceiver(info.getDownloadResultReceiver());
        } else {
            return new NoopDownloadCallback();
        }
    }

    /**
     * Each component comes from ComponentFactory.createOrDefault, using the configured class or
     * else the given default. A second call logs an error, then replaces the configuration and
     * rebuilds every component, including a new executor. The database is initialized with the
     * context before anything can reach it.
     */
    public synchronized void init8(Context context, DownloadConfiguration configuration,
                                   IDownloadDelayManagerAIDL delayManager) {
        if (this.configuration != null) {
            Logger.error("NewDownloadManagerImpl", "config has already been init ! %s", this.configuration);
        }

        if (configuration == null) {
            throw new IllegalArgumentException("config can't be null !");
        }
        this.configuration = configuration;
        this.delayManager = delayManager;

        /* *******create instance for safe and fast******* */
        this.connectManager = ComponentFactory.createOrDefault(configuration.getConnectManagerClass(), new HttpURLConnectionManager());
        this.threadCountAdapter =
            ComponentFactory.createOrDefault(configuration.getDownloadThreadCountAdapterClass(), new DefaultDownloadThreadCountAdapter());
        this.dataBaseManager = ComponentFactory.createOrDefault(configuration.getDataBaseManagerClass(), new DefaultDataBaseManager());
        dataBaseManager.init(context);
        this.speedLimiter = SpeedLimiterManager.getInstance();
        this.executor =
            createExecutor(configuration, ComponentFactory.createOrDefault(configuration.getDownloadThreadFactoryClass(), new DefaultDownloadThreadFactory()));
        Logger.setLogger(ComponentFactory.createOrDefault(configuration.getLoggerClass(), new DefaultLogger()));
        Logger.setEnableLog(configuration.isEnableLog());
        DownloadPathMonitorReporter.getInstance().setMonitor(new DownloadPathMonitorResultReceiver(configuration.getDownloadPathMonitor()));
        Logger.infoFormat("NewDownloadManagerImpl", "do init with config %s", configuration);
    }

    public final boolean canResumeTask(NewDownloadInfo newDownloadInfo, String uniqueKey) {
        if (newDownloadInfo == null) {
            return false;
        }
        // Without a directory or a temp file name there is nothing to resume from.
        if (newDownloadInfo.getDownloadDirPath() != null && !StringUtils2.isEmpty(newDownloadInfo.getTempFileName())) {
            File deleteFile = new File(newDownloadInfo.getDownloadDirPath(), newDownloadInfo.getTempFileName());
            if (!deleteFile.exists()) {
                return false;
            }

            return dataBaseManager.existsTask(uniqueKey);
        } else {
            return false;
        }
    }

    /**
     * Synchronized to match the write in init8.
     */
    public synchronized boolean isInitialized() {
        return configuration != null;
    }

    /**
     * @param file 文件
     * @param md5Str myMd5, null表示不需要比对md5
     * @return true md5比对通过
     * false md5比对失败
     */
    public final boolean verifyFileMd5(File file, String md5Str) {
        // A null or empty expected value skips hashing and passes. Otherwise the expected string
        // is compared with the md5 from FileUtil.
        if (!StringUtils2.isEmpty(md5Str)) {
            String md5 = FileUtil.getMd5(file);
            return StringUtils2.isEqual(md5Str, md5, false);
        }
        return true;
    }

    public void pause2(String uniqueKey) {
        checkConfigured();

        String key = orEmpty(uniqueKey);

        Downloader downloader;
        if (downloaders.containsKey(key)) {
            Logger.infoFormat("NewDownloadManagerImpl", "do pause download id %s", uniqueKey);
            downloader = downloaders.get(key);
            if (downloader != null) {
                // Only a running downloader is paused; other states are left as they are.
                if (downloader.isRunning()) {
                    downloader.pause();
                }
            }
        }
    }

    public void pauseAll() {
        checkConfigured();
        Logger.info("NewDownloadManagerImpl", "do pauseAll !");
        // Like cancelAll, this skips downloaders that are not running.
        Collection<Downloader> downloaders = this.downloaders.values();
        for (Downloader downloader : downloaders) {
            if (downloader != null && downloader.isRunning()) {
                downloader.pause();
            }
        }
    }

    public void setGlobalSpeedLimit(long maxSpeed) {
        checkConfigured();
        Logger.infoFormat("NewDownloadManagerImpl", "do setGlobalSpeedLimit maxSpeed %s", maxSpeed);
        // speedLimiter is set in init8, so checkConfigured above guarantees it is non-null here.
        speedLimiter.setGlobalSpeedLimit(maxSpeed);
    }

    public void setUrlSpeedLimit(String url, long maxSpeed) {
        checkConfigured();
        Logger.infoFormat("NewDownloadManagerImpl", "do setUrlSpeedLimit url %s maxSpeed %s", url, maxSpeed);
        speedLimiter.setUrlSpeedLimit(url, maxSpeed);
    }

    public void stopGlobalSpeedLimit() {
        checkConfigured();
        Logger.info("NewDownloadManagerImpl", "do stopGlobalSpeedLimit");
        speedLimiter.stopGlobalSpeedLimit();
    }

    public void stopUrlSpeedLimit(String url) {
        checkConfigured();
        Logger.infoFormat("NewDownloadManagerImpl", "do stopUrlSpeedLimit url %s", url);
        speedLimiter.stopUrlSpeedLimit(url);
    }

}
