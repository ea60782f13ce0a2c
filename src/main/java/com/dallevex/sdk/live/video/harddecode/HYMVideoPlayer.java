/*
 * Base type for video players. Core operations are abstract and must be implemented by each
 * player: adding and removing layouts, the data source, the listeners, start and stop, rendering,
 * VR style, rotation, scale, screenshots and release. Optional features such as mosaic masks,
 * export, enhancement, PTS queries, auto bitrate and extra data sources have bodies that do
 * nothing or return false or 0, so a subclass overrides only what it supports.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;

import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.api.HYMDataSource;
import com.dallevex.hyrender.api.HYMVideoLayout;
import com.dallevex.hyrender.api.HYStreamInfo;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYVODExportConfig;
import com.dallevex.sdk.api.HYVODExportListener;

public abstract class HYMVideoPlayer {

    abstract public void setRenderListener(final HYMediaPlayer.OnRenderListener listener);

    /**
     * The scale overload adds an int scale argument to the otherwise identical three-argument form
     * below.
     */
    abstract public void addVideoLayout(Context context, HYMVideoLayout layout, int scale, boolean updateVideoLayout);

    abstract public void addVideoLayout(Context context, HYMVideoLayout layout, boolean updateVideoLayout);

    abstract public void removeVideoLayout(HYMVideoLayout layout);

    abstract public void setDataSource(HYMDataSource dataSource);

    abstract public void setErrorListener(final HYMediaPlayer.OnErrorListener listener);

    abstract public void setVideoSizeListener(final HYMediaPlayer.OnVideoSizeListener listener);

    abstract public void startPlay();

    abstract public void stopPlay();

    abstract public int[] getVideoPosition();

    abstract public void enableRender(boolean enable);

    abstract public void setVRStyle(HYRDefine.VRStyle vrStyle);

    abstract public void release();

    abstract public void setRotate(float rx, float ry, float rz);

    abstract public void setMonitorListener(final HYMediaPlayer.OnMonitorListener listener);

    abstract public void setUseDoubleScreen(boolean twoScreen);

    abstract public void setScale(float scale);

    abstract public void setUseAsteroid(boolean useAsteroid);

    /**
     * 设置马赛克坐标区域
     *
     * @param porto
     */
    public void setRenderMosaic(long from, long to, final HYConstant.HySafeRoiMaskProto porto) {
    }

    /***
     * 更新马赛克虚化因子
     *  @param factor
     */
    public void updateMosaicBlurriness(int factor) {
    }

    /***
     * 清除马赛克因子
     */
    public void clearAllMosaicInfo() {
    }

    public void updateStreamInfo(HYStreamInfo streamInfo) {
    }

    public void exportMedia(HYVODExportConfig config, HYVODExportListener listener) {

    }

    public void stopExport(boolean isToEnd) {

    }

    public void enableEnhance(boolean enable) {

    }

    /**
     * False by default; a player that does not override it reports that enhancement is off.
     */
    public boolean checkIsEnhance() {
        return false;
    }

    public void setVideoEnhanceListener(final HYMediaPlayer.OnVideoEnhanceListener listener) {

    }

    public void addOBDataSource(HYMDataSource dataSource){

    }

    public void removeVideoRenderedPtsListener(){

    }

    /**
     * Both PTS getters return 0 unless overridden, so callers cannot tell "no support" from a PTS
     * of 0.
     */
    public long getRenderOriginPTS(){
        return 0;
    }

    public long getRenderPTS(){
        return 0;
    }

    public void setVideoRenderedPtsListener(HYMediaPlayer.OnVideoRenderedPtsListener listener){

    }

    public void enableAutoBitrate(boolean enable) {

    }

    public void openAutoSwitch() {
    }

    public void setVideoFormatListener(final HYMediaPlayer.OnVideoFormatListener listener) {

    }

    abstract public void setSeiDataListener(final HYMediaPlayer.OnSeiDataListener listener);

    abstract public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener);

    /**
     * Buffer contexts are passed as raw long handles; the default does nothing with them.
     */
    public void addOBDecoderBufferCtx(long ctx) {

    }

    /**
     * Takes a long context rather than the HYMDataSource accepted by addOBDataSource.
     */
    public void removeOBDataSource(long ctx) {

    }
}
