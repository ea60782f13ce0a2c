/*
 * Describes one module by its name, its asynchronous and synchronous method names, its constants
 * and whether it emits events. The constructor only stores the given references, and all fields
 * stay public and writable.
 */
package com.dallevex.hybrid.webview.jssdk.base;

import com.duowan.auk.NoProguard;

import java.util.List;
import java.util.Map;

public class JsSdkModuleInfo implements NoProguard {
    public boolean isEmitter;
    public String name;
    public List<String> methods;
    public List<String> syncMethods; // 同步接口方法
    public Map<String, Object> constants;

    public JsSdkModuleInfo(String name,
                           List<String> methods,
                           List<String> syncMethods,
                           Map<String, Object> constants,
                           boolean isEmitter) {
        this.name = name;
        this.methods = methods;
        this.syncMethods = syncMethods;
        this.constants = constants;
        this.isEmitter = isEmitter;
    }
}
