/*
 * Runs up to four hardware decoders, each wrapped in a CodecWrapper with its own HandlerThread and
 * DataPool of queued compressed frames, and chooses which one is presented when the stream changes
 * codec type or decoder flag. Frames arrive through the DataSource callbacks or decode(), are
 * routed to a slot by findDecoderIdx, and are pulled off that slot's pool one at a time by a
 * DECODE_VIDEO message that re-posts itself on the slot's worker. The apply* handlers run on the
 * workers and change the per-slot arrays, while the shared decoderCallback feeds delay figures and
 * statistics back to the listeners. A switch is a chain of messages: onSetRenderStartPts picks a
 * target slot, startSwitch stops a decoder, and the end-of-stream callback runs
 * applySwitchDecoder, which resets the old slot and starts the new one at the render pts. A
 * 3-second executor and a per-slot output check watch for stuck loopers, missing output, slow
 * decoding and the pool's fill level.
 */
package com.dallevex.hydecoder.harddecode;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.hydecoder.HYCStatEvent;
import com.dallevex.hydecoder.HYCodecCore;
import com.dallevex.hydecoder.IDecoder;
import com.dallevex.hydecoder.api.HYCAttributes;
import com.dallevex.hydecoder.api.HYCConfiguration;
import com.dallevex.hydecoder.api.HYCDefine;
import com.dallevex.hydecoder.api.HYCFrame;
import com.dallevex.hydecoder.api.HYCLog;
import datapool.DataPool;
import datapool.DecodeInput;
import delay.DelayTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static android.os.Process.THREAD_PRIORITY_URGENT_AUDIO;

/**
 * Slot layout used by every per-slot array: 0 is the main codec with the main flag, 1 is the
 * duplicate codec, and 2 and 3 are the second pair, created only in multiple duplicate mode. Only
 * slot 0 exists after construction; the others are filled in by setupDuplicateMode.
 */
public class HardwareDecoderTwoStream implements IDecoder, DataSource.DataSourceListener {
    /**
     * Sets the length of every per-slot array and the bound of each loop over slots, so the index
     * constants below must stay in the range 0..3.
     */
    private static final int MAX_DECODERS = 4;
    private static final int DECODE_MAIN_INDEX = 0;
    private static final int DECODE_SECOND_INDEX = 1;
    private static final int DECODE_MAIN_INDEX2 = 2;
    private static final int DECODE_SECOND_INDEX2 = 3;


    /**
     * The constructor appends the identity suffix, so each instance logs under its own tag, e.g.
     * "HardwareDecoderTwoStream@1a2b3c".
     */
    public String tag = "HardwareDecoderTwoStream";
    public Surface[] surfaces;
    public Handler[] workerHandlers;
    public HandlerThread[] workerThreads;
    /**
     * Entries stay null until their slot is set up, which is why nearly every handler null-checks
     * decoders[idx]; dupDecoder, secondMainDecoder and secondDupDecoder hold the same objects as
     * entries 1, 2 and 3.
     */
    public CodecWrapper[] decoders;
    public HYCConfiguration[] configs;
    public DataPool[] dataPools;
    public DataSource dataSource;
    public CodecWrapper dupDecoder;
    public CodecWrapper secondMainDecoder;
    public CodecWrapper secondDupDecoder;
    /**
     * Same object as decoders[0]; final because slot 0 is built in the constructor and never
     * replaced.
     */
    public final CodecWrapper mainDecoder;

    /**
     * Set after a slot's first decoded frame so the setup-to-first-output delay is logged only
     * once per slot; applyReset clears it so the next run logs again.
     */
    public boolean[] firstFrameLogged;
    public HYCDefine.DecoderListener decoderListener;
    public int defaultCodecType;
    public int curCodecType;
    public boolean duplicateEnabled;
    public long renderStartPts;
    public boolean renderStarted;
    /**
     * Slot whose output is currently presented; changed only by applySwitchStart and
     * applyDecoderFlag on a worker thread.
     */
    public int curDecoder;
    /**
     * Decoder flag of the presented slot, compared with incoming flags in multiple mode to decide
     * which frames feed the status monitor and whether a render-start request needs a switch.
     */
    public int curDecoderFlag;
    /**
     * Slot chosen by the last render-start request: a value 0..3 in multiple mode,
     * DECODE_TARGET_SWITCH (-1) for the two-slot swap, or DECODE_TARGET_NONE (-2) before any
     * request.
     */
    public int targetDecoder;
    /**
     * Frames received across all slots since the last combined statistic report; applyOutputCheck
     * of the reporting slot sets it back to zero.
     */
    public int decodedFrameCount;
    /**
     * Input frames per slot, counted in triggerDecoding and cleared on each output check, so it
     * holds the frames queued during the current logIntervalMs window.
     */
    public int[] perDecoderFrameCounts;
    /**
     * When 1, onVideoFrame hands frames to the slot's worker as DECODE_VIDEO_FRAME messages
     * instead of adding them to the pool on the caller's thread.
     */
    public int asyncInputMode = 0;

    /**
     * One event object is reused by every report; each callback overwrites the keys it needs
     * before calling report.
     */
    public final HYCStatEvent statEvent;
    public final long statDecodeId;

    public ScheduledExecutorService statusExecutor;
    public DecoderStatistic statusMonitor;

    /**
     * Time a slot was configured, used only to log the delay until its first decoded frame.
     */
    public long[] setupTimes;
    /**
     * Set by a flush so the next output check does not treat the empty output window as a stalled
     * decoder; the check clears it.
     */
    public boolean[] flushPending;
    /**
     * Static, so a positive attr_uint32_logIntervalMs from any instance changes the output-check
     * period of every instance.
     */
    public static long logIntervalMs = 5000;
    /**
     * Whether a slot's decode loop should run; triggerDecoding only starts the loop while it is
     * true, and the output check re-arms its timer only while it is true.
     */
    public boolean[] decoding;
    public int duplicateMode;

    /**
     * outputCounts is the lifetime number of decoded frames per slot, used for the running average
     * delay; outputCountWindow is the same count for the current output-check window only.
     */
    public long[] outputCounts;
    public long[] outputCountWindow;

    /**
     * Remembers the input time of each queued pts per slot so updateFrameDelay can measure
     * input-to-output delay.
     */
    public DelayTracker[] delayTrackers;

    /**
     * Delay of the last output frame; maxDelays and totalDelays cover the slot's lifetime and
     * windowDelays only the current output-check window, which applyOutputCheck divides by
     * outputCountWindow to get the window average.
     */
    public long[] frameDelays;
    public long[] lastOutputTimes;
    public long[] maxDelays;
    public long[] totalDelays;
    public long[] windowDelays;

    /**
     * Passed to every DelayTracker as its window size.
     */
    public final int delayWindowSize = 120;

    /**
     * Decoded frames since windowStartTimes, a window of roughly one second restarted by
     * checkDataPoolStatus and used to estimate decoded fps when the pool-full state flips.
     */
    public long[] windowFrameCounts;
    public long[] windowStartTimes;
    /**
     * Last reported fill state per slot; checkDataPoolStatus only notifies the listener when this
     * value changes.
     */
    public volatile boolean[] dataPoolFull;
    public HYCDefine.FrameInfoListener frameInfoListener;
    /**
     * True when no DECODE_OUTPUT_CHECK is pending for the slot, so applyUpdateConfig knows it must
     * arm the periodic check.
     */
    public boolean[] timerIdle;

    /**
     * IDLE means the decode loop found the pool empty and stopped re-posting; WORKING means a
     * DECODE_VIDEO message is already queued.
     */
    public enum State { IDLE, WORKING }
    public State[] states;
    /**
     * Set by each config update so the next incoming frame posts a DECODE_VIDEO even while the
     * slot reads WORKING; triggerDecoding clears it.
     */
    public boolean[] pendingStart;
    public HYCConfiguration dupDecoderConfig;
    public HYCConfiguration secondMainConfig;
    public HYCConfiguration secondDupConfig;
    public final HYCConfiguration mainConfig;
    public DataPool dupDataPool;
    public DataPool secondMainDataPool;
    public DataPool secondDupDataPool;
    public final DataPool mainDataPool;
    public HYCDefine.DuplicateModeListener duplicateModeListener;
    public Handler primaryHandler;
    /**
     * The slot 0 worker, kept in a final field; config() uses its handler to decide whether setup
     * can run inline.
     */
    public final HandlerThread primaryThread;

    /**
     * Shared by every CodecWrapper; each callback maps the codec type and decoder flag it receives
     * back to a slot with findDecoderIdx.
     */
    public final CodecWrapper.DecoderListener decoderCallback = new CodecWrapper.DecoderListener() {
        @Override
        public void onStreamEnd(int codecType) {
            HYCLog.info(tag, "onDecodeEndOfStream " + codecType);
            // End of stream from a decoder is the signal that its drain finished, and it drives
            // the second half of a switch.
            applySwitchDecoder(codecType);
        }

        @Override
        public void onError(String error, int codecType, int decoderFlag) {
            HYCLog.error(tag, "onDecodeException " + error + " codecType " + codecType + " decoderFlag " + decoderFlag);

            // The slot's decoding flag and pool are cleared on its own worker through
            // DECODE_DATA_POOL_CLEAR, so this callback does not touch the pool from the codec's
            // thread.
            int decoderIdx = findDecoderIdx(codecType, decoderFlag);

            sendMessageToDecoder(decoderIdx, DECODE_DATA_POOL_CLEAR);

            if (HardwareDecoderTwoStream.this.decoderListener != null) {
                HardwareDecoderTwoStream.this.decoderListener.onError(codecType, -999, error);
            }
        }

        @Override
        public void onParametersUpdated(int codecType) {
            // Reports event type 1 with the main slot's codec type, width and height whichever
            // slot updated its parameters; the updating slot's codec type goes in
            // CONFIG_CODEC_TYPE.
            HardwareDecoderTwoStream.this.statEvent.setEventType(1);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.ERROR_CODE, 0);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.PROFILE, 0);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.CODEC_TYPE, HardwareDecoderTwoStream.this.mainConfig.mCodecType);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.IS_HARDWARE, 1);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.FPS, 0);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.WIDTH, HardwareDecoderTwoStream.this.mainConfig.mWidth);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.HEIGHT, HardwareDecoderTwoStream.this.mainConfig.mHeight);
            HardwareDecoderTwoStream.this.statEvent.setLong(HYCStatEvent.Key.STREAM_ID, HardwareDecoderTwoStream.this.dataSource.getStreamId());
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.CONFIG_CODEC_TYPE, codecType);
            HYCodecCore.getInstance().report(HardwareDecoderTwoStream.this.statEvent);
        }

        @Override
        public void onFrameDrained(long pts, int codecType, int decoderFlag) {
            int decoderIdx = findDecoderIdx(codecType, decoderFlag);
            // The first output of each slot logs the time since setupTimes, e.g. configured at
            // 10000 ms and first frame at 10240 ms logs "decode delay:240".
            if (!firstFrameLogged[decoderIdx]) {
                HYCLog.info(tag, "decode delay:" + (System.currentTimeMillis() - setupTimes[decoderIdx]) + ":" + decoders[decoderIdx].getStatusInfo());
                firstFrameLogged[decoderIdx] = true;
            }
            if (HardwareDecoderTwoStream.this.frameInfoListener != null) {
                HardwareDecoderTwoStream.this.frameInfoListener.onFrameOutputted(HardwareDecoderTwoStream.this.curCodecType, pts);
            }

            updateFrameDelay(pts, decoderIdx);

            // In multiple mode only the presented slot's delays reach the status monitor, so
            // decoders running in the background do not skew its figures.
            if (duplicateMode == DUPLICATE_MODE_MULTIPLE) {
                if (codecType == curCodecType && decoderFlag == curDecoderFlag && HardwareDecoderTwoStream.this.statusMonitor != null) {
                    HardwareDecoderTwoStream.this.statusMonitor.onFrameDelay(frameDelays[decoderIdx]);
                }
            } else {
                if (HardwareDecoderTwoStream.this.statusMonitor != null) {
                    HardwareDecoderTwoStream.this.statusMonitor.onFrameDelay(frameDelays[decoderIdx]);
                }
            }

            // Event type 4 marks a decoded frame; pts and wall-clock time are cast to int, so
            // large values wrap.
            HardwareDecoderTwoStream.this.statEvent.setEventType(4);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.ERROR_CODE, 0);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.PTS, (int)pts);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.TIMESTAMP, (int)System.currentTimeMillis());
            HardwareDecoderTwoStream.this.statEvent.setLong(HYCStatEvent.Key.STREAM_ID, HardwareDecoderTwoStream.this.dataSource.getStreamId());
            HYCodecCore.getInstance().report(HardwareDecoderTwoStream.this.statEvent);
        }

        @Override
        public void onFrameQueued(long pts, long dts, int frameType, boolean isKeyFrame, int codecType,
                                  int decoderFlag) {
            if (frameInfoListener != null) {
                frameInfoListener.onFrameInputted(curCodecType, pts, dts);
            }

            // The input time is stored under the pts so the later onFrameDrained for the same pts
            // can compute the delay.
            long inputTime = System.currentTimeMillis();
            int decoderIdx = findDecoderIdx(codecType, decoderFlag);
            delayTrackers[decoderIdx].recordInput(pts, inputTime);

            // Event type 3 marks a queued frame; DTS and FRAME_SIZE are always reported as 0 even
            // though dts is passed in.
            HardwareDecoderTwoStream.this.statEvent.setEventType(3);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.DTS, 0);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.FRAME_TYPE, frameType);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.FRAME_SIZE, 0);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.PTS, (int)pts);
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.TIMESTAMP, (int)System.currentTimeMillis());
            HardwareDecoderTwoStream.this.statEvent.setLong(HYCStatEvent.Key.STREAM_ID, HardwareDecoderTwoStream.this.dataSource.getStreamId());
            HardwareDecoderTwoStream.this.statEvent.setInt(HYCStatEvent.Key.KEY_FRAME, isKeyFrame ? 1 : 0);
            HYCodecCore.getInstance().report(HardwareDecoderTwoStream.this.statEvent);
        }

        @Override
        public void onOutputFormatChanged(int codecType, MediaFormat format) {
            if (HardwareDecoderTwoStream.this.decoderListener != null)
                HardwareDecoderTwoStream.this.decoderListener.onOutputFormatChanged(codecType, format);
        }
    };

    /**
     * Builds only slot 0 (worker thread, configuration, pool, codec and delay tracker), registers
     * the statistics event and starts the status timer; slots 1 to 3 are built by
     * setupDuplicateMode.
     */
    public HardwareDecoderTwoStream(int codecType, int decoderFlag) {
        // statCount is already 22 here because field initializers run before the constructor body,
        // whatever their position in the class.
        opCounters = new long[MAX_DECODERS][statCount][2];
        opCountersSnapshot = new long[MAX_DECODERS][statCount][2];
        tag += getIdentitySuffix();

        surfaces = new Surface[MAX_DECODERS];
        firstFrameLogged = new boolean[MAX_DECODERS];
        perDecoderFrameCounts = new int[MAX_DECODERS];
        setupTimes = new long[MAX_DECODERS];
        frameDelays = new long[MAX_DECODERS];
        outputCounts = new long[MAX_DECODERS];
        outputCountWindow = new long[MAX_DECODERS];
        lastOutputTimes = new long[MAX_DECODERS];
        flushPending = new boolean[MAX_DECODERS];
        decoding = new boolean[MAX_DECODERS];
        maxDelays = new long[MAX_DECODERS];
        totalDelays = new long[MAX_DECODERS];
        windowDelays = new long[MAX_DECODERS];
        windowFrameCounts = new long[MAX_DECODERS];
        windowStartTimes = new long[MAX_DECODERS];
        dataPoolFull = new boolean[MAX_DECODERS];
        timerIdle = new boolean[MAX_DECODERS];
        states = new State[MAX_DECODERS];
        pendingStart = new boolean[MAX_DECODERS];

        // Sets the starting state of each slot: no timer pending (timerIdle true), loop IDLE and
        // every counter at zero.
        for (int i = 0; i < MAX_DECODERS; i++) {
            firstFrameLogged[i] = false;
            perDecoderFrameCounts[i] = 0;
            flushPending[i] = false;
            decoding[i] = false;
            outputCounts[i] = 0;
            outputCountWindow[i] = 0;
            frameDelays[i] = 0;
            lastOutputTimes[i] = 0;
            maxDelays[i] = 0;
            totalDelays[i] = 0;
            windowDelays[i] = 0;
            windowFrameCounts[i] = 0;
            windowStartTimes[i] = 0;
            dataPoolFull[i] = false;
            timerIdle[i] = true;
            states[i] = State.IDLE;
            pendingStart[i] = false;
            for (int msgNum = 0; msgNum < statCount; msgNum++) {
                opCounters[i][msgNum][0] = 0;
                opCounters[i][msgNum][1] = 0;
                opCountersSnapshot[i][msgNum][0] = 0;
                opCountersSnapshot[i][msgNum][1] = 0;
            }
        }
        decodedFrameCount = 0;

        workerThreads = new HandlerThread[MAX_DECODERS];
        workerHandlers = new Handler[MAX_DECODERS];
        // The main worker is started here so config() has a handler to post DECODE_SETUP to.
        setupWorker(workerThreads, workerHandlers, DECODE_MAIN_INDEX);
        primaryThread = workerThreads[DECODE_MAIN_INDEX];
        primaryHandler = workerHandlers[DECODE_MAIN_INDEX];

        // Starts with stream id 0; parseAttributes replaces the id, restarts the source and
        // attaches this object as its listener only when a uniqueID attribute differs from the
        // current id.
        dataSource = new DataSource(0);

        configs = new HYCConfiguration[MAX_DECODERS];
        configs[DECODE_MAIN_INDEX] = new HYCConfiguration();
        mainConfig = configs[DECODE_MAIN_INDEX];
        mainConfig.mCodecType = codecType;
        mainConfig.mDecoderFlag = DECODE_ATTR_MAIN;

        dataPools = new DataPool[MAX_DECODERS];
        dataPools[DECODE_MAIN_INDEX] = new DataPool();
        mainDataPool = dataPools[DECODE_MAIN_INDEX];

        decoders = new CodecWrapper[MAX_DECODERS];
        decoders[DECODE_MAIN_INDEX] = new CodecWrapper(decoderCallback);
        mainDecoder = decoders[DECODE_MAIN_INDEX];

        curDecoder = DECODE_MAIN_INDEX;
        curCodecType = mainConfig.mCodecType;
        curDecoderFlag = mainConfig.mDecoderFlag;
        // No switch target until the first render-start request.
        targetDecoder = DECODE_TARGET_NONE;

        delayTrackers = new DelayTracker[MAX_DECODERS];
        delayTrackers[DECODE_MAIN_INDEX] = new DelayTracker(delayWindowSize);

        // The id given by the new event is set back on it and registered with the core so later
        // reports are grouped under this decoder.
        statEvent = new HYCStatEvent(0L, 1);
        statDecodeId = statEvent.getId();
        statEvent.setId(statDecodeId);
        HYCodecCore.getInstance().register(statDecodeId, 2);
        startStatusTimer();

        HYCLog.info(tag,
                "HardwareDecoderTwoStream construct, statDecodeID:" + statDecodeId + ", decoder:" + this + ", codecdecoder:" + this.mainDecoder + ", data pool:" + this.mainDataPool);
    }

    /**
     * Runs setup inline when called on the main worker's looper and posts DECODE_SETUP otherwise,
     * so the codec is always configured on that thread; returns -1002 only when there is no main
     * handler. The status monitor is created once, with the first listener passed in.
     */
    @Override
    public int config(HYCConfiguration configuration, HYCDefine.DecoderListener decoderListener) {
        HYCLog.info(tag, "config decoder configure=" + configuration + " DecoderListener=" + decoderListener
                + ", current looper:" + Looper.myLooper() + ", work looper:" + (null == primaryHandler ? "null" : primaryHandler.getLooper()));
        this.decoderListener = decoderListener;
        if (this.statusMonitor == null) {
            this.statusMonitor = new DecoderStatistic(decoderListener);
        }
        if (primaryHandler != null) {
            if (primaryHandler.getLooper() == Looper.myLooper()) {
                setupDecoder(configuration);
            } else {
                primaryHandler.sendMessage(primaryHandler.obtainMessage(DECODE_SETUP, configuration));
            }
            return 0;
        }
        return -1002;
    }

    public String getIdentitySuffix() {
        String s = ("" + this);
        int at = s.indexOf("@");
        if (at >= 0) {
            return s.substring(at);
        }
        return "@" + this.hashCode();
    }

    /**
     * Every 3 seconds, starting at once, compares each slot's per-message counters with the
     * previous run and reports error -104 for each message type whose counts differ yet did not
     * move since the last run.
     */
    public final void startStatusTimer() {
        statusExecutor = ShadowExecutors.newOptimizedSingleThreadScheduledExecutor("\u200bcom.huya.hydecoder.harddecode.HardwareDecoderTwoStream");
        statusExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < MAX_DECODERS; i++) {
                    // Starts at index 1 because no message id uses 0.
                    for (int msgIndex = MSG_IDX_DEFAULT + 1; msgIndex < statCount; msgIndex++) {
                        // A message that was sent but never handled since the last check means the looper is stuck
                        if (opCounters[i][msgIndex][CNT_SEND] != opCounters[i][msgIndex][CNT_RECV]
                                && opCounters[i][msgIndex][CNT_SEND] == opCountersSnapshot[i][msgIndex][CNT_SEND]
                                && opCounters[i][msgIndex][CNT_RECV] == opCountersSnapshot[i][msgIndex][CNT_RECV]) {
                            HYCLog.info(tag, "decode recv status error, decoderIdx:" + i + ", msgNum:" +  msgIndex);
                            if (decoderListener != null && configs[i] != null) {
                                decoderListener.onError(configs[i].mCodecType, -104, "Decoder Looper Not Work");
                            }
                        }
                        // The snapshot is taken for every pair so the next run compares against
                        // this moment.
                        opCountersSnapshot[i][msgIndex][CNT_SEND] = opCounters[i][msgIndex][CNT_SEND];
                        opCountersSnapshot[i][msgIndex][CNT_RECV] = opCounters[i][msgIndex][CNT_RECV];
                    }
                }
            }
        }, 0, 3, TimeUnit.SECONDS);
    }

    private static final int MSG_IDX_DEFAULT = 0;
    private static final int CNT_SEND = 0;
    private static final int CNT_RECV = 1;
    /**
     * Indexed [slot][message id][CNT_SEND or CNT_RECV]; each handler bumps CNT_SEND on entry and
     * CNT_RECV on exit, so unequal counts that stay the same across a timer period mean a handler
     * began and never finished.
     */
    public long[][][] opCounters;
    public long[][][] opCountersSnapshot;

    /**
     * Drops the slot's queued frames so decoding does not resume on stale data, then reports the
     * error with that slot's codec type; nothing is reported when the slot has no configuration.
     */
    public final void processDecodeError(int decodeError, String errorMsg, int decoderIdx) {
        HYCLog.info(tag, "processDecodeError, clear decoderPool, decoderIdx:" + decoderIdx);
        DataPool dataPool = dataPools[decoderIdx];
        if (dataPool != null) {
            dataPool.clear();
        }

        if (decoderListener != null) {
            HYCConfiguration config = configs[decoderIdx];
            if (config != null) {
                decoderListener.onError(config.mCodecType, decodeError, errorMsg);
            }
        }
    }

    /**
     * Checks that the slot has both a configuration and a pool before the slow-decode test, since
     * slots 1 to 3 may not exist yet.
     */
    public final void checkDecodeSpeed(long avgDelay, int decoderIdx) {
        HYCLog.info(tag, "checkDecodeTooSlow avgDelay:" + avgDelay + " codecType:" + curCodecType);
        HYCConfiguration config = configs[decoderIdx];
        if (config == null) {
            return;
        }

        DataPool dataPool = dataPools[decoderIdx];
        if (dataPool == null) {
            return;
        }

        checkDecodeTooSlow(avgDelay, config, dataPool, decoderIdx);
    }

    /**
     * Reports slow decoding only when three tests pass. At 30 fps with a 5000 ms interval, the
     * input count for the window must lie between 120 (30*0.8*5) and 195 (30*1.3*5), so a stream
     * arriving at an odd rate is skipped.
     */
    public final void checkDecodeTooSlow(long avgDelay, HYCConfiguration config, DataPool dataPool, int decoderIdx) {
        int perFrameCnt = perDecoderFrameCounts[decoderIdx];

        if (perFrameCnt < config.mFps * 0.8 * logIntervalMs / 1000 ||
                perFrameCnt > config.mFps * 1.3 * logIntervalMs / 1000) {
            return;
        }

        // The average delay must exceed one frame period: at 30 fps, 40 ms gives 1200 > 1000 and
        // continues while 30 ms gives 900 and returns. This also returns for avgDelay 0, so the
        // division below never divides by zero.
        if (config.mFps * avgDelay <= 1000) {
            return;
        }

        // The backlog (queued plus dropped B frames plus dropped frames) must be above the shared
        // threshold, so a slow average alone does not trigger a report.
        if (dataPool.getQueueSize() + dataPool.getDropBCount() + dataPool.getRealDropCount() <= VideoDecoderCenter.getDataPoolThreshold()) {
            return;
        }

        HYCLog.info(tag, "checkDecodeTooSlow poolSize:" + dataPool.getPoolSize()
                + " queueSize:" + dataPool.getQueueSize()
                + " dropB:" + dataPool.getDropBCount()
                + " realDrop:" + dataPool.getRealDropCount()
                + " threshold:" + VideoDecoderCenter.getDataPoolThreshold());

        if (decoderListener != null) {
            // Estimated real rate from the delay, e.g. avgDelay 40 ms gives 1000/40 = 25 fps
            // against a configured 30.
            int realFps = (int)(1000 / avgDelay);
            decoderListener.onDecodeTooSlow(config.mCodecType, realFps, config.mFps);
        }
    }

    /**
     * Computes the delay of one output frame and updates the per-slot counters; the delay is
     * measured from the frame's input time, or from the previous output when that came later.
     */
    public final void updateFrameDelay(long pts, int decoderIdx) {
        outputCounts[decoderIdx]++;
        outputCountWindow[decoderIdx]++;
        windowFrameCounts[decoderIdx]++;
        frameDelays[decoderIdx] = 0;
        long inputTime = delayTrackers[decoderIdx].getInputTime(pts);
        // First output of the slot: the delay is simply now minus the input time.
        if (lastOutputTimes[decoderIdx] == 0) {
            frameDelays[decoderIdx] = System.currentTimeMillis() - inputTime;
        }
        else {
            // When the previous output came after this frame was queued, the frame waited behind
            // it, so only the gap since that output counts. Example: input at 1000, last output at
            // 1030, now 1045 gives 15 rather than 45.
            if (lastOutputTimes[decoderIdx] > inputTime) {
                frameDelays[decoderIdx] = System.currentTimeMillis() - lastOutputTimes[decoderIdx];
            }
            else {
                frameDelays[decoderIdx] = System.currentTimeMillis() - inputTime;
            }
        }
        if (frameDelays[decoderIdx] > maxDelays[decoderIdx]) {
            maxDelays[decoderIdx] = frameDelays[decoderIdx];
        }
        totalDelays[decoderIdx] += frameDelays[decoderIdx];
        windowDelays[decoderIdx] += frameDelays[decoderIdx];
        // Writes the figures into the main configuration's attributes for every slot, so getOpt
        // shows the values of whichever slot produced the last frame.
        mainConfig.mAttrs.setLong("attr_uint64_out_FrameDelay", frameDelays[decoderIdx]);
        mainConfig.mAttrs.setLong("attr_uint64_out_avgDelay", outputCounts[decoderIdx] > 0 ? (totalDelays[decoderIdx] / outputCounts[decoderIdx]) : 0L);
        mainConfig.mAttrs.setLong("attr_uint64_out_maxDelay", maxDelays[decoderIdx]);
        lastOutputTimes[decoderIdx] = System.currentTimeMillis();
    }

    /**
     * Runs on the caller's thread before the attributes are broadcast to the workers, so the
     * dataSource restart and duplicate-mode setup happen here rather than on a worker. Unknown
     * keys are ignored, and the result is always 0.
     */
    private int parseAttributes(HYCAttributes attr) {
        Iterator<String> iterator = attr.keys().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            switch (key) {
                case "attr_uint64_uniqueID":
                    long unique = attr.getLong(key);
                    if (dataSource == null) {
                        dataSource = new DataSource(unique);
                    }

                    // A new unique id restarts the data source on that id and attaches this object
                    // as its listener.
                    if (dataSource.getStreamId() != unique) {
                        dataSource.stop();
                        dataSource.setStreamId(unique);
                        dataSource.start();
                        dataSource.setListener(this);
                    }

                    HYCLog.info(tag, "decoder update streamId:" + unique);
                    break;
                case "attr_obj_multipleSurface":
                    Object obj = attr.getObject(key);
                    List<Surface> list = new ArrayList<>();
                    // Items that are not Surface objects are skipped, so they lower the count
                    // checked below.
                    if (obj instanceof List) {
                        for (Object item : (List<?>) obj) {
                            if (item instanceof Surface) {
                                list.add((Surface) item);
                            }
                        }
                    }

                    // At least MAX_DECODERS surfaces are needed; with fewer, no surface is
                    // changed, and entries beyond the fourth are ignored.
                    if (list.size() < MAX_DECODERS) {
                        HYCLog.error(tag, "surfaceList size is smaller than " + MAX_DECODERS + ", now size: "
                                + list.size());
                    } else {
                        surfaces[DECODE_MAIN_INDEX] = list.get(DECODE_MAIN_INDEX);
                        surfaces[DECODE_SECOND_INDEX] = list.get(DECODE_SECOND_INDEX);
                        surfaces[DECODE_MAIN_INDEX2] = list.get(DECODE_MAIN_INDEX2);
                        surfaces[DECODE_SECOND_INDEX2] = list.get(DECODE_SECOND_INDEX2);

                        // Each existing worker reconfigures its own decoder with the new surface
                        // in applySurfaceUpdate.
                        sendToAllDecoders(DECODE_SURFACE_UPDATE);

                        HYCLog.info(tag,
                                "checkAttributes main:" + surfaces[DECODE_MAIN_INDEX]
                                        + ", dup:" + surfaces[DECODE_SECOND_INDEX]
                                        + ", sencondMain:" + surfaces[DECODE_MAIN_INDEX2]
                                        + ", sencondDup:" + surfaces[DECODE_SECOND_INDEX2]);
                    }

                    break;
                case "attr_obj_duplicateSurface":
                    // Only slot 1's surface changes here; its worker reconfigures the duplicate
                    // decoder in updateDuplicateSurface.
                    surfaces[DECODE_SECOND_INDEX] = (Surface)attr.getObject(key);
                    sendMessageToDecoder(DECODE_SECOND_INDEX, DECODE_DUPSURFACE_UPDATE);
                    break;
                case "attr_uint32_duplicateMode":
                    // A nonzero mode builds the extra slots immediately, on the caller's thread,
                    // as long as the main worker exists.
                    this.duplicateMode = attr.getInt(key);
                    if (this.duplicateMode != DUPLICATE_MODE_OFF && primaryHandler != null) {
                        setupDuplicateMode(this.duplicateMode);
                    }
                    break;
                case "attr_uint32_logIntervalMs":
                    // Values of zero or below are ignored and the previous interval is kept.
                    if (attr.getInt(key) > 0) {
                        logIntervalMs = attr.getInt(key);
                    }
                    break;
                case "attr_uint32_addVideoFrameAsyncMode":
                    asyncInputMode = attr.getInt(key);
                    break;
                case "attr_uint32_enableDump":
                    VideoDecoderCenter.setEnableDump(attr.getInt(key) != 0);
                    break;
                case "attr_uint32_dropFrameStrategy":
                    VideoDecoderCenter.setDropFrameStrategy(attr.getInt(key));
                    break;
                case "attr_uint32_enableFlush":
                    // Asks the data source to flush the presented codec type and flag; a value of
                    // 0 does nothing.
                    if (attr.getInt(key) != 0) {
                        if (dataSource != null)
                            dataSource.flush(curCodecType, curDecoderFlag);
                    }
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Returns -1001 for null. Attributes equal to the main configuration's current ones are
     * skipped; otherwise they are parsed here and then sent as DECODE_ATTR_UPDATE to every worker
     * that exists.
     */
    @Override
    public int setOpt(HYCAttributes attr) {
        if (attr == null) {
            HYCLog.error(tag, "setOpt attr==null");
            return -1001;
        }

        HYCLog.info(tag, "setOpt attr=" + attr);
        // mainConfig.mAttrs is only updated when the main worker handles DECODE_ATTR_UPDATE, so a
        // repeat sent before that runs is not caught by this check.
        if (attr.equals(mainConfig.mAttrs)) {
            HYCLog.info(tag, "checkAttributes nothing changed");
            return 0;
        }

        parseAttributes(attr);
        for (int i = 0; i < MAX_DECODERS; i++) {
            if (workerHandlers[i] != null) {
                DecoderMessage msg = new DecoderMessage(i, 0L, false, attr, null);
                workerHandlers[i].sendMessage(
                        workerHandlers[i].obtainMessage(DECODE_ATTR_UPDATE, msg));
            }
        }
        return 0;
    }

    @Override
    public HYCAttributes getOpt() {
        // Returns a clone so callers cannot change the live attributes.
        return mainConfig.mAttrs.clone();
    }

    /**
     * Every existing worker clears its own slot in applyReset; the call returns before that work
     * is done.
     */
    @Override
    public int reset() {
        HYCLog.info(tag, "reset mConfiguration=" + mainConfig);
        sendToAllDecoders(DECODE_RESET);
        return 0;
    }

    @Override
    public int setFrameListener(HYCDefine.FrameInfoListener listener) {
        HYCLog.info(tag, "setFrameListener listener=" + listener);
        this.frameInfoListener = listener;
        return 0;
    }

    @Override
    public int setDecoderListener(HYCDefine.DecoderListener listener) {
        // Sets the decoder listener; the log text names the frame listener.
        HYCLog.info(tag, "setFrameListener listener=" + listener);
        this.decoderListener = listener;
        return 0;
    }

    @Override
    public int setDuplicateListener(HYCDefine.DuplicateModeListener listener) {
        HYCLog.info(tag, "setDuplicateListener listener=" + listener);
        this.duplicateModeListener = listener;
        return 0;
    }

    /**
     * Returns null when the mapped slot has no pool yet, so callers check the result.
     */
    public final DataPool getDataPool(int codecType, int decoderFlag) {
        int decoderIdx = findDecoderIdx(codecType, decoderFlag);

        return dataPools[decoderIdx];
    }

    /**
     * Starts a high-priority HandlerThread for one slot and stores the thread and a handler that
     * dispatches every DECODE_* message to its apply* method; the slot's work runs in order on
     * that one thread.
     */
    public final void setupWorker(HandlerThread[] tmpThreads, Handler[] tmpHandlers, int tmpDecoderIdx) {
        HYCLog.info(tag, "setupDecoderWorker " + tmpDecoderIdx);
        HandlerThread handlerThread = new ShadowHandlerThread("HardwareDecoderTwoStream", THREAD_PRIORITY_URGENT_AUDIO,
                "\u200bcom.huya.hydecoder.harddecode.HardwareDecoderTwoStream");
        ShadowThread.setThreadName(handlerThread, "\u200bcom.huya.hydecoder.harddecode.HardwareDecoderTwoStream").start();
        tmpThreads[tmpDecoderIdx] = handlerThread;
        // An uncaught exception on a worker is logged and reported as error -999 with the
        // presented codec type.
        handlerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                HYCLog.info(tag,
                        "decoder thread uncaughtException :: " + throwable.getMessage());
                HYCLog.error(tag,
                        "decoder exception:" + HYCLog.getExceptionString(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable)));
                if (HardwareDecoderTwoStream.this.decoderListener != null) {
                    HardwareDecoderTwoStream.this.decoderListener.onError(HardwareDecoderTwoStream.this.curCodecType,
                            -999, HYCLog.getExceptionString(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable)));
                }
            }
        });

        // The callback returns true for every message, handled or not, so nothing else processes
        // it.
        tmpHandlers[tmpDecoderIdx] = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case DECODE_SETUP:
                        setupDecoder((HYCConfiguration) msg.obj);
                        break;
                    case DECODE_RESET:
                        applyReset((DecoderMessage) msg.obj);
                        break;
                    case DECODE_UPDATE_CONFIG:
                        applyUpdateConfig((DecoderMessage) msg.obj);
                        break;
                    case DECODE_VIDEO:
                        applyDecodeVideo((DecoderMessage) msg.obj);
                        break;
                    case DECODE_VIDEO_FRAME:
                        applyFrameInput((DecoderMessage) msg.obj);
                        break;
                    case DECODE_RELEASE:
                        applyRelease((DecoderMessage) msg.obj);
                        break;
                    case DECODE_OUTPUT_CHECK:
                        applyOutputCheck((Integer) msg.obj);
                        break;
                    case DECODE_SWITCH_DECODER_FLAG:
                        applyDecoderFlag((DecoderMessage) msg.obj);
                        break;
                    case DECODE_DUPSURFACE_UPDATE:
                        updateDuplicateSurface();
                        break;
                    case DECODE_VIDEO_CLOSE:
                        applyVideoClose((DecoderMessage) msg.obj);
                        break;
                    case DECODE_RENDER_MINPTS:
                        applyRenderMinPts((DecoderMessage) msg.obj);
                        break;
                    case DECODE_SURFACE_UPDATE:
                        applySurfaceUpdate((DecoderMessage) msg.obj);
                        break;
                    case DECODE_DATA_POOL_CLEAR:
                        applyClearPool((DecoderMessage) msg.obj);
                        break;
                    case DECODE_ATTR_UPDATE:
                        applyAttributesUpdate((DecoderMessage) msg.obj);
                        break;
                    case DECODE_DATA_POOL_FLUSH:
                        applyFlush((DecoderMessage) msg.obj);
                        break;
                    case DECODE_SWITCH_START:
                        applySwitchStart((DecoderMessage) msg.obj);
                        break;
                    case DECODE_RESET_RENDERMINPTS:
                        applyRenderReset((DecoderMessage) msg.obj);
                        break;
                    case DECODE_STOP:
                        applyStop((DecoderMessage) msg.obj);
                        break;
                    case DECODE_PRE_DRAIN:
                        applyPreDrain((DecoderMessage) msg.obj);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Slots without a worker are skipped inside sendMessageToDecoder, so this is safe to call
     * before duplicate mode exists.
     */
    public final void sendToAllDecoders(int msgType) {
        sendMessageToDecoder(DECODE_MAIN_INDEX, msgType);
        sendMessageToDecoder(DECODE_SECOND_INDEX, msgType);
        sendMessageToDecoder(DECODE_MAIN_INDEX2, msgType);
        sendMessageToDecoder(DECODE_SECOND_INDEX2, msgType);
    }

    /**
     * Each message carries the slot index and the slot's current decoding flag.
     */
    public final void sendMessageToDecoder(int decoderIdx, int msgType) {
        if (workerHandlers[decoderIdx] != null) {
            DecoderMessage msg = new DecoderMessage(decoderIdx, 0L, decoding[decoderIdx], null, null);

            workerHandlers[decoderIdx].sendMessage(
                    workerHandlers[decoderIdx].obtainMessage(msgType, msg));
        }
    }

    /**
     * Skips slots whose decoder does not exist yet.
     */
    public final void sendRenderMinPts(int decoderIdx, Long renderPts) {
        if (decoders[decoderIdx] != null) {
            sendMessageWithPts(decoderIdx, DECODE_RENDER_MINPTS, renderPts);
        }
    }

    /**
     * Covers only slots 0 and 1; the second pair receives render-min-pts only through the per-slot
     * path in onSetRenderMinPts.
     */
    public final void sendRenderMinPtsAll(Long renderPts) {
        sendRenderMinPts(DECODE_MAIN_INDEX, renderPts);
        sendRenderMinPts(DECODE_SECOND_INDEX, renderPts);
    }

    public final void sendMessageWithPts(int decoderIdx, int msgType, long pts) {
        if (workerHandlers[decoderIdx] != null) {
            DecoderMessage msg = new DecoderMessage(decoderIdx, pts, false, null, null);
            workerHandlers[decoderIdx].sendMessage(
                    workerHandlers[decoderIdx].obtainMessage(msgType, msg));
        }
    }

    /**
     * Used in async input mode: the frame is added to the pool by the slot's worker in
     * applyFrameInput instead of on the caller's thread.
     */
    public final void sendFrameToDecoder(byte[] data, int size, long pts, long originPts, int frameType,
                                    int codecType, long streamId, long uniqueId, int decoderFlag) {
        int decoderIdx = findDecoderIdx(codecType, decoderFlag);
        if (workerHandlers[decoderIdx] != null) {
            DecoderMessage msg = new DecoderMessage(decoderIdx, data, size, pts,
                    originPts, frameType, codecType, streamId, uniqueId);
            workerHandlers[decoderIdx].sendMessage(
                    workerHandlers[decoderIdx].obtainMessage(DECODE_VIDEO_FRAME, msg));
        }
    }

    /**
     * Runs on the main worker only and always counts under slot 0. A configuration without a
     * parameter set configures the codec but leaves decoding off, so triggerDecoding will not
     * start the loop until a configuration with one arrives.
     */
    private void setupDecoder(HYCConfiguration config) {
        HYCLog.info(tag, "handleSetup decoder");
        opCounters[DECODE_MAIN_INDEX][DECODE_SETUP][CNT_SEND]++;
        mainDecoder.configure(config);
        if (config.mParameterSet != null) {
            decoding[DECODE_MAIN_INDEX] = true;
            setupTimes[DECODE_MAIN_INDEX] = System.currentTimeMillis();
        }

        mainConfig.update(config);
        opCounters[DECODE_MAIN_INDEX][DECODE_SETUP][CNT_RECV]++;
    }

    /**
     * The decoder is reset before taking the new configuration, and the stored configuration is
     * updated even when the slot has no decoder.
     */
    public final void updateCodecConfig(CodecWrapper decoder, HYCConfiguration configTo, HYCConfiguration configFrom) {
        if (decoder != null) {
            decoder.reset();
            decoder.updateConfig(configFrom);
        }
        configTo.update(configFrom);
    }

    /**
     * Applies a stream configuration to one slot, tells the listener when it concerns the
     * presented output, and makes sure the decode loop and output-check timer are running.
     */
    public final void applyUpdateConfig(DecoderMessage msg) {
        HYCLog.info(tag, "handleUpdateConfig:" + msg.config + " mIsDuplicateMode:" + duplicateEnabled
                + " main:" + mainConfig.mCodecType + " decoderIdx:" + msg.decoderIdx);
        opCounters[msg.decoderIdx][DECODE_UPDATE_CONFIG][CNT_SEND]++;

        updateCodecConfig(decoders[msg.decoderIdx], configs[msg.decoderIdx], msg.config);

        // With duplicates enabled the listener hears only about the presented codec type (and in
        // multiple mode only certain slot and flag pairs); without duplicates every update becomes
        // the presented codec type.
        if (duplicateEnabled) {
            if (duplicateMode == DUPLICATE_MODE_MULTIPLE) {
                if (curCodecType == msg.config.mCodecType && ((msg.config.mDecoderFlag == DECODE_ATTR_MAIN && curDecoder == DECODE_MAIN_INDEX) ||
                        (msg.config.mDecoderFlag == DECODE_ATTR_MAIN && curDecoder == DECODE_SECOND_INDEX) ||
                        (msg.config.mDecoderFlag == DECODE_ATTR_SECOND && curDecoder == DECODE_MAIN_INDEX2) ||
                        (msg.config.mDecoderFlag == DECODE_ATTR_SECOND && curDecoder == DECODE_SECOND_INDEX2))) {
                    if (decoderListener != null) {
                        decoderListener.onConfigUpdated(curCodecType, msg.config.mWidth, msg.config.mHeight);
                    }
                }
            } else {
                if (curCodecType == msg.config.mCodecType) {
                    if (decoderListener != null) {
                        decoderListener.onConfigUpdated(curCodecType, msg.config.mWidth, msg.config.mHeight);
                    }
                }
            }
        } else {
            curCodecType = msg.config.mCodecType;
            if (decoderListener != null) {
                decoderListener.onConfigUpdated(curCodecType, msg.config.mWidth, msg.config.mHeight);
            }
        }

        // Lets the next incoming frame post DECODE_VIDEO even if the slot still reads WORKING.
        pendingStart[msg.decoderIdx] = true;

        // Starts the loop only once; later updates find decoding already true and rely on the loop
        // that is running.
        if (!decoding[msg.decoderIdx]) {
            decoding[msg.decoderIdx] = true;
            HYCLog.info(tag, "start decoding:" + configs[msg.decoderIdx]);
            DecoderMessage decodeMsg = new DecoderMessage(msg.decoderIdx, 0L, true, null, null);
            if (workerHandlers[msg.decoderIdx] != null) {
                workerHandlers[msg.decoderIdx].sendMessage(workerHandlers[msg.decoderIdx].obtainMessage(DECODE_VIDEO, decodeMsg));
            }
        }
        // Arms the periodic output check only when none is pending, so repeated updates do not
        // stack timers.
        if (timerIdle[msg.decoderIdx]) {
            if (workerHandlers[msg.decoderIdx] != null) {
                workerHandlers[msg.decoderIdx].sendMessageDelayed(workerHandlers[msg.decoderIdx].obtainMessage(DECODE_OUTPUT_CHECK, msg.decoderIdx), logIntervalMs);
                timerIdle[msg.decoderIdx] = false;
            }
        }

        // Before any output, the fps window starts fresh at the configuration time.
        if (lastOutputTimes[msg.decoderIdx] == 0) {
            windowFrameCounts[msg.decoderIdx] = 0;
            windowStartTimes[msg.decoderIdx] = System.currentTimeMillis();
        }

        opCounters[msg.decoderIdx][DECODE_UPDATE_CONFIG][CNT_RECV]++;
    }

    /**
     * Routes a configuration to the slot its codec type and flag map to; nothing is sent when that
     * slot has no worker.
     */
    public final void sendConfigMessage(HYCConfiguration config) {
        int decoderIdx = findDecoderIdx(config.mCodecType, config.mDecoderFlag);

        if (workerHandlers[decoderIdx] != null) {
            DecoderMessage msg = new DecoderMessage(decoderIdx, 0L, false, null, config);
            workerHandlers[decoderIdx].sendMessage(
                    workerHandlers[decoderIdx].obtainMessage(DECODE_UPDATE_CONFIG, msg));
        }
    }

    /**
     * Builds the extra slots for duplicate mode and tells the listener whether it worked. It needs
     * the stream's codec type from the first onVideoConfig and reports false before that; when the
     * needed slots already exist it reports true without building anything.
     */
    public final void setupDuplicateMode(int mode) {
        if (defaultCodecType == 0) {
            HYCLog.info(tag, "handleSetupDupDecoder failed, not valid mime!");
            if (duplicateModeListener != null) {
                duplicateModeListener.onDuplicateModeResult(false);
            }
            return;
        }
        boolean needSetup = true;
        // Multiple mode needs slots 1, 2 and 3; the other modes need only slot 1.
        if (mode == DUPLICATE_MODE_MULTIPLE) {
            if ((dupDecoder != null || dupDataPool != null)
                    && (secondMainDecoder != null || secondMainDataPool != null)
                    && (secondDupDecoder != null || secondDupDataPool != null)) {
                needSetup = false;
            }
        } else {
            if (dupDecoder != null || dupDataPool != null) {
                needSetup = false;
            }
        }
        if (!needSetup) {
            if (duplicateModeListener != null) {
                duplicateModeListener.onDuplicateModeResult(true);
            }
            return;
        }
        // The duplicate slots decode the other codec: a default of CODEC_H264 (200) gives
        // CODEC_H265 (201), and any other default gives CODEC_H264.
        int dupCodec = defaultCodecType == CODEC_H264 ? CODEC_H265 : CODEC_H264;

        // Slot 1 is built only once, so moving from a single duplicate to multiple mode keeps the
        // existing duplicate decoder.
        if (dupDecoder == null && dupDataPool == null) {
            setupWorker(workerThreads, workerHandlers, DECODE_SECOND_INDEX);
            configs[DECODE_SECOND_INDEX] = new HYCConfiguration();
            dupDecoderConfig = configs[DECODE_SECOND_INDEX];
            dupDecoderConfig.mCodecType = dupCodec;
            dupDecoderConfig.mSurface = surfaces[DECODE_SECOND_INDEX];
            dupDecoderConfig.mDecoderFlag = DECODE_ATTR_SECOND;

            dataPools[DECODE_SECOND_INDEX] = new DataPool();
            dupDataPool = dataPools[DECODE_SECOND_INDEX];

            decoders[DECODE_SECOND_INDEX] = new CodecWrapper(decoderCallback);
            dupDecoder = decoders[DECODE_SECOND_INDEX];

            delayTrackers[DECODE_SECOND_INDEX] = new DelayTracker(delayWindowSize);

            // Non-presented decoders start with stop-drain enabled; applySwitchStart and
            // applyDecoderFlag turn it off on the slot that becomes presented.
            dupDecoder.enableStopDrain(true);
        }

        // Slot 2 decodes the default codec and slot 3 the duplicate codec, each with its own
        // thread, pool, decoder and delay tracker.
        if (mode == DUPLICATE_MODE_MULTIPLE) {
            setupWorker(workerThreads, workerHandlers, DECODE_MAIN_INDEX2);
            setupWorker(workerThreads, workerHandlers, DECODE_SECOND_INDEX2);
            configs[DECODE_MAIN_INDEX2] = new HYCConfiguration();
            secondMainConfig = configs[DECODE_MAIN_INDEX2];
            secondMainConfig.mCodecType = defaultCodecType;
            secondMainConfig.mSurface = surfaces[DECODE_MAIN_INDEX2];
            secondMainConfig.mDecoderFlag = DECODE_ATTR_MAIN;

            dataPools[DECODE_MAIN_INDEX2] = new DataPool();
            secondMainDataPool = dataPools[DECODE_MAIN_INDEX2];

            decoders[DECODE_MAIN_INDEX2] = new CodecWrapper(decoderCallback);
            secondMainDecoder = decoders[DECODE_MAIN_INDEX2];

            delayTrackers[DECODE_MAIN_INDEX2] = new DelayTracker(delayWindowSize);

            secondMainDecoder.enableStopDrain(true);

            configs[DECODE_SECOND_INDEX2] = new HYCConfiguration();
            secondDupConfig = configs[DECODE_SECOND_INDEX2];
            secondDupConfig.mCodecType = dupCodec;
            secondDupConfig.mSurface = surfaces[DECODE_SECOND_INDEX2];
            secondDupConfig.mDecoderFlag = DECODE_ATTR_SECOND;

            dataPools[DECODE_SECOND_INDEX2] = new DataPool();
            secondDupDataPool = dataPools[DECODE_SECOND_INDEX2];

            decoders[DECODE_SECOND_INDEX2] = new CodecWrapper(decoderCallback);
            secondDupDecoder = decoders[DECODE_SECOND_INDEX2];

            delayTrackers[DECODE_SECOND_INDEX2] = new DelayTracker(delayWindowSize);

            secondDupDecoder.enableStopDrain(true);
        }

        // Enabling this changes findDecoderIdx, so frames for the other codec go to the new slots
        // from now on.
        duplicateEnabled = true;

        if (duplicateModeListener != null) {
            duplicateModeListener.onDuplicateModeResult(true);
        }
        HYCLog.info(tag, "handleSetupDupDecoder defCodec:" + defaultCodecType + ", curCodec:" + curCodecType
                + ", dupDecoder:" + dupDecoder + ", dupDataPool:" + dupDataPool);
        if (mode == DUPLICATE_MODE_MULTIPLE) {
            HYCLog.info(tag,
                    "handleSetupDupDecoder mSecondMainDecoder:" + secondMainDecoder + ", mSecondMainDataPool:" + secondMainDataPool
                            + ", mSecondDupDecoder:" + secondDupDecoder + ", mSecondDupDataPool:" + secondDupDataPool);
        }
    }

    /**
     * Runs on slot 1's worker and reconfigures the duplicate decoder with the surface stored by
     * parseAttributes; nothing changes until slot 1 exists.
     */
    private void updateDuplicateSurface() {
        HYCLog.info(tag, "handleDuplicateSurface surface:" + surfaces[DECODE_SECOND_INDEX]);
        opCounters[DECODE_SECOND_INDEX][DECODE_DUPSURFACE_UPDATE][CNT_SEND]++;
        if (dupDecoder != null) {
            dupDecoderConfig.mSurface = surfaces[DECODE_SECOND_INDEX];
            dupDecoder.configure(dupDecoderConfig);
        }
        opCounters[DECODE_SECOND_INDEX][DECODE_DUPSURFACE_UPDATE][CNT_RECV]++;
    }

    /**
     * Handles a render-start request that arrives while a switch is still in progress: the target
     * slot is reset, flushed and made presented at once through DECODE_SWITCH_DECODER_FLAG,
     * without the stop-and-drain sequence.
     */
    public final void applyResetDecoder(int codecType) {
        HYCLog.info(tag, "handleResetDecoder codecType:" + codecType + ", isRenderStart:" + renderStarted);
        if (duplicateEnabled) {
            // The message is sent only when the codec type matches the target slot's configured
            // codec; otherwise that case ends without sending anything.
            if (duplicateMode == DUPLICATE_MODE_MULTIPLE && targetDecoder >= 0 && targetDecoder <= 3) {
                switch (targetDecoder) {
                    case DECODE_MAIN_INDEX:
                        if (codecType != mainConfig.mCodecType) {
                            break;
                        }
                        HYCLog.info(tag,
                                "handleResetDecoder codecType:" + codecType + ", isRenderStart:" + renderStarted + ", codecType:" + codecType
                                        + ", mTargetDecoder:" + targetDecoder + ", mCurDecoder:" + curDecoder);
                        sendMessageToDecoder(this.targetDecoder, DECODE_SWITCH_DECODER_FLAG);
                        break;
                    case DECODE_SECOND_INDEX:
                        if (codecType != dupDecoderConfig.mCodecType) {
                            break;
                        }
                        HYCLog.info(tag,
                                "handleResetDecoder codecType:" + codecType + ", isRenderStart:" + renderStarted + ", codecType:" + codecType
                                        + ", mTargetDecoder:" + targetDecoder + ", mCurDecoder:" + curDecoder);
                        sendMessageToDecoder(this.targetDecoder, DECODE_SWITCH_DECODER_FLAG);
                        break;
                    case 2:
                        if (codecType != secondMainConfig.mCodecType) {
                            break;
                        }
                        HYCLog.info(tag,
                                "handleResetDecoder codecType:" + codecType + ", isRenderStart:" + renderStarted + ", codecType:" + codecType
                                        + ", mTargetDecoder:" + targetDecoder + ", mCurDecoder:" + curDecoder);
                        sendMessageToDecoder(this.targetDecoder, DECODE_SWITCH_DECODER_FLAG);
                        break;
                    case 3:
                        if (codecType != secondDupConfig.mCodecType) {
                            break;
                        }
                        HYCLog.info(tag,
                                "handleResetDecoder codecType:" + codecType + ", isRenderStart:" + renderStarted + ", codecType:" + codecType
                                        + ", mTargetDecoder:" + targetDecoder + ", mCurDecoder:" + curDecoder);
                        sendMessageToDecoder(this.targetDecoder, DECODE_SWITCH_DECODER_FLAG);
                        break;
                    default:
                        HYCLog.error(tag,
                                "handleResetDecoder not support mTargetDecoder:" + targetDecoder + ", mCurDecoder:" + curDecoder + ", codecType:" + codecType);
                        break;
                }
                HYCLog.info(tag, "handleResetDecoder end");
            }
            else if (targetDecoder == DECODE_TARGET_SWITCH) {
                if (codecType == dupDecoderConfig.mCodecType) {
                    sendMessageToDecoder(DECODE_SECOND_INDEX, DECODE_SWITCH_DECODER_FLAG);
                } else if (codecType == mainConfig.mCodecType) {
                    sendMessageToDecoder(DECODE_MAIN_INDEX, DECODE_SWITCH_DECODER_FLAG);
                }
            }
            // Marks the switch finished, so the next render-start request goes through startSwitch
            // again.
            renderStarted = false;
        }
    }

    /**
     * First step of a switch. In multiple mode with a real target the presented slot is stopped;
     * in the two-slot swap the slot not matching the requested codec is stopped, e.g. a request
     * for the main codec stops slot 1.
     */
    public final void startSwitch(int codecType) {
        HYCLog.info(tag, "handleStartSwitchEx codecType:" + codecType + ", pts:" + renderStartPts + ", isDuplicateMode:" + duplicateEnabled + ", mCurDecoder:" + curDecoder + ", mTargetDecoder:" + targetDecoder);
        if (duplicateEnabled) {
            if (duplicateMode == DUPLICATE_MODE_MULTIPLE) {
                if (targetDecoder >= 0 && targetDecoder <= 3) {
                    sendMessageToDecoder(this.curDecoder, DECODE_STOP);
                    return;
                }
            }
            if (targetDecoder == DECODE_TARGET_SWITCH) {
                if (codecType == mainConfig.mCodecType) {
                    sendMessageToDecoder(DECODE_SECOND_INDEX, DECODE_STOP);
                } else if (codecType == dupDecoderConfig.mCodecType) {
                    sendMessageToDecoder(DECODE_MAIN_INDEX, DECODE_STOP);
                }
            }
        }
    }

    /**
     * Second step of a switch, driven by end of stream: the old slot gets
     * DECODE_RESET_RENDERMINPTS and the target gets DECODE_SWITCH_START, both with renderStartPts.
     * In the swap cases the codec that ended decides the direction, e.g. the duplicate codec
     * ending resets slot 1 and starts slot 0.
     */
    public final void applySwitchDecoder(int codecType) {
        HYCLog.info(tag, "handleSwitchDecoder codecType:" + codecType + ", pts:" + renderStartPts + ", isDuplicateMode:" + duplicateEnabled + ", mCurDecoder:" + curDecoder + ", mTargetDecoder:" + targetDecoder);
        if (duplicateEnabled) {
            if (duplicateMode == DUPLICATE_MODE_MULTIPLE) {
                if (targetDecoder >= 0 && targetDecoder <= 3) {
                    sendMessageWithPts(curDecoder, DECODE_RESET_RENDERMINPTS, renderStartPts);
                    sendMessageWithPts(targetDecoder, DECODE_SWITCH_START, renderStartPts);
                } else if (targetDecoder == DECODE_TARGET_SWITCH) {
                    if (codecType == dupDecoderConfig.mCodecType) {
                        sendMessageWithPts(DECODE_SECOND_INDEX, DECODE_RESET_RENDERMINPTS, renderStartPts);
                        sendMessageWithPts(DECODE_MAIN_INDEX, DECODE_SWITCH_START, renderStartPts);
                    } else if (codecType == mainConfig.mCodecType) {
                        sendMessageWithPts(DECODE_MAIN_INDEX, DECODE_RESET_RENDERMINPTS, renderStartPts);
                        sendMessageWithPts(DECODE_SECOND_INDEX, DECODE_SWITCH_START, renderStartPts);
                    }
                }
            } else if (targetDecoder == DECODE_TARGET_SWITCH) {
                if (codecType == dupDecoderConfig.mCodecType) {
                    sendMessageWithPts(DECODE_SECOND_INDEX, DECODE_RESET_RENDERMINPTS, renderStartPts);
                    sendMessageWithPts(DECODE_MAIN_INDEX, DECODE_SWITCH_START, renderStartPts);
                } else if (codecType == mainConfig.mCodecType) {
                    sendMessageWithPts(DECODE_MAIN_INDEX, DECODE_RESET_RENDERMINPTS, renderStartPts);
                    sendMessageWithPts(DECODE_SECOND_INDEX, DECODE_SWITCH_START, renderStartPts);
                }
            }
            renderStarted = false;
        }
    }

    /**
     * Sends DECODE_RELEASE to the first live worker, which then passes the release along to the
     * others in applyRelease. When no worker is alive the shared cleanup runs here instead; the
     * data source is stopped in both cases.
     */
    @Override
    public int destroy() {
        HYCLog.info(tag, "destroy hardware decoder:" + this);
        int i = 0;
        while (true) {
            if (i >= MAX_DECODERS) {
                HYCLog.info(tag, "all decoder released");
                HYCodecCore.getInstance().unregister(statDecodeId);
                if (statEvent.getId() != 0) {
                    statEvent.release();
                }
                if (statusMonitor != null) {
                    statusMonitor.report(true);
                    statusMonitor = null;
                }
                this.decoderListener = null;
                this.frameInfoListener = null;
                this.duplicateModeListener = null;
                try {
                    if (statusExecutor != null) {
                        statusExecutor.shutdownNow();
                    }
                } catch (Exception e) {
                    HYCLog.error(tag, "decode exception:" + HYCLog.getExceptionString(e));
                }
                break;
            }
            // Only the first live worker is messaged; the rest are released in turn by the chain.
            if (workerThreads[i] != null && workerThreads[i].isAlive()) {
                sendMessageToDecoder(i, DECODE_RELEASE);
                break;
            }
            i++;
        }
        if (dataSource != null) {
            dataSource.stop();
        }
        return 0;
    }

    /**
     * Message ids double as the middle index of opCounters, so statCount must stay above the
     * largest id, 21.
     */
    private final int DECODE_SETUP = 1;
    private final int DECODE_RESET = 2;
    private final int DECODE_UPDATE_CONFIG = 3;
    private final int DECODE_VIDEO = 4;
    private final int DECODE_VIDEO_FRAME = 21;
    private final int DECODE_VIDEO_CLOSE = 5;
    private final int DECODE_RELEASE = 6;
    private final int DECODE_OUTPUT_CHECK = 7;
    private final int DECODE_RENDER_MINPTS = 8;
    private final int DECODE_DATA_POOL_FLUSH = 9;
    private final int DECODE_STOP = 10;
    private final int DECODE_SWITCH_DECODER_FLAG = 13;
    private final int DECODE_DUPSURFACE_UPDATE = 14;
    private final int DECODE_SURFACE_UPDATE = 15;
    private final int DECODE_RESET_RENDERMINPTS = 16;
    private final int DECODE_SWITCH_START = 17;
    private final int DECODE_DATA_POOL_CLEAR = 18;
    private final int DECODE_ATTR_UPDATE = 19;
    private final int DECODE_PRE_DRAIN = 20;

    private final int DUPLICATE_MODE_OFF = 0;
    private final int DUPLICATE_MODE_MULTIPLE = 2;

    private final int DECODE_ATTR_MAIN = 1;
    private final int DECODE_ATTR_SECOND = 2;

    /**
     * Target values below zero are not slots: -2 means no request yet and -1 means swap between
     * slots 0 and 1.
     */
    private final int DECODE_TARGET_NONE = -2;
    private final int DECODE_TARGET_SWITCH = -1;

    private final int CODEC_H264 = 200;
    private final int CODEC_H265 = 201;

    /**
     * Makes the target slot presented: stop-drain is turned off and the render minimum is set one
     * below the switch pts, e.g. a switch at 5000 sets 4999, then the current codec, slot and flag
     * are updated and the listener is told.
     */
    public final void applySwitchStart(DecoderMessage msg) {
        opCounters[msg.decoderIdx][DECODE_SWITCH_START][CNT_SEND]++;
        if (decoders[msg.decoderIdx] != null) {
            decoders[msg.decoderIdx].enableStopDrain(false);
            decoders[msg.decoderIdx].setAttributes(new HYCAttributes().setLong("attr_uint64_renderMinPts", msg.pts - 1));
            HYCConfiguration config = configs[msg.decoderIdx];
            curCodecType = config.mCodecType;
            curDecoder = msg.decoderIdx;
            curDecoderFlag = config.mDecoderFlag;
            if (duplicateModeListener != null) {
                duplicateModeListener.onMultipleSwitchStart(curCodecType, config.mWidth, config.mHeight, msg.decoderIdx);
            }
        }
        opCounters[msg.decoderIdx][DECODE_SWITCH_START][CNT_RECV]++;
    }

    /**
     * Returns the old slot to the background: its queued frames are dropped, the decoder is reset
     * and flushed, stop-drain is turned back on and the render minimum is set to the switch pts.
     */
    public final void applyRenderReset(DecoderMessage msg) {
        opCounters[msg.decoderIdx][DECODE_RESET_RENDERMINPTS][CNT_SEND]++;
        if (decoders[msg.decoderIdx] != null) {
            dataPools[msg.decoderIdx].clear();
            decoders[msg.decoderIdx].reset();
            decoders[msg.decoderIdx].flush();
            decoders[msg.decoderIdx].enableStopDrain(true);
            decoders[msg.decoderIdx].setAttributes(new HYCAttributes().setLong("attr_uint64_renderMinPts", msg.pts));
        }
        // The pool was just cleared, so this can send the listener a change to not full.
        checkDataPoolStatus(msg.decoderIdx);
        opCounters[msg.decoderIdx][DECODE_RESET_RENDERMINPTS][CNT_RECV]++;
    }

    /**
     * Every slot passes the attributes to its decoder, but only slot 0 merges them into the main
     * configuration that setOpt and getOpt read.
     */
    public final void applyAttributesUpdate(DecoderMessage msg) {
        opCounters[msg.decoderIdx][DECODE_ATTR_UPDATE][CNT_SEND]++;
        if (msg.decoderIdx == DECODE_MAIN_INDEX) {
            if (decoders[msg.decoderIdx] != null) {
                decoders[msg.decoderIdx].setAttributes(msg.attributes);
            }
            mainConfig.mAttrs.update(msg.attributes);
        } else {
            if (decoders[msg.decoderIdx] != null) {
                decoders[msg.decoderIdx].setAttributes(msg.attributes);
            }
        }
        opCounters[msg.decoderIdx][DECODE_ATTR_UPDATE][CNT_RECV]++;
    }

    /**
     * Stops the slot's loop from being restarted by triggerDecoding and drops its frames after a
     * decoder error.
     */
    public final void applyClearPool(DecoderMessage msg) {
        opCounters[msg.decoderIdx][DECODE_DATA_POOL_CLEAR][CNT_SEND]++;
        decoding[msg.decoderIdx] = false;
        DataPool dataPool = dataPools[msg.decoderIdx];
        if (dataPool != null) {
            dataPool.clear();
        }
        opCounters[msg.decoderIdx][DECODE_DATA_POOL_CLEAR][CNT_RECV]++;
    }

    /**
     * Slot 0 reconfigures only when a surface is set and differs from the current one; the other
     * slots reconfigure whenever a surface is set.
     */
    public final void applySurfaceUpdate(DecoderMessage msg) {
        opCounters[msg.decoderIdx][DECODE_SURFACE_UPDATE][CNT_SEND]++;
        if (msg.decoderIdx == DECODE_MAIN_INDEX) {
            if (surfaces[msg.decoderIdx] != null && configs[msg.decoderIdx].mSurface != surfaces[msg.decoderIdx]) {
                configs[msg.decoderIdx].mSurface = surfaces[msg.decoderIdx];
                decoders[msg.decoderIdx].configure(configs[msg.decoderIdx]);
            }
        } else {
            if (surfaces[msg.decoderIdx] != null) {
                configs[msg.decoderIdx].mSurface = surfaces[msg.decoderIdx];
                decoders[msg.decoderIdx].configure(configs[msg.decoderIdx]);
            }
        }
        opCounters[msg.decoderIdx][DECODE_SURFACE_UPDATE][CNT_RECV]++;
    }

    /**
     * Used for predicted render starts: the decoder is told to pre-drain up to the given pts.
     */
    public final void applyPreDrain(DecoderMessage msg) {
        opCounters[msg.decoderIdx][DECODE_PRE_DRAIN][CNT_SEND]++;
        if (decoders[msg.decoderIdx] != null) {
            decoders[msg.decoderIdx].enablePreDrain(true);
            decoders[msg.decoderIdx].setAttributes(new HYCAttributes().setLong("attr_uint64_preDrainMaxPts", msg.pts));
        }
        opCounters[msg.decoderIdx][DECODE_PRE_DRAIN][CNT_RECV]++;
    }

    public final void applyStop(DecoderMessage msg) {
        opCounters[msg.decoderIdx][DECODE_STOP][CNT_SEND]++;
        if (decoders[msg.decoderIdx] != null) {
            decoders[msg.decoderIdx].stop();
        }
        opCounters[msg.decoderIdx][DECODE_STOP][CNT_RECV]++;
    }

    /**
     * Queued frames are dropped before the new render minimum is applied.
     */
    public final void applyRenderMinPts(DecoderMessage msg) {
        HYCLog.info(tag, "handleMainDecoderSetRenderMinPts pts:" + msg.pts + " decoder:" + msg.decoderIdx);
        opCounters[msg.decoderIdx][DECODE_RENDER_MINPTS][CNT_SEND]++;
        DataPool dataPool = dataPools[msg.decoderIdx];
        if (dataPool != null) {
            dataPool.clear();
        }
        if (decoders[msg.decoderIdx] != null) {
            decoders[msg.decoderIdx].setAttributes(new HYCAttributes().setLong("attr_uint64_renderMinPts", msg.pts));
        }
        checkDataPoolStatus(msg.decoderIdx);
        opCounters[msg.decoderIdx][DECODE_RENDER_MINPTS][CNT_RECV]++;
    }

    /**
     * Stops the slot's loop and output check and clears its window counters, pool and decoder, so
     * the next configuration starts from scratch; lifetime delay totals are kept.
     */
    public final void applyReset(DecoderMessage msg) {
        HYCLog.info(tag, "handleReset decoder " + msg.decoderIdx);
        opCounters[msg.decoderIdx][DECODE_RESET][CNT_SEND]++;

        decoding[msg.decoderIdx] = false;
        firstFrameLogged[msg.decoderIdx] = false;
        timerIdle[msg.decoderIdx] = true;
        perDecoderFrameCounts[msg.decoderIdx] = 0;
        outputCountWindow[msg.decoderIdx] = 0;
        windowDelays[msg.decoderIdx] = 0;
        windowFrameCounts[msg.decoderIdx] = 0;
        windowStartTimes[msg.decoderIdx] = 0;
        dataPoolFull[msg.decoderIdx] = false;

        // The pending output check is removed and timerIdle set, so the next applyUpdateConfig
        // arms a fresh one.
        if (workerHandlers[msg.decoderIdx] != null) {
            workerHandlers[msg.decoderIdx].removeMessages(DECODE_OUTPUT_CHECK);
        }
        DataPool dataPool = dataPools[msg.decoderIdx];
        if (dataPool != null) {
            dataPool.clear();
        }
        if (decoders[msg.decoderIdx] != null) {
            decoders[msg.decoderIdx].reset();
        }
        opCounters[msg.decoderIdx][DECODE_RESET][CNT_RECV]++;
    }

    /**
     * Drops the slot's queued frames and flushes its decoder.
     */
    public final void applyFlush(DecoderMessage msg) {
        HYCLog.info(tag, "handleDecoderFlush " + msg.decoderIdx);
        opCounters[msg.decoderIdx][DECODE_DATA_POOL_FLUSH][CNT_SEND]++;
        DataPool dataPool = dataPools[msg.decoderIdx];
        if (dataPool != null) {
            dataPool.clear();
        }
        if (decoders[msg.decoderIdx] != null) {
            decoders[msg.decoderIdx].flush();
        }
        // Suppresses the no-output error in the next output check, since a flush can leave the
        // window without output.
        flushPending[msg.decoderIdx] = true;
        checkDataPoolStatus(msg.decoderIdx);
        opCounters[msg.decoderIdx][DECODE_DATA_POOL_FLUSH][CNT_RECV]++;
    }

    /**
     * Makes this slot presented straight away after a reset and flush. The flag is SECOND when, in
     * multiple mode, the slot is 2 or 3, or, in other modes, the slot is 1; e.g. slot 3 in
     * multiple mode gives DECODE_ATTR_SECOND.
     */
    public final void applyDecoderFlag(DecoderMessage msg) {
        opCounters[msg.decoderIdx][DECODE_SWITCH_DECODER_FLAG][CNT_SEND]++;
        if (decoders[msg.decoderIdx] != null) {
            decoders[msg.decoderIdx].reset();
            decoders[msg.decoderIdx].flush();
            decoders[msg.decoderIdx].enableStopDrain(false);
        }
        curDecoder = msg.decoderIdx;
        curDecoderFlag = DECODE_ATTR_MAIN;
        if (duplicateMode == DUPLICATE_MODE_MULTIPLE ? msg.decoderIdx >= DECODE_MAIN_INDEX2 : msg.decoderIdx == DECODE_SECOND_INDEX) {
            curDecoderFlag = DECODE_ATTR_SECOND;
        }
        opCounters[msg.decoderIdx][DECODE_SWITCH_DECODER_FLAG][CNT_RECV]++;
    }

    /**
     * One pass of the decode loop: it feeds at most one frame to the decoder, re-posts itself
     * while the loop flag is set and work remains, samples statistics and updates the pool-full
     * state.
     */
    public final void applyDecodeVideo(DecoderMessage msg) {
        opCounters[msg.decoderIdx][DECODE_VIDEO][CNT_SEND]++;

        DataPool dataPool = dataPools[msg.decoderIdx];
        // A slot that is missing any part ends the loop without a re-post, leaving the state
        // unchanged.
        if (dataPool == null || decoders[msg.decoderIdx] == null || workerHandlers[msg.decoderIdx] == null) {
            opCounters[msg.decoderIdx][DECODE_VIDEO][CNT_RECV]++;
            return;
        }

        // The frame is removed from the pool only when the decoder accepts it; otherwise the same
        // frame is tried again on the next pass.
        DecodeInput node = dataPool.peek();
        if (node != null && node.data != null) {
            if (decoders[msg.decoderIdx].decode(node)) {
                dataPools[msg.decoderIdx].remove(node);
            }
        }

        // A message whose loop flag is false ends the loop after this pass.
        if (msg.loop) {
            if (node != null) {
                states[msg.decoderIdx] = State.WORKING;
                workerHandlers[msg.decoderIdx].sendMessage(workerHandlers[msg.decoderIdx].obtainMessage(DECODE_VIDEO, msg));
            } else {
                // The pool is checked again after going IDLE because a frame added in between
                // would see WORKING in triggerDecoding and post nothing, leaving it stuck.
                states[msg.decoderIdx] = State.IDLE;
                if (dataPool.peek() != null) {
                    states[msg.decoderIdx] = State.WORKING;
                    workerHandlers[msg.decoderIdx].sendMessage(workerHandlers[msg.decoderIdx].obtainMessage(DECODE_VIDEO, msg));
                }
            }
        } else {
            HYCLog.info(tag, "handleDecodeVideo stop loop, decoderIdx" + msg.decoderIdx);
        }

        // In multiple mode only the presented slot is sampled; when the monitor asks for it, the
        // pool is trimmed.
        if (statusMonitor != null) {
            if (duplicateMode == DUPLICATE_MODE_MULTIPLE) {
                if (msg.decoderIdx == curDecoder) {
                    statusMonitor.sample(dataPools[msg.decoderIdx].getRealDropCount(), dataPools[msg.decoderIdx].getDropBCount(),
                            dataPools[msg.decoderIdx].getQueueSize());
                    if (statusMonitor.report(false)) {
                        dataPools[msg.decoderIdx].trim();
                    }
                }
            } else {
                statusMonitor.sample(dataPools[msg.decoderIdx].getRealDropCount(), dataPools[msg.decoderIdx].getDropBCount(),
                        dataPools[msg.decoderIdx].getQueueSize());
                if (statusMonitor.report(false)) {
                    dataPools[msg.decoderIdx].trim();
                }
            }
        }
        checkDataPoolStatus(msg.decoderIdx);

        opCounters[msg.decoderIdx][DECODE_VIDEO][CNT_RECV]++;
    }

    /**
     * Runs on the slot's worker in async input mode so the pool is filled on the same thread that
     * drains it; no SEI data is passed on this path.
     */
    public final void applyFrameInput(DecoderMessage msg) {
        opCounters[msg.decoderIdx][DECODE_VIDEO_FRAME][CNT_SEND]++;
        DataPool dataPool = dataPools[msg.decoderIdx];
        if (dataPool != null) {
            dataPool.addFrame(msg.data, msg.size, msg.pts, msg.originPts, msg.frameType,
                    msg.codecType, msg.streamId, msg.uniqueId, null);
        } else {
            HYCLog.error(tag, "onVideoFrame not support frame codecType:" + msg.codecType + ", decoderIdx" + msg.decoderIdx
                    + ", mIsDuplicateMode:" + duplicateEnabled);
        }

        opCounters[msg.decoderIdx][DECODE_VIDEO_FRAME][CNT_RECV]++;
    }

    /**
     * Stops the loop, releases the decoder and empties the pool, but keeps the worker thread
     * alive.
     */
    public final void applyVideoClose(DecoderMessage msg) {
        HYCLog.info(tag, "handleVideoClose " + msg.decoderIdx);
        opCounters[msg.decoderIdx][DECODE_VIDEO_CLOSE][CNT_SEND]++;
        decoding[msg.decoderIdx] = false;
        if (decoders[msg.decoderIdx] != null) {
            decoders[msg.decoderIdx].release();
        }
        DataPool dataPool = dataPools[msg.decoderIdx];
        if (dataPool != null) {
            dataPool.clear();
        }
        dataPoolFull[msg.decoderIdx] = false;
        windowFrameCounts[msg.decoderIdx] = 0;
        windowStartTimes[msg.decoderIdx] = 0;
        opCounters[msg.decoderIdx][DECODE_VIDEO_CLOSE][CNT_RECV]++;
    }

    /**
     * Releases one slot on its own worker and quits that thread, then passes the release to the
     * next live worker; the last one in the chain clears the statistics registration, listeners
     * and status executor.
     */
    public final void applyRelease(DecoderMessage msg) {
        HYCLog.info(tag, "handleRelease " + msg.decoderIdx);
        opCounters[msg.decoderIdx][DECODE_RELEASE][CNT_SEND]++;
        DelayTracker dt = delayTrackers[msg.decoderIdx];
        if (dt != null) {
            dt.release();
            delayTrackers[msg.decoderIdx] = null;
        }
        if (decoders[msg.decoderIdx] != null) {
            decoders[msg.decoderIdx].release();
        }
        DataPool dataPool = dataPools[msg.decoderIdx];
        if (dataPool != null) {
            dataPool.clear();
        }

        // Pending messages are removed before quit so no handler runs for a released slot; both
        // references are nulled so later sends to this slot are skipped.
        if (workerHandlers[msg.decoderIdx] != null && workerThreads[msg.decoderIdx] != null) {
            HYCLog.info(tag, "handleRelease decoderIdx:" + msg.decoderIdx + ", deal with mWorkHandler and mHandlerThread");
            workerHandlers[msg.decoderIdx].removeCallbacksAndMessages(null);
            workerThreads[msg.decoderIdx].setUncaughtExceptionHandler(null);
            workerThreads[msg.decoderIdx].quit();
            workerThreads[msg.decoderIdx] = null;
            workerHandlers[msg.decoderIdx] = null;
        }

        // Release is chained: the next live worker releases itself; the last one cleans up shared state
        int i = msg.decoderIdx + 1;
        while (true) {
            if (i >= MAX_DECODERS) {
                HYCLog.info(tag, "after handleRelease decoderIdx:" + msg.decoderIdx + ", all decoder released");

                HYCodecCore.getInstance().unregister(statDecodeId);
                if (statEvent.getId() != 0) {
                    statEvent.release();
                }

                if (statusMonitor != null) {
                    statusMonitor.report(true);
                    statusMonitor = null;
                }
                this.decoderListener = null;
                this.frameInfoListener = null;
                this.duplicateModeListener = null;
                try {
                    if (statusExecutor != null) {
                        statusExecutor.shutdownNow();
                    }
                } catch (Exception e) {
                    HYCLog.error(tag, "decode exception:" + HYCLog.getExceptionString(e));
                }
                break;
            }
            if (workerThreads[i] != null && workerThreads[i].isAlive()) {
                sendMessageToDecoder(i, DECODE_RELEASE);
                break;
            }
            i++;
        }
        opCounters[msg.decoderIdx][DECODE_RELEASE][CNT_RECV]++;
    }

    /**
     * Runs every logIntervalMs per slot: it reports error -103 when a fed decoder produced
     * nothing, updates the pool state, runs the slow-decode check, builds the combined statistic
     * on one slot only, and re-arms itself while the slot is decoding.
     */
    public final void applyOutputCheck(int decoderIdx) {
        opCounters[decoderIdx][DECODE_OUTPUT_CHECK][CNT_SEND]++;
        int decoderIdx2 = decoderIdx;
        // More than 10 inputs with no output in the window and no flush counts as a stall;
        // decoding is turned off so the timer stops after this run.
        if (decoders[decoderIdx2] != null && outputCountWindow[decoderIdx2] == 0
                && !flushPending[decoderIdx2] && perDecoderFrameCounts[decoderIdx2] > 10) {
            HYCLog.info(tag, "decoder no output for :" + logIntervalMs);
            decoding[decoderIdx2] = false;
            processDecodeError(-103, "Decoder No Output", decoderIdx2);
        }

        checkDataPoolStatus(decoderIdx2);

        // The window's average delay, e.g. 600 ms over 20 frames gives 30 ms.
        if (outputCountWindow[decoderIdx2] > 0) {
            checkDecodeSpeed(windowDelays[decoderIdx2] / outputCountWindow[decoderIdx2], decoderIdx2);
        }

        // Only the first decoder that is still decoding reports the combined statistics
        int activeDecoderIdx = DECODE_MAIN_INDEX;
        int decoderIndex = 0;
        while (decoderIndex < MAX_DECODERS && !decoding[decoderIndex]) {
            decoderIndex++;
            activeDecoderIdx = decoderIndex;
        }
        // The loop ends at 4 when no slot is decoding, so reporting falls back to slot 0; e.g.
        // decoding [false, true, true, false] picks slot 1.
        if (activeDecoderIdx >= MAX_DECODERS) {
            activeDecoderIdx = 0;
        }

        if (decoderIdx2 == activeDecoderIdx) {
            StringBuilder decodeInfo = new StringBuilder("decode recv:");
            decodeInfo.append(decodedFrameCount);
            long totalOutputCount = 0;
            long totalDelay = 0;
            long maxDelay = 0;
            // Adds up lifetime outputs and delays of all four slots and keeps the largest single
            // maximum.
            for (int idx = 0; idx < MAX_DECODERS; idx++) {
                totalOutputCount += outputCounts[idx];
                totalDelay += totalDelays[idx];
                if (maxDelay <= maxDelays[idx]) {
                    maxDelay = maxDelays[idx];
                }

                decodeInfo.append(", decoderIdx:").append(idx);
                decodeInfo.append(" [").append(decoders[idx] != null ? decoders[idx].getStatusInfo() : "")
                        .append(" continue:").append(decoding[idx]).append("]");
            }

            StringBuilder delayInfo = new StringBuilder();
            // The delay part stays empty until some frame has a nonzero delay.
            if (totalDelay > 0 && totalOutputCount > 0) {
                delayInfo.append("totalCnt:").append(totalOutputCount)
                        .append(" avg:").append(totalDelay / totalOutputCount)
                        .append(" max:").append(maxDelay);
            }

            decodeInfo.append(" delay [").append(delayInfo).append("]");
            decodeInfo.append(" AsyncInput [").append(asyncInputMode).append("]");

            // The count passed is this slot's output for the window, not the combined total.
            if (decoderListener != null) {
                decoderListener.onStatisticResult(configs[decoderIdx2].mCodecType, decodeInfo.toString(), (int)outputCountWindow[decoderIdx2]);
            }
            decodedFrameCount = 0;
        }

        // Clears the window counters after they were used above, so the next check sees only the
        // next window.
        perDecoderFrameCounts[decoderIdx2] = 0;
        outputCountWindow[decoderIdx2] = 0;
        windowDelays[decoderIdx2] = 0;
        flushPending[decoderIdx2] = false;
        // The timer keeps running only while the slot decodes; otherwise timerIdle lets the next
        // config update start it again.
        if (decoding[decoderIdx2] && workerHandlers[decoderIdx2] != null) {
            workerHandlers[decoderIdx2].sendMessageDelayed(workerHandlers[decoderIdx2].obtainMessage(DECODE_OUTPUT_CHECK, decoderIdx2), logIntervalMs);
        } else {
            timerIdle[decoderIdx2] = true;
        }
        opCounters[decoderIdx][DECODE_OUTPUT_CHECK][CNT_RECV]++;
    }

    /**
     * Maps a codec type and decoder flag to a slot. Without duplicates everything goes to slot 0;
     * with a single duplicate the main codec goes to 0 and anything else to 1; in multiple mode
     * main codec goes to 0 (main flag) or 2 (second flag), duplicate codec to 1 or 3, and any
     * other pair to 0.
     */
    public final int findDecoderIdx(int codecType, int decoderFlag) {
        if (duplicateEnabled) {
            if (duplicateMode == DUPLICATE_MODE_MULTIPLE) {
                if (codecType == mainConfig.mCodecType) {
                    if (decoderFlag == DECODE_ATTR_MAIN) {
                        return DECODE_MAIN_INDEX;
                    } else if (decoderFlag == DECODE_ATTR_SECOND) {
                        return DECODE_MAIN_INDEX2;
                    }
                } else if (codecType == dupDecoderConfig.mCodecType) {
                    if (decoderFlag == DECODE_ATTR_MAIN) {
                        return DECODE_SECOND_INDEX;
                    } else if (decoderFlag == DECODE_ATTR_SECOND) {
                        return DECODE_SECOND_INDEX2;
                    }
                }
            } else {
                if (codecType == mainConfig.mCodecType) {
                    return DECODE_MAIN_INDEX;
                } else {
                    return DECODE_SECOND_INDEX;
                }
            }
        }
        return DECODE_MAIN_INDEX;
    }

    /**
     * Updates the slot's pool-full flag with hysteresis and, when it changes, tells the listener
     * along with the estimated decoded fps; it also restarts the fps window after about a second.
     */
    public final void checkDataPoolStatus(int decoderIdx) {
        if (decoderIdx >= dataPools.length || decoderIdx >= configs.length) {
            return;
        }
        DataPool dataPool = dataPools[decoderIdx];
        HYCConfiguration config = configs[decoderIdx];

        if (dataPool == null || config == null) {
            return;
        }

        if (dataPoolFull == null || decoderIdx < 0) {
            HYCLog.error(tag, "Invalid mDataPoolFull access: mDataPoolFull is null or decoderIdx out of bounds " +
                    "(decoderIdx=" + decoderIdx + ")");
            return;
        }

        boolean prevFull = dataPoolFull[decoderIdx];
        int queueSize = dataPool.getQueueSize();
        int poolSize = dataPool.getMaxPoolSize();

        // With a pool of 100 the flag turns on at 80 queued frames and off below 10; with a pool
        // of 5 it turns on at 4 and off only at 0, since the lower bound is at least 1.
        if (prevFull && queueSize < Math.max(poolSize * 0.1, 1)) {
            dataPoolFull[decoderIdx] = false;
        } else if (!prevFull && queueSize >= poolSize * 0.8) {
            dataPoolFull[decoderIdx] = true;
        }

        if (prevFull != dataPoolFull[decoderIdx]) {
            // Decoded fps over the current window, e.g. 45 frames in 1500 ms gives 30; it is held
            // between 10 and 500, and a zero interval gives 500.
            long interval = System.currentTimeMillis() - windowStartTimes[decoderIdx];
            int decodedFps = interval > 0 ? (int)(windowFrameCounts[decoderIdx] * 1000 / interval) : 500;
            decodedFps = Math.min(decodedFps, 500);
            decodedFps = Math.max(decodedFps, 10);

            if (decoderListener != null) {
                decoderListener.onDecoderBufferStatus(config.mCodecType, config.mDecoderFlag, decodedFps, config.mFps, dataPoolFull[decoderIdx]);
                HYCLog.info(tag, "checkDataPoolStatus idx:" + decoderIdx + ", interval:" + interval + ", cnt:" + windowFrameCounts[decoderIdx] + ", decodedFps:" + decodedFps +
                        " codecType:" + config.mCodecType + ", dataPoolFull:" + dataPoolFull[decoderIdx] + ", queueSize:" + dataPool.getQueueSize() + ", max poolSize:" + poolSize);
            }
        }

        long now = System.currentTimeMillis();
        // Restarts the window once it is older than one second.
        if (windowStartTimes[decoderIdx] + 1000 < now) {
            windowStartTimes[decoderIdx] = now;
            windowFrameCounts[decoderIdx] = 0;
        }
    }

    /**
     * Entry point for frames from the data source: SEI payloads go straight to the frame listener,
     * the frame is queued for its slot and the decode loop is started if needed. Any exception,
     * such as a null data array, is caught and logged.
     */
    @Override
    public void onVideoFrame(long streamId, long uniqueId, byte[] data, long originPts, long renderPts, int frameType,
                  int codecType, int isIDR, int decoderFlag, byte[] seiData, byte[] decodedSeiData) {
        try {
            int decoderIdx = findDecoderIdx(codecType, decoderFlag);
            // Logs the first 30 frames after each output check, since the per-slot count is
            // cleared there.
            if (perDecoderFrameCounts[decoderIdx] < 30 && perDecoderFrameCounts[decoderIdx] >= 0) {
                HYCLog.info(tag, "onVideoFrame, decoderIdx:" + decoderIdx + ", frameType:" + frameType
                        + ", pts:" + originPts
                        + ", len:" + data.length
                        + ", Main:" + perDecoderFrameCounts[DECODE_MAIN_INDEX]
                        + ", Dup:" + perDecoderFrameCounts[DECODE_SECOND_INDEX]
                        + ", SecondMain:" + perDecoderFrameCounts[DECODE_MAIN_INDEX2]
                        + ", SecondDup:" + perDecoderFrameCounts[DECODE_SECOND_INDEX2]);
            }

            if (seiData != null && frameInfoListener != null) {
                frameInfoListener.onSeiDataReceived(codecType, originPts, seiData);
            }
            if (decodedSeiData != null && frameInfoListener != null) {
                frameInfoListener.onDecodedSeiDataReceived(codecType, originPts, decodedSeiData);
            }

            // In multiple mode only frames for the presented codec and flag are counted by the
            // status monitor.
            if (duplicateMode == DUPLICATE_MODE_MULTIPLE) {
                if (codecType == curCodecType && decoderFlag == curDecoderFlag && statusMonitor != null) {
                    statusMonitor.onFrameReceived();
                }
            } else {
                if (statusMonitor != null) {
                    statusMonitor.onFrameReceived();
                }
            }

            // Mode 1 queues through the slot's worker; otherwise the frame goes into the pool on
            // this thread.
            if (asyncInputMode == 1) {
                sendFrameToDecoder(data, data.length, originPts, renderPts, frameType,
                        codecType, streamId, uniqueId, decoderFlag);
            } else {
                DataPool dataPool = getDataPool(codecType, decoderFlag);
                if (dataPool != null) {
                    dataPool.addFrame(data, data.length, originPts, renderPts, frameType,
                            codecType, streamId, uniqueId, seiData);
                } else {
                    HYCLog.error(tag, "onVideoFrame not support frame codecType:" + codecType + ", decoderFlag" + decoderFlag
                            + ", mIsDuplicateMode:" + duplicateEnabled);
                }
            }

            // Also counts the frame for the output check and may post DECODE_VIDEO.
            triggerDecoding(codecType, decoderFlag);
            decodedFrameCount++;
        } catch (Exception e) {
            HYCLog.error(tag, "onVideoFrame exception:" + HYCLog.getExceptionString(e));
        }
    }

    /**
     * The first configuration fixes the default codec type, which setupDuplicateMode needs; each
     * configuration is then sent to its slot's worker as DECODE_UPDATE_CONFIG.
     */
    @Override
    public void onVideoConfig(long streamId, int codecType, byte[] sps, int width, int height,
                  int profileId, int fps, int ver, int decoderFlag) {
        try {
            HYCLog.info(tag, "onVideoConfig w:" + width + " h:" + height + " codecType:" + codecType
                    + " profile:" + profileId + " fps:" + fps + " inCodec:" + codecType
                    + " defCodec:" + defaultCodecType + " curCodec:" + curCodecType
                    + " dupMode:" + duplicateEnabled + ", streamId:" + streamId
                    + ", decoderFlag:" + decoderFlag + ", mCurDecoder:" + curDecoder
                    + ", mCurDecoderFlag:" + curDecoderFlag);
            if (defaultCodecType == 0) {
                defaultCodecType = codecType;
                curCodecType = codecType;
            }
            int decoderIdx = findDecoderIdx(codecType, decoderFlag);
            HYCConfiguration config = new HYCConfiguration(codecType, profileId, width,
                    height, fps, -1, ver, decoderFlag, sps, null);
            sendConfigMessage(config);
            // The setup time is recorded at once, so the first-frame delay log also covers the
            // queue time of the config message.
            setupTimes[decoderIdx] = System.currentTimeMillis();
        } catch (Exception e) {
            HYCLog.error(tag, "onVideoConfig exception, streamId:" + streamId + ", info:" + HYCLog.getExceptionString(e));
        }
    }

    /**
     * Counts the input frame and posts DECODE_VIDEO only when the slot is decoding and its loop is
     * idle or a new configuration just arrived, so a running loop is not given a second message.
     */
    public final void triggerDecoding(int codecType, int decoderFlag) {
        int decoderIdx = findDecoderIdx(codecType, decoderFlag);
        perDecoderFrameCounts[decoderIdx]++;
        if (workerHandlers[decoderIdx] != null && decoding[decoderIdx]
                && (states[decoderIdx] == State.IDLE || pendingStart[decoderIdx])) {
            DecoderMessage msg = new DecoderMessage(decoderIdx, 0L, decoding[decoderIdx], null, null);
            workerHandlers[decoderIdx].sendMessage(workerHandlers[decoderIdx].obtainMessage(DECODE_VIDEO, msg));
            pendingStart[decoderIdx] = false;
        }
    }

    /**
     * In multiple duplicate mode only the mapped slot gets the new minimum; otherwise slots 0 and
     * 1 both do.
     */
    @Override
    public void onSetRenderMinPts(long streamId, long renderMinPts, int codecType, int decoderFlag) {
        HYCLog.info(tag, "onSetRenderMinPts " + renderMinPts + ", streamId:" + streamId + " codecType:" + codecType + " decoderFlag:" + decoderFlag);
        int decoderIdx = findDecoderIdx(codecType, decoderFlag);
        if (duplicateEnabled && duplicateMode == DUPLICATE_MODE_MULTIPLE) {
            sendRenderMinPts(decoderIdx, renderMinPts);
            return;
        }
        sendRenderMinPtsAll(renderMinPts);
    }

    /**
     * Flushes only the slot the codec type and flag map to.
     */
    @Override
    public void onVideoFlush(long streamId, int codecType, int decoderFlag) {
        HYCLog.info(tag, "onVideoFlush codecType:" + codecType + ", decoderFlag:" + decoderFlag + ", streamId:" + streamId);
        int decoderIdx = findDecoderIdx(codecType, decoderFlag);
        sendMessageToDecoder(decoderIdx, DECODE_DATA_POOL_FLUSH);
    }

    /**
     * A predicted start only pre-drains the mapped slot; an actual start picks a target slot and
     * begins a switch, or handles it at once if a switch is already running.
     */
    @Override
    public void onSetRenderStartPts(long streamId, long pts, int codecType, int decoderFlag, int isPredict) {
        if (isPredict != 0) {
            int decoderIdx = findDecoderIdx(codecType, decoderFlag);
            sendMessageWithPts(decoderIdx, DECODE_PRE_DRAIN, pts);
        } else {
            HYCLog.info(tag, "onSetRenderStartPts codecType:" + codecType + " cur:" + curCodecType + " pts:" + pts + " isBack:" + duplicateEnabled
                    + ", isRenderStart:" + renderStarted + ", streamId:" + streamId + ", decoderFlag:" + decoderFlag);
            if (duplicateEnabled) {
                int targetDecoder1 = this.curDecoder;
                // targetDecoder is first set to the presented slot, so an early return below
                // leaves it pointing at the current slot.
                this.targetDecoder = curDecoder;
                if (duplicateMode == DUPLICATE_MODE_MULTIPLE) {
                    if (codecType == curCodecType) {
                        if (curDecoderFlag == decoderFlag) {
                            HYCLog.error(tag, "onSetRenderStartPts no need to switch decoder, decoderFlag:" + decoderFlag);
                            return;
                        } else {
                            // Same codec with the other flag moves to the other pair: 0 to 2, 1 to
                            // 3, 2 to 0, 3 to 1.
                            targetDecoder1 = (this.curDecoder + 2) % MAX_DECODERS;
                        }
                    } else {
                        if (curDecoderFlag == decoderFlag) {
                            if (curDecoder < DECODE_MAIN_INDEX2) {
                                // Other codec with the same flag swaps within the pair: 0 with 1
                                // and 2 with 3.
                                targetDecoder1 = (curDecoder + 1) % 2;
                            } else {
                                targetDecoder1 = DECODE_MAIN_INDEX2 + (curDecoder + 1) % 2;
                            }
                        } else {
                            // Other codec and other flag crosses both: 0 to 3, 1 to 2, 2 to 1, 3
                            // to 0.
                            if (curDecoder == DECODE_MAIN_INDEX) {
                                targetDecoder1 = DECODE_SECOND_INDEX2;
                            } else if (curDecoder == DECODE_SECOND_INDEX) {
                                targetDecoder1 = DECODE_MAIN_INDEX2;
                            } else if (curDecoder == DECODE_MAIN_INDEX2) {
                                targetDecoder1 = DECODE_SECOND_INDEX;
                            } else if (curDecoder == DECODE_SECOND_INDEX2) {
                                targetDecoder1 = DECODE_MAIN_INDEX;
                            } else {
                                HYCLog.error(tag, "onSetRenderStartPts not support mCurDecoder:" + curDecoder);
                                targetDecoder1 = DECODE_TARGET_SWITCH;
                            }
                        }
                    }
                } else {
                    // Without multiple mode a request for the presented codec needs no switch, and
                    // any other codec uses the two-slot swap.
                    if (codecType == curCodecType) {
                        return;
                    } else {
                        targetDecoder1 = DECODE_TARGET_SWITCH;
                    }
                }
                renderStartPts = pts;
                this.targetDecoder = targetDecoder1;
                // The first request starts the stop-and-drain sequence; a request arriving before
                // applySwitchDecoder clears renderStarted switches at once through
                // applyResetDecoder.
                if (!renderStarted) {
                    startSwitch(codecType);
                    renderStarted = true;
                } else {
                    applyResetDecoder(codecType);
                }
            }
        }
    }

    /**
     * Queues a frame from the public API for its slot, with stream and unique ids of -1, and
     * triggers decoding; errors are logged and the result is always 0.
     */
    @Override
    public int decode(HYCFrame hycFrame, HYCDefine.OnPictureListener listener) {
        try {
            DataPool dataPool = getDataPool(hycFrame.mCodecType, hycFrame.mDecoderFlag);
            if (dataPool != null) {
                dataPool.addFrame(hycFrame.mData, hycFrame.mSize, hycFrame.mPtsInMs, hycFrame.mOriginPtsInMs,hycFrame.mFrameType,
                        hycFrame.mCodecType, -1, -1, hycFrame.mSeiData);
            } else {
                HYCLog.error(tag, "decode not support frame decoderFlag" + hycFrame.mCodecType);
            }
            triggerDecoding(hycFrame.mCodecType, hycFrame.mDecoderFlag);
        } catch (Exception e) {
            HYCLog.error(tag, "decode exception:" + HYCLog.getExceptionString(e));
        }

        return 0;
    }

    /**
     * Size of the message-id dimension of opCounters; read by the constructor and the status
     * timer.
     */
    public int statCount = 22;

    /**
     * Chooses the version string from the main slot's codec type: 200 or 201, anything else is
     * unknown.
     */
    @Override
    public String version() {
        int codecType = mainConfig.mCodecType;
        if (codecType == CODEC_H264) {
            return "HYCodec Android H264 Decoder v3.0";
        } else if (codecType == CODEC_H265) {
            return "HYCodec Android H265 Decoder v3.0";
        } else {
            return "HYCodec unKnow";
        }
    }
}
