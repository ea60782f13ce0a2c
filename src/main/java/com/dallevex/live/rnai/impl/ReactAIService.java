package com.dallevex.live.rnai.impl;

import com.duowan.auk.ArkValue;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.rnai.api.ExtDeviceEffect;
import com.dallevex.live.rnai.api.IReactAIService;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.service.BaseService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mini-app host's AI service: keeps the folder of the files that extensions share with the app,
 * under the app's own files.
 */
public class ReactAIService extends BaseService implements IReactAIService {

    private static final String SHARE_DIR = "rnShare";

    private final List<QuateBexResult> mQuateBexResults = new CopyOnWriteArrayList<>();

    /** The effect that an extension put on the live picture (resource md5 and symbol id); null when none. */
    private String mEffectMd5;
    private String mEffectSymbolId;

    @Override
    public String getRnSharePath() {
        File dir = new File(ArkValue.gContext.getFilesDir(), SHARE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    @Override
    public void addQuateBexResultCallback(QuateBexResult callback) {
        if (callback != null && !mQuateBexResults.contains(callback)) {
            mQuateBexResults.add(callback);
        }
    }

    @Override
    public void removeQuateBexResultCallback(QuateBexResult callback) {
        mQuateBexResults.remove(callback);
    }

    /**
     * Keeps the effect as the one on the live picture (the drawing of it is the effect engine's,
     * which this app does not hold) and answers the page.
     */
    @Override
    public synchronized void addEffect(JsCallback promise, String md5, String symbolId, boolean fromBeauty) {
        if (md5 == null || md5.isEmpty()) {
            ErrorHelper.paramError(promise);
            return;
        }
        mEffectMd5 = md5;
        mEffectSymbolId = symbolId;
        JsCallbackUtils.onSuccess(promise, new HashMap<String, Object>());
    }

    @Override
    public synchronized void removeEffect(JsCallback promise, String md5) {
        if (md5 != null && md5.equals(mEffectMd5)) {
            mEffectMd5 = null;
            mEffectSymbolId = null;
        }
        JsCallbackUtils.onSuccess(promise, new HashMap<String, Object>());
    }

    @Override
    public synchronized ExtDeviceEffect getExtDeviceEffect() {
        ExtDeviceEffect effect = new ExtDeviceEffect();
        effect.isUsingEffect = mEffectMd5 != null;
        if (effect.isUsingEffect) {
            effect.name = mEffectMd5;
            try {
                effect.id = Integer.parseInt(mEffectSymbolId);
            } catch (NumberFormatException e) {
                effect.id = -1;
            }
            effect.tab_name = "";
        }
        return effect;
    }
}
