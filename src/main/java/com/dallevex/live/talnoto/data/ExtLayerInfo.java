/*
 * Describes one overlay layer in the live room by its position, canvas size, weight and type, plus
 * at most one payload that depends on the type: video for PK, text for TEXT and image for IMAGE.
 * fromMap builds a layer from a loosely typed map through ReactParamsHelper, falling back to
 * defaults, and fills only the payload that matches the type. fromList and fromResource go the
 * other way and wrap layer ids into maps that hold only "layerId". addSelf and fromTest build PK
 * layers with fixed geometry, take their ids from LayerExtManager and register them there under
 * those ids; fromTest clears the manager first.
 */
package com.dallevex.live.talnoto.data;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.talnoto.module.layer.LayerExtManager;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.mtp.utils.FP;

import avatar.AvatarConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.live2.StreamNames;

/**
 * {
 * layerId:'layerid',//唯一标识一个图层
 * type: 'PK', //图层类型：PK、TEXT、IMAGE
 * layerName: 'live_layer',//图层名称
 * offsetX: 100, //相对与直播间左上角的偏移量
 * offsetY: 100,
 * canvasWidth: 200,  //可视区域宽
 * canvasHeight: 150, //可视区域高
 * weight: 1, //图层位置权重
 * param: { //PK类型的param参数
 * url: "xxxxxxxxzz", //视频流，为空时使用默认流
 * width:1280, //视频宽
 * height:720,  //视频高
 * x:0,	//显示位置偏移x
 * y:0,	//显示位置偏移y
 * uid:0,
 * nick:''
 * }<p>
 * }
 */
public class ExtLayerInfo implements NoProguard {
    public static final String LAYER_VIDEO = "VIDEO";
    public static final String LAYER_TEXT = "TEXT";
    public static final String LAYER_IMAGE = "IMAGE";
    public static final String LAYER_PK = "PK";

    public String layerId;
    /**
     * Starts as PK for layers built in code; fromMap replaces it with the parsed type or defType.
     */
    public String type = LAYER_PK;
    public String layerName;
    public int offsetX;
    public int offsetY;
    public int canvasWidth;
    public int canvasHeight;
    public int weight;
    public boolean force;
    public ExtLayerVideoInfo videoInfo;
    public ExtLayerTextInfo textInfo;
    public ExtLayerImageInfo imageInfo;

    /**
     * Payload for PK layers only; fromMap fills it when type is PK and a param map is present.
     */
    public static class ExtLayerVideoInfo implements NoProguard {
        public String url;
        public int width;
        public int height;
        public int x;
        public int y;
        public long uid;
        public String nick;
    }

    public static class ExtLayerTextInfo implements NoProguard {
        public String text; // 文本内容
        public String fontFamily;// 文本字体族
        public int fontSize; // 文本字体大小
        public String fontColor;// 文本字体颜色
        public boolean useBackground; // 是否使用背景
        public String backgroundColor;// 背景颜色
        public double alpha;// 背景透明度
        public boolean bold;// 是否加粗
        public boolean italic;// 是否使用斜体
        public boolean underline;// 是否使用下划线
        public boolean scroll;//是否滚动
    }

    /**
     * Payload for IMAGE layers only; both fields default to empty strings in fromMap.
     */
    public static class ExtLayerImageInfo implements NoProguard {
        public String url;// 图片地址
        public String md5;// 图片md5值
    }

    /**
     * Returns null, not an empty list, when FP.isCollectionEmpty(list) holds. Null or empty ids are
     * skipped, so the result can still be empty. Each entry is a map holding only "layerId".
     */
    public static List<Object> fromList(List<String> list) {
        if (FP.isCollectionEmpty(list)) {
            return null;
        }

        List<Object> infos = new ArrayList<>();

        for (String layerId : list) {
            if (TextUtils.isEmpty(layerId)) continue;
            Map<String, Object> map = new HashMap<>();
            map.put("layerId", layerId);
            infos.add(map);
        }

        return infos;
    }

    /**
     * Single-id form of fromList without any emptiness check, so a null or empty layerId is stored
     * in the map unchanged.
     */
    public static Map<String, Object> fromResource(String layerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("layerId", layerId);

        return map;
    }

    /**
     * Missing keys take the given defaults: geometry and weight become 0, layerName becomes "" and
     * type becomes defType. A payload is built only when "param" is a map, and only the one whose
     * type matches under a case-insensitive comparison. For example, type "text" fills textInfo
     * and leaves videoInfo and imageInfo null. Any other type, including VIDEO, leaves all three
     * payloads null.
     */
    public static ExtLayerInfo fromMap(Object object, String defType) {
        ExtLayerInfo info = new ExtLayerInfo();
        String layerId = ReactParamsHelper.webSafelyParseString(object, "layerId", null);
        info.layerId = layerId;
        String type = ReactParamsHelper.webSafelyParseString(object, "type", defType);
        info.type = type;
        info.layerName = ReactParamsHelper.webSafelyParseString(object, "layerName", "");
        info.offsetX = ReactParamsHelper.webSafelyParseInt(object, "offsetX", 0);
        info.offsetY = ReactParamsHelper.webSafelyParseInt(object, "offsetY", 0);
        info.canvasWidth = ReactParamsHelper.webSafelyParseInt(object, "canvasWidth", 0);
        info.canvasHeight = ReactParamsHelper.webSafelyParseInt(object, "canvasHeight", 0);
        info.weight = ReactParamsHelper.webSafelyParseInt(object, "weight", 0);

        // Without a param map the layer keeps only its geometry and no payload is built.
        Map<String, Object> param = ReactParamsHelper.webSafelyParseMap(object, "param", null);

        if (null != param) {
            if (info.type.equalsIgnoreCase(LAYER_PK)) {
                final ExtLayerVideoInfo videoInfo = new ExtLayerVideoInfo();
                String url = ReactParamsHelper.webSafelyParseString(param, "url", "");
                // An empty or missing url is replaced with LayerExtManager's generated default
                // stream instead of being kept empty.
                videoInfo.url = TextUtils.isEmpty(url) ? LayerExtManager.getInstance().generateDefaultStream() : url;
                videoInfo.x = ReactParamsHelper.webSafelyParseInt(param, "x", 0);
                videoInfo.y = ReactParamsHelper.webSafelyParseInt(param, "y", 0);
                videoInfo.width = ReactParamsHelper.webSafelyParseInt(param, "width", 0);
                videoInfo.height = ReactParamsHelper.webSafelyParseInt(param, "height", 0);
                // uid is read as a long; the sample uid in fromTest, 1099531701110, is beyond the
                // int range.
                videoInfo.uid = ReactParamsHelper.webSafelyParseLong(param, "uid", 0L);
                videoInfo.nick = ReactParamsHelper.webSafelyParseString(param, "nick", "");
                info.videoInfo = videoInfo;
            } else if (info.type.equalsIgnoreCase(LAYER_TEXT)) {
                ExtLayerTextInfo textInfo = new ExtLayerTextInfo();
                textInfo.text = ReactParamsHelper.webSafelyParseString(param, "text", "");
                // Debuggable builds put a fixed placeholder in place of empty text; other builds
                // keep the empty string.
                if (ArkValue.debuggable() && TextUtils.isEmpty(textInfo.text)) {
                    textInfo.text = "testtesttesttest";
                }
                textInfo.fontFamily = ReactParamsHelper.webSafelyParseString(param, "fontFamily", "");
                // Unset styling falls back to size 25, colour #FFFFFF, a null background colour,
                // alpha 1.0 (fully opaque) and every boolean flag off.
                textInfo.fontSize = ReactParamsHelper.webSafelyParseInt(param, "fontSize", 25);
                textInfo.fontColor = ReactParamsHelper.webSafelyParseString(param, "fontColor", "#FFFFFF");
                textInfo.useBackground = ReactParamsHelper.webSafelyParseBoolean(param, "useBackground", false);
                textInfo.backgroundColor = ReactParamsHelper.webSafelyParseString(param, "backgroundColor", null);
                textInfo.alpha = ReactParamsHelper.webSafelyParseDouble(param, "alpha", 1.0);
                textInfo.bold = ReactParamsHelper.webSafelyParseBoolean(param, "bold", false);
                textInfo.italic = ReactParamsHelper.webSafelyParseBoolean(param, "italic", false);
                textInfo.underline = ReactParamsHelper.webSafelyParseBoolean(param, "underline", false);
                textInfo.scroll = ReactParamsHelper.webSafelyParseBoolean(param, "scroll", false);

                info.textInfo = textInfo;
            } else if (info.type.equalsIgnoreCase(LAYER_IMAGE)) {
                ExtLayerImageInfo imageInfo = new ExtLayerImageInfo();
                imageInfo.url = ReactParamsHelper.webSafelyParseString(param, "url", "");
                imageInfo.md5 = ReactParamsHelper.webSafelyParseString(param, "md5", "");

                info.imageInfo = imageInfo;
            }
        }

        return info;
    }

    /**
     * Builds a PK layer for the current user's own stream, taking uid from LoginApi, nick from
     * AvatarConfig and url from StreamNames.getPlayStreamName(). Geometry is fixed: offset
     * (130,150), canvas 200x200, weight 2, and a 704x396 video at (50,50) inside it. The id comes
     * from generateLayerId(uuid).
     */
    public static ExtLayerInfo addSelf(String uuid) {
        ExtLayerInfo layer1 = new ExtLayerInfo();
        layer1.type = LAYER_PK;
        layer1.layerName = "test2";
        layer1.offsetX = 130;
        layer1.offsetY = 150;
        layer1.canvasWidth = 200;
        layer1.canvasHeight = 200;
        layer1.weight = 2;

        ExtLayerVideoInfo videoInfo1 = new ExtLayerVideoInfo();
        videoInfo1.uid = LoginApi.getUid();
        videoInfo1.nick = AvatarConfig.nick.get();
        videoInfo1.url = StreamNames.getPlayStreamName();
        videoInfo1.width = 704;
        videoInfo1.height = 396;
        videoInfo1.x = 50;
        videoInfo1.y = 50;
        layer1.layerId = LayerExtManager.getInstance().generateLayerId(uuid);
        layer1.videoInfo = videoInfo1;

        // Registered in the manager before it is returned, so callers receive a layer that is
        // already stored under its id.
        LayerExtManager.getInstance().put(layer1.layerId, layer1);

        return layer1;
    }

    /**
     * Registers two PK layers whose ids come from generateLayerId("test"). The first is a fixed
     * sample stream at the origin with a 150x200 canvas and weight 1. The second is the current
     * user's stream with the same geometry as addSelf and weight 2. Only the first layer is
     * returned; the second can be reached only through the manager.
     */
    public static ExtLayerInfo fromTest() {
        // Clearing first keeps earlier layers from staying registered next to these two.
        LayerExtManager.getInstance().clear();
        ExtLayerInfo layer1 = new ExtLayerInfo();
        layer1.type = LAYER_PK;
        layer1.layerName = "test";
        layer1.offsetX = 0;
        layer1.offsetY = 0;
        layer1.canvasWidth = 150;
        layer1.canvasHeight = 200;
        layer1.weight = 1;


        ExtLayerVideoInfo videoInfo1 = new ExtLayerVideoInfo();
        videoInfo1.uid = 1099531701110L;
        videoInfo1.nick = "jalfjalfjafjaslfja";
        videoInfo1.url = "1099531701110-1099531701110-86214313051684864-2199063525676-10060-A-0-1-src";
        videoInfo1.width = 704;
        videoInfo1.height = 640;
        videoInfo1.x = 0;
        videoInfo1.y = 0;
        layer1.layerId = LayerExtManager.getInstance().generateLayerId("test");
        layer1.videoInfo = videoInfo1;


        ExtLayerInfo layer2 = new ExtLayerInfo();
        layer2.type = LAYER_PK;
        layer2.layerName = "test2";
        layer2.offsetX = 130;
        layer2.offsetY = 150;
        layer2.canvasWidth = 200;
        layer2.canvasHeight = 200;
        layer2.weight = 2;

        ExtLayerVideoInfo videoInfo2 = new ExtLayerVideoInfo();
        videoInfo2.uid = LoginApi.getUid();
        videoInfo2.nick = AvatarConfig.nick.get();
        videoInfo2.url = StreamNames.getPlayStreamName();
        videoInfo2.width = 704;
        videoInfo2.height = 396;
        videoInfo2.x = 50;
        videoInfo2.y = 50;
        layer2.layerId = LayerExtManager.getInstance().generateLayerId("test");
        layer2.videoInfo = videoInfo2;

        // Both layers are stored only after both are fully built.
        LayerExtManager.getInstance().put(layer1.layerId, layer1);
        LayerExtManager.getInstance().put(layer2.layerId, layer2);

        return layer1;
    }
}
