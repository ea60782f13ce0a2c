package com.dallevex.hybrid.webview.jssdk.base;

import java.util.List;

/**
 * Supplies js sdk modules for a web view; each call gives new module instances.
 */
public interface IWebModuleRegistry {

    List<BaseJsModule> getModules();
}
