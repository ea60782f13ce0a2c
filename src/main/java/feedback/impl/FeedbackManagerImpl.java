/*
 * Manages feedback submission and server-requested log collection, with one manager per instance
 * key and a single shared default manager for an empty key. init must run first: it stores the
 * callback in the key's FeedbackTransfer, registers a long-link push listener and sets
 * initialized, which the query, send and retry methods check before doing anything. Every
 * sendFeedback overload funnels into one full variant that posts an AddFeedBackRequest and, if the
 * server asks for logs, starts a LogUploadTask over a computed time window. Pushed collection
 * requests are decoded in handleUdbNotify, which posts device details and then starts its own
 * upload task. Settings such as collectAllLogs, logFileTimeLength, speedRate and experimentData
 * are held here and read when those tasks are built.
 */
package feedback.impl;

import app.command.timing.CommandInfo;
import app.command.timing.TimeRange;
import app.feedback2.AddDeviceDetailsRequest;
import app.feedback2.AddFeedBackRequest;
import app.feedback2.IsNeedUploadLogRequest;
import app.feedback2.LogUploadTask;
import data.transport.BaseTransporter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.duowan.taf.jce.JceInputStream;
import com.dallevex.mtp.api.LoggerApi;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.feedback.api.FeedbackConstant.FeedbackState;
import com.dallevex.mtp.feedback.api.FeedbackConstant.FeedbackType;
import com.dallevex.mtp.feedback.api.FeedbackInitCallback;
import com.dallevex.mtp.feedback.api.FeedbackInitInfo;
import com.dallevex.mtp.feedback.api.IClientCmdCallback;
import com.dallevex.mtp.feedback.api.IFbIdCallback;
import com.dallevex.mtp.feedback.api.IFeedbackFileListCallback;
import com.dallevex.mtp.feedback.api.IFeedbackManager;
import com.dallevex.mtp.feedback.api.IGetLog;
import com.dallevex.mtp.feedback.api.IProgressListener;
import com.dallevex.mtp.feedback.protocol.rsp.AddDeviceDetailsRsp;
import com.dallevex.mtp.feedback.protocol.rsp.AddFeedBackRsp;
import com.dallevex.mtp.feedback.protocol.rsp.CollectLogPushMsg;
import com.dallevex.mtp.feedback.protocol.rsp.HuYaUdbNotify;
import com.dallevex.mtp.feedback.utils.FeedbackIdMarker;
import com.dallevex.mtp.feedback.utils.FeedbackTransfer;
import com.dallevex.mtp.feedback.utils.FeedbackUtils;
import com.dallevex.mtp.feedback.utils.ProgressDispatcher;
import com.dallevex.mtp.feedback.utils.UploadLogRetryManager;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class FeedbackManagerImpl implements IFeedbackManager {
    /**
     * Default manager returned by getInstance for a null or empty key, created on first request.
     */
    public static FeedbackManagerImpl instance;

    /**
     * Extra pairs merged into every feedback params map just before sending, overwriting caller
     * entries that share a key.
     */
    public HashMap<String, String> experimentData = new HashMap<>();
    /**
     * 是否收集全部Log
     */
    public boolean collectAllLogs = false;
    /**
     * 最近查询或添加反馈的请求时间
     */
    public long lastQueryTime = 0;
    /**
     * 本地日志时长
     */
    public long logFileTimeLength;

    /**
     * Stays 0 until setSpeedRate receives a value of at least 16.
     */
    public int speedRate;

    /**
     * Volatile so a flag set by init on one thread is visible to calls on others; once true, a
     * later init with another callback is ignored.
     */
    public volatile boolean initialized = false;

    /**
     * Managers for non-empty instance keys, created on demand by getInstance.
     */
    public static Map<String, FeedbackManagerImpl> instances;

    /**
     * Not set by getInstance; it comes only from the init callback, so it is null before init and
     * selects this manager's FeedbackTransfer, prefs and log directory.
     */
    public String instanceKey;

    /**
     * Static accessors used by the anonymous listener and request classes below to read this
     * manager's state through FeedbackManagerImpl.this.
     */
    public static String keyOf(FeedbackManagerImpl manager) {
        return manager.instanceKey;
    }

    public static long getLogFileTimeLength(FeedbackManagerImpl manager) {
        return manager.logFileTimeLength;
    }

    public static int getSpeedRate(FeedbackManagerImpl manager) {
        return manager.speedRate;
    }

    public FeedbackManagerImpl() {
    }

    /**
     * Returns the default manager for an empty key, otherwise the keyed one, creating it while
     * holding the map's lock so two callers with the same new key get the same object. The result
     * is not initialized; init is still required.
     */
    public static IFeedbackManager getInstance(String instanceKey) {
        if (TextUtils.isEmpty(instanceKey)) {
            if (instance == null) {
                instance = new FeedbackManagerImpl();
            }
            return instance;
        } else {
            if (instances == null) {
                instances = new ConcurrentHashMap<>();
            }
            synchronized (instances) {
                if (!instances.containsKey(instanceKey)) {
                    FeedbackManagerImpl fbManager = new FeedbackManagerImpl();
                    instances.put(instanceKey, fbManager);
                    return fbManager;
                } else {
                    return instances.get(instanceKey);
                }
            }
        }
    }

    @Override
    public void init(FeedbackInitCallback callback) {
        if (initialized) {
            return;
        }
        if (callback != null) {
            // The key is stored first because FeedbackTransfer, the push handler and
            // cleanOldZipFiles all look things up by instanceKey.
            instanceKey = callback.getInstanceKey();
            FeedbackTransfer.getInstance(instanceKey).setInitCallback(callback);
        } else {
            // A null callback throws instead of returning, leaving initialized false so init can
            // be retried.
            throw new RuntimeException("params FeedbackInitCallback cannot be null");
        }
        NS.get(NSLongLinkApi.class).addPushListener(new NSLongLinkApi.PushListener() {
            @Override
            public void onLinkStateChange(int i) {
                MTPApi.LOGGER.info("FeedbackManager", "onLinkStateChange status=" + i);
            }

            @Override
            public void onPush(NSLongLinkApi.HySignalMessage hySignalMessage) {
                // Only messages with this URI are handled; the receipt is reported before parsing,
                // so no feedback id is known yet.
                if (hySignalMessage.getIUri() == 10220051) {
                    FeedbackIdMarker.reportFeedbackState(keyOf(FeedbackManagerImpl.this), "", hySignalMessage.extSourceDesc,
                            FeedbackState.RECEIVE_PUSH_LOG, FeedbackType.PUSH_RECEIVE);
                    HuYaUdbNotify notify = new HuYaUdbNotify();
                    // The payload is JCE-decoded into the notify object, whose inner string is
                    // later parsed as JSON in handleUdbNotify.
                    notify.readFrom(new JceInputStream(hySignalMessage.getSMsg()));
                    handleUdbNotify(notify);
                }
            }
        });
        initialized = true;
        // Zip cleanup runs only for users FeedbackUtils reports as inner, and only during the
        // first successful init.
        if (FeedbackUtils.isInnerUser(this.instanceKey)) {
            cleanOldZipFiles();
        }
    }

    /**
     * 清理旧的ZIP文件
     */
    public final void cleanOldZipFiles() {
        // Deletes files whose path ends in logsUploaded.zip and whose age exceeds the keep time;
        // e.g. a keep of 24 hours is 86,400,000 ms, so a zip modified 25 hours ago is deleted and
        // one from 23 hours ago stays.
        String logDirectory = FeedbackUtils.getLogDirectory(instanceKey);
        File logDir = TextUtils.isEmpty(logDirectory) ? null : new File(logDirectory);
        // An empty directory setting or a directory that does not exist means there is nothing to
        // clean.
        if (!TextUtils.isEmpty(logDirectory) && logDir.exists()) {
            File[] logsFileArray = logDir.listFiles();
            long innerUserKeepMillis = getInnerUserKeepMillis();
            MTPApi.LOGGER.debug("FeedbackManager", "Inner user, try clean zip files. keep time: " + innerUserKeepMillis);
            for (File logFile : logsFileArray) {
                if (logFile.getAbsolutePath().endsWith("logsUploaded.zip") &&
                        System.currentTimeMillis() - logFile.lastModified() > innerUserKeepMillis) {
                    MTPApi.LOGGER.debug("FeedbackManager", "Inner user, delete zip: " + logFile.getName());
                    logFile.delete();
                }
            }
        }
    }

    public final long getInnerUserKeepMillis() {
        long keepHours = getInnerUserKeepHours();
        // Converts stored hours to milliseconds, e.g. 48 hours gives 172,800,000.
        return keepHours * 3600000;
    }

    @Override
    public void queryIsNeedUploadLog() {
        if (!initialized) {
            MTPApi.LOGGER.error("FeedbackManager", "FeedbackManager no init,cannot call queryIsNeedUploadLog method");
            MTPApi.DEBUGGER.crashIfDebug("FeedbackManager no init,cannot call sendFeedback method");
            return;
        }
        long currentTime = SystemClock.elapsedRealtime();
        // Allows one query per two minutes measured on elapsedRealtime, so wall-clock changes
        // don't affect it; a zero lastQueryTime lets the first call through.
        if (lastQueryTime > 0 && currentTime - lastQueryTime < 2 * 60 * 1000) {
            MTPApi.LOGGER.info("FeedbackManager", "queryIsNeedUploadLog too frequent, ignore");
            return;
        }
        MTPApi.LOGGER.info("FeedbackManager", "queryIsNeedUploadLog now");
        // Stamped before the request is issued, so even a failing request suppresses repeats for
        // two minutes.
        lastQueryTime = currentTime;
        new IsNeedUploadLogRequest(instanceKey).execute();
    }

    @Override
    public void forceQueryIsNeedUploadLog() {
        if (!initialized) {
            MTPApi.LOGGER.error("FeedbackManager", "FeedbackManager no init,cannot call queryIsNeedUploadLog method");
            MTPApi.DEBUGGER.crashIfDebug("FeedbackManager no init,cannot call sendFeedback method");
            return;
        }
        long currentTime = SystemClock.elapsedRealtime();
        // Bypasses the throttle but still stamps the time, so a normal query right after is
        // ignored.
        lastQueryTime = currentTime;
        new IsNeedUploadLogRequest(instanceKey).execute();
    }

    /**
     * Work runs on this key's FeedbackTransfer executor: it parses the notify's JSON into
     * CollectLogPushMsg, marks and reports the feedback id, and continues only when the pushed
     * appId equals the appId from the init info. It then hands any client command to the
     * registered callback, parses it into CommandInfo for the upload and, if FeedbackUtils says
     * logs should be collected, posts device details before starting the upload.
     */
    public void handleUdbNotify(final HuYaUdbNotify notify) {
        MTPApi.LOGGER.info("FeedbackManager", "onReceiveUploadUdbNotify = " + notify.toString());
        FeedbackTransfer.getInstance(instanceKey).execute(new Runnable() {
            @Override
            public void run() {
                CollectLogPushMsg pushMsg = (CollectLogPushMsg) FeedbackUtils.parseJson(notify.getSMsg(), CollectLogPushMsg.class);
                if (pushMsg != null) {
                    CollectLogPushMsg.Detail details = pushMsg.getDetails();
                    FeedbackIdMarker.incrementMarker(keyOf(FeedbackManagerImpl.this), details.getFbId());
                    FeedbackIdMarker.reportFeedbackState(keyOf(FeedbackManagerImpl.this), details.getFbId(), "Receive CollectLogPushMsg success",
                            FeedbackState.RECEIVE_PUSH_LOG_SUCCESS, FeedbackType.PUSH_RECEIVE);
                    FeedbackTransfer transfer = FeedbackTransfer.getInstance(keyOf(FeedbackManagerImpl.this));
                    FeedbackInitInfo info = transfer.getInitCallback().getInitInfo();
                    MTPApi.LOGGER.info("FeedbackManager", "init appId = " + info.appId + " server appId = " + details.getAppId());
                    // info.appId is dereferenced, so the init info needs a non-null appId; a
                    // mismatch drops the push after logging both ids.
                    if (info.appId.equals(details.getAppId())) {
                        CommandInfo commandInfo = null;
                        try {
                            // If the command callback or parsing throws, commandInfo stays null
                            // and the upload proceeds without command parameters.
                            if (!TextUtils.isEmpty(details.getClientCmd())) {
                                if (FeedbackTransfer.getInstance(keyOf(FeedbackManagerImpl.this)).getClientCmdCallback() != null) {
                                    FeedbackTransfer.getInstance(keyOf(FeedbackManagerImpl.this)).getClientCmdCallback().onCommand(details.getClientCmd(), details.getFbId());
                                }
                                commandInfo = FeedbackUtils.parseClientCommand(details.getClientCmd());
                            }
                        } catch (Exception e) {
                        }
                        // Copied into a final local so the anonymous request below can capture it.
                        final CommandInfo info1 = commandInfo;
                        if (FeedbackUtils.shouldCollectLog(details)) {
                            new AddDeviceDetailsRequest(keyOf(FeedbackManagerImpl.this), details.getFbId()) {
                                @Override
                                public void onResponse(AddDeviceDetailsRsp rsp, boolean fromCache) {
                                    MTPApi.LOGGER.info("FeedbackManager", "addDeviceDetailsRsp = " + rsp.toString());
                                    if (rsp.isAddSucceed()) {
                                        // A forced range stored for this fbId wins; otherwise the
                                        // pushed begin and end apply unless collectAllLogs is set,
                                        // which leaves both at 0. E.g. a stored range 1000..2000
                                        // gives 1000..2000 even with collectAllLogs on.
                                        TimeRange forceTimeRange = FeedbackUtils.getForceTimeRange(details.getFbId());
                                        long startTime = 0;
                                        long endTime = 0;
                                        if (forceTimeRange != null) {
                                            startTime = forceTimeRange.start;
                                        } else if (!isCollectAllLogs()) {
                                            startTime = details.getLogBeginTime();
                                        }
                                        if (forceTimeRange != null) {
                                            endTime = forceTimeRange.end;
                                        } else if (!isCollectAllLogs()) {
                                            endTime = details.getLogEndTime();
                                        }
                                        // Unlike the send path, no five-minute padding is added to
                                        // endTime here, and no progress listener is attached.
                                        LogUploadTask logUploadTask = new LogUploadTask(keyOf(FeedbackManagerImpl.this), details.getFbId(), startTime, endTime, pushMsg.getMaxFileSize());
                                        logUploadTask.setUploadParams(info1);
                                        logUploadTask.setFeedbackType(FeedbackType.PUSH_RECEIVE);
                                        logUploadTask.startTask();
                                    } else {
                                        MTPApi.LOGGER.info("FeedbackManager", rsp.getDescription());
                                    }
                                }
                            }.execute();
                        } else {
                            MTPApi.LOGGER.info("FeedbackManager", "isNeedUploadLog  false");
                        }
                    }
                } else {
                    // Parse failure is reported with an empty fbId because none could be read.
                    FeedbackIdMarker.reportFeedbackState(keyOf(FeedbackManagerImpl.this), "", "parse CollectLogPushMsg failed",
                            FeedbackState.RECEIVE_PUSH_LOG_FAIL, FeedbackType.PUSH_RECEIVE);
                }
            }
        });
    }

    @Override
    public void setClientCmdCallback(IClientCmdCallback cmdCallback) {
        FeedbackTransfer.getInstance(instanceKey).setClientCmdCallback(cmdCallback);
    }

    @Override
    public void sendFeedback(String fbType, String fbDetails, String fileType, String album, int needCharge, boolean needLog, IProgressListener progressListener) {
        // Zero force bounds mean no forced range is applied in the core send method.
        sendFeedback(fbType, fbDetails, fileType, 0, 0, album, needCharge, needLog, progressListener, null);
    }

    @Override
    public void sendFeedback(String fbType, String fbDetails, String fileType, String album, int needCharge, boolean needLog, IProgressListener progressListener, IFbIdCallback fbIdCallback) {
        sendFeedback(fbType, fbDetails, fileType, 0, 0, album, needCharge, needLog, progressListener, fbIdCallback);
    }

    @Override
    public void sendFeedback(String fbType, String fbDetails, String fileType, String album, IProgressListener progressListener) {
        // Goes through the needCharge overload with needCharge 0, so the configured speed rate is
        // used.
        sendFeedback(fbType, fbDetails, fileType, 0, album, progressListener);
    }

    @Override
    public void sendFeedback(String fbType, String fbDetails, String fileType, int needCharge, String album, IProgressListener listener) {
        sendFeedback(fbType, fbDetails, fileType, needCharge, album, listener, null);
    }

    @Override
    public void sendFeedback(String fbType, String fbDetails, String fileType, long forceStartTime, long forceEndTime, String album, int needCharge, boolean needLog, IProgressListener progressListener, IFbIdCallback idCallback) {
        // Builds params from the fixed fields; needLog false adds needLog=NO, while true adds
        // nothing.
        if (TextUtils.isEmpty(fileType)) {
            fileType = "log";
        }
        Map<String, String> params = new HashMap<>();
        params.put("fbType", fbType);
        params.put("fbDetails", fbDetails);
        params.put("fileType", fileType);
        if (!needLog) {
            params.put("needLog", "NO");
        }
        this.sendFeedback(params, forceStartTime, forceEndTime, true, needCharge, album, progressListener, idCallback);
    }

    @Override
    public void sendFeedback(Map<String, String> params, String album, IProgressListener progressListener) {
        this.sendFeedback(params, 0, 0, true, 0, album, progressListener, null);
    }

    @Override
    public void sendFeedback(Map<String, String> params, boolean zip, int needCharge, String album, IProgressListener progressListener, IFbIdCallback idCallback) {
        this.sendFeedback(params, 0, 0, zip, needCharge, album, progressListener, idCallback);
    }

    @Override
    public void sendFeedback(String fbType, String fbDetails, String fileType, int needCharge, String album, IProgressListener listener, IFbIdCallback idCallback) {
        // Builds the same fields as the forced-range overload but never adds needLog, and always
        // zips.
        if (TextUtils.isEmpty(fileType)) {
            fileType = "log";
        }
        Map<String, String> params = new HashMap<>();
        params.put("fbType", fbType);
        params.put("fbDetails", fbDetails);
        params.put("fileType", fileType);
        this.sendFeedback(params, 0, 0, true, needCharge, album, listener, idCallback);
    }

    @Override
    public void sendFeedback(Map<String, String> params, long forceStartTime, long forceEndTime, boolean zip, int needCharge, String album, IProgressListener progressListener, IFbIdCallback idCallback) {
        // Every overload ends here; without init it logs, calls crashIfDebug and returns without
        // notifying the listener or id callback.
        if (!initialized) {
            MTPApi.LOGGER.error("FeedbackManager", "FeedbackManager no init,cannot call sendFeedback method");
            MTPApi.DEBUGGER.crashIfDebug("FeedbackManager no init,cannot call sendFeedback method");
            return;
        }
        // A null or empty map aborts without notifying the progress listener or id callback.
        if (null == params || 0 == params.size()) {
            MTPApi.LOGGER.error("FeedbackManager", "params map cannot be null");
            return;
        }
        // Stamping lastQueryTime means a queryIsNeedUploadLog within two minutes of a send is
        // ignored.
        lastQueryTime = SystemClock.elapsedRealtime();
        // These defaults and the experimentData merge write into the caller's map, and
        // experimentData goes last so its values win.
        if (TextUtils.isEmpty(params.get("fileType"))) {
            params.put("fileType", "log");
        }
        if (TextUtils.isEmpty(params.get("fbType"))) {
            params.put("fbType", "其他");
        }
        params.putAll(experimentData);
        new AddFeedBackRequest(this.instanceKey, params) {
            @Override
            public void onResponse(AddFeedBackRsp rsp, boolean fromCache) {
                FeedbackIdMarker.reportFeedbackState(keyOf(FeedbackManagerImpl.this), "", "AddFeedBack onResponse",
                        FeedbackState.ADD_FEEDBACK_RESPONSE, FeedbackType.USER_SEND);
                // A null response reports failure code 10002 to the listener and the id callback,
                // then stops.
                if (null == rsp) {
                    ProgressDispatcher.notifyFail(progressListener, 10002, "AddFeedBack onResponse，addFeedBackRsp is null");
                    FeedbackIdMarker.reportFeedbackState(keyOf(FeedbackManagerImpl.this), "", "AddFeedBack onResponse，addFeedBackRsp is null",
                            FeedbackState.ADD_FEEDBACK_RESPONSE_FAIL, FeedbackType.USER_SEND);
                    MTPApi.LOGGER.error("AddFeedBack onResponse，addFeedBackRsp is null");
                    if (null != idCallback) {
                        idCallback.onFbIdError("AddFeedBack onResponse，addFeedBackRsp is null");
                    }

                    return;
                }
                // Uploads only when the server both accepts (result "1") and requires logs
                // (isRequireLog "1"); any other pair goes to the failure branch with code 10001.
                if (rsp.getResult().equals("1") && rsp.getIsRequireLog().equals("1")) {
                    LoggerApi log = MTPApi.LOGGER;
                    log.info("FeedbackManager", "AddFeedBack onResponse fbId:" + rsp.getFbId());
                    log.info("FeedbackManager", rsp.toString());
                    final String fbId = rsp.getFbId();
                    FeedbackIdMarker.incrementMarker(keyOf(FeedbackManagerImpl.this), fbId);
                    FeedbackIdMarker.reportFeedbackState(keyOf(FeedbackManagerImpl.this), fbId, "AddFeedBack onResponse Success",
                            FeedbackState.ADD_FEEDBACK_RESPONSE_SUCCESS, FeedbackType.USER_SEND);
                    // The id callback gets fbId before the empty check, so it may receive an empty
                    // id while the listener then gets failure 10001.
                    if (null != idCallback) {
                        idCallback.onFbId(fbId);
                    }
                    if (TextUtils.isEmpty(fbId)) {
                        ProgressDispatcher.notifyFail(progressListener, 10001, "AddFeedBack onResponse fbId is empty.");
                        return;
                    }
                    long logStartTime = rsp.getLogBeginTime();
                    long logEndTime = rsp.getLogEndTime();
                    long maxFileSize = rsp.getMaxFileSize();

                    // Precedence, weakest first: server times, collectAllLogs zeros, then
                    // logFileTimeLength or a forced range. E.g. logFileTimeLength 600000 at time T
                    // yields T-600000..T; a forced range needs both bounds positive and otherwise
                    // is ignored.
                    if (isCollectAllLogs()) {
                        logStartTime = 0l;
                        logEndTime = 0l;
                    }
                    if (forceStartTime > 0 && forceEndTime > 0) {
                        // Storing the range per fbId lets handleUdbNotify reuse it when a push
                        // arrives for the same feedback.
                        FeedbackUtils.setForceTimeRange(fbId, forceStartTime, forceEndTime);
                        logStartTime = forceStartTime;
                        logEndTime = forceEndTime;
                    } else if (getLogFileTimeLength(FeedbackManagerImpl.this) > 0) {
                        logStartTime = System.currentTimeMillis() - getLogFileTimeLength(FeedbackManagerImpl.this);
                        logEndTime = System.currentTimeMillis();
                    }
                    // a non-positive value falls back to the configured speed rate
                    int uploadSpeedRate = needCharge;
                    if (uploadSpeedRate <= 0) {
                        uploadSpeedRate = getSpeedRate(FeedbackManagerImpl.this);
                    }
                    // Five minutes are added to the end, e.g. 1,000,000 becomes 1,300,000, and a
                    // collectAllLogs end of 0 becomes 300,000.
                    LogUploadTask logUploadTask = new LogUploadTask(keyOf(FeedbackManagerImpl.this), fbId, logStartTime, logEndTime + 5 * 60 * 1000, maxFileSize, zip, uploadSpeedRate, album);
                    if (progressListener != null) {
                        logUploadTask.setProgressListener(progressListener);
                    }
                    logUploadTask.setFeedbackType(FeedbackType.USER_SEND);
                    logUploadTask.startTask();
                } else {
                    String errorMsg = "AddFeedBack onResponse， result is 0, onFail;description:" + rsp.getDescription();
                    ProgressDispatcher.notifyFail(progressListener, 10001, errorMsg);
                    LoggerApi log = MTPApi.LOGGER;
                    log.error("FeedbackManager", errorMsg);
                    log.info("FeedbackManager", rsp.toString());
                    FeedbackIdMarker.reportFeedbackState(keyOf(FeedbackManagerImpl.this), rsp.getFbId(), errorMsg,
                            FeedbackState.ADD_FEEDBACK_NO_NEED_LOG, FeedbackType.USER_SEND);
                    if (null != idCallback) {
                        idCallback.onFbIdError(errorMsg);
                    }
                }
            }

            @Override
            public void onError(DataException e, BaseTransporter<?, ?> baseTransporter) {
                String msg = "AddFeedBack onFail msg=" + e.toString();
                ProgressDispatcher.notifyFail(progressListener, 20001, msg);
                FeedbackIdMarker.reportFeedbackState(keyOf(FeedbackManagerImpl.this), "", msg,
                        FeedbackState.ADD_FEEDBACK_RESPONSE_FAIL, FeedbackType.USER_SEND);
                MTPApi.LOGGER.error("FeedbackManager", "AddFeedBack onFail msg=" + e.toString());
                super.onError(e, baseTransporter);
            }
        }.execute();
        // Reported after execute returns, with an empty fbId since none exists yet.
        FeedbackIdMarker.reportFeedbackState(instanceKey, "", "AddFeedBack Request",
                FeedbackState.ADD_FEEDBACK_REQUEST, FeedbackType.USER_SEND);
    }

    @Override
    public void setCollectAllLogs(boolean collectAll) {
        collectAllLogs = collectAll;
    }

    @Override
    public boolean isCollectAllLogs() {
        return collectAllLogs;
    }

    @Override
    public void setLogFileTimeLength(long logFileTimeLength) {
        this.logFileTimeLength = logFileTimeLength;
    }

    @Override
    public void setSpeedRate(int speedRate) {
        // Values below 16 are ignored, keeping the previous rate.
        if (speedRate < 16) return;
        this.speedRate = speedRate;
    }

    @Override
    public void addExperimentData(Map<String, String> params) {
        if (params != null) {
            // Accumulates across calls: keys are added or overwritten, never removed.
            this.experimentData.putAll(params);
        }
    }

    @Override
    public void setCustomLogs(IGetLog getLog) {
        FeedbackTransfer.getInstance(instanceKey).setLog(getLog);
    }

    @Override
    public void setExecutor(Executor executor) {
        // A null executor is ignored, keeping whatever FeedbackTransfer already uses.
        if (executor != null) {
            FeedbackTransfer.getInstance(instanceKey).setExecutor(executor);
        }
    }

    @Override
    public void setFileListCallback(IFeedbackFileListCallback callback) {
        FeedbackTransfer.getInstance(instanceKey).setFileListCallback(callback);
    }

    @Override
    public void setInnerUserKeepHours(long hours) {
        // Kept in the per-key prefs, so it persists and is read by cleanOldZipFiles on a later
        // init for inner users.
        FeedbackIdMarker.getPrefs(instanceKey).edit().putLong("key_inner_user_zip_keep_hours", hours).apply();
    }

    @Override
    public long getInnerUserKeepHours() {
        // Defaults to 0, so cleanup removes any matching zip whose age exceeds zero milliseconds.
        return FeedbackIdMarker.getPrefs(instanceKey).getLong("key_inner_user_zip_keep_hours", 0);
    }

    @Override
    public void retryLocalTask() {
        if (!initialized) {
            MTPApi.LOGGER.error("FeedbackManager", "FeedbackManager no init, no need to call onAppGround");
            return;
        }
        // The retry manager is obtained without an instance key, so this call is not limited to
        // this manager's key.
        UploadLogRetryManager.getInstance().checkRetryTask();
    }

    @Override
    public void sendFeedbackWithForceSetLogTimeRange(Map<String, String> params, String album, long forceStartTime, long forceEndTime, IProgressListener progressListener, IFbIdCallback idCallback) {
        // Same as the core send with zip on and needCharge 0; both bounds must be positive for the
        // forced range to apply.
        sendFeedback(params, forceStartTime, forceEndTime, true, 0, album, progressListener, idCallback);
    }
}
