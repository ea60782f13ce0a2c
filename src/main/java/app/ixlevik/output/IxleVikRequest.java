/*
 * Mutable holder of the parameters for IxleVikJsonBuilder.buildTaskJson. Setters store a value and
 * return this so a request can be built in one chained expression, and the builder reads it back
 * through the getters. setOutputData also copies the layout's two SEI values, so a later
 * setOutputData replaces them, while a null output data keeps the earlier ones. The two input
 * lists are created once and refilled in place rather than reassigned.
 */
package app.ixlevik.output;

import util.SafeLists;

import com.duowan.live.ixlevik.layout.IxleVikOutputData;
import com.duowan.live.ixlevik.layout.IxleVikOutputItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 构造混流Json的各种参数
 */
public final class IxleVikRequest {

    /**
     * Has no setter, so it is set through the field; the builder only acts on it when pkMode is
     * false.
     */
    public boolean cropping;
    /**
     * pkMode selects the request fps, bitrate and codec choice, admits secondary items, watermark
     * and overlay inputs, and turns off per-item filtering.
     */
    public boolean pkMode;
    /**
     * mixedMode also turns off filtering and admits watermark, badge and extra inputs, but keeps
     * fps 16, defaultKbps and h264.
     */
    public boolean mixedMode;
    public boolean useH265;
    /**
     * Reverses the anchor filter outside PK and mixed modes, admits secondary items and drops
     * layout resources.
     */
    public boolean skipResources;
    public boolean withOther;
    public boolean includeFullInfo;
    public boolean needTaskStatus;
    /**
     * Off unless set; it gates the generated uid watermark, which also needs PK or mixed mode.
     */
    public boolean withWaterMark = false;

    /**
     * Output kbps outside PK mode, halved by the builder when cropping.
     */
    public int defaultKbps;
    /**
     * Read in PK mode only, and divided by 1000 to give kbps.
     */
    public int bitrate;
    public int fps;

    public long watermarkUid;
    /**
     * Compared with each layout item's inputData uid by shouldIncludeItem.
     */
    public long anchorUid;

    public String streamName;
    public String seiData;
    /**
     * Kept as Object and written unchanged into layout_sei_v3.
     */
    public Object seiDataV3;

    public IxleVikOutputData outputData;

    public List<IxleVikOutputItem> outputItems;
    public List<IxleVikOutputItem> secondaryItems;
    /**
     * Final and created up front, so the getters never return null for these two lists and the
     * builder's null checks always pass.
     */
    public final List<JSONObject> extraInputs = new ArrayList<>();
    public final List<JSONObject> overlayInputs = new ArrayList<>();
    public JSONObject waterMarkJson;
    public JSONObject overlayJson;

    public IxleVikRequest setWaterMarkJson(JSONObject json) {
        this.waterMarkJson = json;
        return this;
    }

    public IxleVikRequest setUseH265(boolean useH265) {
        this.useH265 = useH265;
        return this;
    }

    public IxleVikRequest setSkipResources(boolean skipResources) {
        this.skipResources = skipResources;
        return this;
    }

    public IxleVikRequest setDefaultKbps(int defaultKbps) {
        this.defaultKbps = defaultKbps;
        return this;
    }

    /**
     * Must be set before buildTaskJson, which reads outputSize and the items from it without a
     * null check.
     */
    public IxleVikRequest setOutputData(IxleVikOutputData outputData) {
        this.outputData = outputData;
        if (this.outputData != null) {
            this.seiData = this.outputData.seiData;
            this.seiDataV3 = this.outputData.seiDataV3;
        }
        return this;
    }

    public IxleVikRequest setWithOther(boolean withOther) {
        this.withOther = withOther;
        return this;
    }

    public IxleVikRequest setNeedTaskStatus(boolean needTaskStatus) {
        this.needTaskStatus = needTaskStatus;
        return this;
    }

    /**
     * These items are added to every task after the layout's own items, without filtering.
     */
    public IxleVikRequest setOutputItems(List<IxleVikOutputItem> outputItems) {
        this.outputItems = outputItems;
        return this;
    }

    public IxleVikRequest setStreamName(String streamName) {
        this.streamName = streamName;
        return this;
    }

    public IxleVikRequest setOverlayJson(JSONObject json) {
        this.overlayJson = json;
        return this;
    }

    /**
     * Returns the live list, so changes made through it reach the next build.
     */
    public List<JSONObject> getExtraInputs() {
        return this.extraInputs;
    }

    /**
     * Clears the list first, so each call replaces what an earlier call added; a null or empty
     * argument leaves it empty, and null entries are skipped.
     */
    public IxleVikRequest addExtraInputs(JSONObject... extraInputList) {
        SafeLists.clear(this.extraInputs);
        if (extraInputList != null && extraInputList.length > 0) {
            for (JSONObject json : extraInputList) {
                if (json != null) {
                    SafeLists.add(this.extraInputs, json);
                }
            }
        }
        return this;
    }

    /**
     * Also replaces the previous contents; passing null just empties the list.
     */
    public IxleVikRequest setOverlayInputs(List<JSONObject> inputs) {
        SafeLists.clear(this.overlayInputs);
        if (inputs != null) {
            SafeLists.addAll(this.overlayInputs, inputs, false);
        }
        return this;
    }

    public IxleVikRequest setWatermarkUid(long watermarkUid) {
        this.watermarkUid = watermarkUid;
        return this;
    }

    public IxleVikRequest setMixedMode(boolean mixedMode) {
        this.mixedMode = mixedMode;
        return this;
    }

    /**
     * Only used when pkMode or skipResources is on.
     */
    public IxleVikRequest setSecondaryItems(List<IxleVikOutputItem> secondaryItems) {
        this.secondaryItems = secondaryItems;
        return this;
    }

    public IxleVikRequest setWithWaterMark(boolean withWaterMark) {
        this.withWaterMark = withWaterMark;
        return this;
    }

    public IxleVikRequest setPkMode(boolean pkMode) {
        this.pkMode = pkMode;
        return this;
    }

    public IxleVikRequest setAnchorUid(long anchorUid) {
        this.anchorUid = anchorUid;
        return this;
    }

    public IxleVikRequest setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public IxleVikRequest setFps(int fps) {
        this.fps = fps;
        return this;
    }

    public IxleVikRequest setIncludeFullInfo(boolean includeFullInfo) {
        this.includeFullInfo = includeFullInfo;
        return this;
    }

    public int getDefaultKbps() {
        return defaultKbps;
    }

    public IxleVikOutputData getOutputData() {
        return outputData;
    }

    public List<IxleVikOutputItem> getOutputItems() {
        return outputItems;
    }

    public String getStreamName() {
        return streamName;
    }

    public JSONObject getOverlayJson() {
        return overlayJson;
    }

    public List<JSONObject> getOverlayInputs() {
        return overlayInputs;
    }

    public long getWatermarkUid() {
        return watermarkUid;
    }

    public String getSeiData() {
        return seiData;
    }

    public Object getSeiDataV3() {
        return seiDataV3;
    }

    public List<IxleVikOutputItem> getSecondaryItems() {
        return secondaryItems;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFps() {
        return fps;
    }

    public boolean isIncludeFullInfo() {
        return includeFullInfo;
    }

    public boolean isWithWaterMark() {
        return withWaterMark;
    }

    public boolean isUseH265() {
        return useH265;
    }

    public boolean isSkipResources() {
        return skipResources;
    }

    public boolean isWithOther() {
        return withOther;
    }

    public boolean isNeedTaskStatus() {
        return needTaskStatus;
    }

    public boolean isCropping() {
        return cropping;
    }

    public boolean isMixedMode() {
        return mixedMode;
    }

    public boolean isPkMode() {
        return pkMode;
    }

    public JSONObject getWaterMarkJson() {
        return waterMarkJson;
    }
}
