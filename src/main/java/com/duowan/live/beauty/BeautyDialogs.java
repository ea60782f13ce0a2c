/*
 * Static entry points for reading the beauty float parameters, exporting them to a file, and
 * opening the landscape or portrait settings dialog. In the show methods, isNewUI chooses between
 * the newer set-fragment types, fetched through findOrCreate, and the older dialog fragments,
 * fetched through getInstance. Each branch copies the caller's flags onto the fragment before
 * calling show, so the fragment already has its configuration when it builds its view.
 */
package com.duowan.live.beauty;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.beauty.config.BeautyDataSupport;
import com.duowan.live.beauty.data.BeautyParamFactory;
import com.duowan.live.beauty.newui.BaseBeautySetDFragment;
import com.duowan.live.beauty.newui.LandBeautySetDFragment;
import com.duowan.live.beauty.newui.PortBeautySetDFragment;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

import java.io.File;
import java.util.Map;

public final class BeautyDialogs {

    /**
     * Forwards the video-chat flag unchanged, so the caller gets whichever parameter map
     * BeautyDataSupport keeps for that mode.
     */
    public static Map<LiveBeautyKey, Float> getBeautyConfigMap(boolean isVideoChat) {
        return BeautyDataSupport.getFloatParams(isVideoChat);
    }

    public static File getBeautyCacheFile() {
        return BeautyParamFactory.exportParamFile();
    }

    /**
     * The landscape variant also forwards the face-detect flag, which the portrait variant has no
     * parameter for. Nothing is returned, so callers cannot keep a handle on the fragment that was
     * shown.
     */
    public static void showLandBeautyDialog(FragmentManager manager, boolean enableExposureCompensation, boolean enableFaceDetect, boolean isLivePreviewMode, boolean isNewUI) {
        if (isNewUI) {
            LandBeautySetDFragment landBeautySetDFragment = LandBeautySetDFragment.Companion.findOrCreate(manager);
            landBeautySetDFragment.setEnableExposureCompensation(enableExposureCompensation);
            landBeautySetDFragment.setEnableFaceDetect(enableFaceDetect);
            landBeautySetDFragment.setLivePreviewMode(isLivePreviewMode);
            landBeautySetDFragment.show(manager);
        } else {
            LandBeautySettingDialogFragment df = LandBeautySettingDialogFragment.getInstance(manager);
            df.setEnableExposureCompensation(enableExposureCompensation);
            df.setEnableFaceDetect(enableFaceDetect);
            df.setLivePreviewMode(isLivePreviewMode);
            df.show(manager);
        }

}

/**
 * Returns the fragment that was shown so the caller can keep it. In the new-UI branch this is
 * typed as BaseBeautySetDFragment, and in the old branch it is the PortBeautySettingDialogFragment
 * instance.
 */
public static Fragment showPortBeautyDialog(FragmentManager manager, boolean enableExposureCompensation, boolean isLivePreviewMode, boolean isNewUI) {
    if(isNewUI) {
        BaseBeautySetDFragment portBeautySetDFragment = PortBeautySetDFragment.Companion.findOrCreate(manager);
        portBeautySetDFragment.setEnableExposureCompensation(enableExposureCompensation);
        portBeautySetDFragment.setLivePreviewMode(isLivePreviewMode);
        portBeautySetDFragment.show(manager);
        return portBeautySetDFragment;
    } else {
        PortBeautySettingDialogFragment df = PortBeautySettingDialogFragment.getInstance(manager);
        df.setEnableExposureCompensation(enableExposureCompensation);
        df.setLivePreviewMode(isLivePreviewMode);
        df.show(manager);
        return df;
    }

}

}
