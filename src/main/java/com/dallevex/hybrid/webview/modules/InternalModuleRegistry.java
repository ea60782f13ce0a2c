/*
 * Builds the sdk's fixed list of four js modules on request, for a web view to register.
 */
package com.dallevex.hybrid.webview.modules;

import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The sdk's own js modules, which every web view gets before the business modules.
 */
public class InternalModuleRegistry implements IWebModuleRegistry {

    private static final InternalModuleRegistry INSTANCE = new InternalModuleRegistry();

    public static InternalModuleRegistry instance() {
        return INSTANCE;
    }

    @Override
    public List<BaseJsModule> getModules() {
        // Each call returns a new list of new module objects, so no two web views share module
        // state, and the order is the same every time.
        List<BaseJsModule> modules = new ArrayList<>();
        modules.add(new ExceptionReporter());
        modules.add(new HYWebDataCenter());
        modules.add(new HYWebLog());
        modules.add(new HYWebNavigationBar());
        return modules;
    }
}
