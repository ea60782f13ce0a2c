package com.dallevex.live.beauty.api;

import java.util.Map;

/**
 * The live beauty service (LiveBeautyService): takes the presenter config that the dynamic config
 * hands on, and builds the beauty config from it.
 */
public interface ILiveBeautyService {

    void parsePresenterConfig(Map<String, String> configs, long gameId, boolean oldConfig);
}
