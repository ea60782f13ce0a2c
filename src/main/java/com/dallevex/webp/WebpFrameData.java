package com.dallevex.webp;

import com.duowan.auk.NoProguard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Webp frame data.
 */
public class WebpFrameData implements NoProguard {
    /**
     * The S webp mux dispose none.
     */
    public static final int sWebpMuxDisposeNone = 0;
    /**
     * The S webp mux dispose background.
     */
    public static final int sWebpMuxDisposeBackground = 1;

    /**
     * The S webp mux no blend.
     */
    public static final int sWebpMuxNoBlend = 1;
    /**
     * The S webp mux blend.
     */
    public static final int sWebpMuxBlend = 0;

    /**
     * The M image width.
     */
    public int mImageWidth = 0;
    /**
     * The M image height.
     */
    public int mImageHeight = 0;
    /**
     * The M frame index.
     */
    public int mFrameIndex = 0;
    /**
     * The M x offset.
     */
    public int mXOffset = 0;
    /**
     * The M y offset.
     */
    public int mYOffset = 0;
    /**
     * The M frame height.
     */
    public int mFrameHeight = 0;
    /**
     * The M frame width.
     */
    public int mFrameWidth = 0;
    /**
     * The M dispose method.
     */
    public int mDisposeMethod = 0;
    /**
     * The M blend method.
     */
    public int mBlendMethod = 0;
    /**
     * The M frame delay.
     */
    public int mFrameDelay = 0;
    /**
     * The M is last frame.
     */
    public boolean mIsLastFrame = false;
    /**
     * The M framedata.
     */
    public ByteBuffer mFramedata = null;

    /**
     * The File name.
     */
    public String fileName = null;

    /**
     * Instantiates a new Webp frame data.
     */
    public WebpFrameData() {
    }

    /**
     * Instantiates a new Webp frame data.
     *
     * @param mImageWidth   the m image width
     * @param mImageHeight  the m image height
     * @param mFrameIndex   the m frame index
     * @param mXOffset      the m x offset
     * @param mYOffset      the m y offset
     * @param mFrameHeight  the m frame height
     * @param mFrameWidth   the m frame width
     * @param mBlendMethod  the m blend method
     * @param mDisposeMethod the m dispose method
     * @param mFrameDelay   the m frame delay
     * @param mFramedata    the m framedata
     */
    public WebpFrameData(int mImageWidth, int mImageHeight, int mFrameIndex, int mXOffset, int mYOffset, int mFrameHeight, int mFrameWidth, int mBlendMethod, int mDisposeMethod, int mFrameDelay, ByteBuffer mFramedata) {
        // Parameter order is height before width and blend before dispose, unlike the field order
        // above. mIsLastFrame and fileName are not set here and stay false and null.
        this.mImageWidth = mImageWidth;
        this.mImageHeight = mImageHeight;
        this.mFrameIndex = mFrameIndex;
        this.mXOffset = mXOffset;
        this.mYOffset = mYOffset;
        this.mFrameHeight = mFrameHeight;
        this.mFrameWidth = mFrameWidth;
        this.mBlendMethod = mBlendMethod;
        this.mDisposeMethod = mDisposeMethod;
        this.mFrameDelay = mFrameDelay;
        this.mFramedata = mFramedata;
    }

    /**
     * From json list.
     *
     * @param jsonStr the json str
     * @return the list
     */
    public static List<WebpFrameData> fromJson(String jsonStr) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // WebpFrameData elements rather than maps. Keys are matched to Java field names such as
        // "mImageWidth", not to the keys written by toJson(WebpFrameData).
        return gson.fromJson(jsonStr, new TypeToken<List<WebpFrameData>>() {
        }.getType());
    }

    /**
     * To json string.
     *
     * @param webpFrameDataList the webp frame data list
     * @return the string
     */
    public static String toJson(List<WebpFrameData> webpFrameDataList) {
        Gson gson = new Gson();
        // Gson uses the Java field names as keys, so this output can be read back by fromJson,
        // while the single-frame toJson output cannot.
        return gson.toJson(webpFrameDataList);
    }

    /**
     * To json string.
     *
     * @param webpFrameData the webp frame data
     * @return the string
     */
    public static String toJson(WebpFrameData webpFrameData) {
        // A null frame gives null, the same result as a JSONException below.
        if (webpFrameData == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys differ from the field names (mFrameDelay is written as "delayTime"), and
            // mFramedata is never written. When fileName is null, put removes that key, so the
            // "fileName" entry is then absent.
            jsonObject.put("imageWidth", webpFrameData.mImageWidth);
            jsonObject.put("imageHeight", webpFrameData.mImageHeight);
            jsonObject.put("frameIndex", webpFrameData.mFrameIndex);
            jsonObject.put("xOffset", webpFrameData.mXOffset);
            jsonObject.put("yOffset", webpFrameData.mYOffset);
            jsonObject.put("frameHeight", webpFrameData.mFrameHeight);
            jsonObject.put("frameWidth", webpFrameData.mFrameWidth);
            jsonObject.put("blendMethod", webpFrameData.mBlendMethod);
            jsonObject.put("disposeMethod", webpFrameData.mDisposeMethod);
            jsonObject.put("delayTime", webpFrameData.mFrameDelay);
            jsonObject.put("fileName", webpFrameData.fileName);
            jsonObject.put("isLastFrame", webpFrameData.mIsLastFrame);
            return jsonObject.toString();
        } catch (JSONException e) {
        }
        return null;
    }
}
