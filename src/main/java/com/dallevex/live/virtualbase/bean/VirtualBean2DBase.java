/*
 * Sits between VirtualBeanBase and the 2D beans such as VirtualModel2DBean, which inherit its url
 * and file flags.
 */
package com.dallevex.live.virtualbase.bean;

/**
 * Base of the 2D beans: adds the resource archive url and whether its files were found on disk.
 */
public class VirtualBean2DBase extends VirtualBeanBase {
    public String resourceFileUrl;
    /**
     * Both flags start false, so a bean that was never checked and one whose files are missing
     * look alike unless this flag is read first.
     */
    public boolean hasCheckAllFileExits;
    public boolean allFileExits;

    public VirtualBean2DBase() {
    }

    /**
     * The image argument becomes thumbName; type is not set here, so it stays 0.
     */
    public VirtualBean2DBase(String url, String name, String image, String version) {
        this.resourceFileUrl = url;
        this.name = name;
        this.thumbName = image;
        this.version = version;
    }

    public String getResourceFileUrl() {
        return resourceFileUrl;
    }

    public void setResourceFileUrl(String resourceFileUrl) {
        this.resourceFileUrl = resourceFileUrl;
    }

    public void setAllFileExits(boolean allFileExits) {
        this.allFileExits = allFileExits;
    }

    public void setHasCheckAllFileExits(boolean hasCheckAllFileExits) {
        this.hasCheckAllFileExits = hasCheckAllFileExits;
    }
}
