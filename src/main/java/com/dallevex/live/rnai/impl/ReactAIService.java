package com.dallevex.live.rnai.impl;

import com.duowan.auk.ArkValue;
import com.dallevex.live.rnai.api.IReactAIService;
import com.dallevex.live.service.BaseService;

import java.io.File;

/**
 * The mini-app host's AI service: keeps the folder of the files that extensions share with the app,
 * under the app's own files.
 */
public class ReactAIService extends BaseService implements IReactAIService {

    private static final String SHARE_DIR = "rnShare";

    @Override
    public String getRnSharePath() {
        File dir = new File(ArkValue.gContext.getFilesDir(), SHARE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
