/*
 * Shared singleton holding screen, preview and encode sizes plus a link sub-rectangle. It uses
 * them to map touch points into normalized encode coordinates, and it stores and hit-tests touch
 * regions reported by Lua nodes. Call the size updaters before mapping; calculateRatio derives the
 * preview area from whatever fields are set at that moment. parseConsumer reads a Lua reply and
 * can rebuild a node's touch list, which findTouchAt then searches.
 */
package app.lua;

import android.graphics.Rect;

import com.duowan.auk.util.L;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.sollavo.api.data.LuaInfo;
import com.dallevex.live.sollavo.api.data.LuaTouchData;
import com.dallevex.live.service.ServiceManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import math.MathUtils2;
import log.MintLogFacade;
import util.SafeMaps;

/**
 * lua 触摸区域与坐标映射辅助类
 */

public class LuaEventHelper {
    public float encodeRatio;      //编码宽高比
    public float previewRatio;     //预览宽高比
    public int screenWidth;        //屏幕宽
    public int screenHeight;       //屏幕高
    public int encodeWidth;        //编码宽
    public int encodeHeight;       //编码高
    public int previewWidth;       //预览宽
    public int previewHeight;      //预览高

    public float linkRatioW;       //主播连麦占主播总预览屏幕的宽比例
    public float linkRatioH;       //主播连麦占主播总预览屏幕的高比例
    public float linkOffsetX;      //主播连麦占主播总预览屏幕的xoffset
    public float linkOffsetY;      //主播连麦占主播总预览屏幕的yoffset

    /**
     * Atomic, so concurrent nextId callers get distinct ids starting at 0.
     */
    public final AtomicInteger idCounter = new AtomicInteger(0);

    /**
     * INSTANCE is built when Holder is first loaded. The JVM does this once, thread-safely.
     */
    public static class Holder {
        public static final LuaEventHelper INSTANCE = new LuaEventHelper();
        public static LuaEventHelper get() { return INSTANCE; }
    }

    public static LuaEventHelper getInstance() {
        return LuaEventHelper.Holder.get();
    }

    /**
     * 连麦时XY都可以变化，所以需要知道连麦的位置坐标
     */
    public void updateLinkRatio(Rect rect, int width, int height){
        // Stores the rect as fractions of width×height. Example: (540,0,1080,960) in 1080×1920
        // gives offset (0.5,0) and ratio (0.5,0.5). It then recomputes the preview in link mode
        // using the last screen size.
        int w = rect.right - rect.left;
        int h = rect.bottom - rect.top;
        linkOffsetX = (float) rect.left / MathUtils2.safeDivisor(width, 1);
        linkOffsetY = (float) rect.top / MathUtils2.safeDivisor(height, 1);
        linkRatioW = (float) w / MathUtils2.safeDivisor(width, 1);
        linkRatioH = (float) h / MathUtils2.safeDivisor(height, 1);
        L.info("LuaEventHelper", "updateLinkRatio: mw="+w + " mh="+h +" ow="+width + " oh="+height + " rw="+linkRatioW + " rh="+linkRatioH);
        calculateRatio(screenWidth, screenHeight, true);
    }

    /***
     * 编码尺寸发生变化更新
     * @param width pixel
     * @param height pixel
     * */
    public void updateEncodeSize(int width, int height) {
        // Does not call calculateRatio. mapX and mapY read encodeRatio directly.
        encodeWidth = width;
        encodeHeight = height;
        encodeRatio = (float) width / MathUtils2.safeDivisor(height, 1);
        L.info("LuaEventHelper", "updateEncodeSize w="+width +" h="+height +" eRatio="+encodeRatio);
    }

    /***
     * 界面尺寸发生变化更新
     * @param width pixel
     * @param height pixel
     * */
    public void updatePreviewSize(int width, int height, boolean isLink){
        screenWidth = width;
        screenHeight = height;
        L.info("LuaEventHelper", "updatePreviewSize: sw="+width +" sh="+height);
        calculateRatio(screenWidth, screenHeight, isLink);
    }

    /**
     * 计算预览尺寸
     */
    public final void calculateRatio(int screenWidth, int screenHeight, boolean isLink) {
        // Outside a link, the whole screen is the preview and the link fields are zeroed, so the
        // mapping subtracts no offset. In link mode the preview is the link fraction of the
        // screen, so the ratios must already be set or the preview becomes 0×0.
        if (!isLink) {
            previewWidth = screenWidth;
            previewHeight = screenHeight;
            previewRatio = (float) screenWidth / MathUtils2.safeDivisor(screenHeight, 1);
            linkOffsetX = 0f;
            linkOffsetY = 0f;
            linkRatioW = 0f;
            linkRatioH = 0f;
            L.info("LuaEventHelper", "calculateRatio: sw=" + screenWidth + " sh=" + screenHeight + "islink" + isLink + " pRatio=" + previewRatio);
        } else {
            previewWidth = (int) (screenWidth * linkRatioW);
            previewHeight = (int) (screenHeight * linkRatioH);
            previewRatio = (float) previewWidth / MathUtils2.safeDivisor(previewHeight, 1);
            L.info("LuaEventHelper", "calculateRatio sw=" + screenWidth + " sh=" + screenHeight + " previewWidth:"+previewWidth+" previewHeight:"+previewHeight+" rw:"+linkRatioW+" rh:"+linkRatioH+" islink:"+isLink+" pRatio=" + previewRatio);
        }
    }

    //定框框的X坐标映射
    public float mapX(float x) {
        // First shifts x into the link area. If the preview is wider than the encode, x is a plain
        // fraction of previewWidth. Otherwise x is measured from the preview center, scaled by
        // encodeHeight/encodeWidth per preview height, and offset by 0.5. Example: preview
        // 1000×1000, encode 1280×720, x=0 gives about 0.219.
        float rs = x + (0 - linkOffsetX) * screenWidth;
        return isPreviewRatioLarger() ? rs / MathUtils2.safeDivisor(previewWidth, 1) :  encodeHeight * (2 * rs - previewWidth) / MathUtils2.safeDivisor(2 * previewHeight * encodeWidth, 1) + 0.5f;
    }

    //定框框的Y坐标映射
    public float mapY(float y) {
        // Mirrors mapX with the axes swapped: the center-relative formula applies when the preview
        // is wider, and a plain fraction of previewHeight applies otherwise.
        float rs =  y + (0 - linkOffsetY) * screenHeight;
        return isPreviewRatioLarger() ? encodeWidth * (2 * rs - previewHeight) / MathUtils2.safeDivisor(2 * previewWidth * encodeHeight, 1) + 0.5f : rs / MathUtils2.safeDivisor(previewHeight, 1);
    }

    //预览宽高比是否比编码宽高比大
    public boolean isPreviewRatioLarger() {
        return previewRatio > encodeRatio;
    }

    /**
     * 解析lua返回来需要消耗的事件
     */
    public int parseConsumer(String luaId, String json) {
        // Returns 0 on null input or when consumer is absent. consumer is read before the layouts
        // are applied, so a JSON failure there still returns it.
        int consumer = 0;
        if (json == null) {
            return 0;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("consumer")) {
                consumer = jsonObject.getInt("consumer");
                // Touch layouts apply only when bit 0 is set (1 or 3, not 2). Other bits pass
                // through unchanged.
                if ((consumer & 1) == 1) {
                    if(jsonObject.has("cmd") && "touchLayoutsEvent".equals(jsonObject.getString("cmd"))){
                        setLuaTouchLayouts(luaId, jsonObject);
                    }
                }
            }
        } catch (JSONException e) {
            MintLogFacade.logError("LuaEventHelper", "parseToJson=" + e.getMessage());
        }
        return consumer;
    }


    public LuaTouchData findTouchAt(int types, float leftRatio, float topRatio) {
        // Boundaries are exclusive. Among hits the highest zOrder wins. Because of >=, a tie goes
        // to the later match in iteration order, including across nodes.
        LuaTouchData rcd = null;
        IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (null == renbeRiaService) {
            return null;
        }
        Map<String, LuaInfo> nodes = renbeRiaService.getLuaGameApi().getNodes();
        if (nodes == null || nodes.size() == 0) {
            return null;
        }
        for (LuaInfo info : nodes.values()) {
            if (info != null && info.touchList != null && info.touchList.size() > 0) {
                //如果types == -1 说明不需要区分,统一处理.
                if (types == -1 || info.type == types) {
                    for (LuaTouchData o : info.touchList) {
                        if (o.leftRatio < leftRatio && o.rightRatio > leftRatio && o.topRatio < topRatio && o.bottomRatio > topRatio) {
                            if (rcd == null || o.zOrder >= rcd.zOrder) {
                                rcd = o;
                            }
                        }
                    }
                }
            }
        }
        return rcd;
    }

    public final void setLuaTouchLayouts(String luaId, JSONObject values) throws JSONException {
        IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (renbeRiaService == null) {
            L.error("LuaEventHelper", "setLuaTouchLayouts renbeRiaService is null");
            return;
        }
        L.debug("LuaEventHelper", "setLuaTouchLayouts: " + values.toString());
        Map<String, LuaInfo> nodes = renbeRiaService.getLuaGameApi().getNodes();
        LuaInfo info = null;
        if (nodes != null) {
            info = SafeMaps.get(nodes, luaId, null);
        }
        if (info == null) {
            L.error("LuaEventHelper", "setLuaTouchLayouts not find node");
            return;
        }
        // A missing values key leaves the old list in place. Otherwise the list is replaced before
        // parsing, so a bad entry throws and leaves it partly filled.
        if (values.has("values")) {
            JSONArray jsonsArray = new JSONArray(values.getString("values"));
            info.touchList = new ArrayList<>(2);
            for (int i = 0; i < jsonsArray.length(); i++) {
                JSONObject jsonObject = jsonsArray.getJSONObject(i);
                // Every region takes the node's type and zOrder. Missing edges keep LuaTouchData's
                // defaults.
                LuaTouchData touchData = new LuaTouchData();
                touchData.nodeType = info.type;
                touchData.LuaId = luaId;
                touchData.zOrder = info.zOrder;
                if (jsonObject.has("id")) {
                    touchData.viewId = jsonObject.getString("id");
                }
                if (jsonObject.has("left")) {
                    touchData.leftRatio = (float) jsonObject.getDouble("left");
                }
                if (jsonObject.has("top")) {
                    touchData.topRatio = (float) jsonObject.getDouble("top");
                }
                if (jsonObject.has("right")) {
                    touchData.rightRatio = (float) jsonObject.getDouble("right");
                }
                if (jsonObject.has("bottom")) {
                    touchData.bottomRatio = (float) jsonObject.getDouble("bottom");
                }
                if (jsonObject.has("intercepted")) {
                    touchData.intercepted = jsonObject.getBoolean("intercepted");
                }
                info.touchList.add(touchData);
                L.debug("LuaEventHelper", "setLuaTouchLayouts touchData: " + touchData.toString());
            }
        }
    }

    public int nextId() {
        return idCounter.getAndIncrement();
    }

}
