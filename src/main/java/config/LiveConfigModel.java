package config;

/**
 * The live's encoding settings as the virtual image sees them: encode size, bitrate, frame rate
 * and resolution sides, plus the sub-config of the chosen live config.
 */
public class LiveConfigModel {
    private int encodeWidth;
    private int encodeHeight;
    private int videoBitrate;
    private int videoFrameRate;
    private int longSide;
    private int shortSide;
    private int subConfigId;
    private int subConfigType;
    private int configCount;
    private int configIndex;

    public void setEncodeWidth(int encodeWidth) {
        this.encodeWidth = encodeWidth;
    }

    public void setEncodeHeight(int encodeHeight) {
        this.encodeHeight = encodeHeight;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoFrameRate(int videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }

    public void setLongSide(int longSide) {
        this.longSide = longSide;
    }

    public void setShortSide(int shortSide) {
        this.shortSide = shortSide;
    }

    /**
     * The encode width.
     */
    public int getWidth() {
        return encodeWidth;
    }

    /**
     * The encode height.
     */
    public int getHeight() {
        return encodeHeight;
    }

    public int getSubConfigId() {
        return subConfigId;
    }

    public int getSubConfigType() {
        return subConfigType;
    }

    public int getConfigCount() {
        return configCount;
    }

    public int getConfigIndex() {
        return configIndex;
    }
}
