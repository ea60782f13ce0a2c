/*
 * Bean for a 2D background, tagged with type code 2, that resolves the key used to locate its
 * files. getBkgKey prefers an explicitly set key and otherwise derives a path from
 * BackgroundResources and the bean's name; isDefBkg compares that key with the default background
 * path.
 */
package com.dallevex.live.virtualbase.bean;

import android.text.TextUtils;

import java.io.File;

import app.virtual.common.BackgroundResources;

public class VirtualBKG2DBean extends VirtualBean2DBase {
    public VirtualBKG2DBean() {
        setType(2);
    }

    private String bkgKey;
    public VirtualBKG2DBean(String url, String name, String image, String version) {
        super(url, name, image, version);
        setType(2);
    }

    public String getBkgKey() {
        // An explicitly set non-empty key always wins over the derived path.
        if(!TextUtils.isEmpty(bkgKey)){
            return bkgKey;
        }
        // The default background file sits directly in the background folder, while other names
        // get a subfolder of the same name; for example, name "sea" gives folder + "sea/sea".
        if(BackgroundResources.getBackgroundFileName().equals(getName())){
            return BackgroundResources.getBackgroundFolder()+getName();//默认背景
        }
        return BackgroundResources.getBackgroundFolder()+getName()+ File.separator+getName();
    }

    public boolean isDefBkg() {
        // An explicit key equal to the default path also counts as the default background.
        return BackgroundResources.getBackgroundPath().equals(getBkgKey());
    }

    public void setBkgKey(String bkgKey) {
        this.bkgKey = bkgKey;
    }

    @Override
    public String toString() {
        return "VirtualBKG2DBean{" +
                "bkgKey='" + bkgKey + '\'' +
                ", resourceFileUrl='" + resourceFileUrl + '\'' +
                ", hasCheckAllFileExits=" + hasCheckAllFileExits +
                ", allFileExits=" + allFileExits +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", thumbName='" + thumbName + '\'' +
                ", version='" + version + '\'' +
                ", des='" + des + '\'' +
                '}';
    }
}
