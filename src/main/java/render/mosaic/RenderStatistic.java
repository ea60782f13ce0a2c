package render.mosaic;

import com.dallevex.hyrender.HYRDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of the plug-in filter pass of one stream's render: how many frames went through the
 * filters and how long they took. reportStatistics hands them to the render listener's
 * onRenderStatistic once a window of at least 5 seconds is over (or at once when forced, as at
 * release) and starts a new window.
 */
public class RenderStatistic {
    private static final long WINDOW_MS = 5000L;

    private final HYRDefine.OnRenderListener listener;
    private long streamId;
    private long windowStart = System.currentTimeMillis();
    private long frames;
    private long totalDelay;
    private long maxDelay;
    private long lastPts;
    private long lastOriginPts;
    private int lastTexture = -1;

    public RenderStatistic(HYRDefine.OnRenderListener listener) {
        this.listener = listener;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public long getStreamId() {
        return streamId;
    }

    /** One frame through the filters: its pts, its source pts, the texture they gave and the time taken. */
    public void recordDelay(long pts, long originPts, int texture, long delayMs) {
        frames++;
        totalDelay += delayMs;
        maxDelay = Math.max(maxDelay, delayMs);
        lastPts = pts;
        lastOriginPts = originPts;
        lastTexture = texture;
    }

    public void reportStatistics(boolean force) {
        long now = System.currentTimeMillis();
        if (!force && now - windowStart < WINDOW_MS) {
            return;
        }
        if (frames > 0 && listener != null) {
            Map<String, String> dimensions = new HashMap<>();
            dimensions.put("streamId", String.valueOf(streamId));
            dimensions.put("filterTexture", String.valueOf(lastTexture));
            Map<String, Long> fields = new HashMap<>();
            fields.put("filterFrames", frames);
            fields.put("filterAvgDelay", totalDelay / frames);
            fields.put("filterMaxDelay", maxDelay);
            fields.put("lastPts", lastPts);
            fields.put("lastOriginPts", lastOriginPts);
            fields.put("windowMs", now - windowStart);
            listener.onRenderStatistic(dimensions, fields);
        }
        windowStart = now;
        frames = 0;
        totalDelay = 0;
        maxDelay = 0;
    }
}
