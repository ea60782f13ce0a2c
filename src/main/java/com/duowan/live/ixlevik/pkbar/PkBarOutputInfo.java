/*
 * Holds the placement (left, top, width, height) and scale of an output area and writes them as a
 * flat JSON object. The no-argument form is an empty rectangle at the origin with scale 1.0.
 */
package com.duowan.live.ixlevik.pkbar;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class PkBarOutputInfo {
    public int left;
    public int top;
    public int width;
    public int height;
    public double scale;

    public PkBarOutputInfo() {
        this(0, 0, 0, 0, 1.0);
    }

    public PkBarOutputInfo(int left, int top, int width, int height, double scale) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    /**
     * org.json rejects NaN or infinite doubles, so such a scale makes this method return null.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("left", left);
            json.put("top", top);
            json.put("width", width);
            json.put("height", height);
            json.put("scale", scale);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
