/*
 * Starts, monitors and stops a remote media processing job (leaf) through WUP calls and passes
 * each outcome to a single listener. startTask stores the stream names and options, then startLeaf
 * sends a start request whose reply stores the job key, starts a 5-second heartbeat loop with a
 * 60-second timeout on the main handler, and sends any job messages that were queued before a key
 * existed. Each heartbeat reply with ret 0 pushes the timeout back, and stopTask cancels both
 * runnables before sending a stop request. restart and updateStreamName stop the job first and
 * start it again only from the stop callback, using the mIsNeedRestart flag. Replies are observed
 * on the main thread, which is also where the handler runnables run.
 */
package com.dallevex.live.leaf.api;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.duowan.HUYA.MediaProcHeartbeatV2Req;
import com.duowan.HUYA.MediaProcHeartbeatV2Rsp;
import com.duowan.HUYA.ProcessJobSendMessageReq;
import com.duowan.HUYA.ProcessJobSendMessageRsp;
import com.duowan.HUYA.StartProcessJobV2Req;
import com.duowan.HUYA.StartProcessJobV2Rsp;
import com.duowan.HUYA.StopProcessJobReq;
import com.duowan.HUYA.StopProcessJobRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.leaf.wup.ILeafWup;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.hyns.wup.WupError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.LiveConfigManager;
import app.report2.LeafAppCode.LeafEvents;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import metric.MetricReporter;
import rxutil.EmptyObserver;
import util.SafeLists;
import util.SafeMaps;

/**
 * leaf媒体处理任务：客户端给到推流地址启动leaf任务，并需要定时发心跳给leaf。
 */
public class LeafMediaProcessor {

    /**
     * Log tag; the constructor always replaces it with the caller's tag, so the class name serves
     * only as an initial value.
     */
    private String TAG = LeafMediaProcessor.class.getSimpleName();

    //心跳返回超时时间
    private static final int LEAF_HEART_TIME = 60000;

    /**
     * Set to the app's main handler, so both runnables run on the same thread that receives the Rx
     * replies and share the fields without locking.
     */
    private Handler mHandler;

    /**
     * Copied into each start request as 1 or 0. It is also one of the two conditions for starting
     * the local heartbeat loop after a successful start.
     */
    private boolean needHeartbeat = true;

    /**
     * Read only in the start-success callback. Turning it off does not stop a loop that is already
     * running, and startLeafHeatBeat ignores it.
     */
    private boolean enableHeartbeat = true; //能力开关

    /**
     * Saved by startLeaf. A restart, updateStreamName and the message requests need it, and it is
     * reported as busiz_code.
     */
    private String mLeafTaskName;

    /**
     * Job key from the last start reply, or the key passed to startLeafHeatBeat. While it is
     * empty, job messages are queued and stop and heartbeat requests are skipped.
     */
    public String mJodKey;

    private ILeafMediaProcessListener mListener;

    /**
     * Set by restart and consumed by checkIsNeedRestart when the stop reply or error arrives. This
     * is how a new start is made to wait until the stop is done.
     */
    private boolean mIsNeedRestart;

    //leaf任务状态，主要用于做心跳判断
    private boolean running;

    /**
     * Extra start parameters set through putLeafParam. They override the built-in keys but are in
     * turn overridden by the params passed to startTask.
     */
    private Map<String, String> mLeafParams = new HashMap<>();

    //当前leaf任务input，output推流地址
    private String inputStream;
    private String outputStream;
    private String protocol;
    /**
     * Params from the last startTask call, kept so that checkIsNeedRestart can send them again.
     */
    private Map<String, String> mParams = new HashMap<>();

    /**
     * Raw list that holds String and byte[] messages, in the order they were sent, while no job
     * key exists. sendWaitMsgList drains it once a start succeeds.
     */
    private List cacheSendMsgList = new ArrayList<>();

    /**
     * Fires LEAF_HEART_TIME (60 s) after the last successful heartbeat or after the start. It
     * notifies the listener only while the task is still marked running.
     */
    private Runnable leafHeartTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            L.info(TAG, "leafHeartTimeout");
            // Leaf hearbeat timeout
            if (running) {
                if (mListener != null) {
                    mListener.onLeafHeartTimeout(mJodKey);
                }
            }
        }
    };

    /**
     * Sends one heartbeat, then reschedules itself 5 s later. Removing the pending copy first
     * keeps at most one instance queued, even after repeated posts.
     */
    private Runnable leafHeatBeatRunnable = new Runnable() {

        @Override
        public void run() {
            if (running) {
                leafHeatBeat(mJodKey);
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 5000);
            }
        }
    };

    public LeafMediaProcessor(String TAG) {
        this.mHandler = ArkValue.gMainHandler;
        this.TAG = TAG;
    }

    /**
     * Called from both the success and the error path of the stop reply. The flag is cleared
     * before startTask runs, so one restart request gives at most one new start. That start always
     * asks for a heartbeat, whatever needHeartbeat was before. Without a stored task name, a start
     * failure with ret -1 is reported instead.
     */
    private void checkIsNeedRestart(String jodKey) {
        if (mIsNeedRestart) {
            mIsNeedRestart = false;
            if (!TextUtils.isEmpty(mLeafTaskName)) {
                startTask(inputStream, outputStream, mLeafTaskName, true, protocol, mParams);
            } else if (mListener != null) {
                mListener.startResult(false, -1, jodKey, "", outputStream);
            }
        }
    }

    //启动任务并开关保活
    private void startLeaf(String leafTaskName, Map<String, String> params) {
        this.mLeafTaskName = leafTaskName;
        StartProcessJobV2Req request = new StartProcessJobV2Req();
        // Debuggable builds send a different appId; the same choice is repeated in every request
        // in this class.
        request.appId = (ArkValue.debuggable()) ? 67 : 66;
        request.uid = LoginApi.getUid();
        request.buziCode = leafTaskName;
        request.needHeartbeat = needHeartbeat ? 1 : 0; //1:开启心跳 0：关闭心跳
        HashMap<String, String> mediaParams = new HashMap<>();
        SafeMaps.put(mediaParams, "inputStreamName", inputStream);
        SafeMaps.put(mediaParams, "outputStreamName", outputStream);
        SafeMaps.put(mediaParams, "ua", WupHelper.getUserAgent());
        // Defaults used only when no LivingParams is available: 16 fps and 500 kbps.
        int fps = 16;
        int videoBitrate = 500;
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        if (livingParams != null) {
            fps = livingParams.getVideoFrameRate();
            // The bitrate is converted to kbps by integer division, for example 1500000 becomes
            // 1500.
            videoBitrate = livingParams.getVideoBitrate() / 1000;
        }
        SafeMaps.put(mediaParams, "fps", String.valueOf(fps));
        SafeMaps.put(mediaParams, "kbps", String.valueOf(videoBitrate));
        SafeMaps.put(mediaParams, "protocol", protocol);
        SafeMaps.put(mediaParams, "guid", UserApi.getGUID());
        SafeMaps.put(mediaParams, "userId", Base64.encodeToString(UserApi.getUserId().toByteArray(), Base64.NO_WRAP));
        // need265 is sent only when H.265 is enabled and the option to convert H.265 to H.264 for
        // leaf is off.
        if (LiveProperties.enableH265.get() && !LiveProperties.enableH265toH264IfLeaf.get()) {
            SafeMaps.put(mediaParams, "need265", "Y");
        }
        SafeMaps.putAll(mediaParams, mLeafParams); //其他参数key值通过接口设置
        SafeMaps.put(mediaParams, "env", LiveProperties.leafEnvParam.get());
        if (params != null) {
            SafeMaps.putAll(mediaParams, params);//终端开播可指定参数key值通过传递参数方式设置, 若键值冲突则以指定参数为准
        }
        request.params = mediaParams;
        L.info(TAG, "startProcessJobV2 req " + request);
        //leaf任务启动统计
        LeafEvents.reportStart(inputStream, outputStream, leafTaskName);
        NS.get(ILeafWup.class)
                .startProcessJobV2(request)
                .subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<StartProcessJobV2Rsp>() {
                    @Override
                    public void onError(Throwable throwable) {
                        L.info(TAG, "StartProcessJobV2Rsp error " + throwable.getMessage());
                        if (mListener != null) {
                            // The job key is passed as "" here because the request itself failed
                            // and no reply exists.
                            mListener.startResult(false, -1, "", throwable.getMessage(), outputStream);
                        }
                        String msg = throwable.getMessage();
                        report("start", msg);
                        LeafEvents.reportStartFailed(inputStream, outputStream, leafTaskName, mJodKey, "fail", msg);
                    }

                    @Override
                    public void onNext(StartProcessJobV2Rsp rsp) {
                        L.info(TAG, "StartProcessJobV2Rsp success " + rsp + " leafTaskName="
                                + leafTaskName + " needHeartbeat=" + needHeartbeat
                                + " enableHeartbeat=" + enableHeartbeat);

                        // Assigns mJodKey from the reply before testing it. A failed reply that
                        // still carries a key therefore leaves that key stored. A start counts as
                        // successful only with a non-empty key and ret 0 or 3. For example, ret 3
                        // with key "k1" goes on to the success path and reports startResult(true,
                        // 3, "k1", ...).
                        if (TextUtils.isEmpty(mJodKey = rsp.jobKey) || (rsp.ret != 0 && rsp.ret != 3)) {
                            //媒体转发服务(leaf)失败统计
                            if (mListener != null) {
                                mListener.startResult(false, rsp.ret, mJodKey, rsp.msg == null ? "" : rsp.msg, outputStream);
                            }
                            report("start", rsp.msg);
                            LeafEvents.reportStartFailed(inputStream, outputStream, leafTaskName, mJodKey, "fail", rsp.msg);
                            return;
                        }
                        mJodKey = rsp.jobKey;
                        // Posting the heartbeat right away sends the first heartbeat at once. The
                        // timeout is armed 60 s out and is pushed back by each successful reply.
                        if (needHeartbeat && enableHeartbeat) {
                            //start heartbeat and heartbeat timeout runnable
                            mHandler.removeCallbacks(leafHeatBeatRunnable);
                            mHandler.post(leafHeatBeatRunnable);
                            mHandler.removeCallbacks(leafHeartTimeoutRunnable);
                            mHandler.postDelayed(leafHeartTimeoutRunnable, LEAF_HEART_TIME);
                        }

                        if (mListener != null) {
                            mListener.startResult(true, rsp.ret, mJodKey, "", outputStream);
                        }
                        // Runs after mJodKey is non-empty, so every queued message goes straight
                        // to the network and none is queued again.
                        sendWaitMsgList(); //发送缓存的消息通道
                        //媒体转发服务(leaf)成功统计
                        LeafEvents.reportStartSuccess(inputStream, outputStream, leafTaskName, mJodKey, "success");
                        report("start", "success");
                    }
                });
    }

    //心跳
    private void leafHeatBeat(String jobKey) {
        if (TextUtils.isEmpty(jobKey)) {
            L.warn(TAG, "leafHeatBeat: jodKey empty!!");
            return;
        }

        MediaProcHeartbeatV2Req req = new MediaProcHeartbeatV2Req();
        req.uid = LoginApi.getUid();
        req.appId = ArkValue.debuggable() ? 67 : 66;
        req.jobKey = jobKey;
        NS.get(ILeafWup.class)
                .mediaProcHeartbeatV2(req)
                .subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<MediaProcHeartbeatV2Rsp>() {
                    @Override
                    public void onError(Throwable throwable) {
                        L.info(TAG, "leafHeatBeat error " + throwable.getMessage());
                        report("heartbeat", throwable.getMessage());

                        if (mListener != null) {
                            mListener.onLeafHeartOnceStatus(ILeafMediaProcessListener.HEART_TIMEOUT_FAIL, jobKey, throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(MediaProcHeartbeatV2Rsp rsp) {
                        // Only ret 0 moves the deadline. If replies at 0 s, 5 s and 10 s succeed
                        // and later ones fail, the timeout fires at about 70 s.
                        if (rsp.ret == 0) {
                            //心跳恢复重新记时
                            mHandler.removeCallbacks(leafHeartTimeoutRunnable);
                            mHandler.postDelayed(leafHeartTimeoutRunnable, LEAF_HEART_TIME);
                        }

                        if (mListener != null) {
                            int status = ILeafMediaProcessListener.HEART_TIMEOUT_FAIL;
                            if (rsp.ret == 0) {
                                status = ILeafMediaProcessListener.HEART_SUCCESS;
                            } else if (rsp.ret == 1) {
                                //leaf任务不存在
                                status = ILeafMediaProcessListener.HEART_NOT_EXIST;
                            }
                            L.info(TAG, "leafHeatBeat ret:" + rsp.ret + ",msg:" + rsp.msg + ",status:" + status);
                            mListener.onLeafHeartOnceStatus(status, jobKey, rsp.msg);
                        }
                    }
                });
    }

    /**
     * Clears any pending restart, stops the local heartbeat and sends a stop for the current key,
     * reporting realStop true.
     */
    public void stopTask() {
        mIsNeedRestart = false;
        stopLeafHeatBeat();
        stopLeaf(mJodKey);
    }

    /**
     * Same as stopTask(), but the listener's stopResult receives the given realStop value.
     */
    public void stopTask(boolean realStop) {
        mIsNeedRestart = false;
        stopLeafHeatBeat();
        stopLeaf(mJodKey, realStop);
    }

    /**
     * Uses the jce protocol, heartbeat on and no extra params.
     */
    public void startTask(String inputStream, String outputStream, String leafTaskName) {
        //默认激活心跳，默认协议方式是jce
        startTask(inputStream, outputStream, leafTaskName, true, "jce", null);
    }

    /**
     * Forces the heartbeat on and the jce protocol, but keeps the caller's params.
     */
    public void startTask(String inputStream, String outputStream, String leafTaskName, Map<String, String> params) {
        //默认激活心跳，默认协议方式是jce
        running = true;
        this.inputStream = inputStream;
        this.outputStream = outputStream;
        this.needHeartbeat = true; //默认启用心跳
        this.protocol = "jce";  //默认jce转码
        this.mParams = params;
        startLeaf(leafTaskName, params);
    }

    /**
     * Stores every argument so that a later restart can reuse it, marks the task running, and then
     * sends the start request.
     */
    public void startTask(String inputStream, String outputStream, String leafTaskName, boolean needHeartbeat, String protocol, Map<String, String> params) {
        running = true;
        this.inputStream = inputStream;
        this.outputStream = outputStream;
        this.needHeartbeat = needHeartbeat;
        this.protocol = protocol;
        this.mParams = params;
        startLeaf(leafTaskName, params);
    }

    //重新启动leaf任务：先停止，停止回调后再启动
    public void restart() {
        stopTask(false);
        mIsNeedRestart = true;
    }

    //更新任务的推流地址，地址变化时重启任务
    public void updateStreamName(String input, String output) {
        String oldInputStream = this.inputStream;
        String oldOutputStream = this.outputStream;
        // Needs a task that was started before, with both stream names and a task name stored.
        if (TextUtils.isEmpty(oldInputStream) || TextUtils.isEmpty(oldOutputStream) || TextUtils.isEmpty(mLeafTaskName)) {
            L.error(TAG, "oldInputStream = " + oldInputStream + ", oldOutputStream = " + oldOutputStream + ", mLeafTaskName = " + mLeafTaskName);
            return;
        }
        if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(output)) {
            // Unchanged names make no request.
            if (oldInputStream.equals(input) && oldOutputStream.equals(output)) {
                return;
            }
            // restart() sends the stop while the old names are still stored, so reportStop logs
            // them. The start issued later from the stop callback reads the fields at that time.
            restart();
            this.inputStream = input;
            this.outputStream = output;
            L.info(TAG, "oldInputStream = " + oldInputStream + ", oldOutputStream = " + oldOutputStream + ", inputStream = " + input + ", outputStream = " + output);
        } else {
            L.error(TAG, "inputStream = " + input + ", outputStream = " + output);
        }
    }

    public void stopLeaf(String jodKey) {
        stopLeaf(jodKey, true);
    }

    /**
     * realStop is not sent to the server; it is passed back unchanged in stopResult. The task name
     * is copied now so that the events raised in the callbacks use the name current at stop time.
     */
    public void stopLeaf(final String jodKey, final boolean realStop) {
        if (TextUtils.isEmpty(jodKey)) {
            L.error(TAG, "stopLeaf: jodKey empty!!!!");
            return;
        }

        StopProcessJobReq request = new StopProcessJobReq();
        request.appId = ArkValue.debuggable() ? 67 : 66;
        request.uid = LoginApi.getUid();
        request.jobKey = jodKey;
        final String leafTaskName = mLeafTaskName;
        LeafEvents.reportStop(inputStream, outputStream, leafTaskName, jodKey);
        L.info(TAG, "stopProcessJob req " + request);
        NS.get(ILeafWup.class)
                .stopProcessJob(request)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<StopProcessJobRsp>() {

                    @Override
                    public void onNext(StopProcessJobRsp rsp) {
                        L.info(TAG, "StopProcessJoRsp success " + rsp);
                        if (mListener != null) {
                            mListener.stopResult(realStop, rsp.ret, rsp.msg);
                        }

                        if (rsp.ret == 0) {
                            LeafEvents.reportStopSuccess(inputStream, outputStream, leafTaskName, jodKey, "success");
                        } else {
                            LeafEvents.reportStopFailed(inputStream, outputStream, leafTaskName, jodKey, "fail", rsp.msg);
                        }

                        // Any pending restart is started after the listener has been told about
                        // the stop. Here report("stop", "success") is sent even when ret is not 0.
                        checkIsNeedRestart(jodKey);
                        report("stop", "success");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        L.info(TAG, "StopProcessJoRsp error ");
                        checkIsNeedRestart(jodKey);

                        if (mListener != null) {
                            // When the error is a WupError carrying a StopProcessJobRsp, its code
                            // and msg go to the listener and the method returns, so
                            // reportStopFailed is not sent in that case. Other errors report ret
                            // -1 with the exception message.
                            Throwable mappedError = NetworkErrorMapper.unwrap((DataException) throwable);
                            if (throwable instanceof WupError) {
                                WupError error = (WupError) throwable;
                                int code = error.mCode;
                                JceStruct response = ((WupError) mappedError).mResponse;
                                if (response instanceof StopProcessJobRsp) {
                                    mListener.stopResult(realStop, code, ((StopProcessJobRsp) response).msg);
                                    return;
                                }
                            }

                            mListener.stopResult(realStop, -1, throwable.getMessage());
                        }
                        String msg = "";
                        if (throwable != null) {
                            msg = throwable.getMessage();
                        }
                        LeafEvents.reportStopFailed(inputStream, outputStream, leafTaskName, jodKey, "fail", msg);
                    }
                });
    }

    /**
     * Cancels both runnables and clears running, so neither a heartbeat nor a timeout callback
     * happens afterwards. The server job itself is not stopped here.
     */
    public void stopLeafHeatBeat() {
        running = false;
        L.info(TAG, "stopLeafHeatBeat...");
        // stop heartbeat and heartbeat timeout runnable
        mHandler.removeCallbacks(leafHeatBeatRunnable);
        mHandler.removeCallbacks(leafHeartTimeoutRunnable);
    }

    /**
     * Starts the heartbeat loop for a key supplied by the caller, without sending a start request.
     * Any pending runnables are removed first, so only one loop and one timeout are active.
     */
    public void startLeafHeatBeat(String jobKey) {
        running = true;
        mJodKey = jobKey;
        // start heartbeat and heartbeat timeout runnable
        mHandler.removeCallbacks(leafHeatBeatRunnable);
        mHandler.removeCallbacks(leafHeartTimeoutRunnable);
        mHandler.post(leafHeatBeatRunnable);
        mHandler.postDelayed(leafHeartTimeoutRunnable, LEAF_HEART_TIME);
    }

    /**
     * Sends binary job data once a job key exists; until then the data is queued for
     * sendWaitMsgList. Replies and errors reach the listener through sendResult, with ret -1 on
     * error.
     */
    public void sendJobMessage(byte[] vData) {
        if (!TextUtils.isEmpty(mJodKey)) {
            ProcessJobSendMessageReq msgRequest = new ProcessJobSendMessageReq();
            msgRequest.sAppId = String.valueOf(ArkValue.debuggable() ? 67 : 66);
            msgRequest.sJobKey = mJodKey;
            msgRequest.sBusizCode = mLeafTaskName;
            msgRequest.vData = vData;
            msgRequest.tId = UserApi.getUserId();
            NS.get(ILeafWup.class)
                    .sendJobMessage(msgRequest)
                    .subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyObserver<ProcessJobSendMessageRsp>() {
                        @Override
                        public void onError(Throwable throwable) {
                            if (mListener != null) {
                                mListener.sendResult(-1, throwable.getMessage());
                            }
                        }

                        @Override
                        public void onNext(ProcessJobSendMessageRsp rsp) {
                            L.info(TAG, "sendMessageRsp:" + rsp);
                            if (mListener != null) {
                                mListener.sendResult(rsp.iRet, rsp.sMessage);
                            }
                        }
                    });
        } else {
            SafeLists.add(cacheSendMsgList, vData);
        }
    }

    /**
     * Text version of sendJobMessage. It is sent or queued in the same way, sharing the same
     * cache, so the order between text and binary messages is kept.
     */
    public void sendJobMessage(String sMessage) {
        if (!TextUtils.isEmpty(mJodKey)) {
            ProcessJobSendMessageReq msgRequest = new ProcessJobSendMessageReq();
            msgRequest.sAppId = String.valueOf(ArkValue.debuggable() ? 67 : 66);
            msgRequest.sJobKey = mJodKey;
            msgRequest.sBusizCode = mLeafTaskName;
            msgRequest.sMessage = sMessage;
            msgRequest.tId = UserApi.getUserId();
            NS.get(ILeafWup.class)
                    .sendJobMessage(msgRequest)
                    .subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyObserver<ProcessJobSendMessageRsp>() {
                        @Override
                        public void onError(Throwable throwable) {
                            if (mListener != null) {
                                mListener.sendResult(-1, throwable.getMessage());
                            }
                        }

                        @Override
                        public void onNext(ProcessJobSendMessageRsp rsp) {
                            L.info(TAG, "sendMessageRsp:" + rsp + ",mListener is null:" + (mListener == null));
                            if (mListener != null) {
                                mListener.sendResult(rsp.iRet, rsp.sMessage);
                            }
                        }
                    });
        } else {
            L.warn(TAG, "sendJobMessage: no_mJodKey!!!");
            SafeLists.add(cacheSendMsgList, sMessage);
        }
    }

    private void sendWaitMsgList() {
        if (cacheSendMsgList.isEmpty()) {
            return;
        }
        // The loop runs over a copy so that it is not affected if sendJobMessage adds to the cache
        // during sending. The cache is cleared only after every entry has been handed off.
        List<Object> sendMsgList = new ArrayList<>();
        SafeLists.addAll(sendMsgList, cacheSendMsgList, false);
        for (Object obj : sendMsgList) {
            if (obj instanceof String) {
                sendJobMessage(obj.toString());
            } else {
                sendJobMessage((byte[]) obj);
            }
        }
        SafeLists.clear(sendMsgList);
        SafeLists.clear(cacheSendMsgList);
    }

    /**
     * Discards queued messages without sending them.
     */
    public void stopLinkProcess() {
        SafeLists.clear(cacheSendMsgList);
    }

    /**
     * The value is applied on the next start request only. The params passed to startTask override
     * it.
     */
    public void putLeafParam(String key, String value) {
        if (mLeafParams != null) {
            SafeMaps.put(mLeafParams, key, value);
        }
    }

    public void setListener(ILeafMediaProcessListener listener) {
        mListener = listener;
        L.info(TAG, "setListener");
    }

    public void removeListener() {
        L.info(TAG, "removeListener");
        mListener = null;
    }

    public void setEnableHeartbeat(boolean enable) {
        enableHeartbeat = enable;
    }

    /**
     * Sends one metric with value 1. Its dimensions are the task name, job key, stream names, the
     * given stage ("start", "heartbeat" or "stop") and a message. Any of these may be null, for
     * example the job key before a start.
     */
    private void report(String status, String msg) {
        ArrayList<Dimension> dimensions = new ArrayList<>();
        Dimension busizCode = new Dimension();
        busizCode.sName = "busiz_code";
        busizCode.sValue = mLeafTaskName;
        SafeLists.add(dimensions, busizCode);

        Dimension jobKey = new Dimension();
        jobKey.sName = "job_key";
        jobKey.sValue = mJodKey;
        SafeLists.add(dimensions, jobKey);

        Dimension inputStreamName = new Dimension();
        inputStreamName.sName = "input_stream_name";
        inputStreamName.sValue = inputStream;
        SafeLists.add(dimensions, inputStreamName);

        Dimension outputStreamNames = new Dimension();
        outputStreamNames.sName = "output_stream_name";
        outputStreamNames.sValue = outputStream;
        SafeLists.add(dimensions, outputStreamNames);

        Dimension statusName = new Dimension();
        statusName.sName = "status";
        statusName.sValue = status;
        SafeLists.add(dimensions, statusName);

        Dimension msgName = new Dimension();
        msgName.sName = "msg";
        msgName.sValue = msg;
        SafeLists.add(dimensions, msgName);

        MetricDetail metricDetail = new MetricDetail();
        metricDetail.iTS = System.currentTimeMillis();
        metricDetail.sMetricName = "leaf.media.task.front.info";
        metricDetail.vDimension = dimensions;
        ArrayList<Field> fields = new ArrayList<>();
        Field field = new Field();
        field.sName = "value";
        field.fValue = 1;
        SafeLists.add(fields, field);
        metricDetail.vFiled = fields;
        MetricReporter.getInstance().report(metricDetail);
    }

    /**
     * Callbacks, all delivered on the main thread. The constants are the status values passed to
     * onLeafHeartOnceStatus.
     */
    public interface ILeafMediaProcessListener {

        /** 超时 **/
        int HEART_TIMEOUT_FAIL = 1;
        /** 获取心跳成功 **/
        int HEART_SUCCESS = 0;
        /** Leaf任务不存在 **/
        int HEART_NOT_EXIST = 2;

        /**
         * outputStream is the stored output stream name. jodKey is "" when the start request
         * itself failed.
         */
        void startResult(boolean success, int ret, String jodKey, String msg, String outputStream);

        /**
         * realStop echoes the stop caller's flag; restart passes false.
         */
        void stopResult(boolean realStop, int ret, String msg);

        void sendResult(int ret, String msg);

        /**
         * Called when 60 s pass without a heartbeat reply with ret 0 while the task is running.
         */
        void onLeafHeartTimeout(String jodKey);

        void onLeafHeartOnceStatus(int status, String jodKey, String msg);

    }
}
