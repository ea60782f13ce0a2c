/*
 * Holds one motion file path; the setter returns this so calls can be chained.
 */
package com.duowan.live.virtual;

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
