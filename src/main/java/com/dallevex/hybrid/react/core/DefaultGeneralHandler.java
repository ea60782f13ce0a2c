/*
 * Supplies fixed IReactGeneralHandler defaults: debug UI, router-parameter injection,
 * extUseAssetsWithGray and always finishing the activity are off. The decode strategy is 0, uri
 * parameters take priority, entry checking is on, and the destroy delay is 500.
 */
package com.dallevex.hybrid.react.core;

public class DefaultGeneralHandler implements IReactGeneralHandler {

    @Override
    public boolean isDebuggableUI() {
        return false;
    }

    @Override
    public boolean enableInjectRouterParams() {
        return false;
    }

    @Override
    public int decodeStrategy() {
        return 0;
    }

    @Override
    public boolean priorityUri() { return true; }

    @Override
    public boolean extUseAssetsWithGray() {
        return false;
    }

    @Override
    public boolean isAlwaysFinishActivity() {
        return false;
    }

    @Override
    public int destroyDelayTime() {
        return 500;
    }

    /**
     * 是否检查 bundle 的索引入口
     * */
    @Override
    public boolean enableCheckEntry() {
        return true;
    }
}
