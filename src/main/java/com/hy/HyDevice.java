package com.hy;

import android.content.Context;

/**
 * Entry points into the native "hydeviceid" library. The static block loads it when the class is
 * first initialised, before any native call can run.
 */
public class HyDevice {
    /*set screen info,width & heigh*/
    public static native void setScreenInfo(String width, String height);

    //mem info
    public static native void setMemInfo(String memory, String inttotal, String intavail, String exttotal, String extavail);

    public static native void setDeviceRes(String jsonDeviceRes);

    //get device data
    public static native byte[] getDeviceData(Context context);

    public static native void init(Context context, String cdid);
    
    public static native String getSDID(Context context);
    public static native String getCDID(Context context);
    
    static {
        System.loadLibrary("hydeviceid");
    }
}
