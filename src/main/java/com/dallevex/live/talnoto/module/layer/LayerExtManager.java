/*
 * Holds process-wide extension layer state in a lazily created singleton: a layer map keyed by id,
 * a resource map keyed by URL, an optional output size, and a counter for generated ids. Both maps
 * keep insertion order and are returned directly, so callers see and can change the live maps;
 * clear empties both and resets the size.
 */
package com.dallevex.live.talnoto.module.layer;

import android.graphics.Point;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.live.talnoto.data.ExtLayerInfo;
import com.dallevex.mtp.utils.FP;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.LiveConfigManager;

import util.SafeMaps;

public class LayerExtManager {

    private static final String TAG = "LayerExtManager";

    /**
     * One counter serves both stream and layer ids, so generated ids do not repeat within the
     * process; incrementAndGet makes the first id 2.
     */
    private AtomicInteger atomicInteger = new AtomicInteger(1);


    private LinkedHashMap<String, ExtLayerInfo> layerMap = new LinkedHashMap<>();

    private LinkedHashMap<String, ExtLayerInfo> resourceMap = new LinkedHashMap<>();

    private Point outPointSize = new Point();

    public static class Holder {
        private static final LayerExtManager INSTANCE = new LayerExtManager();
    }

    public static LayerExtManager getInstance() {
        return Holder.INSTANCE;
    }

    public void clear() {
        SafeMaps.clear(layerMap);
        SafeMaps.clear(resourceMap);
        resetOutPointSize();
    }

    public String generateDefaultStream() {
        if (ArkValue.debuggable()) {
            return "" + atomicInteger.incrementAndGet();
        }
        // E.g. a release build yields "stream:2", and generateLayerId("stream:2") then yields
        // "stream:2:layer:3"; debuggable builds return only the number.
        return "stream:" + atomicInteger.incrementAndGet();
    }

    public String generateLayerId(String streamId) {
        if (ArkValue.debuggable()) {
            return "" + atomicInteger.incrementAndGet();
        }
        return streamId + ":layer:" + atomicInteger.incrementAndGet();
    }

    public boolean isLayerEmpty() {
        return FP.isMapEmpty(layerMap);
    }

    public boolean isResourceEmpty() {
        return FP.isMapEmpty(resourceMap);
    }

    public Map<String, ExtLayerInfo> getLayerMap() {
        return layerMap;
    }

    public Map<String, ExtLayerInfo> getResourceMap() {
        return resourceMap;
    }

    public void put(String id, ExtLayerInfo layerInfo) {
        SafeMaps.put(layerMap, id, layerInfo);
    }

    public void remove(String id) {
        // Empty or null ids are ignored rather than passed to the map.
        if (!TextUtils.isEmpty(id)) {
            SafeMaps.remove(layerMap, id);
        }
    }

    public ExtLayerInfo get(String id) {
        return SafeMaps.get(layerMap, id, null);
    }

    public void putResource(String url, ExtLayerInfo layerInfo) {
        SafeMaps.put(resourceMap, url, layerInfo);
    }

    public void removeResource(String url) {
        if (!TextUtils.isEmpty(url)) {
            SafeMaps.remove(resourceMap, url);
        }
    }

    public ExtLayerInfo getResource(String url) {
        return SafeMaps.get(resourceMap, url, null);
    }

    public void setOutPointSize(int width, int height) {
        outPointSize.x = width;
        outPointSize.y = height;
    }

    public void resetOutPointSize() {
        outPointSize.x = 0;
        outPointSize.y = 0;
    }

    public Point getOutPointSize() {
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        // 如果没有外推值，则取编码尺寸
        if (outPointSize.x == 0 || outPointSize.y == 0) {
            return new Point(livingParams.encodeWidth(), livingParams.encodeHeight());
        }
        // The stored Point itself is returned, so a caller that changes it changes the manager's
        // size.
        return outPointSize;
    }
}
