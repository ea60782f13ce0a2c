/*
 * Per-stream settings, where mode 0 marks the stream disabled and mode defaults to 1.
 */
package live.stream;

import com.duowan.HUYA.EncodeParam;

/**
 * Stream settings
 */
public class StreamSettings {
    public String streamName;
    public String playKey;
    public long streamId;
    public int mode = 1;              // 0：关闭， 1：打开
    public String cdnName;
    public String streamUrl;
    public EncodeParam encodeParam;
    public long bitrate;

    public boolean isDisabled() {
        return mode == 0;
    }

    /**
     * Empty only when the id is 0 and the name is null together; any non-null name, even an empty
     * one, counts as set.
     */
    public boolean isEmpty() {
        return streamId == 0 && streamName == null;
    }
}
