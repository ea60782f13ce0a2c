/*
 * A key-value map of player settings keyed by the KEY_ constants. Typed getters cast whatever was
 * stored, so storing the wrong type under a key makes the matching getter throw
 * ClassCastException. Setting a key again replaces the old value.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class HYMediaConfig {

    public static final String KEY_GLSURFACEVIEW = "glSurfaceView";
    public static final String KEY_TEXTUREVIEW = "textureView";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_SURFACE = "surface";
    public static final String KEY_HARDDECODE = "hardDecode";
    public static final String KEY_RESETDECODERIFSIZECHANGED = "resetHardDecoderIfSizeChanged";
    public static final String KEY_EXTERNALSURFACE = "externalSurface";
    public static final String KEY_RENDERFRAMEBUFFER = "renderFrameBuffer";
    public static final String KEY_VRMODE = "VRMode";
    public static final String KEY_VRSTYLE = "VRStyle";
    public static final String KEY_MIME = "mime";
    public static final String KEY_HEVC_HARDDECODE = "hevcHardDecode";

    /**
     * Nothing here synchronizes access to the map, so callers must not read and write it from
     * different threads at once.
     */
    private Map<String,Object> mConfigs = new HashMap<>();

    public void setString(String key,String value){
        mConfigs.put(key,value);
    }

    String getString(String key){
        return (String)mConfigs.get(key);
    }

    public void setBoolean(String key,boolean value){
        mConfigs.put(key,new Boolean(value));
    }

    /**
     * A key that is missing or set to null reads as false. Because of this, a boolean flag only
     * needs to be set when it should be true.
     */
    boolean getBoolean(String key){
        Boolean ret = (Boolean)mConfigs.get(key);
        return ret != null ? ret : false;
    }

    /**
     * The surface is stored under KEY_SURFACE, so setObject with that key writes the same entry.
     */
    public void setSurface(Surface surface){
        mConfigs.put(KEY_SURFACE,surface);
    }

    public Surface getSurface(){
        return (Surface)mConfigs.get(KEY_SURFACE);
    }

    public void setObject(String key,Object value){
        mConfigs.put(key,value);
    }

    public Object getObject(String key){
        return mConfigs.get(key);
    }

    @Override
    public String toString() {
        return "HYMediaConfig{" +
                "mConfigs=" + mConfigs +
                '}';
    }
}
