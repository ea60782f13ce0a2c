/*
 * Declares one hook that maps an engine type number to a JavaScriptExecutorFactory.
 */
package com.dallevex.hybrid.react.core;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

public interface IReactEngineHandler {

    /**
     * 根据引擎类型返回 JS 执行器工厂
     * */
    JavaScriptExecutorFactory getImpl(int type);
}
