package com.dallevex.hybrid.react.core;

import java.util.List;
import java.util.Map;

/**
 * 普通bundle预加载配置策略
 * */
public interface IReactAdaptivePreloadHandler {

    // 打开或关闭自适应预加载功能
    String ENABLE = "enable";
    // 第一次预加载的延迟时间
    String FIRST_DELAY = "first_delay";
    // 每次分批预加载的时间间隔
    String INTERVAL = "interval";
    // 分批预加载的数量
    String BATCH_NUM = "batch_num";

    /**
     * 返回预加载策略的开关属性和预加载批量数量等配置
     *
     * @return 字符串map，如：{"enable": true, "first_delay": 2, "interval": 60, "batch_num": 3}
     */
    Map<String, Object> getBatchPreloadConfig();

    /**
     * 返回需要进行预加载的业务bundle列表
     *
     * @return 字符串List
     */
    List<String> getAdaptivePreloadList();
}
