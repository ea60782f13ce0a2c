package com.dallevex.webp;

/**
 * WebP数据信息: what WebpJni.initWebpAnim reads from an animated WebP.
 */
public class WebpInfo {

    //WebP图片的帧数
    public int mFrameCount;

    //WebP图片的大小
    public int mFrameWidth;
    public int mFrameHeight;

    //保存Native 层WebPAnimDecoder指针
    public long pWebpAnimDecoder;
}
