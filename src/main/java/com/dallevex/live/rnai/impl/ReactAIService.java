package com.dallevex.live.rnai.impl;

import com.duowan.auk.ArkValue;
import com.dallevex.live.rnai.api.IReactAIService;
import com.dallevex.live.service.BaseService;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mini-app host's AI service: keeps the folder of the files that extensions share with the app,
 * under the app's own files.
 */
public class ReactAIService extends BaseService implements IReactAIService {

    private static final String SHARE_DIR = "rnShare";

    private final List<QuateBexResult> mQuateBexResults = new CopyOnWriteArrayList<>();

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
}
