/*
 * Describes one input element of a PK bar layout and turns it into a JSON object for an output
 * layout description. The constructors chain down to the six-argument one, which fills the fields
 * inherited from LayoutElement (zOrder, putRect, cropRect) as well as its own. default_image, id
 * and clipPolygon are set only by direct assignment. toJson writes type, content and z_order on
 * every call and adds each optional part only when it is present.
 */
package com.duowan.live.ixlevik.pkbar;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.velnofen.ResourceJsonBuilder;
import app.live.model.PointList;
import app.live.model.TextStyle;
import app.ixlevik.output.LayoutElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class PkBarInputItem extends LayoutElement {

    public String type;
    public String content;
    public String default_image;
    public TextStyle property;
    public int id;
    public PointList clipPolygon;

    /**
     * Chains to type "", which in turn gives content "", zOrder 0 and null rects and property.
     */
    public PkBarInputItem() {
        this("");
    }

    public PkBarInputItem(String type) {
        this(type, "", 0, null, null, null);
    }

    public PkBarInputItem(String type, String content, int zOrder, Rect putRect, Rect cropRect, TextStyle property) {
        this.type = type;
        this.content = content;
        this.zOrder = zOrder;
        this.putRect = putRect;
        this.cropRect = cropRect;
        this.property = property;
    }

    /**
     * Returns null if org.json rejects a value. With org.json, putting a null value removes the
     * key, so a null type or content leaves that key out of the result. id is never written.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("content", content);
            jsonObject.put("z_order", zOrder);
            // TextUtils.isEmpty covers both null and "", so either leaves default_image out.
            if (!TextUtils.isEmpty(default_image)) {
                jsonObject.put("default_image", default_image);
            }
            if (null != putRect) {
                JSONObject putRectJson = ResourceJsonBuilder.rectToJson(putRect);
                // A nested builder that returns null causes that part to be skipped rather than
                // written as an empty object.
                if (null != putRectJson) {
                    jsonObject.put("put_rect", putRectJson);
                }
            }
            if (null != cropRect) {
                JSONObject cropRectJson = ResourceJsonBuilder.rectToJson(cropRect);
                if (null != cropRectJson) {
                    jsonObject.put("crop_rect", cropRectJson);
                }
            }
            if (null != property) {
                JSONObject propertyJson = property.toJson();
                if (null != propertyJson) {
                    jsonObject.put("property", propertyJson);
                }
            }
            if (null != clipPolygon) {
                JSONArray clipPolygonJson = clipPolygon.toJson();
                if (null != clipPolygonJson) {
                    jsonObject.put("clip_polygon", clipPolygonJson);
                }
            }
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
