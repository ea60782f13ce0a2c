/*
 * Holds paths to a custom background image in large and small sizes, each as both a relative and
 * an absolute path.
 */
package com.duowan.live.virtual.model;

import com.dallevex.live.virtualbase.util.VirtualNoProguard;

public class VirtualCustomBkgModel implements Cloneable, VirtualNoProguard {
    public String name;//图片的md5
    public String bigImagePath;//大的图片相对路径
    public String smallImagePath;//小的图片相对路径
    public String bigImagePathAbsolute;//大的图片绝对路径
    public String smallImagePathAbsolute;//小的图片绝对路径

    /**
     * Makes a shallow field copy via Object.clone and returns null if cloning fails, instead of
     * rethrowing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        VirtualCustomBkgModel model = null;
        try {
            model = (VirtualCustomBkgModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }
}
