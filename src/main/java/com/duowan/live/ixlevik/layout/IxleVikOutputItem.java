/*
 * Describes one input stream in a mixed render layout: its stream info, aspect-ratio type, mix
 * type, default image, and the put rect, crop rect, z-order and relative rect held in inherited
 * LayoutElement fields. The constructors are private, so the static factories are the only way to
 * build an item: audio items get mix type 1 and no rects, and video items get mix type 0. toJson
 * turns an item into an "av_stream" entry for IxleVikOutputData's input_stream_list. equals and
 * isListEquals compare items only by mix type and stream info, so a change in geometry alone does
 * not make two items unequal.
 */
package com.duowan.live.ixlevik.layout;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.velnofen.ResourceJsonBuilder;

import app.live.model.IxleVikRenderer;

import app.ixlevik.PkStreamInfo;

import app.ixlevik.output.LayoutElement;

import com.duowan.auk.util.L;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import util.SafeLists;

/**
 * 渲染数据子集
 */
@Keep
public final class IxleVikOutputItem extends LayoutElement {

    private static final String TAG = "IxleVikOutputItem";

    /**
     * 当前布局数据输入源数据
     */
    public final PkStreamInfo inputData;
    /**
     * 当前素材源数据类型
     */
    public final int aspectRatioType;
    /**
     * 渲染数据类型
     */
    public final int  mixType;
    /**
     * 默认图片，为空取默认项
     */
    public String sDefaultImage;

    /**
     * The shorter constructors fill the missing arguments with an empty default image and a null
     * relative rect.
     */
    private IxleVikOutputItem(PkStreamInfo inputData, int aspectRatioType, Rect putRect, Rect cropRect, int zOrder, int mixType) {
        this(inputData, aspectRatioType, putRect, cropRect, zOrder, mixType, "");
    }

    private IxleVikOutputItem(PkStreamInfo inputData, int aspectRatioType, Rect putRect, Rect cropRect, int zOrder, int mixType, String sDefaultImage) {
        this(inputData, aspectRatioType, putRect, cropRect, zOrder, mixType, sDefaultImage, null);
    }

    private IxleVikOutputItem(PkStreamInfo inputData, int aspectRatioType, Rect putRect, Rect cropRect, int zOrder, int mixType, String sDefaultImage, RectF relativeRect) {
        this.inputData = inputData;
        this.aspectRatioType = aspectRatioType;
        this.putRect = putRect;
        this.cropRect = cropRect;
        this.zOrder = zOrder;
        this.mixType = mixType;
        this.sDefaultImage = sDefaultImage;
        this.relativeRect = relativeRect;
        // Every item starts with coverScaleMode 1, so toJson writes cover_mode and leaves out
        // crop_rect unless coverScaleMode is later set to 0.
        coverScaleMode = 1;
    }

    public static IxleVikOutputItem fromAudio(PkStreamInfo inputData) {
        // An audio item has aspect type 0, no rects, z-order 0 and mix type 1, and toJson gives
        // mix type 1 no default_image key.
        return new IxleVikOutputItem(inputData, 0, null, null, 0, 1);
    }

    public static IxleVikOutputItem fromVideo(PkStreamInfo inputData, int aspectRatioType, Rect putRect, Rect cropRect, int zOrder) {
        return new IxleVikOutputItem(inputData, aspectRatioType, putRect, cropRect, zOrder, 0);
    }

    public static IxleVikOutputItem fromVideo(PkStreamInfo inputData, int aspectRatioType, Rect putRect, Rect cropRect, int zOrder, RectF relativeRect) {
        return new IxleVikOutputItem(inputData, aspectRatioType, putRect, cropRect, zOrder, 0, "", relativeRect);
    }

    /**
     * A non-empty sDefaultImage takes the place of the icon that toJson would otherwise pick from
     * aspectRatioType.
     */
    public static IxleVikOutputItem fromVideo(PkStreamInfo inputData, int aspectRatioType, Rect putRect, Rect cropRect, int zOrder, String sDefaultImage) {
        return new IxleVikOutputItem(inputData, aspectRatioType, putRect, cropRect, zOrder, 0, sDefaultImage);
    }

    /**
     * Called only by toString. Types not listed fall back to "ratio_" plus the number, so 5 gives
     * "ratio_5".
     */
    private String getAspectRatioTypeStr() {
        switch (aspectRatioType) {
            case 0:
                return "ratio_9_16";
            case 6:
                return "ratio_16_9";
            case 2:
                return "ratio_2_3";
            case 3:
                return "ratio_8_9";
            default:
                return "ratio_" + aspectRatioType;
        }
    }

    /**
     * Two null lists are equal and a single null list is unequal. Otherwise the lists must have
     * the same size and be pairwise equal in the same order.
     */
    public static boolean isListEquals(List<IxleVikOutputItem> newItems, List<IxleVikOutputItem> exceptItems) {
        if (newItems == null && exceptItems == null) {
            return true;
        }

        if (newItems == null || exceptItems == null) {
            return false;
        }

        if (newItems.size() != exceptItems.size()) {
            return false;
        }

        final int size = newItems.size();
        for (int i = 0; i < size; i++) {
            IxleVikOutputItem newItem = SafeLists.get(newItems, i, null);
            IxleVikOutputItem otherItem = SafeLists.get(exceptItems, i, null);
            // If newItem comes back null, this call throws a NullPointerException, while a null
            // otherItem just compares as unequal.
            if (!newItem.equals(otherItem)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IxleVikOutputItem)) {
            return false;
        }
        IxleVikOutputItem other = (IxleVikOutputItem) o;
        // Only mixType and inputData are compared. Aspect type, rects, z-order and default image
        // are ignored.
        return mixType == other.mixType
                && Objects.equals(inputData, other.inputData);
    }

    @Override
    public String toString() {
        return String.format(Locale.US,
                "{ inputData : %s, aspectRatioType : %s, putRect : %s, cropRect : %s, zOrder : %d }",
                inputData, getAspectRatioTypeStr(), getRectString(putRect), getRectString(cropRect), zOrder);
    }

    /**
     * 将put rect 移动到左上角（0, 0）
     */
    public void reRectToFull(Point outputSize) {
        if (putRect == null) {
            return;
        }
        // Moving by minus left and minus top puts the rect at (0,0) and keeps its size, so
        // (100,50,400,650) becomes (0,0,300,600).
        putRect.offset(-putRect.left, -putRect.top);

        // The caller's Point is overwritten in place with the rect's size (300x600 in the
        // example), so it must be non-null.
        outputSize.set(putRect.width(), putRect.height());
        L.info(TAG, "reRectToFull w=" + putRect.width() + ",h=" + putRect.height());
    }

    /**
     * keepVolume adds the stream's volume to the output; IxleVikOutputData passes false.
     */
    public JSONObject toJson(boolean keepVolume) {
        JSONObject inputJSON = null;
        // With no stream URL the item yields null, and IxleVikOutputData.toJson drops it.
        if (inputData == null || TextUtils.isEmpty(inputData.streamUrl)) {
            return inputJSON;
        }
        try {
            inputJSON = new JSONObject();
            inputJSON.put("type", "av_stream");
            inputJSON.put("mix_type", mixType);
            inputJSON.put("content", inputData.streamUrl);
            inputJSON.put("z_order", zOrder);
            //location
            if (this.putRect != null) {
                inputJSON.put("put_rect", ResourceJsonBuilder.rectToJson(this.putRect));
            }
            // cover_mode and crop_rect are exclusive, and crop_rect is written only when
            // coverScaleMode is 0.
            if (coverScaleMode != 0) {
                inputJSON.put("cover_mode", coverScaleMode);
            } else if (this.cropRect != null) {
                inputJSON.put("crop_rect", ResourceJsonBuilder.rectToJson(this.cropRect));
            }

            //default image，纯音频(mixType == 1)不需要
            if (mixType != 1) {
                if (TextUtils.isEmpty(sDefaultImage)) {
                    // With no custom image, IxleVikRenderer supplies the icon name for this
                    // aspectRatioType.
                    inputJSON.put("default_image", IxleVikRenderer.getIconName(aspectRatioType));
                } else {
                    inputJSON.put("default_image", sDefaultImage);
                }
            }

            if (keepVolume) {
                inputJSON.put("volume", inputData.volume);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            // On failure the method returns null, which IxleVikOutputData drops just as it drops
            // an item with no URL.
            inputJSON = null;
        }
        return inputJSON;
    }
}
