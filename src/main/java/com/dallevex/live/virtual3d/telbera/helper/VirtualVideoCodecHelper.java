/*
 * Builds the encoder settings (codec, fps, width, height, bitrate) for the virtual 3D stream from
 * a pluggable IVirtualCodeHelper held in a static field. buildVideoCodecParams installs a
 * DefaultVirtualCodeHelper if none was set, copies the helper's values into a new
 * VideoCodecParams, and then may apply a landscape size fallback and a PK fps override.
 * getVideoCodecParams and getCodecParam both route through it, and every build records its final
 * fps in lastFps. Because the helper and lastFps are static, all callers share them.
 */
package com.dallevex.live.virtual3d.telbera.helper;

import android.content.res.Configuration;

import com.duowan.HUYA.VideoCodecParams;
import com.dallevex.live.virtual3d.session.bean.VirtualCode3DParamSdk;
import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;

public class VirtualVideoCodecHelper {

    /**
     * Holds the fps of the most recent build, including any PK override, and holds 24 until the
     * first build.
     */
    public static int lastFps = 24;
    /**
     * Shared by every caller; whatever setHelper stores is used by the next build.
     */
    public static IVirtualCodeHelper helper;

    public static VideoCodecParams getVideoCodecParams(){
        return buildVideoCodecParams(false);
    }

    /**
     * 此处可以外部配置参数，屏蔽sdk拉的参数，所以如果需要使用，外部必须通过setHelper 对业务实现相关接口
     */
    public static VideoCodecParams buildVideoCodecParams(boolean isInPk) {
        // Lazily falls back to the default helper, so setHelper(null) also leads back to the
        // default on the next build.
        if(helper==null){
            helper = new DefaultVirtualCodeHelper();
        }
        VideoCodecParams tmpDefaultVideoCodecParams = new VideoCodecParams();
        int fps = helper.getFps();
        int height = helper.getHeight();
        int width = helper.getWidth();
        long videoBitrate = helper.getVideoBitrate();
        int videoCodec = helper.getVideoCodec();
        tmpDefaultVideoCodecParams.iVideoCodec = videoCodec;
        tmpDefaultVideoCodecParams.iFps = fps;
        tmpDefaultVideoCodecParams.iHeight = height;
        tmpDefaultVideoCodecParams.iWidth = width;
        tmpDefaultVideoCodecParams.iBitrate = (int) videoBitrate;
        VirtualLogDelegate.info("VirtualVideoCodecHelper", "getCurVideoCodec one change params.iWidth = " + tmpDefaultVideoCodecParams.iWidth + " --  params.iHeight = " + tmpDefaultVideoCodecParams.iHeight + " - params.iBitrate = " + tmpDefaultVideoCodecParams.iBitrate+"-codeType=-params.iVideoCodec="+tmpDefaultVideoCodecParams.iVideoCodec);
        // If any of height, width or bitrate is zero, the values are read again and, when not in
        // portrait, the helper's width goes to iHeight and its height to iWidth; for example width
        // 720, height 1280, bitrate 0 in landscape gives iWidth 1280, iHeight 720.
        if (height == 0 || width == 0 || videoBitrate == 0) {
            tmpDefaultVideoCodecParams.iFps = helper.getFps();
            tmpDefaultVideoCodecParams.iHeight = helper.getHeight();
            tmpDefaultVideoCodecParams.iWidth = helper.getWidth();
            tmpDefaultVideoCodecParams.iBitrate = (int) helper.getVideoBitrate();
            // Any orientation other than portrait, including undefined, takes the swapped branch.
            if (!isPortScreen()) {
                tmpDefaultVideoCodecParams.iHeight = helper.getWidth();
                tmpDefaultVideoCodecParams.iWidth = helper.getHeight();
            }
        }
        // The PK fps replaces the helper fps only when it is positive; a PK value of 0 leaves the
        // normal fps in place.
        if (isInPk && helper.getVirtual3DFpsByPhoneInPk() > 0) {
            tmpDefaultVideoCodecParams.iFps = helper.getVirtual3DFpsByPhoneInPk();
        }
        VirtualLogDelegate.info("VirtualVideoCodecHelper", "getCurVideoCodec before change params.iWidth = " + tmpDefaultVideoCodecParams.iWidth + " --  params.iHeight = " + tmpDefaultVideoCodecParams.iHeight + " - params.iBitrate = " + tmpDefaultVideoCodecParams.iBitrate);
        // Set after the PK override, so lastFps holds the fps that was actually handed out.
        lastFps = tmpDefaultVideoCodecParams.iFps;
        VirtualLogDelegate.info("VirtualVideoCodecHelper", "VirtualVideoCodecHelper -TelbeRaModule-- params.iFps = " + tmpDefaultVideoCodecParams.iFps + " -- params.iHeight = " + tmpDefaultVideoCodecParams.iHeight + " -- params.iWidth = " + tmpDefaultVideoCodecParams.iWidth + " -- params.iBitrate= " + tmpDefaultVideoCodecParams.iBitrate + " - isInPk = " + isInPk + " - isPortScreen() = " + isPortScreen());
        return tmpDefaultVideoCodecParams;
    }

    /**
     * The current encoder settings as the 3D session's codec bean (see buildVideoCodecParams).
     */
    public static VirtualCode3DParamSdk getCodecParam(boolean isInPk) {
        VirtualCode3DParamSdk sdk = new VirtualCode3DParamSdk();
        sdk.setParams(buildVideoCodecParams(isInPk));
        return sdk;
    }

    public static IVirtualCodeHelper getHelper() {
        return helper;
    }

    /**
     * Reads the orientation from the delegate context on every call, so the result follows the
     * device at build time.
     */
    public static boolean isPortScreen() {
        return VirtualContextDelegate.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void setHelper(IVirtualCodeHelper helper) {
        VirtualVideoCodecHelper.helper = helper;
    }
}
