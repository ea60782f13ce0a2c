/*
 * Holds every setting of one link mix task in private fields, with chaining setters and plain
 * getters. Nothing is checked or derived here, so LinkMixJsonBuilder sees exactly what was set.
 * Unset fields keep their defaults: mixAudio, mixVideo and autoLayout start true, and
 * layoutAbilities starts empty. Every other flag starts false, numbers 0 and objects null, so a
 * bare request has no task, and buildTaskJson returns "" for it.
 */
package app.linkmix;

import com.dallevex.live.link.linklayout.LinkOutputData;

import org.json.JSONObject;

/**
 * What a link (multi-anchor) cloud-mix task is built from: the output layout and its resources
 * (the task), the mix switches and the output stream's name, bitrate and frame rate. The setters
 * chain; LinkMixJsonBuilder turns it into the task JSON. One request may be changed and built again
 * for a second task.
 */
public final class LinkMixRequest {
    /**
     * Without it, or without its output layout and size, the builder returns an empty string.
     */
    private LinkOutputData task;
    private boolean pkMode;
    private boolean linkMode;
    private boolean enableH265;
    private boolean changeAudio;
    /**
     * Does more than set privacy_mode: while it is on, itemToJson also limits the anchor's own
     * input to audio.
     */
    private boolean privacyMode;
    /**
     * Both mix switches start on. Turning one off drops that codec block from out_stream but
     * leaves each input's mix_type as it was.
     */
    private boolean mixAudio = true;
    private boolean mixVideo = true;
    /**
     * Off by default, in which case inputs leave out volume, width and height.
     */
    private boolean includeFullInfo;
    private boolean needTaskStatus;
    private boolean melee;
    /**
     * Written as auto_layout; it starts true, unlike most other flags.
     */
    private boolean autoLayout = true;
    private boolean showWatermark;
    /**
     * Besides being written as anchor_uid, it is compared with each input's uid to find the
     * anchor's own stream in privacy mode.
     */
    private long anchorUid;
    private long roomId;
    /**
     * Becomes out_stream.stream_name. A null name leaves that key out, since org.json's put
     * removes a key given null.
     */
    private String streamName;
    /**
     * Kept in bps and divided by 1000 only at build time, so values below 1000 give kbps 0.
     */
    private int bitrate;
    private int fps;
    /**
     * Both extra inputs are put as given after the layout's streams and resources.
     */
    private JSONObject overlayJson;
    private JSONObject zennoRioJson;
    /**
     * Starts empty so that the key is omitted until a non-empty value is set.
     */
    private String layoutAbilities = "";

    /**
     * Stores the reference, so later changes to the layout data show up in the next build.
     */
    public LinkMixRequest setOutputData(LinkOutputData outputData) {
        this.task = outputData;
        return this;
    }

    /** The output layout with its items and resources; resources added here go into the task. */
    public LinkOutputData getTask() {
        return task;
    }

    public LinkMixRequest setPkMode(boolean pkMode) {
        this.pkMode = pkMode;
        return this;
    }

    public LinkMixRequest setLinkMode(boolean linkMode) {
        this.linkMode = linkMode;
        return this;
    }

    public LinkMixRequest setEnableH265(boolean enableH265) {
        this.enableH265 = enableH265;
        return this;
    }

    public LinkMixRequest setChangeAudio(boolean changeAudio) {
        this.changeAudio = changeAudio;
        return this;
    }

    public LinkMixRequest setPrivacyMode(boolean privacyMode) {
        this.privacyMode = privacyMode;
        return this;
    }

    public LinkMixRequest setMixAudio(boolean mixAudio) {
        this.mixAudio = mixAudio;
        return this;
    }

    public LinkMixRequest setMixVideo(boolean mixVideo) {
        this.mixVideo = mixVideo;
        return this;
    }

    public LinkMixRequest setIncludeFullInfo(boolean includeFullInfo) {
        this.includeFullInfo = includeFullInfo;
        return this;
    }

    public LinkMixRequest setNeedTaskStatus(boolean needTaskStatus) {
        this.needTaskStatus = needTaskStatus;
        return this;
    }

    public LinkMixRequest setMelee(boolean melee) {
        this.melee = melee;
        return this;
    }

    public LinkMixRequest setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
        return this;
    }

    public LinkMixRequest setShowWatermark(boolean showWatermark) {
        this.showWatermark = showWatermark;
        return this;
    }

    public boolean isShowWatermark() {
        return showWatermark;
    }

    public LinkMixRequest setAnchorUid(long anchorUid) {
        this.anchorUid = anchorUid;
        return this;
    }

    public LinkMixRequest setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public LinkMixRequest setStreamName(String streamName) {
        this.streamName = streamName;
        return this;
    }

    /** In bits per second, as the living params give it. */
    public LinkMixRequest setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public LinkMixRequest setFps(int fps) {
        this.fps = fps;
        return this;
    }

    public LinkMixRequest setOverlayJson(JSONObject overlayJson) {
        this.overlayJson = overlayJson;
        return this;
    }

    public LinkMixRequest setZennoRioJson(JSONObject zennoRioJson) {
        this.zennoRioJson = zennoRioJson;
        return this;
    }

    /** An empty value leaves the abilities out of the task. */
    public LinkMixRequest setLayoutAbilities(String layoutAbilities) {
        this.layoutAbilities = layoutAbilities;
        return this;
    }

    public boolean isPkMode() {
        return pkMode;
    }

    public boolean isLinkMode() {
        return linkMode;
    }

    public boolean isEnableH265() {
        return enableH265;
    }

    public boolean isChangeAudio() {
        return changeAudio;
    }

    public boolean isPrivacyMode() {
        return privacyMode;
    }

    public boolean isMixAudio() {
        return mixAudio;
    }

    public boolean isMixVideo() {
        return mixVideo;
    }

    public boolean isIncludeFullInfo() {
        return includeFullInfo;
    }

    public boolean isNeedTaskStatus() {
        return needTaskStatus;
    }

    public boolean isMelee() {
        return melee;
    }

    public boolean isAutoLayout() {
        return autoLayout;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getStreamName() {
        return streamName;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFps() {
        return fps;
    }

    public JSONObject getOverlayJson() {
        return overlayJson;
    }

    public JSONObject getZennoRioJson() {
        return zennoRioJson;
    }

    public String getLayoutAbilities() {
        return layoutAbilities;
    }
}
