/*
 * Wraps Android hardware decoding behind the IDecoder interface. Compressed frames arrive through
 * decode() or the data-source callbacks and are pushed into a DataPool. A self-reposting
 * MSG_DECODE loop on a dedicated HandlerThread pulls them one at a time into a CodecDecoder. All
 * decoder state changes (setup, reset, config, flush, release, codec switching) are posted to that
 * worker, so CodecDecoder calls stay on one thread, while caller-side methods touch only the pools
 * and flags. A second CodecDecoder and pool can serve the other codec type, so the stream can
 * switch codecs at a switch pts. CodecDecoder callbacks feed delay tracking, stat events and a
 * periodic MSG_STATISTIC check that reports no output, slow decoding and buffer-full changes to
 * the listener.
 */
package com.dallevex.hydecoder.harddecode;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.Surface;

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

import java.util.Iterator;

import delay.DelayTracker;
import pool.DataPool;
import pool.DecodeInput;

/**
 * an implementation of {@link IDecoder} interface for hardware decoding
 */
public class HardwareDecoder implements IDecoder, DataSource.DataSourceListener {

    /**
     * 缓冲池中数据数量达到最大值的此比例时，标记缓冲池已满
     */
    private static final double POOL_LOW_WATER = 0.8;
    /**
     * 缓冲池中数据数量低于最大值的此比例时，清除缓冲池已满标记
     */
    private static final double POOL_HIGH_WATER = 0.1;
    /**
     * 统计与无输出检查的间隔，单位毫秒
     */
    public static long logIntervalMs = 5000;
    /**
     * TAG for logging
     */
    public String TAG = "HardwareDecoder";
    /**
     * 消息类型枚举值
     */
    private final int MSG_SETUP = 1;
    private final int MSG_RESET = 2;
    private final int MSG_CONFIG = 3;
    private final int MSG_DECODE = 4;
    private final int MSG_CLOSE = 5;
    private final int MSG_RELEASE = 6;
    private final int MSG_STATISTIC = 7;
    private final int MSG_RENDER_MIN_PTS = 8;
    private final int MSG_DECODER_FLUSH = 9;
    private final int MSG_DECODER_START_SWITCH = 10;
    private final int MSG_DECODER_SWITCH = 11;
    private final int MSG_SETUP_DUP_DECODER = 12;
    private final int MSG_RESET_DECODER = 13;
    private final int MSG_DUPLICATE_SURFACE = 14;
    /**
     * 延迟跟踪记录的容量
     */
    public final int poolSize = 120;
    /**
     * 下层数据源模块
     */
    public DataSource dataSource;
    /**
     * 解码器配置
     */
    public final HYCConfiguration configuration;
    /**
     * 解码缓冲池
     */
    public final DataPool dataPool;
    /**
     * 主解码器
     */
    public final CodecDecoder mainDecoder;
    /**
     * 多路解码模式下，备份解码器
     */
    public CodecDecoder dupDecoder;
    /**
     * 多路解码模式下，备份解码缓冲池
     */
    public DataPool dupDataPool;
    /**
     * 消息处理线程与处理对象
     */
    public HandlerThread workerThread;
    /**
     * Posted to from any thread. handleRelease sets it to null, so the public methods check it for
     * null before sending.
     */
    public Handler handler;
    /**
     * 回调给上层的监听器
     */
    public HYCDefine.DecoderListener decoderListener;
    public HYCDefine.FrameInfoListener frameInfoListener;
    /**
     * Gates the MSG_DECODE loop. It is set by handleSetup when a parameter set is present, or by
     * handleUpdateConfig. It is cleared by reset, the codec onError callback and
     * processDecodeError, and the loop then stops after its current pass.
     */
    public boolean running;
    /**
     * 是否需要重新开启统计检查
     */
    public boolean needRestart = false;
    /**
     * 解码器上次输出的时间
     */
    public long lastOutputTime;
    /**
     * 解码器本轮输出最大延迟
     */
    public long maxDelay;

    /**
     * 延迟跟踪器
     */
    public DelayTracker delayTracker;

    /**
     * 监控状态 onFrameQueued - onFrameDrained 延迟
     */
    public long currentDelay;
    /**
     * 统计对象
     */
    public HYCStatEvent statEvent;
    /**
     * Id taken from statEvent at construction. It registers this decoder with HYCodecCore, and
     * handleRelease unregisters it.
     */
    public long statDecodeId;
    /**
     * Set by handleDecoderFlush so that the next handleStatistic skips the no-output error for a
     * window that contained a flush. It is cleared after every check.
     */
    public boolean flushed = false;

    /**
     * Time of the last setup or config; onFrameDrained logs the gap from it to the first output
     * frame.
     */
    public long lastConfigTime;
    /**
     * 配置更新后，下一帧到来时需要触发解码
     */
    public boolean pendingStart;
    /**
     * 是否已经有解码出来的第一帧
     */
    public boolean firstFrameOut = false;
    /**
     * 缓冲池是否已满
     */
    public boolean dataPoolFull = false;
    /**
     * 缓冲池状态检查计数器和检查时间计数器
     */
    public long checkCount;
    /**
     * checkCount counts frames drained since checkTime. checkDataPoolStatus derives a decoded fps
     * from the pair and restarts the window once it is older than one second.
     */
    public long checkTime;
    /**
     * 解码效率监控对象
     */
    public DecoderStatistic decodeMonitor;
    /**
     * 监控计数器，报警计算fps
     */
    public int decodeCount;
    /**
     * totalCount and totalDelay accumulate from setup onward and give the average delay.
     * windowCount and windowDelay are zeroed by every handleStatistic, so they cover one log
     * interval.
     */
    public long totalCount;
    public long totalDelay;
    public long windowCount;
    public long windowDelay;
    /**
     * 当前解码状态枚举
     */
    public State state = State.IDLE;
    /**
     * 当前解码器类型与默认解码器类型
     * 默认类型为输入的解码类型，当前类型为多路切换（后台切换）之后的类型
     */
    public int defaultCodecType;
    public int curCodecType;
    /**
     * 是否运行多路解码模式（多路解码，后台切换）
     */
    public boolean duplicateMode;
    /**
     * 解码器回调
     */
    public final CodecDecoder.DecoderListener codecCallback = new CodecDecoder.DecoderListener() {
        // Drops queued input in both pools and clears running, so the decode loop stops at its
        // next pass. It then reports the fixed code -999 for the codec being rendered.
        @Override
        public void onError(String msg, int renderType, int error) {
            HYCLog.error(TAG, "onDecodeException " + msg);
            dataPool.clear();
            if (dupDataPool != null) {
                dupDataPool.clear();
            }
            running = false;
            if (decoderListener != null) {
                decoderListener.onError(curCodecType, -999, msg);
            }
        }

        @Override
        public void onStreamEnd(int codecType) {
            // Posts the switch to the worker with the codec type that reached end of stream;
            // handleSwitchDecoder then hands rendering to the other decoder.
            HYCLog.info(TAG, "onDecodeEndOfStream " + codecType);
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_DECODER_SWITCH, codecType));
            }
        }

        @Override
        public void onParametersUpdated(int renderType) {
            // Reports a type 1 stat event carrying the configured codec and size, plus the render
            // type the decoder reported.
            statEvent.setType(1);
            statEvent.setInt(HYCStatEvent.StatKey.DEVICE_ID, 0);
            statEvent.setInt(HYCStatEvent.StatKey.CURRENT_STREAM_ID, 0);
            statEvent.setInt(HYCStatEvent.StatKey.CODEC_TYPE, configuration.mCodecType);
            statEvent.setInt(HYCStatEvent.StatKey.DECODE_MODE, 1);
            statEvent.setInt(HYCStatEvent.StatKey.DECODE_ERROR_CODE, 0);
            statEvent.setInt(HYCStatEvent.StatKey.WIDTH, configuration.mWidth);
            statEvent.setInt(HYCStatEvent.StatKey.HEIGHT, configuration.mHeight);
            statEvent.setLong(HYCStatEvent.StatKey.STREAM_ID, dataSource.getStreamId());
            statEvent.setInt(HYCStatEvent.StatKey.RENDER_TYPE, renderType);
            HYCodecCore.getInstance().reportEvent(statEvent);
        }

        @Override
        public void onFrameDrained(long pts, int codecType, int skipFlag) {
            // Logs the time from the last config to the first output frame once per setup.
            // firstFrameOut is cleared again by config, handleSetup and handleReset.
            if (!firstFrameOut) {
                HYCLog.info(TAG, "decode delay:" + (System.currentTimeMillis() - lastConfigTime) + ":" + mainDecoder.getStats());
                firstFrameOut = true;
            }
            if (frameInfoListener != null) {
                frameInfoListener.onFrameOutputted(curCodecType, pts);
            }
            //decode per frame
            updateDelayStats(pts);
            // recordOutput receives the delay that updateDelayStats has just computed, so the
            // order of these two calls matters.
            if (decodeMonitor != null) {
                decodeMonitor.recordOutput(currentDelay);
            }
            statEvent.setType(4);
            statEvent.setInt(HYCStatEvent.StatKey.DEVICE_ID, 0);
            // pts and the wall-clock time are cast to int for the stat event, so large values wrap
            // around.
            statEvent.setInt(HYCStatEvent.StatKey.PTS, (int) pts);
            statEvent.setInt(HYCStatEvent.StatKey.TIMESTAMP, (int) System.currentTimeMillis());
            statEvent.setLong(HYCStatEvent.StatKey.STREAM_ID, dataSource.getStreamId());
            HYCodecCore.getInstance().reportEvent(statEvent);
        }

        @Override
        public void onFrameQueued(long pts, long originPts, int frameType, boolean isKeyFrame, int skipFlags, int codecType) {
            if (frameInfoListener != null) {
                frameInfoListener.onFrameInputted(curCodecType, pts, originPts);
            }
            //监控延迟，主要是输入pts与输出pts的时间差
            long now = System.currentTimeMillis();
            // Stores the queue time per pts so updateDelayStats can look it up when the same pts
            // is drained.
            delayTracker.recordInput(pts, now);
            statEvent.setType(3);
            statEvent.setInt(HYCStatEvent.StatKey.FRAME_ERROR_CODE, 0);
            statEvent.setInt(HYCStatEvent.StatKey.FRAME_TYPE, frameType);
            statEvent.setInt(HYCStatEvent.StatKey.PICTURE_PARAM_INDEX, 0);
            statEvent.setInt(HYCStatEvent.StatKey.PTS, (int) pts);
            statEvent.setInt(HYCStatEvent.StatKey.TIMESTAMP, (int) System.currentTimeMillis());
            statEvent.setLong(HYCStatEvent.StatKey.STREAM_ID, dataSource.getStreamId());
            statEvent.setInt(HYCStatEvent.StatKey.KEY_FRAME, isKeyFrame ? 1 : 0);//1:关键帧 0:非关键帧
            HYCodecCore.getInstance().reportEvent(statEvent);
        }

        @Override
        public void onOutputFormatChanged(int codecType, MediaFormat format) {
            // Forwards the codec type reported by the decoder rather than curCodecType, so the
            // listener learns which decoder's format changed.
            if (decoderListener != null) {
                decoderListener.onOutputFormatChanged(codecType, format);
            }
        }
    };

    /**
     * Constructor
     *
     * @param codecType 解码类型
     * @param flags     未使用
     */
    public HardwareDecoder(int codecType, int flags) {
        // Appends the identity-hash suffix so that log lines from several instances can be told
        // apart. The worker is started next, but nothing is posted to it from the constructor.
        TAG = TAG + buildTagSuffix();
        setupWorker();
        // The stream id is 0 until an attr_uint64_uniqueID option supplies a different one. This
        // DataSource is neither started here nor given a listener.
        dataSource = new DataSource(0);
        configuration = new HYCConfiguration();
        configuration.mCodecType = codecType;
        dataPool = new DataPool();
        mainDecoder = new CodecDecoder(codecCallback);
        delayTracker = new DelayTracker(poolSize);
        statEvent = new HYCStatEvent(0, 1);
        statDecodeId = statEvent.getId();
        statEvent.setDecodeId(statDecodeId);
        // Registers the stat id with the core under type 2; handleRelease unregisters it.
        HYCodecCore.getInstance().registerDecoder(statDecodeId, 2);
        HYCLog.info(TAG, "HardwareDecoder construct, statDecodeID:" + statDecodeId + ", decoder:" + this
                + ", codecdecoder:" + mainDecoder + ", data pool:" + dataPool);
    }

    /**
     * Maps the codec type to a MIME string through HYCDefine. isCodecSupported uses it to ask
     * CodecDecoder whether the device can decode that type.
     */
    public static String toMime(int codecType) {
        return HYCDefine.CodecType.mime(codecType);
    }

    public static boolean isCodecSupported(int codecType) {
        return CodecDecoder.isDecoderSupported(toMime(codecType));
    }

    public final void setupWorker() {
        HYCLog.info(TAG, "setupWorker");
        // Runs at Process.THREAD_PRIORITY_URGENT_AUDIO, a high scheduling priority.
        workerThread = new ShadowHandlerThread("HardwareDecoder", Process.THREAD_PRIORITY_URGENT_AUDIO,
                "\u200bcom.huya.hydecoder.harddecode.HardwareDecoder");
        // The thread is started before getLooper is called below. HandlerThread.getLooper blocks
        // until the thread's looper exists, so the Handler is bound to this worker.
        ShadowThread.setThreadName(workerThread, "\u200bcom.huya.hydecoder.harddecode.HardwareDecoder").start();
        // An exception that escapes a handle* method is logged and reported as error -999. The
        // thread still terminates, and queued messages are not processed after that.
        workerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                HYCLog.info(TAG, "decoder thread uncaughtException :: " + e.getMessage());
                Exception exception = e instanceof Exception ? (Exception) e : new Exception(e);
                HYCLog.error(TAG, HYCLog.getExceptionString(exception));
                if (decoderListener != null) {
                    decoderListener.onError(curCodecType, -999, HYCLog.getExceptionString(exception));
                }
            }
        });
        // Dispatches every message type to a handle* method, so all CodecDecoder work runs on this
        // one thread. msg.obj carries the configuration, pts or codec type for the messages that
        // need one.
        handler = new Handler(workerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SETUP:
                        handleSetup((HYCConfiguration) msg.obj);
                        break;
                    case MSG_RESET:
                        handleReset();
                        break;
                    case MSG_CONFIG:
                        handleUpdateConfig((HYCConfiguration) msg.obj);
                        break;
                    case MSG_DECODE:
                        handleDecodeVideo();
                        break;
                    case MSG_CLOSE:
                        handleVideoClose();
                        break;
                    case MSG_RELEASE:
                        handleRelease();
                        break;
                    case MSG_STATISTIC:
                        handleStatistic();
                        break;
                    case MSG_RENDER_MIN_PTS:
                        handleSetRenderMinPts((Long) msg.obj);
                        break;
                    case MSG_DECODER_FLUSH:
                        handleDecoderFlush((Integer) msg.obj);
                        break;
                    case MSG_DECODER_START_SWITCH:
                        handleStartSwitch((Integer) msg.obj);
                        break;
                    case MSG_DECODER_SWITCH:
                        handleSwitchDecoder((Integer) msg.obj);
                        break;
                    case MSG_SETUP_DUP_DECODER:
                        handleSetupDupDecoder();
                        break;
                    case MSG_RESET_DECODER:
                        handleResetDecoder((Integer) msg.obj);
                        break;
                    case MSG_DUPLICATE_SURFACE:
                        handleDuplicateSurface();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 解码器的状态管理
     */
    @Override
    public int config(HYCConfiguration configuration, HYCDefine.DecoderListener listener) {
        // Runs setup inline when already on the worker and posts it otherwise. It returns -1002
        // only once the worker has been released. The listener and firstFrameOut are set on the
        // caller's thread on both paths.
        HYCLog.info(TAG, "config decoder configure=" + configuration + " DecoderListener=" + listener + ", current looper:" + Looper.myLooper() +
                ", work looper:" + (handler == null ? "null" : handler.getLooper()));
        decoderListener = listener;
        firstFrameOut = false;
        if (null == handler) {
            return -1002;
        }
        if (handler.getLooper() == Looper.myLooper()) {
            handleSetup(configuration);
        } else {
            Message msg = handler.obtainMessage(MSG_SETUP, configuration);
            handler.sendMessage(msg);
        }
        return 0;
    }

    /**
     * Configures the main decoder and merges the configuration into this instance's own copy. It
     * then zeroes all delay and count statistics and schedules the first statistic check one log
     * interval later.
     */
    public final void handleSetup(HYCConfiguration configuration) {
        HYCLog.info(TAG, "handleSetup decoder");
        mainDecoder.configure(configuration);
        // Decoding starts here only when the configuration carries a parameter set; otherwise
        // handleUpdateConfig starts the loop when onVideoConfig delivers one.
        if (configuration.mParameterSet != null) {
            running = true;
            lastConfigTime = System.currentTimeMillis();
        }
        {
            this.configuration.update(configuration);
        }
        firstFrameOut = false;

        decodeCount = 0;
        totalCount = 0;
        totalDelay = 0;
        lastOutputTime = 0;
        maxDelay = 0;
        windowCount = 0;
        windowDelay = 0;
        // The monitor is created once and keeps the listener present at first setup; it is not
        // rebuilt when the listener changes.
        if (decodeMonitor == null) {
            decodeMonitor = new DecoderStatistic(decoderListener);
        }
        // Starts the periodic check chain. handleStatistic reposts itself while running, and
        // clearing needRestart records that a check is scheduled.
        handler.sendEmptyMessageDelayed(MSG_STATISTIC, logIntervalMs);
        needRestart = false;
    }

    @Override
    public int reset() {
        HYCLog.info(TAG, "reset mConfiguration=" + configuration);
        if (null != handler) {
            handler.sendEmptyMessage(MSG_RESET);
        }
        return 0;
    }

    /**
     * Drops all queued input, stops the decode loop and the statistic chain, and resets both
     * decoders. needRestart makes the next handleUpdateConfig reschedule statistics. Buffer-full
     * tracking is cleared without notifying the listener.
     */
    public final void handleReset() {
        HYCLog.info(TAG, "handleReset decoder");
        dataPool.clear();
        running = false;
        state = State.IDLE;
        firstFrameOut = false;
        needRestart = true;
        handler.removeMessages(MSG_STATISTIC);
        mainDecoder.reset();
        if (dupDataPool != null) {
            dupDataPool.clear();
        }
        if (dupDecoder != null) {
            dupDecoder.reset();
        }
        checkCount = 0;
        checkTime = 0;
        dataPoolFull = false;
    }

    @Override
    public int destroy() {
        HYCLog.info(TAG, "destroy hardware decoder:" + this);
        if (workerThread.isAlive()) {
            handler.sendEmptyMessage(MSG_RELEASE);
        }
        if (dataSource != null) {
            dataSource.stop();
        }
        return 0;
    }

    /**
     * Tears down in order: the delay tracker, the stat registration, both pools and decoders, and
     * a final monitor report. Pending messages are then removed before the looper quits.
     * Afterwards handler and workerThread are null, so methods that check handler stop posting.
     */
    public final void handleRelease() {
        HYCLog.info(TAG, "handleRelease decoder");
        delayTracker.release();
        delayTracker = null;

        HYCodecCore.getInstance().unregisterDecoder(statDecodeId);
        if (statEvent.getId() != 0) {
            statEvent.release();
        }
        dataPool.clear();
        mainDecoder.release();
        if (dupDecoder != null) {
            dupDecoder.release();
        }
        if (dupDataPool != null) {
            dupDataPool.clear();
        }

        if (decodeMonitor != null) {
            decodeMonitor.report(true);
            decodeMonitor = null;
        }
        // Removes any queued MSG_DECODE or MSG_STATISTIC that would otherwise run after the
        // decoders are released.
        handler.removeCallbacksAndMessages(null);
        workerThread.setUncaughtExceptionHandler(null);

        // quit ends the looper. Handler.sendMessage from other threads after this point returns
        // false and the message is dropped.
        workerThread.quit();
        workerThread = null;
        handler = null;
        decoderListener = null;
        frameInfoListener = null;
        duplicateModeListener = null;
    }

    /**
     * video data processing interface
     */
    @Override
    public int decode(HYCFrame frame, HYCDefine.OnPictureListener onPictureListener) {
        // Routes each frame by its codec type. In duplicate mode, a frame of another codec goes to
        // the duplicate pool if it matches dupConfiguration, and a frame matching neither codec is
        // dropped. Otherwise every frame goes to the main pool, with -1 for the stream id and
        // offset arguments.
        try {
            if (duplicateMode && frame.mCodecType != configuration.mCodecType) {
                if (frame.mCodecType == dupConfiguration.mCodecType) {
                    if (dupDataPool != null) {
                        dupDataPool.push(frame.mData, frame.mSize, frame.mPtsInMs, frame.mOriginPtsInMs, frame.mFrameType, frame.mCodecType, -1, -1, frame.mSeiData);
                    }
                }
            } else {
                if (dataPool != null) {
                    dataPool.push(frame.mData, frame.mSize, frame.mPtsInMs, frame.mOriginPtsInMs, frame.mFrameType, frame.mCodecType, -1, -1, frame.mSeiData);
                }
            }
            // Kicks the decode loop only when it has gone idle or a config update is waiting.
            // While the state is WORKING the loop reposts itself, so more MSG_DECODE messages
            // would only add extra passes.
            if (running && (state == State.IDLE || pendingStart)) {
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_DECODE);
                }
                pendingStart = false;
            }
            // Counts frames received in the current statistic window. handleStatistic requires
            // more than 10 before it flags a decoder with no output.
            decodeCount++;
        } catch (Exception e) {
            HYCLog.error(TAG, "decode exception:" + HYCLog.getExceptionString(e));
        }
        return 0;
    }

    public final void handleDecodeVideo() {
        // One pass of the decode loop offers the head of each pool to its decoder. The head is
        // removed only when decode returns true, so a frame the codec could not accept yet is
        // retried on the next pass.
        DecodeInput inputBufferIndex = dataPool.peek();
        if (inputBufferIndex != null && inputBufferIndex.data != null) {
            if (mainDecoder.decode(inputBufferIndex)) {
                dataPool.remove(inputBufferIndex);
            }
        }
        DecodeInput inputBackIndex = null;
        if (dupDataPool != null && dupDecoder != null) {
            inputBackIndex = dupDataPool.peek();
            if (inputBackIndex != null && inputBackIndex.data != null) {
                if (dupDecoder.decode(inputBackIndex)) {
                    dupDataPool.remove(inputBackIndex);
                }
            }
        }

        // If both pool heads were null, the state becomes IDLE and the loop stops until decode or
        // onVideoFrame posts MSG_DECODE again. Any non-null head, even one the decoder refused,
        // keeps the loop going by reposting at once.
        if (running) {
            if (inputBufferIndex == null && inputBackIndex == null) {
                state = State.IDLE;
            } else {
                state = State.WORKING;
                handler.sendEmptyMessage(MSG_DECODE);
            }
        } else {
            HYCLog.info(TAG, "handleDecodeVideo stop loop");
        }
        if (decodeMonitor != null) {
            // Samples drop and queue counts from the pool that feeds the codec being rendered.
            // When report(false) returns true, the drop statistics of both pools are reset.
            if (duplicateMode && curCodecType != configuration.mCodecType) {
                if (curCodecType == dupConfiguration.mCodecType) {
                    if (dupDataPool != null) {
                        decodeMonitor.sample(dupDataPool.getRealDropCount(), dupDataPool.getDropBCount(), dupDataPool.getQueueSize());
                    }
                }
            } else {
                decodeMonitor.sample(dataPool.getRealDropCount(), dataPool.getDropBCount(), dataPool.getQueueSize());
            }
            boolean reset = decodeMonitor.report(false);
            if (reset) {
                if (dataPool != null) {
                    dataPool.resetStatistics();
                }
                if (dupDataPool != null) {
                    dupDataPool.resetStatistics();
                }
            }
        }
        // Runs after every pass, so a buffer-full transition is seen as soon as the queue crosses
        // a water mark.
        checkDataPoolStatus();
    }

    @Override
    public int setOpt(HYCAttributes attr) {
        // Returns -1001 for a null attribute set. Otherwise the changes are applied only when they
        // differ from the stored attributes: they go to both decoders and are then merged into
        // configuration.mAttrs.
        if (attr == null) {
            HYCLog.error(TAG, "setOpt attr==null");
            return -1001;
        }
        HYCLog.info(TAG, "setOpt attr=" + attr);
        if (!attr.equals(configuration.mAttrs)) {
            // applyAttributes runs on the caller's thread. Its side effects either post to the
            // worker or act directly on DataSource and VideoDecoderCenter.
            applyAttributes(attr);
            if (mainDecoder != null) {
                mainDecoder.setAttributes(attr);
            }
            if (dupDecoder != null) {
                dupDecoder.setAttributes(attr);
            }
            configuration.mAttrs.update(attr);
            HYCLog.info(TAG, "checkAttributes changed=" + configuration);
        } else {
            HYCLog.info(TAG, "checkAttributes nothing changed");
        }
        return 0;
    }

    @Override
    public void onVideoConfig(long streamId, final int codecType, final byte[] data, final int width, final int height,
                              final int canres, final int level, final int videoFmt, final int flags) {
        // DataSource callback for a new parameter set. It builds a configuration from the stream
        // values, with canres and level in the slots the log labels profile and fps. It then drops
        // pending decode passes and posts the configuration to handleUpdateConfig.
        try {
            HYCLog.info(TAG, "onVideoConfig w:" + width + " h:" + height + " codecType:" + codecType
                    + " profile:" + canres + " fps:" + level + " inCodec:" + codecType + " defCodec:" + defaultCodecType
                    + " curCodec:" + curCodecType + " dupMode:" + duplicateMode + ", streamId:" + streamId
                    + ", streamFormat:" + videoFmt);
            // the first config decides the default codec type
            if (0 == defaultCodecType) {
                // defaultCodecType stays 0 until then, and handleSetupDupDecoder refuses to start
                // duplicate mode while it is 0.
                defaultCodecType = codecType;
                curCodecType = codecType;
            }
            HYCConfiguration config = new HYCConfiguration(codecType, canres, width, height, level, -1, videoFmt, flags, data, null);
            if (handler != null) {
                // Removing queued MSG_DECODE messages means no pass runs between now and the
                // config message. The update sets pendingStart so that the next frame restarts the
                // loop.
                handler.removeMessages(MSG_DECODE);
                Message msg = handler.obtainMessage(MSG_CONFIG, config);
                handler.sendMessage(msg);
            }
            lastConfigTime = System.currentTimeMillis();
        } catch (Exception e) {
            HYCLog.error(TAG, "onVideoConfig exception, streamId:" + streamId + ", info:" + HYCLog.getExceptionString(e));
        }
    }

    /**
     * 处理配置更新
     */
    public final void handleUpdateConfig(HYCConfiguration config) {
        HYCLog.info(TAG, "handleUpdateConfig:" + config + " mIsDuplicateMode:" + duplicateMode + " main:" + configuration.mCodecType);
        // In duplicate mode, a config for the other codec resets and reconfigures only the
        // duplicate decoder; any other config resets the main decoder. The listener hears about
        // the new size only when the config is for the codec being rendered, or always outside
        // duplicate mode.
        if (duplicateMode && config.mCodecType != configuration.mCodecType) {
            if (config.mCodecType == dupConfiguration.mCodecType) {
                if (dupDecoder != null) {
                    dupDecoder.reset();
                    dupDecoder.updateConfig(config);
                }
                dupConfiguration.update(config);
            }
        } else {
            mainDecoder.reset();
            mainDecoder.updateConfig(config);
            configuration.update(config);
        }
        //回调给上层
        if (!duplicateMode || curCodecType == config.mCodecType) {
            curCodecType = config.mCodecType;
            if (decoderListener != null) {
                decoderListener.onConfigUpdated(curCodecType, config.mWidth, config.mHeight);
            }
        }
        // Lets the next incoming frame post MSG_DECODE even while the state is WORKING. This is
        // needed because onVideoConfig removed the queued decode passes.
        pendingStart = true;
        // Starts the loop on the first config after a setup without a parameter set, after a
        // reset, or after an error.
        if (!running) {
            running = true;
            HYCLog.info(TAG, "start decoding:" + configuration);
            handler.sendEmptyMessage(MSG_DECODE);
        }
        // Restarts the statistic chain that handleReset, or a handleStatistic run while stopped,
        // left unscheduled.
        if (needRestart) {
            handler.sendEmptyMessageDelayed(MSG_STATISTIC, logIntervalMs);
            needRestart = false;
        }
        // Opens the first buffer-rate window; checkTime is 0 after construction, handleReset or
        // handleVideoClose.
        if (0 == checkTime) {
            checkCount = 0;
            checkTime = System.currentTimeMillis();
        }
    }

    public final void handleVideoClose() {
        // Releases both decoders, empties both pools and clears the buffer-full tracking. running,
        // state and the statistic chain are left unchanged.
        HYCLog.info(TAG, "handleVideoClose");
        mainDecoder.release();
        dataPool.clear();
        if (dupDecoder != null) {
            dupDecoder.release();
        }
        if (dupDataPool != null) {
            dupDataPool.clear();
        }
        dataPoolFull = false;
        checkCount = 0;
        checkTime = 0;
    }

    /**
     * 检查解码器的效率
     */
    public final void handleStatistic() {
        // Raises error -103 when neither decoder reports any output, more than 10 frames arrived
        // in this window, and no flush happened during it.
        if (mainDecoder != null && mainDecoder.getOutputCount() == 0 &&
                (dupDecoder == null || dupDecoder.getOutputCount() == 0)) {
            if (!flushed && decodeCount > 10) {
                HYCLog.info(TAG, "decoder no output for :" + logIntervalMs);
                processDecodeError(-103, "Decoder No Output");
            }
        }
        checkDataPoolStatus();
        // Average delay over frames drained in this window; for example, 150 frames with 9000 ms
        // of summed delay give 60 ms.
        if (windowCount > 0) {
            long avgDelay = windowDelay / windowCount;
            checkDecodeTooSlow(avgDelay);
        }
        String mainDecodeStatistic = mainDecoder != null ? mainDecoder.getStats() : "";
        String backDecodeStatistic = dupDecoder != null ? dupDecoder.getStats() : "null";
        HYCDefine.DecoderListener listener;
        String debugMsg;
        debugMsg = "decode recv:" + decodeCount + " main [" + mainDecodeStatistic + "] back [" + backDecodeStatistic + "] delay [";
        if (totalDelay > 0 && totalCount > 0) {
            debugMsg = debugMsg + "totalCnt:" + totalCount + " avg:" + (totalDelay / totalCount) + " max:" + maxDelay;
        }
        debugMsg = debugMsg + "] continue [" + running + "]";
        listener = decoderListener;
        if (listener != null) {
            // windowCount, the number of frames drained in this window, is passed as the third
            // argument.
            listener.onStatisticResult(curCodecType, debugMsg, (int) windowCount);
        }

        // Window counters restart here, so decodeCount and the delay window always cover one
        // logIntervalMs.
        decodeCount = 0;
        windowCount = 0;
        windowDelay = 0;
        flushed = false;
        // When not running, the chain stops, and needRestart tells handleUpdateConfig to start it
        // again.
        if (running) {
            handler.sendEmptyMessageDelayed(MSG_STATISTIC, logIntervalMs);
        } else {
            needRestart = true;
        }
    }

    /**
     * 检查是否解码太慢，通知上层
     *
     * @param avgDelay 平均解码延迟
     */
    public final void checkDecodeTooSlow(long avgDelay) {
        // Judges only the decoder being rendered, and only when the frames received in the window
        // lie between 80% and 130% of fps times the interval. For example, mFps 30 and 5000 ms
        // allow 120 to 195 frames.
        HYCLog.info(TAG, "checkDecodeTooSlow avgDelay:" + avgDelay + " codecType:" + curCodecType);
        if (configuration.mCodecType == curCodecType && decodeCount >= configuration.mFps * 0.8 * logIntervalMs / 1000.0
                && decodeCount <= configuration.mFps * 1.3 * logIntervalMs / 1000.0) {
            // Too slow means mFps times avgDelay exceeds 1000, so at 30 fps the average delay must
            // be at least 34 ms. This test also keeps avgDelay non-zero before the division. The
            // pool's queued plus dropped count must exceed VideoDecoderCenter's threshold. The
            // reported fps is 1000 / avgDelay, e.g. 40 ms gives 25.
            if (configuration.mFps * avgDelay > 1000
                    && dataPool.getQueueSize() + dataPool.getDropBCount() + dataPool.getRealDropCount() > VideoDecoderCenter.getDataPoolThreshold()) {
                HYCLog.info(TAG, "checkDecodeTooSlow poolSize:" + dataPool.getPoolSize() + " queueSize:" + dataPool.getQueueSize()
                        + " dropB:" + dataPool.getDropBCount() + " realDrop:" + dataPool.getRealDropCount()
                        + " threshold:" + VideoDecoderCenter.getDataPoolThreshold());
                if (decoderListener != null) {
                    int fps = (int) (1000 / avgDelay);
                    decoderListener.onDecodeTooSlow(curCodecType, fps, configuration.mFps);
                }
            }
        } else if (dupDecoder != null && dupConfiguration.mCodecType == curCodecType &&
                decodeCount >= dupConfiguration.mFps * 0.8 * logIntervalMs / 1000.0
                && decodeCount <= dupConfiguration.mFps * 1.3 * logIntervalMs / 1000.0) {
            if (dupConfiguration.mFps * avgDelay > 1000
                    && dupDataPool.getQueueSize() + dupDataPool.getDropBCount() + dupDataPool.getRealDropCount() > VideoDecoderCenter.getDataPoolThreshold()) {
                HYCLog.info(TAG, "checkDecodeTooSlow poolSize:" + dupDataPool.getPoolSize() + " queueSize:" + dupDataPool.getQueueSize()
                        + " dropB:" + dupDataPool.getDropBCount() + " realDrop:" + dupDataPool.getRealDropCount()
                        + " threshold:" + VideoDecoderCenter.getDataPoolThreshold());
                if (decoderListener != null) {
                    int fps = (int) (1000 / avgDelay);
                    decoderListener.onDecodeTooSlow(curCodecType, fps, dupConfiguration.mFps);
                }
            }
        }
    }

    public final void checkDataPoolStatus() {
        // Keeps a hysteresis flag on the pool of the rendered codec. The flag is set once the
        // queue reaches 0.8 of the max size and cleared only when it falls below 0.1 of it (at
        // least 1). With max 100, it sets at 80 queued and clears below 10; with max 5, it sets at
        // 4 and clears only at 0.
        DataPool pool = null;
        if (configuration.mCodecType == curCodecType) {
            pool = dataPool;
        } else if (dupDecoder != null && dupConfiguration != null && dupConfiguration.mCodecType == curCodecType) {
            pool = dupDataPool;
        }
        if (pool == null) {
            return;
        }
        boolean notify = dataPoolFull;
        int poolSize = pool.getQueueSize();
        int poolMaxSize = pool.getMaxPoolSize();
        if (dataPoolFull && poolSize < Math.max(poolMaxSize * POOL_HIGH_WATER, 1)) {
            dataPoolFull = false;
        } else if (!dataPoolFull && poolSize >= poolMaxSize * POOL_LOW_WATER) {
            dataPoolFull = true;
        }
        // Only a change of the flag notifies the listener. The decoded fps is frames drained since
        // checkTime, clamped to 10..500: 45 frames over 1500 ms give 30, and a zero interval gives
        // 500.
        if (notify != dataPoolFull && decoderListener != null) {
            long interval = System.currentTimeMillis() - checkTime;
            long decodeFps = interval > 0 ? 1000 * checkCount / interval : 500;
            decodeFps = Math.max(Math.min((int) decodeFps, 500), 10);
            decoderListener.onDecoderBufferStatus(curCodecType, 0, (int) decodeFps, configuration.mFps, dataPoolFull);
            HYCLog.info(TAG, "checkDataPoolStatus interval:" + interval + ", cnt:" + checkCount
                    + ", decodedFps:" + decodeFps + " codecType:" + curCodecType
                    + ", dataPoolFull:" + dataPoolFull + ", queueSize:" + pool.getQueueSize()
                    + ", max poolSize:" + poolMaxSize);
        }
        long now = System.currentTimeMillis();
        // Restarts the fps window once it is older than one second, so the rate reflects roughly
        // the last second.
        if (checkTime + 1000 < now) {
            checkTime = now;
            checkCount = 0;
        }
    }

    public final void handleDecoderFlush(int codecType) {
        // Flushes the decoder that owns the codec type, using the same routing as the input.
        // onVideoFlush has already cleared the matching pool on the caller's thread.
        HYCLog.info(TAG, "handleDecoderFlush codec:" + codecType);
        if (duplicateMode && codecType != configuration.mCodecType) {
            if (codecType == dupConfiguration.mCodecType) {
                if (dupDecoder != null) {
                    dupDecoder.flush();
                }
            }
        } else {
            mainDecoder.flush();
        }
        // Suppresses the next no-output error, because this statistic window now includes a flush.
        flushed = true;
        checkDataPoolStatus();
    }

    @Override
    public String version() {
        // Codec type 200 gives the H264 string and 201 the H265 one; any other value, including an
        // unset type, gives the unknown string.
        int codec = configuration.mCodecType;
        if (codec == 200) {
            return "HYCodec Android H264 Decoder v3.0";
        } else if (codec == 201) {
            return "HYCodec Android H265 Decoder v3.0";
        }
        return "HYCodec unKnow";
    }

    @Override
    public void onVideoFrame(long streamId, long streamOffset, byte[] data, long pts, long originPts, int isKeyFrame, final int codecType, int skipFlag, int renderFlag, byte[] sei, byte[] decodedSei) {
        // DataSource callback for one compressed frame. Raw and decoded SEI go to the frame
        // listener first, and then the frame is routed to a pool as decode() does, keeping stream
        // id and offset. A null data array throws at data.length; the catch logs it and the frame
        // is dropped.
        try {
            if (sei != null) {
                if (frameInfoListener != null) {
                    frameInfoListener.onSeiDataReceived(codecType, pts, sei);
                }
            }

            if (decodedSei != null) {
                if (frameInfoListener != null) {
                    frameInfoListener.onDecodedSeiDataReceived(codecType, pts, decodedSei);
                }
            }

            if (decodeMonitor != null) {
                decodeMonitor.recordInput();
            }
            if (duplicateMode && codecType != configuration.mCodecType) {
                if (codecType == dupConfiguration.mCodecType) {
                    if (dupDataPool != null) {
                        dupDataPool.push(data, data.length, pts, originPts, isKeyFrame, codecType, streamId, streamOffset, sei);
                    }
                }
            } else {
                if (dataPool != null) {
                    dataPool.push(data, data.length, pts, originPts, isKeyFrame, codecType, streamId, streamOffset, sei);
                }
            }
            if (running && (state == State.IDLE || pendingStart)) {
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_DECODE);
                }
                pendingStart = false;
            }
            decodeCount++;
        } catch (Exception e) {
            HYCLog.error(TAG, "onVideoFrame exception:" + HYCLog.getExceptionString(e));
        }
    }

    @Override
    public void onVideoFlush(long streamId, int codecType, int streamFormat) {
        // Clears the matching pool at once on the caller's thread, then posts the codec flush to
        // the worker.
        HYCLog.info(TAG, "onVideoFlush codecType:" + codecType + ", streamId:" + streamId);
        if (duplicateMode && configuration.mCodecType != codecType) {
            if (dupConfiguration.mCodecType == codecType) {
                if (dupDataPool != null) {
                    dupDataPool.clear();
                }
            }
        } else {
            if (dataPool != null) {
                dataPool.clear();
            }
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_DECODER_FLUSH, codecType));
        }
    }

    @Override
    public void onSetRenderStartPts(long streamId, long maxPts, int curCodecType, int switchCodecType, int osType) {
        // Drives codec switching in duplicate mode. The parameter curCodecType is the requested
        // codec and shadows the field. Requests with a nonzero osType, outside duplicate mode, or
        // for the codec already rendered are ignored.
        if (osType != 0) {
            return;
        }
        HYCLog.info(TAG, "onSetRenderStartPts codecType:" + curCodecType + " cur:" + this.curCodecType
                + " pts:" + maxPts + " isBack:" + duplicateMode + ", isRenderStart:" + renderStarted
                + ", streamId:" + streamId);
        if (!duplicateMode) {
            return;
        }
        if (curCodecType == this.curCodecType) {
            return;
        }
        switchPts = maxPts;
        // The first request stores switchPts and posts the start of the switch. A second request
        // before the switch completes cancels pending start and switch messages and resets the
        // requested codec's decoder instead.
        if (!renderStarted) {
            //第一次，先回调
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_DECODER_START_SWITCH, curCodecType));
            }
            renderStarted = true;
        } else {
            if (handler != null) {
                handler.removeMessages(MSG_DECODER_START_SWITCH);
                handler.removeMessages(MSG_DECODER_SWITCH);
                handler.sendMessage(handler.obtainMessage(MSG_RESET_DECODER, curCodecType));
            }
        }
    }

    @Override
    public void onSetRenderMinPts(long streamId, long maxPts, int curCodecType, int type) {
        // Drops everything queued in both pools at once, then has the worker pass the new minimum
        // render pts to both decoders.
        HYCLog.info(TAG, "onSetRenderMinPts " + maxPts + ", streamId:" + streamId);
        if (dataPool != null) {
            dataPool.clear();
        }

        if (dupDataPool != null) {
            dupDataPool.clear();
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_RENDER_MIN_PTS, Long.valueOf(maxPts)));
        }
    }

    public final void handleSetRenderMinPts(Long pts) {
        HYCLog.info(TAG, "handleSetRenderMinPts pts:" + pts);
        mainDecoder.setAttributes(new HYCAttributes().setLong("attr_uint64_renderMinPts", pts));
        if (dupDecoder != null) {
            dupDecoder.setAttributes(new HYCAttributes().setLong("attr_uint64_renderMinPts", pts));
        }
        checkDataPoolStatus();
    }

    public final void handleDuplicateSurface() {
        // Reconfigures the duplicate decoder with the surface that applyAttributes stored. When no
        // duplicate decoder exists yet, handleSetupDupDecoder picks up the surface instead.
        HYCLog.info(TAG, "handleDuplicateSurface surface:" + duplicateSurface);
        if (dupDecoder != null) {
            dupConfiguration.mSurface = duplicateSurface;
            dupDecoder.configure(dupConfiguration);
        }
    }

    public final void handleResetDecoder(int codecType) {
        // Undoes a switch that onSetRenderStartPts began. The decoder for the given codec is
        // reset, flushed and allowed to drain again. renderStarted is cleared so that the next
        // render-start request begins a new switch.
        HYCLog.info(TAG, "handleResetDecoder codecType:" + codecType + ", isRenderStart:" + renderStarted);
        if (duplicateMode) {
            if (codecType == dupConfiguration.mCodecType) {
                if (dupDecoder != null) {
                    dupDecoder.reset();
                    dupDecoder.flush();
                    dupDecoder.enableStopDrain(false);
                }
            } else if (codecType == configuration.mCodecType) {
                if (mainDecoder != null) {
                    mainDecoder.reset();
                    mainDecoder.flush();
                    mainDecoder.enableStopDrain(false);
                }
            }
            renderStarted = false;
        }
    }

    public final void handleStartSwitch(int codecType) {
        // codecType is the codec to switch to. The decoder of the other codec is told to end its
        // stream, and its onStreamEnd later posts MSG_DECODER_SWITCH with that codec.
        HYCLog.info(TAG, "handleStartSwitch codecType:" + codecType + ", pts:" + switchPts + ", isDuplicateMode:"
                + duplicateMode);
        if (duplicateMode) {
            if (codecType == configuration.mCodecType) {
                if (dupDecoder != null) {
                    dupDecoder.notifyEndOfStream();
                }
            } else if (codecType == dupConfiguration.mCodecType) {
                if (mainDecoder != null) {
                    mainDecoder.notifyEndOfStream();
                }
            }
        }
    }

    public final void handleSetupDupDecoder() {
        // Answers the listener with false only when no config has set defaultCodecType. It answers
        // true when the duplicate objects already exist or are created here.
        if (defaultCodecType == 0) {
            HYCLog.info(TAG, "handleSetupDupDecoder failed, not valid mime!");
            if (duplicateModeListener != null) {
                duplicateModeListener.onDuplicateModeResult(false);
            }
            return;
        }
        if (dupDecoder != null || dupDataPool != null) {
            if (duplicateModeListener != null) {
                duplicateModeListener.onDuplicateModeResult(true);
            }
            return;
        }
        // the duplicate decoder uses the other codec: H264 (200) <-> H265 (201)
        int codeType;
        if (defaultCodecType == 200) {
            codeType = 201;
        } else {
            codeType = 200;
        }
        // dupConfiguration holds only the codec type and surface until a config for that codec
        // arrives through handleUpdateConfig.
        dupConfiguration = new HYCConfiguration();
        dupConfiguration.mCodecType = codeType;
        dupConfiguration.mSurface = duplicateSurface;
        dupDataPool = new DataPool();
        dupDecoder = new CodecDecoder(codecCallback);
        // The duplicate decoder starts with stop-drain enabled while the main decoder renders.
        // handleSwitchDecoder swaps this flag between the two decoders.
        dupDecoder.enableStopDrain(true);
        duplicateMode = true;
        if (duplicateModeListener != null) {
            duplicateModeListener.onDuplicateModeResult(true);
        }
        HYCLog.info(TAG, "handleSetupDupDecoder defCodec:" + defaultCodecType + ", curCodec:" + curCodecType
                + ", dupDecoder:" + dupDecoder + ", dupDataPool:" + dupDataPool);
    }

    public final void handleSwitchDecoder(int codecType) {
        // codecType is the decoder that reached end of stream. Its queued input is dropped, and it
        // is reset, flushed, set to stop drain and given switchPts as minimum render pts. The
        // other decoder may drain from switchPts - 1 and becomes curCodecType. For example,
        // switchPts 9000 gives 9000 to the retiring decoder and 8999 to the one taking over.
        HYCLog.info(TAG, "handleSwitchDecoder codecType:" + codecType + ", pts:" + switchPts + ", isDuplicateMode:"
                + duplicateMode);
        if (duplicateMode) {
            if (codecType == dupConfiguration.mCodecType) {
                if (dupDecoder != null) {
                    dupDataPool.clear();
                    dupDecoder.reset();
                    dupDecoder.flush();
                    dupDecoder.enableStopDrain(true);
                    dupDecoder.setAttributes(new HYCAttributes().setLong("attr_uint64_renderMinPts", switchPts));
                }
                mainDecoder.enableStopDrain(false);
                mainDecoder.setAttributes(new HYCAttributes().setLong("attr_uint64_renderMinPts", switchPts - 1));
                curCodecType = configuration.mCodecType;
                if (duplicateModeListener != null) {
                    duplicateModeListener.onDuplicateSwitchStart(curCodecType, configuration.mWidth, configuration.mHeight);
                }
            } else if (codecType == configuration.mCodecType) {
                if (mainDecoder != null) {
                    dataPool.clear();
                    mainDecoder.reset();
                    mainDecoder.flush();
                    mainDecoder.enableStopDrain(true);
                    mainDecoder.setAttributes(new HYCAttributes().setLong("attr_uint64_renderMinPts", switchPts));
                }
                dupDecoder.enableStopDrain(false);
                dupDecoder.setAttributes(new HYCAttributes().setLong("attr_uint64_renderMinPts", switchPts - 1));
                curCodecType = dupConfiguration.mCodecType;
                if (duplicateModeListener != null) {
                    duplicateModeListener.onDuplicateSwitchStart(curCodecType, dupConfiguration.mWidth, dupConfiguration.mHeight);
                }
            }
            // Clearing this lets the next onSetRenderStartPts begin a fresh switch.
            renderStarted = false;
        }
        // The rendered codec may have changed, so the buffer check now reads the other pool.
        checkDataPoolStatus();
    }

    /**
     * Performs the same shutdown as the codec onError callback, but with a code supplied by the
     * caller. The loop stops until handleUpdateConfig sets running again.
     */
    public final void processDecodeError(int ErrorId, String errorMsg) {
        HYCLog.info(TAG, "processDecodeError");
        dataPool.clear();
        running = false;
        if (dupDataPool != null) {
            dupDataPool.clear();
        }
        if (decoderListener != null) {
            decoderListener.onError(curCodecType, ErrorId, errorMsg);
        }
    }

    @Override
    public HYCAttributes getOpt() {
        return configuration.mAttrs.clone();
    }

    /**
     * 多路解码模式及相关回调接口
     */
    @Override
    public int setDuplicateListener(HYCDefine.DuplicateModeListener listener) {
        HYCLog.info(TAG, "setDuplicateListener listener=" + listener);
        duplicateModeListener = listener;
        return 0;
    }

    @Override
    public int setDecoderListener(HYCDefine.DecoderListener listener) {
        HYCLog.info(TAG, "setFrameListener listener=" + listener);
        decoderListener = listener;
        return 0;
    }

    /**
     * dupConfiguration is null until handleSetupDupDecoder runs, and the code that reads it checks
     * duplicateMode or dupDecoder first. renderStarted and switchPts carry a switch request from
     * onSetRenderStartPts to the worker.
     */
    public HYCDefine.DuplicateModeListener duplicateModeListener;
    public HYCConfiguration dupConfiguration;
    public Surface duplicateSurface;
    public boolean renderStarted;
    public long switchPts;

    /**
     * IDLE means the decode loop has stopped and the next frame must post MSG_DECODE; WORKING
     * means the last pass reposted itself.
     */
    public enum State {IDLE, WORKING}

    /**
     * video frame send interface
     */
    @Override
    public int setFrameListener(HYCDefine.FrameInfoListener listener) {
        HYCLog.info(TAG, "setFrameListener listener=" + listener);
        frameInfoListener = listener;
        return 0;
    }

    /**
     * Measures delay from the later of the frame's input time and the previous output. With input
     * at 1000, previous output at 1040 and now 1060, the delay is 20; with no previous output it
     * is 60. Back-to-back outputs of frames queued long ago therefore count only the gap since the
     * last output.
     */
    public final void updateDelayStats(long pts) {
        totalCount++;
        windowCount++;
        checkCount++;
        currentDelay = 0;
        // Looks up the time that onFrameQueued recorded for this pts.
        long inputTime = delayTracker.getInputTime(pts);
        if (lastOutputTime == 0) {
            currentDelay = System.currentTimeMillis() - inputTime;
        } else if (lastOutputTime > inputTime) {
            currentDelay = System.currentTimeMillis() - lastOutputTime;
        } else {
            currentDelay = System.currentTimeMillis() - inputTime;
        }
        if (currentDelay > maxDelay) {
            maxDelay = currentDelay;
        }
        totalDelay += currentDelay;
        windowDelay += currentDelay;
        // Published in the attribute set so getOpt callers can read the current, average and
        // maximum delay.
        configuration.mAttrs.setLong("attr_uint64_out_FrameDelay", currentDelay);
        configuration.mAttrs.setLong("attr_uint64_out_avgDelay", totalCount > 0 ? totalDelay / totalCount : 0);
        configuration.mAttrs.setLong("attr_uint64_out_maxDelay", maxDelay);
        lastOutputTime = System.currentTimeMillis();
    }

    public String buildTagSuffix() {
        // Takes the '@hash' tail of toString, and falls back to hashCode when no '@' is present.
        String hash = this + "";
        int index = hash.indexOf("@");
        return index >= 0 ? hash.substring(index) : "@" + hashCode();
    }

    public final int applyAttributes(HYCAttributes attrs) {
        // Handles each known key and ignores all others. Keys that touch the decoders post to the
        // worker; the rest act directly on the caller's thread.
        Iterator<String> iterator = attrs.keys().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            switch (key) {
                case "attr_obj_duplicateSurface":
                    duplicateSurface = (Surface) attrs.getObject(key);
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_DUPLICATE_SURFACE);
                    }
                    break;
                case "attr_uint32_duplicateMode":
                    int mode = attrs.getInt(key);
                    if (0 != mode && handler != null) {
                        handler.sendEmptyMessage(MSG_SETUP_DUP_DECODER);
                    }
                    break;
                case "attr_uint32_enableFlush":
                    int flush = attrs.getInt(key);
                    if (0 != flush && dataSource != null) {
                        dataSource.flush(curCodecType, 0);
                    }
                    break;
                case "attr_uint32_logIntervalMs":
                    // Non-positive values are ignored. The interval is static, so it changes the
                    // check period of every instance, starting from the next scheduled check.
                    if (attrs.getInt(key) > 0) {
                        logIntervalMs = attrs.getInt(key);
                    }
                    break;
                case "attr_uint32_dropFrameStrategy":
                    int strategy = attrs.getInt(key);
                    VideoDecoderCenter.setDropFrameStrategy(strategy);
                    break;
                case "attr_uint32_enableDump":
                    int dump = attrs.getInt(key);
                    VideoDecoderCenter.setEnableDump(dump != 0);
                    break;
                case "attr_uint64_uniqueID":
                    long streamId = attrs.getLong(key);
                    // The stream restarts only when the id changes, and the listener is attached
                    // only on that path. A first uniqueID equal to the constructor's 0 leaves the
                    // source unstarted and without this listener.
                    if (dataSource == null) {
                        dataSource = new DataSource(streamId);
                    }
                    if (dataSource.getStreamId() != streamId) {
                        dataSource.stop();
                        dataSource.setStreamId(streamId);
                        dataSource.start();
                        dataSource.setListener(this);
                    }
                    HYCLog.info(TAG, "decoder update streamId:" + streamId);
                    break;
            }
        }
        return 0;
    }
}
