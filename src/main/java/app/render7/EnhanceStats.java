package app.render7;

/**
 * Statistics of video enhancement for one stream: support, frame counts by enhance cost bucket,
 * delays and errors. The render fills it; the players report it and then reset it.
 */
public class EnhanceStats {
    public boolean enabled;
    public boolean active;
    public int frames;
    public int width;
    public int height;
    public int glVersion;
    public int errorCode;
    public int lastErrorCode;
    public long firstDecodeDelay;
    public long firstEnhanceDelay;
    public long initCost;
    public int battery;
    public int totalCount;
    public int less30Count;
    public int less150Count;
    public int less200Count;
    public int large200Count;

    /** Clears the cost buckets only. */
    public void resetStats() {
        totalCount = 0;
        less30Count = 0;
        less150Count = 0;
        less200Count = 0;
        large200Count = 0;
    }

    /** Clears everything but support, for the next report. */
    public void reset() {
        resetStats();
        frames = 0;
        errorCode = 0;
        lastErrorCode = 0;
        firstDecodeDelay = 0;
        firstEnhanceDelay = 0;
        initCost = 0;
        battery = 0;
    }

    public String describe() {
        return "EnhanceStats{enabled=" + enabled + ", active=" + active + ", frames=" + frames + ", width=" + width
                + ", height=" + height + ", glVersion=" + glVersion + ", errorCode=" + errorCode
                + ", lastErrorCode=" + lastErrorCode + ", firstDecodeDelay=" + firstDecodeDelay
                + ", firstEnhanceDelay=" + firstEnhanceDelay + ", initCost=" + initCost + ", battery=" + battery
                + ", totalCount=" + totalCount + ", less30Count=" + less30Count + ", less150Count=" + less150Count
                + ", less200Count=" + less200Count + ", large200Count=" + large200Count + "}";
    }

    @Override
    public String toString() {
        return describe();
    }
}
