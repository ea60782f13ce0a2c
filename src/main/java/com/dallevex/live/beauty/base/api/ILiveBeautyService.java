package com.dallevex.live.beauty.base.api;

/**
 * The live beauty module that the beauty engine starts when it is set up.
 */
public interface ILiveBeautyService {
    void initService();
}
