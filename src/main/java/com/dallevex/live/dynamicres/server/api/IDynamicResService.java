package com.dallevex.live.dynamicres.server.api;

import com.dallevex.dynamicres.api.BusinessIdLoadResInfo;

import java.io.File;
import java.util.List;

/**
 * Loads the app's dynamic resource modules (native libraries and assets fetched after install).
 */
public interface IDynamicResService {
    boolean forceLoadSoUnSafely(List<String> moduleTags);

    boolean forceLoadAssetsUnSafely(List<String> moduleTags);

    void initOnlyOnce(int iRequestType, String iRequestTag, List<BusinessIdLoadResInfo> businessIdLoadResInfos);

    void processLoadResAsync(List<String> moduleTags);

    void initOnLiveSdk();

    File getDynamicAssetsDir();

    File getDynamicSoDir();
}
