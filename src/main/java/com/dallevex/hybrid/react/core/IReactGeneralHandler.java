package com.dallevex.hybrid.react.core;

/**
 * 基础配置策略
 * */
public interface IReactGeneralHandler {


    /**
     * 是否是调试 UI
     * */
    boolean isDebuggableUI();

    /**
     * 是否启用注入路由参数
     * */
    boolean enableInjectRouterParams();

    /*
     * 解码策略
     * */
    int decodeStrategy();

    /*
     * 优先使用 uri 本身的参数
     * */
    boolean priorityUri();

    /*
     * 扩展业务使用 assets 包
     * */
    boolean extUseAssetsWithGray();

    /**
     * DefaultGeneralHandler returns false here.
     */
    boolean isAlwaysFinishActivity();


    /**
     * 延时销毁时间
     * */
    int destroyDelayTime();

    /**
     * 是否检查 bundle 的索引入口
     * */
    boolean enableCheckEntry();
}
