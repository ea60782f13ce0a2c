/*
 * Holds plain per-room values behind getters and setters. Each setter stores its argument as
 * given, with no check, conversion or side effect, and each getter returns the stored field. A
 * value read back is therefore the last one written, or the field's starting value. No setter
 * touches another field; setting started or previewing, for example, changes nothing else.
 */
package app.live;

import com.duowan.live.one.library.media.manager.LivingParams;

/**
 * The state of one live room that LiveConfigManager delegates to: what the room was set up with
 * (stream, game, resolution, camera and audio switches), its times and its LivingParams.
 */
public class LiveRoomState {

    /**
     * roomName, streamUrl and title start as empty strings, so their getters return non-null until
     * a setter stores null.
     */
    private String roomName = "";
    private int categoryId;
    private int frameRate;
    private boolean started;
    private boolean mirrorEnabled;
    /**
     * Null until setLivingParams is called. The getter returns the same object, so changes made
     * through it reach this state.
     */
    private LivingParams livingParams;
    /**
     * The time fields (lastUpdateTime, scheduleTime, elapsedTime, startTime, lastFrameTime) are
     * plain longs set by callers. None is read from a clock here, so each stays 0 until set.
     */
    private long lastUpdateTime;
    private int beautyLevel;
    private int streamMode;
    /**
     * Any int is stored; no range is enforced here.
     */
    private int resolutionIndex;
    private boolean beautyEnabled;
    /**
     * The camera fields (frontCamera, cameraId, cameraOrientation) are independent: setting one
     * updates none of the others.
     */
    private boolean frontCamera;
    private boolean filterEnabled;
    private boolean cameraEnabled;
    private int cameraId;
    /**
     * A long here, unlike the int bitrate of a mix request; it is stored without any unit
     * conversion.
     */
    private long bitrate;
    private String streamUrl = "";
    private long scheduleTime;
    private String title = "";
    private long elapsedTime;
    private long gameId;
    private int liveType;
    private long startTime;
    private boolean audioEnabled;
    private boolean torchEnabled;
    private boolean recording;
    private long presenterId;
    private int cameraOrientation;
    private boolean previewing;
    private boolean autoFocus;
    /**
     * Starts at 20000, the only numeric field with a non-zero start.
     */
    private long timeout = 20000;
    private boolean playing;
    private long lastFrameTime;
    private boolean paused;
    private boolean muted;

    /**
     * Accessors read and write the fields directly with no locking, so a caller sharing one
     * instance across threads must order the calls itself.
     */
    public String getRoomName() {
        return roomName;
    }

    /**
     * Accepts null and any length, and getRoomName then returns exactly that.
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only flips the flag; startTime and elapsedTime stay as they were.
     */
    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isMirrorEnabled() {
        return mirrorEnabled;
    }

    public void setMirrorEnabled(boolean mirrorEnabled) {
        this.mirrorEnabled = mirrorEnabled;
    }

    public LivingParams getLivingParams() {
        return livingParams;
    }

    public void setLivingParams(LivingParams livingParams) {
        this.livingParams = livingParams;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    /**
     * beautyLevel is kept even while beautyEnabled is false, since the two are set separately.
     */
    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public int getStreamMode() {
        return streamMode;
    }

    public void setStreamMode(int streamMode) {
        this.streamMode = streamMode;
    }

    public int getResolutionIndex() {
        return resolutionIndex;
    }

    public void setResolutionIndex(int resolutionIndex) {
        this.resolutionIndex = resolutionIndex;
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled;
    }

    public void setBeautyEnabled(boolean beautyEnabled) {
        this.beautyEnabled = beautyEnabled;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public long getBitrate() {
        return bitrate;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public long getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(long scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public boolean isTorchEnabled() {
        return torchEnabled;
    }

    public void setTorchEnabled(boolean torchEnabled) {
        this.torchEnabled = torchEnabled;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public long getPresenterId() {
        return presenterId;
    }

    public void setCameraOrientation(int cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getLastFrameTime() {
        return lastFrameTime;
    }

    public void setLastFrameTime(long lastFrameTime) {
        this.lastFrameTime = lastFrameTime;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * paused and playing are separate fields; setting paused leaves playing unchanged.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
