package render.mosaic;

import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.api.HYCVideoEnhanceManager;
import com.dallevex.mtk.HYMMTKInterface;
import com.dallevex.npu.HYMHuaweiNPUInterface;
import com.dallevex.snpe.HYMQualcommSNPEInterface;

import app.render7.EnhanceConfig;
import app.render7.EnhanceStats;

/**
 * State of one render's video enhancement as the enhance manager reads and reports it: the model
 * config chosen for the stream (the model name), and the error code of the last attempt to build
 * the enhance engine (0 success). The frame renderer also tells it whether enhancement is
 * supported for the current video, runs each frame through the engine, and has it report the
 * enhance statistics (frames, first-output delay, engine cost buckets) to the listener.
 */
public class VideoEnhancer {
    private String enhanceConfig;
    private int errorCode;

    private boolean supported;
    private HYRDefine.OnVideoEnhanceListener listener;
    private final EnhanceStats stats = new EnhanceStats();
    private long firstInputTime;

    public VideoEnhancer(boolean supported) {
        this.supported = supported;
    }

    public String getEnhanceConfig() {
        return enhanceConfig;
    }

    public void setEnhanceConfig(String enhanceConfig) {
        this.enhanceConfig = enhanceConfig;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setListener(HYRDefine.OnVideoEnhanceListener listener) {
        this.listener = listener;
    }

    public void setGlVersion(int glVersion) {
        stats.glVersion = glVersion;
    }

    public boolean isSupported() {
        return supported;
    }

    /**
     * Supported when the config enables one of the engines and a model is chosen for the stream;
     * the listener hears of a change.
     */
    public void checkSupport(EnhanceConfig config) {
        boolean support = config != null && HYCVideoEnhanceManager.checkEnableEnhance(config) == 0
                && enhanceConfig != null && enhanceConfig.length() > 0;
        if (support != supported) {
            supported = support;
            if (listener != null) {
                listener.onVideoEnhanceSupport(support);
            }
        }
    }

    public void onVideoSizeChange(int width, int height) {
        stats.width = width;
        stats.height = height;
    }

    /** Starts a new count: the next input frame is the first again. */
    public void reset() {
        stats.reset();
        firstInputTime = 0;
    }

    /** The engine's build time; (0, 0) when the engine is dropped. */
    public void updateInitSdkTime(long start, long end) {
        stats.initCost = end - start;
    }

    public void onInputFrame(boolean enhancing, EnhanceConfig config) {
        if (firstInputTime == 0) {
            firstInputTime = System.currentTimeMillis();
        }
        if (enhancing) {
            stats.frames++;
        }
    }

    public void onFirstEnhanceOut() {
        if (firstInputTime != 0) {
            stats.firstEnhanceDelay = System.currentTimeMillis() - firstInputTime;
        }
    }

    /** Runs one plane through the engine; the result is the engine's (0 or less failed). */
    public int enhanceVideo(Object engine, byte[] pixels, int width, int height, EnhanceConfig config) {
        long start = System.currentTimeMillis();
        int ret;
        if (engine instanceof HYMHuaweiNPUInterface) {
            ret = ((HYMHuaweiNPUInterface) engine).enhanceFrame(pixels, pixels.length, 0);
        } else if (engine instanceof HYMQualcommSNPEInterface) {
            ret = ((HYMQualcommSNPEInterface) engine).enhanceFrame(pixels, width, height);
        } else if (engine instanceof HYMMTKInterface) {
            ret = ((HYMMTKInterface) engine).enhanceFrame(pixels, width, height);
        } else {
            ret = -1;
        }
        long cost = System.currentTimeMillis() - start;
        stats.totalCount++;
        if (cost < 30) {
            stats.less30Count++;
        } else if (cost < 150) {
            stats.less150Count++;
        } else if (cost < 200) {
            stats.less200Count++;
        } else {
            stats.large200Count++;
        }
        if (ret <= 0) {
            stats.lastErrorCode = ret;
        }
        return ret;
    }

    /** Tells the listener whether frames are enhanced now, with the statistics so far. */
    public void notifyUpdate(boolean isEnhance, EnhanceConfig config) {
        stats.enabled = supported;
        stats.active = isEnhance;
        stats.errorCode = errorCode;
        if (listener != null) {
            listener.onVideoEnhanceUpdate(isEnhance, stats);
        }
    }
}
