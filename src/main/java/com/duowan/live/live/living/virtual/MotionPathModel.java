/*
 * Holds one motion's file path as parsed by Gson; @Keep preserves the field name File for that
 * mapping.
 */
package com.duowan.live.live.living.virtual;

import android.support.annotation.Keep;

@Keep
public class MotionPathModel {

    public String File;

    public String getFile() {
        return File;
    }

    public MotionPathModel setFile(String file) {
        File = file;
        return this;
    }
}
