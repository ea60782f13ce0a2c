/*
 * Holds the layout of one render output, with its output size, optional preview margin, bitrate
 * type, layout items and extra resources, and turns it into a JSONObject. toJson writes the size,
 * the margin, the bitrate type and the two SEI fields at the top level. It then puts each item's
 * JSON and then each resource's JSON into a single "input_stream_list" array, skipping entries
 * whose toJson returned null. All fields are public and mutable, so seiData and seiDataV3 can be
 * set after construction and are read only when toJson runs.
 */
package com.duowan.live.ixlevik.layout;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Keep;

import app.velnofen.ResourceJsonBuilder;

import com.dallevex.mtp.utils.FP;

import resource.MultiPkResource;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渲染数据结构配置
 */
@Keep
public final class IxleVikOutputData {

    public Point outputSize;
    public Rect  previewMargin;
    public int   lowLatencyBitrateType;

    public List<IxleVikOutputItem> outputItems;     // 布局数据

    public List<MultiPkResource> resources;

    /**
     * 是否为竖屏连麦 的 单人多布局
     */
    public boolean isPortSinglePk;

    public String seiData;
    public Object seiDataV3;

    public IxleVikOutputData(Point outputSize, Rect previewMargin, int lowLatencyBitrateType, List<IxleVikOutputItem> outputItems) {
        // The four-argument form leaves resources null, so toJson adds no resource entries, and
        // sets isPortSinglePk to false.
        this(outputSize, previewMargin, lowLatencyBitrateType, outputItems, null, false);
    }

    public IxleVikOutputData(Point outputSize, Rect previewMargin, int lowLatencyBitrateType, List<IxleVikOutputItem> outputItems, List<MultiPkResource> resources, boolean isPortSinglePk) {
        this.outputSize = outputSize;
        this.previewMargin = previewMargin;
        this.lowLatencyBitrateType = lowLatencyBitrateType;
        this.outputItems = outputItems;
        this.resources = resources;
        this.isPortSinglePk = isPortSinglePk;
    }

    public JSONObject toJson() {
        try {
            JSONObject launchJson = new JSONObject();
            // outputSize must be non-null here, because a NullPointerException is not caught by
            // the JSONException handler below.
            launchJson.put("width", outputSize.x);
            launchJson.put("height", outputSize.y);
            // JSONObject.put with a null value removes the key, so an SEI field left unset is
            // simply absent from the output.
            launchJson.put("seiDataV3", seiDataV3);
            launchJson.put("seiData", seiData);
            if (this.previewMargin != null) {
                launchJson.put("preview_margin", ResourceJsonBuilder.rectToJson(previewMargin));
            }
            launchJson.put("bitrate_type", lowLatencyBitrateType);

            JSONArray inputDataJson = new JSONArray();
            //elements
            if (!FP.isCollectionEmpty(outputItems)) {
                for (final IxleVikOutputItem outputItem : outputItems) {
                    // Items are written with keepVolume false, so they carry no volume key. An
                    // item without a stream URL returns null and is skipped.
                    JSONObject inputJson = outputItem.toJson(false);
                    if (inputJson != null) {
                        inputDataJson.put(inputJson);
                    }
                }
            }
            // Resources are appended after all layout items in the same array, so the items always
            // come first in input_stream_list.
            if (!FP.isCollectionEmpty(resources)) {
                for (final MultiPkResource item : resources) {
                    JSONObject asset = item.toJson();
                    if (asset != null) {
                        inputDataJson.put(asset);
                    }
                }
            }

            launchJson.put("input_stream_list", inputDataJson);
            return launchJson;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return "IxleVikOutputData{" +
                "outputSize=" + outputSize +
                ", previewMargin=" + previewMargin +
                ", lowLatencyBitrateType=" + lowLatencyBitrateType +
                ", outputItems=" + outputItems +
                ", resources=" + resources +
                ", isPortSinglePk=" + isPortSinglePk +
                ", seiData='" + seiData + '\'' +
                ", seiDataV3='" + seiDataV3 + '\'' +
                '}';
    }
}
