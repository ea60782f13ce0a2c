package com.dallevex.anchor.vap.mix;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * One mixed-in source of a VAP animation, read from an entry of its "src" table: an image or a
 * text that the player fetches and draws into the frames, and the bitmap once it is loaded.
 */
public class Src {

    public enum SrcType { UNKNOWN, IMG, TXT }

    public enum LoadType { UNKNOWN, NET, LOCAL }

    public String srcId = "";
    public SrcType srcType = SrcType.UNKNOWN;
    public LoadType loadType = LoadType.UNKNOWN;
    /** The tag or address that names what to fetch for this source. */
    public String path = "";
    public Bitmap bitmap;

    public Src(JSONObject json) {
        srcId = json.optString("srcId", "");
        String type = json.optString("srcType", "");
        if ("img".equals(type)) {
            srcType = SrcType.IMG;
        } else if ("txt".equals(type)) {
            srcType = SrcType.TXT;
        }
        String load = json.optString("loadType", "");
        if ("net".equals(load)) {
            loadType = LoadType.NET;
        } else if ("local".equals(load)) {
            loadType = LoadType.LOCAL;
        }
        path = json.optString("srcTag", "");
    }
}
