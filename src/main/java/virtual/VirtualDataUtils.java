/*
 * Static helpers behind the avatar state. They turn server idol resources and built-in assets into
 * TelbeRaInfo lists and map the on-screen avatar rectangle into encoder pixels. They also persist
 * VirtualItem objects as Gson JSON in Config, keyed by debug flag, uid, game id and orientation.
 * buildPandantInfo rounds sizes with alignTo16 and enforces a minimum encoder side, and
 * applyVirtualSizeSettings hands the final size to the VirtualCodecConfig singleton.
 */
package virtual;

import android.graphics.Point;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.ScreenUtil2;
import com.google.gson.Gson;
import com.dallevex.game.virtual.entity.TelbeRaInfo;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;
import com.dallevex.game.virtual.util.VirtualCodecConfig;
import com.dallevex.live.HUYA.virtualbean.PelsaRiaResource;

import java.util.ArrayList;
import java.util.Locale;

import living.LivingManager;
import living.LivingParams2;

public class VirtualDataUtils {
    /**
     * Keeps only resources with iType 1, copying icon, model file, name and English name into each
     * new entry.
     */
    public static ArrayList<TelbeRaInfo> toTelbeRaInfos(ArrayList<PelsaRiaResource> idolList) {
        ArrayList<TelbeRaInfo> filterList = new ArrayList<>();
        for (PelsaRiaResource pelsaRiaResource : idolList) {
            if (pelsaRiaResource.iType == 1) {
                TelbeRaInfo telbeRaInfo = new TelbeRaInfo();
                telbeRaInfo.thumb = pelsaRiaResource.sIdolIcon;
                telbeRaInfo.image = pelsaRiaResource.sModelFile;
                telbeRaInfo.name = pelsaRiaResource.sIdolName;
                telbeRaInfo.typeName = pelsaRiaResource.sIdolEngName;
                filterList.add(telbeRaInfo);
            }
        }
        return filterList;
    }

    /**
     * Returns a new list of six asset backgrounds on each call. Each thumbnail path inserts
     * "thumb_" before the file name, and typeName is the id that indexOfType matches.
     */
    public static ArrayList<TelbeRaInfo> defaultBackgrounds() {
        String prefix = "file:///android_asset/virtualBg/virtual_bg_";
        ArrayList<TelbeRaInfo> filterList = new ArrayList<TelbeRaInfo>();
        TelbeRaInfo hai = new TelbeRaInfo();
        hai.thumb = prefix + "thumb_" + "haibian.png";
        hai.image = prefix + "haibian.png";
        hai.name = "海边";
        hai.typeName = "hb_000";
        filterList.add(hai);
        TelbeRaInfo ji = new TelbeRaInfo();
        ji.thumb = prefix + "thumb_" + "jichang.png";
        ji.image = prefix + "jichang.png";
        ji.name = "机场";
        ji.typeName = "jc_000";
        filterList.add(ji);
        TelbeRaInfo jia = new TelbeRaInfo();
        jia.thumb = prefix + "thumb_" + "jiaoshi.png";
        jia.image = prefix + "jiaoshi.png";
        jia.name = "教室";
        jia.typeName = "js_000";
        filterList.add(jia);
        TelbeRaInfo san = new TelbeRaInfo();
        san.thumb = prefix + "thumb_" + "xueshan.png";
        san.image = prefix + "xueshan.png";
        san.name = "雪山";
        san.typeName = "xs_000";
        filterList.add(san);
        TelbeRaInfo wai = new TelbeRaInfo();
        wai.thumb = prefix + "thumb_" + "jiaowai.png";
        wai.image = prefix + "jiaowai.png";
        wai.name = "郊外";
        wai.typeName = "jw_000";
        filterList.add(wai);
        TelbeRaInfo fang = new TelbeRaInfo();
        fang.thumb = prefix + "thumb_" + "fangjian.png";
        fang.image = prefix + "fangjian.png";
        fang.typeName = "ss_000";
        fang.name = "房间";
        filterList.add(fang);
        return filterList;
    }

    /**
     * Returns the index of the first entry whose typeName equals imageType, or -1 when either
     * argument is null or nothing matches.
     */
    public static int indexOfType(ArrayList<TelbeRaInfo> templates, String imageType) {
        if (templates != null && imageType != null) {
            for (int z = 0; z < templates.size(); z++) {
                TelbeRaInfo info = templates.get(z);
                if (info.typeName.equals(imageType)) {
                    return z;
                }
            }
        }
        return -1;
    }

    /**
     * Takes as reference width the shorter side of the parent view when the item records a
     * positive view size, else the shorter side of the real screen. screenScale is the stream's
     * shorter side divided by that width.
     */
    public static VirtualPandantInfo buildPandantInfo(VirtualItem virtualItem, LivingParams2 params2, int codecMminWidth) {
        VirtualPandantInfo pandantInfo = virtualItem.getPandantInfo();
        int parentViewWidth = 0;
        int parentViewHeight = 0;
        boolean hasParentViewSize = pandantInfo.isViewPosition();
        if (hasParentViewSize) {
            parentViewWidth = pandantInfo.getViewWidth();
            parentViewHeight = pandantInfo.getViewHeight();
            if (parentViewWidth <= 0 || parentViewHeight <= 0) {
                hasParentViewSize = false;
            }
        }
        VirtualPandantInfo videoPandantInfo = new VirtualPandantInfo();
        Point realScreenSize = ScreenUtil2.getRealScreenSize();
        // The top offset moves X in landscape or Y in portrait, and only when no parent view size
        // is used.
        int offset = virtualItem.getPandantInfo().getTop();
        int screen = Math.min(realScreenSize.x, realScreenSize.y);
        int videoViewWidth = hasParentViewSize ? Math.min(parentViewWidth, parentViewHeight) : screen;
        float screenScale = (float) (1.0 * Math.min(params2.getWidth(), params2.getHeight()) / videoViewWidth);
        int pandantOffsetX = pandantInfo.getImageX();
        int pandantOffsetY = pandantInfo.getImageY();
        boolean landscape = pandantInfo.isLandscape();
        if (landscape && !hasParentViewSize) {
            pandantOffsetX += offset;
        } else if (!hasParentViewSize) {
            pandantOffsetY += offset;
        }
        videoPandantInfo.setImageX((int) (pandantOffsetX * screenScale));
        videoPandantInfo.setImageY((int) (pandantOffsetY * screenScale));
        int streamWidth = pandantInfo.getImageW();
        int streamHeight = pandantInfo.getImageH();
        streamWidth = (int) (streamWidth * screenScale);
        streamHeight = (int) (streamHeight * screenScale);
        // With a 720x1280 stream on a 1080x2340 screen the scale is 0.667, so a 300x450 image
        // becomes 200x300 and then 208x304 after rounding.
        streamWidth = alignTo16(streamWidth);
        streamHeight = alignTo16(streamHeight);
        int liveMinWidth = Math.min(streamWidth, streamHeight);
        boolean needScale;
        // Scales up when the codec minimum is at least the shorter side, equality included. With
        // minimum 416 and 208x304, imageScale is 0.5, giving 416x608. Without scaling, the stream
        // scale keeps the new object's default.
        if (codecMminWidth < liveMinWidth) {
            needScale = false;
        } else {
            needScale = true;
        }
        if (needScale) {
            float imageScale = (float)(1.0 * liveMinWidth / codecMminWidth);
            streamWidth = (int) (streamWidth / imageScale);
            streamHeight = (int) (streamHeight / imageScale);
            streamWidth = alignTo16(streamWidth);
            streamHeight = alignTo16(streamHeight);
            // After rounding, a side below the codec minimum is raised to it.
            if (streamWidth < codecMminWidth) {
                streamWidth = codecMminWidth;
            }
            if (streamHeight < codecMminWidth) {
                streamHeight = codecMminWidth;
            }
            videoPandantInfo.setSteamScal(imageScale);
        }
        videoPandantInfo.setImageH(streamHeight);
        videoPandantInfo.setImageW(streamWidth);
        videoPandantInfo.setLandscape(landscape);
        return videoPandantInfo;
    }

    /**
     * Copies position, size and stream scale only; landscape and view fields keep their defaults
     * in the copy.
     */
    public static VirtualPandantInfo copyPandantInfo(VirtualPandantInfo pandantInfo) {
        VirtualPandantInfo newVideoPandantInfo = new VirtualPandantInfo();
        newVideoPandantInfo.setImageX(pandantInfo.getImageX());
        newVideoPandantInfo.setImageY(pandantInfo.getImageY());
        newVideoPandantInfo.setImageW(pandantInfo.getImageW());
        newVideoPandantInfo.setImageH(pandantInfo.getImageH());
        newVideoPandantInfo.setSteamScal(pandantInfo.getSteamScal());
        return newVideoPandantInfo;
    }

    /**
     * Rounds to the nearest multiple of 16, with a remainder of 8 rounding up: 23 becomes 16, 24
     * becomes 32, 200 becomes 208.
     */
    public static int alignTo16(int width) {
        int remainder = width % 16;
        int offset;
        if (remainder < 8) {
            offset = remainder;
        } else {
            offset = 0 - (16 - remainder);
        }
        return width - offset;
    }

    /**
     * When the orientation key holds nothing and the current orientation matches the channel's
     * original one, the older key without orientation is tried. An empty result makes Gson return
     * null.
     */
    public static VirtualItem readVirtualItem(long uid, int gameId) {
        boolean lastLandscape = LivingManager.getInstance().isLastLandscape();
        boolean lastStartLandscape = LivingManager.getInstance().isLastChannelOriginLandscape();
        L.info("Virtual", "readData lastLandscape:" + lastLandscape + "-lastChannelOriginLandscape=" + lastStartLandscape);
        // Locale.CHINA fixes the number format, so saveVirtualItem and this method build identical
        // keys.
        String key = String.format(Locale.CHINA, "TelbeRaConfig_orientation_%s_%d_%d_%s", ArkValue.debuggable(), uid, gameId, lastLandscape);
        String json = Config.getInstance(ArkValue.gContext).getString(key, "");
        if (lastLandscape == lastStartLandscape && TextUtils.isEmpty(json)) {
            key = String.format(Locale.CHINA, "TelbeRaConfig_%s_%d_%d", ArkValue.debuggable(), uid, gameId);
            json = Config.getInstance(ArkValue.gContext).getString(key, "");
        }
        L.info("Virtual", "readData key:" + key);
        L.info("Virtual", "readData val:" + json);
        return (new Gson()).fromJson(json, VirtualItem.class);
    }

    /**
     * A null item is stored as an empty string, which readVirtualItem treats as absent and may
     * then fall back to the key without orientation.
     */
    public static void saveVirtualItem(long uid, int gameId, VirtualItem data, boolean lastLandscape) {
        String json = data == null ? "" : (new Gson()).toJson(data);
        L.info("Virtual", "saveData val:" + json);
        L.info("Virtual", "saveData lastLandscape:" + lastLandscape);
        String key = String.format(Locale.CHINA, "TelbeRaConfig_orientation_%s_%d_%d_%s", ArkValue.debuggable(), uid, gameId, lastLandscape);
        Config.getInstance(ArkValue.gContext).setStringAsync(key, json);
    }

    public static void applyVirtualSizeSettings(int fps, int height, int width, int videoBitrate) {
        VirtualCodecConfig.getInstance().setFps(fps);
        VirtualCodecConfig.getInstance().setHeight(height);
        VirtualCodecConfig.getInstance().setWidth(width);
        VirtualCodecConfig.getInstance().setVideoBitrate(videoBitrate);
    }
}
