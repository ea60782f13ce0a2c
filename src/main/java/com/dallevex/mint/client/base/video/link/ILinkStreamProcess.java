/*
 * Declares the contract for a link stream session: startLink opens it with a URL, frame size,
 * bitrate, audio and video switches, an extra-parameter map and a QuateBexConfig, and stop and
 * release end it. While it runs, callers push raw frames and string commands, change mute state
 * and overlays, and forward touches and events, while handleFrame and drawFrame take part in GL
 * drawing through GlDrawer targets. Only pushCommand, handleFrame, isRunning and isPrepared return
 * a value.
 */
package com.dallevex.mint.client.base.video.link;

import android.graphics.Rect;
import android.graphics.RectF;

import app.detect.DetectFrame;
import app.draw.DrawData;

import com.dallevex.mint.quatebex.api.QuateBexConfig;
import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.filter.api.beatuty.BkLuaCallback;

import java.util.Map;

public interface ILinkStreamProcess {

    void stop();

    void release();

    void startLink(String linkUrl, int width, int height, int bitrate, boolean enableAudio, boolean enableVideo, Map<String, Object> extraParams, QuateBexConfig quateBexConfig);

    void pushVideoFrame(long timeStamp, int width, int height, int format, int[] texture, int[] index, byte[] pData, String imei);

    void setEnabled(boolean curViewProcess);

    void setMuteState(boolean silenceAudioOrNot, boolean silenceVideoOrNot);

    boolean pushCommand(String isLaunchDocument, String info);

    boolean isRunning();

    void setQuateBexConfig(QuateBexConfig quateBexConfig);

    boolean handleFrame(GlDrawer drawer, GlDrawer encodeDrawer, DetectFrame detectFrame, DrawData drawData);

    void drawFrame(GlDrawer tDrawer, int height, DetectFrame detectFrame, Rect crop, RectF rectF, RectF texture);

    boolean isPrepared();

    void setBeautyCallback(BkLuaCallback beautyCallback);

    void setOverlayImage(String overlayImg, int applyFrom, int op);

    void onTouch(int type, float x, float y, int pointId);

    void reportEvent(long time, int type, int code, int size, int brt, int arg1, String arg2);

}
