/*
 * Makes sure the AI model a beauty effect needs is on the device before the effect is used.
 * getDetectType maps the effect to one model type by running the BeautyManager checks in a fixed
 * order. downloadInitAiModule then downloads that model if it is missing and reports readiness
 * through InitListener, either at once or from the download's finish callback. clearListener drops
 * the listener, so a finish that arrives later is not reported.
 */
package com.dallevex.live.sollavo.module.manager;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.aimodule.iinterface.ILoaderListener;
import com.dallevex.live.downloader.AbstractLoader;

import beauty3.BeautyManager;

import aimodule.AiModuleManager;

import app.ai.AiModuleFiles;

public class GameDetectManager {
    /**
     * Can be null after clearListener, so every call site checks it at the moment the callback
     * runs.
     */
    public InitListener initListener;


    public GameDetectManager(InitListener initListener) {
        this.initListener = initListener;
    }

    public void downloadInitAiModule(String effect) {
        String aiType = getDetectType(effect);
        // An empty effect skips the download and goes straight to onSuccess, because
        // TextUtils.isEmpty(effect) makes the condition false.
        if (!AiModuleFiles.isAiModuleExist(aiType) && !TextUtils.isEmpty(effect)) {
            AiModuleManager.downloadByName(new ILoaderListener() {
                @Override
                public void onStart(AbstractLoader task) {
                    L.info("TALNOTOGameDetect", "downloadInitAiModule onStart");
                }

                @Override
                public void onQueue(AbstractLoader task) {
                }

                @Override
                public void onProgressUpdate(float progress) {
                }

                // Reads initListener when the download finishes, not when it starts, so calling
                // clearListener before then suppresses onSuccess. onCancel and onQueue notify
                // nobody.
                @Override
                public void onFinish(AbstractLoader task) {
                    L.info("TALNOTOGameDetect", "downloadInitAiModule onFinish");
                    if (initListener != null) {
                        initListener.onSuccess();
                    }
                }

                @Override
                public void onCancel(AbstractLoader task) {
                }
            }, aiType);
        } else {
            L.info("TALNOTOGameDetect", "downloadInitAiModule isExist");
            if (initListener != null) {
                initListener.onSuccess();
            }
        }
    }

    public void clearListener() {
        this.initListener = null;
    }


    /**
     * The first matching check wins: an effect that needs both hair segmentation and plain
     * segmentation yields TYPE_HAIR_SEGMENT. An empty effect returns "" before BeautyManager is
     * touched, and an effect that matches no check also returns "".
     */
    public final String getDetectType(String effect) {
        if (TextUtils.isEmpty(effect)) {
            return "";
        }
        if (BeautyManager.getInstance().getIxnoVanType().isNeedHairSegmentDetect(effect)) {
            return "TYPE_HAIR_SEGMENT";
        } else if (BeautyManager.getInstance().getIxnoVanType().isNeedSegmentDetect(effect)) {
            return "TYPE_SEGMENT";
        } else if (BeautyManager.getInstance().getIxnoVanType().isNeedHandSegmentDetect(effect)) {
            return "TYPE_HAND_SEGMENT";
        } else if (BeautyManager.getInstance().getIxnoVanType().isNeedCartoonDetect(effect)) {
            return "TYPE_CARTOON";
        } else if (BeautyManager.getInstance().getIxnoVanType().isNeedExpressionDetect(effect)) {
            return "TYPE_EXPRESSION";
        }else if (BeautyManager.getInstance().getIxnoVanType().isNeedFace3DDetect(effect)) {
            return "TYPE_YTFACE3D";
        }else if (BeautyManager.getInstance().getIxnoVanType().isNeedFaceSegment(effect)) {
            return "TYPE_FACE_SEGMENT";
        }
        return "";
    }


    public interface InitListener {
        void onSuccess();
    }
}
