package com.dallevex.hybrid.react.core;

import java.util.List;

/**
 * 预下载 bundle 配置
 * */
public interface IReactNeedPreDownloadHandler {

    /**
     * 预先下载的优先列表
     * */
    List<String> preDownloadPriority();
    /**
     * 主动预先下载的列表
     * */
    List<String> inactiveModules();


    /**
     * 是否进行 react 预下载检查
     * */
    boolean reactPreDownloadCheck();

    /**
     * 是否进行小程序预下载检查
     * */
    boolean miniAppPreDownloadCheck();

    /**
     * 全局小程序预下载检查配置
     * */
    int globalMiniAppPreDownloadCheck();

    /**
     * 预先下载所需的可用存储空间阈值
     * */
    long getPreDownloadThreshold();


    /**
     * 是否使用新的预下载策略
     * */
    boolean preDownloadUseNewOptStrategy();

    /**
     * 是否开启patch包下载功能
     * */
    boolean enableDownloadPatchFile();

    /**
     * 预下载白名单
     * */
    List<String> getWhiteList();

    /**
     * 预下载黑名单
     * */
    List<String> getBlackList();
}
