/*
 * Drives a native HYCVideoEncoder through one encoding session, with subclasses supplying the log
 * tag, the final configure call and the input picture. startEncoder creates the encoder, installs
 * an error callback and hands off to createConfiguration, which builds an HYCConfiguration from
 * EncodeConfig and has the subclass apply it. encode2 queues per-frame stats keyed by presentation
 * time, and dispatchFrame matches them to output frames before forwarding parameter sets and frame
 * data to the listener. The encoderStarted flag is set only on a successful configure, so at most
 * one first-frame success or first failure is reported per start.
 */
package app.encode.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dallevex.hyencoder.HYCAttributes;
import com.dallevex.hyencoder.HYCConfiguration;
import com.dallevex.hyencoder.HYCDefine;
import com.dallevex.hyencoder.HYCEncoderCenter;
import com.dallevex.hyencoder.HYCFrame;
import com.dallevex.hyencoder.HYCLog;
import com.dallevex.hyencoder.HYCPicture;
import com.dallevex.hyencoder.HYCVideoEncoder;
import com.dallevex.hyencoder.ILog;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.EncodeData;
import com.dallevex.mint.encode.api.video.core.IEncodeCore;

import app.monitor.MonitorTrackerHub;
import app.stats.StatsNode;
import app.stats.StatsSample;
import log.MintLogFacade;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseVideoEncoder {
    /**
     * Read when results and errors arrive, so it can be set before or after startEncoder; while it
     * is null, encoded results are not forwarded anywhere.
     */
    public IEncodeCore.Listener listener;

    /**
     * Holds stats that are waiting for their output frame, keyed by picture pts in ms; a second
     * picture with the same pts replaces the earlier entry.
     */
    public final Map<Long, StatsNode> pendingInfos = new ConcurrentHashMap<>();

    public abstract String getLogTag();
    static {
        initLogger();
    }

    public HYCVideoEncoder encoder;
    public HYCConfiguration configuration;
    /**
     * True only between a successful configure and the first reported success or failure;
     * reportStartSuccess and reportStartFailure both clear it.
     */
    public boolean encoderStarted = false;
    /**
     * Cleared at each start so that the first frame carrying a parameter set is forwarded once per
     * session.
     */
    public boolean parameterSetSent;

    /**
     * H264 maps to 200; every other codec type, null included, maps to 201.
     */
    public static int getCodecId(EncodeConfig.CodecType codecType) {
        return codecType == EncodeConfig.CodecType.H264 ? 200 : 201;
    }

    /**
     * With a filter the encoder type is 4; without one it is 0.
     */
    public static int getEncoderTypeFlags(boolean hasOutputFilter) {
        return hasOutputFilter ? 4 : 0;
    }

    /**
     * Forwards every HYCLog level to MintLogFacade under one fixed tag, packing both string
     * arguments into the message.
     */
    public static void initLogger() {
        HYCLog.setLogger(new ILog() {
            @Override
            public void verbose(String arg1, String arg2) {
                MintLogFacade.verboseArgs("HYCVideoEncoder", "arg1=%s, arg2=%s", arg1, arg2);
            }

            @Override
            public void debug(String arg1, String arg2) {
                MintLogFacade.debugArgs("HYCVideoEncoder", "arg1=%s, arg2=%s", arg1, arg2);
            }

            @Override
            public void info(String arg1, String arg2) {
                MintLogFacade.infoArgs("HYCVideoEncoder", "arg1=%s, arg2=%s", arg1, arg2);
            }

            @Override
            public void warn(String arg1, String arg2) {
                MintLogFacade.warnArgs("HYCVideoEncoder", "arg1=%s, arg2=%s", arg1, arg2);
            }

            @Override
            public void error(String arg1, String arg2) {
                MintLogFacade.logErrorArgs("HYCVideoEncoder", "arg1=%s, arg2=%s", arg1, arg2);
            }

            @Override
            public void error(String arg1, String arg2, Throwable e) {
                MintLogFacade.logErrorArgs("HYCVideoEncoder", "arg1=%s, arg2=%s, throwable=%s", arg1, arg2, e.getMessage());
            }
        });
    }

    /**
     * Resets parameterSetSent first so a restarted session sends its parameter set again; the
     * return value is whatever createConfiguration returns.
     */
    public boolean startEncoder(EncodeConfig config, boolean hasFilter) {
        MonitorTrackerHub.getInstance().onEncodeError(5, "start");
        MintLogFacade.info(getLogTag(), "startEncoder");
        parameterSetSent = false;
        int codecType = BaseVideoEncoder.getCodecId(config.codecType);
        int encoderType = BaseVideoEncoder.getEncoderTypeFlags(hasFilter);

        MintLogFacade.info(getLogTag(), "HYCVideoEncoder.query");
        MonitorTrackerHub.getInstance().onEncodeError(6, "参数判断");
        // An unsupported combination is only logged, and the encoder is still created below.
        if (!HYCVideoEncoder.query(codecType, encoderType)) {
            MintLogFacade.logErrorArgs(getLogTag(), "query not support codecType=%d, encoderType=%d", codecType, encoderType);
        } else {
            MintLogFacade.infoArgs(getLogTag(), "startEncoder:codecType:%d,encoderType %d", codecType, encoderType);
        }
        MonitorTrackerHub.getInstance().onEncodeStopped(0, "开启(sdk)");
        //创建TT编码器
        encoder = HYCVideoEncoder.create(codecType, encoderType);

        MintLogFacade.info(getLogTag(), "HYCVideoEncoder.create finish");

        //TT编码器错误回调
        encoder.setOnErrorListener(new HYCDefine.OnErrorListener() {
            @Override
            public void onError(String errorInfo) {
                //只处理带错误码的回调
            }

            // Only the variant with an error code acts: it logs, notifies the monitor and forwards
            // the error to the listener when one is set.
            @Override
            public void onError(int errorCode, String errorInfo) {
                MintLogFacade.logError(getLogTag(), "onError=" + errorInfo + ",code:" + errorCode);
                MonitorTrackerHub.getInstance().onEncodeStopped(-1, "Error:" + errorInfo);
                if (listener != null) {
                    listener.onError(errorCode, errorInfo);
                } else {
                    MintLogFacade.logError(getLogTag(), "onError,mVideoListener is null");
                }
            }
        });

        //分辨率适配判断： resAdapterMode>0 且 hasFilter
        if (config.resAdapterMode > 0 && hasFilter) {
            // Adaptation runs only with a filter and a positive mode; mode 2 passes true as the
            // third argument, and any other positive mode passes false.
            MonitorTrackerHub.getInstance().onEncodeStopped(1, "分辨率适配");
            ResolutionAdapter.adaptResolution(config, encoder, config.resAdapterMode == 2);
        }

        // hasFilter is passed on as isSoft, which selects profile 22 in createConfiguration.
        boolean res = createConfiguration(config, hasFilter, codecType);
        MintLogFacade.info(getLogTag(), "startEncoder end,res:" + res);
        return res;
    }

    /**
     * 创建 通用编码配置
     */
    public final boolean createConfiguration(EncodeConfig config, boolean isSoft, int codecType) {
        // Needs the encoder from startEncoder; if it is missing, this returns false without
        // configuring anything.
        MonitorTrackerHub.getInstance().onEncodeStopped(2, "编码器配置");

        if (encoder == null) {
            MintLogFacade.logError(getLogTag(), "createConfiguration, mEncoder is null.");
            MonitorTrackerHub.getInstance().onEncodeStopped(-2, "编码器未创建");
            return false;
        }

        //1.定义编码器profile
        int profile = 3;
        // Profile is 3 by default and 22 on the filter path; latency mode is 1 unless lowLatency
        // selects 2.
        if (isSoft) {
            //isSoft时profile取22
            profile = 22;
        }

        //2.定义编码延迟模式
        int latencyMode = 1;
        if (config.lowLatency) {
            latencyMode = 2;
        }
        // A configuration from HYCEncoderCenter is used only when configKey and configExtra are
        // both non-empty and buildConfigs succeeds.
        boolean bConfigKey = !TextUtils.isEmpty(config.configKey);
        boolean bConfigExist = !TextUtils.isEmpty(config.configExtra);
        // The constructor below takes the bitrate in thousands through integer division: 2,500,000
        // becomes 2500, and anything under 1000 becomes 0.
        MintLogFacade.info(getLogTag(), "createConfiguration key:" + config.configKey + " configExist:" + bConfigExist);

        //3.初始化
        HYCConfiguration newConfig = new HYCConfiguration(config.width, config.height, config.bitRate / 1000,
                config.frameRate, profile, latencyMode);
        //4.HYCEncoderCenter 配置
        if (bConfigKey && bConfigExist &&
                HYCEncoderCenter.getInstance().buildConfigs(config.configExtra)) {
            HYCConfiguration config1 = HYCEncoderCenter.getInstance().getConfig(config.configKey, codecType);
            // copyConfiguration writes width, height, fps, bitrate, color format and scenario from
            // the locally built config onto the center config, which becomes the active
            // configuration; its other attributes are kept.
            copyConfiguration(this.configuration = config1, newConfig);
            MintLogFacade.info(getLogTag(), "createConfiguration update:" + configuration);
        } else {
            configuration = newConfig;
            MintLogFacade.info(getLogTag(), "createConfiguration else:" + configuration);
        }

        //5.配置关键帧间隔
        if (config.keyFrameInterval >= 0) {
            // Zero is passed through; only a negative interval leaves the attribute unset.
            configuration.mAttrs.setInt("attr_uint32_keyFrameInterval", config.keyFrameInterval);
        }
        //6.配置初始qp值
        if (config.initQpBase > 0) {
            // The base QP is applied only when it is positive.
            configuration.mAttrs.setInt("attr_uint32_qp_base", config.initQpBase);
        }
        //7.配置编码码率模式
        int rcMode = 0;
        // bitRateMode values 0, 1 and 2 map to rcMode 1, 2 and 3; any other value leaves rcMode at
        // 0, which is still written.
        switch (config.bitRateMode) {
            case 0:
                rcMode = 1;
                break;
            case 1:
                rcMode = 2;
                break;
            case 2:
                rcMode = 3;
                break;
        }
        configuration.mAttrs.setInt("attr_uint32_rcMode", rcMode);
        MintLogFacade.info(getLogTag(), "onConfigureEncode config:" + configuration);

        //8.编码器配置监控
        MonitorTrackerHub.getInstance().onEncodeStopped(3, "onConfigureEncode");
        //9.完成编码器的初始化
        int ttRet = configureEncoder(encoder, configuration);

        //10.配置完TT编码器后，看是否需要抓取编码后的裸流
        if (config.enableEncodeDump && !TextUtils.isEmpty(config.dumpPath)) {
            // Dumping is switched on after configuring, whatever the result was, and only when a
            // dump path is given.
            HYCAttributes attr2 = new HYCAttributes();
            attr2.setInt("attr_uint32_enableDump", 1);
            attr2.setString("attr_string_dumpFile", config.dumpPath);
            encoder.setOpt(attr2);
        }


        // On failure encoderStarted keeps its previous value; on success it arms the one-time
        // first-frame report.
        boolean res = true;
        //如果编码器启动失败，上报编码器的错误状态
        if (ttRet != 0) {
            MintLogFacade.logErrorArgs(getLogTag(), "onConfigureEncode failed, code=%d", ttRet);
            MonitorTrackerHub.getInstance().onEncodeStopped(-6, "onConfigureEncode fail:" + ttRet);
            MonitorTrackerHub.getInstance().reportMonitorEvent("LIVE_ENCODE_TRACKER", ttRet, "编码器启动失败", "");
            res = false;
        } else {
            encoderStarted = true;
            //上报编码器的正常状态
            MonitorTrackerHub.getInstance().reportMonitorEvent("LIVE_ENCODE_TRACKER", ttRet, "编码器启动成功", "");
        }

        MintLogFacade.info(getLogTag(), "createConfiguration end,res:" + res);

        return res;
    }

    public abstract int configureEncoder(HYCVideoEncoder encoder, HYCConfiguration configuration);

    public void encode2(long pts, StatsNode infos, boolean forceKeyFrame) {
        // Without an encoder or a configuration the frame is skipped and, if a start is still
        // pending, reported as a start failure.
        if (encoder == null) {
            String message = "encode, the mEncoder is null.";
            MintLogFacade.logError(getLogTag(), message);
            reportStartFailure("HYCVideoEncoder is null");
            return;
        }
        if (configuration == null) {
            String message = "encode, the mConfiguration is null.";
            MintLogFacade.logError(getLogTag(), message);
            reportStartFailure("HYCConfiguration is null");
            return;
        }

        // A null picture from the subclass skips the frame quietly, without storing its stats.
        HYCPicture picture = buildPicture(pts);
        if (picture != null) {
            if (infos != null) {
                // Stored before encode is called so that dispatchFrame can find it by the same pts
                // when the frame comes back.
                pendingInfos.put(picture.mPtsInMs, infos);
            }
            int ret = encoder.encode(picture, new HYCDefine.OnFrameListener() {
                @Override
                public void onFrame(HYCFrame hycFrame) {
                    dispatchFrame(hycFrame, forceKeyFrame);
                }
            });
            // A non-zero return reports a start failure once and then calls handleError, which
            // subclasses may override; the default only logs.
            if (ret != 0) {
                MintLogFacade.logErrorArgs(getLogTag(), "encode error=%d", ret);
                reportStartFailure("encode error=" + ret);
                this.handleError(ret, "encode error=" + ret);
            }
        }
    }

    public abstract HYCPicture buildPicture(long pts);

    /**
     * Asks the running encoder for a key frame; does nothing before start or after release.
     */
    public void requestKeyFrame() {
        if (encoder != null) {
            encoder.setOpt(new HYCAttributes().setInt("attr_uint32_forceKeyFrame", 1));
        }
    }

    public void handleError(int code, String message) {
        MintLogFacade.logError(getLogTag(), "onError," + message);
    }

    public void dispatchFrame(HYCFrame hycFrame, boolean forceKeyFrame) {
        // Removing the entry attaches each stats node to at most one output frame; a frame whose
        // pts is not in the map gets null info.
        StatsNode info = pendingInfos.remove(hycFrame.mPtsInMs);
        MonitorTrackerHub.getInstance().onProcessStop();

        if (info != null) {
            // count holds monotonic uptime, while child.max holds wall-clock time, as the other encoders set it.
            info.count = SystemClock.uptimeMillis();
            if (info.child == null) {
                info.child = new StatsSample();
            }
            info.child.max = System.currentTimeMillis();
        }

        // Read once so the parameter set and the frame data from one callback go to the same
        // listener.
        IEncodeCore.Listener frameListener = listener;
        // The parameter set goes out first as type 7 with pts and dts of 0; the flag is set even
        // when no listener is present, so it is not resent later.
        if (!parameterSetSent && hycFrame.mParameterSet != null) {
            EncodeData data = new EncodeData(7, hycFrame.mParameterSet, 0, 0, forceKeyFrame, info);
            parameterSetSent = true;
            if (frameListener != null) {
                reportStartSuccess();
                frameListener.onEncodeResult(data);
            }
        }
        if (hycFrame.mData != null) {
            // Frame types 1 and 2 pass through unchanged; every other type, 0 included, is sent as
            // 4.
            int type = 4;
            switch (hycFrame.mType) {
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
                default:
            }
            EncodeData data = new EncodeData(type, hycFrame.mData, hycFrame.mPtsInMs, hycFrame.mDtsInMs, forceKeyFrame, info);
            if (frameListener != null) {
                reportStartSuccess();
                frameListener.onEncodeResult(data);
            }
        }
    }

    /**
     * Reports success only for the first result forwarded after a successful configure.
     */
    public final void reportStartSuccess() {
        if (encoderStarted) {
            encoderStarted = false;
            //编码器启动后首次出帧，上报一次成功
            MonitorTrackerHub.getInstance().onEncodeRetry(0, "");
        }
    }

    /**
     * Reports failure only if no success or failure has been reported since the last successful
     * configure.
     */
    public void reportStartFailure(String message) {
        if (encoderStarted) {
            encoderStarted = false;
            //编码器启动后首次失败，上报一次失败
            MonitorTrackerHub.getInstance().onEncodeStart(-2, message);
        }
    }

    /**
     * Exceptions from destroy are printed and ignored so that the reference and pending stats are
     * still cleared; configuration is left as it is.
     */
    public void release() {
        if (encoder != null) {
            try {
                encoder.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            encoder = null;
        }
        pendingInfos.clear();
    }

    /**
     * Copies six fields from the second argument onto the first; if either argument is null, it
     * only logs.
     */
    public void copyConfiguration(HYCConfiguration newConfig, HYCConfiguration oldConfig) {
        if (newConfig == null || oldConfig == null) {
            MintLogFacade.info(getLogTag(), "update newConfig:" + newConfig + " oldConfig:" + oldConfig);
            return;
        }
        newConfig.mWidth = oldConfig.mWidth;
        newConfig.mHeight = oldConfig.mHeight;
        newConfig.mFps = oldConfig.mFps;
        newConfig.mBitrateInKBps = oldConfig.mBitrateInKBps;
        newConfig.mColorFormat = oldConfig.mColorFormat;
        newConfig.mScenario = oldConfig.mScenario;
    }

    /**
     * Takes bits per second and sends thousands, as the constructor does: 1,200,000 becomes 1200.
     * Has no effect without an encoder.
     */
    public void setBitrate(int targetBitrate) {
        if (encoder != null) {
            HYCAttributes attr = new HYCAttributes().setInt("attr_uint32_bitrate", targetBitrate / 1000);
            encoder.setOpt(attr);
        }
    }
}
