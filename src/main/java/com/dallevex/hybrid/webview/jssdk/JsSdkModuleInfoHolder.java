/*
 * Describes the JS SDK modules of a web view as JSON. For each module from the view's manager, it
 * reflects over the module's own methods annotated with @JsApi and splits them into async and
 * blocking-synchronous name lists. Each entry records the module name, its constants and whether
 * it is an emitter. The holder is a lazily created singleton, and getModuleInfo is synchronized so
 * descriptions are built one at a time. getModules collects module instances from every registry
 * that OAKWebSdk returns for a key.
 */
package com.dallevex.hybrid.webview.jssdk;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsEmitterModule;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.hybrid.webview.jssdk.base.JsModuleHolder;
import com.dallevex.hybrid.webview.jssdk.base.JsSdkModuleInfo;
import com.dallevex.hybrid.webview.utils.WebJsonUtils;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.FP;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.safe.SafeArrays;
import app.safe.SafeLists;
import app.safe.SafeMaps;

public class JsSdkModuleInfoHolder {

    private static final String TAG = "JsSdkModuleInfoHolder";
    private static Map<String, List<JsSdkModuleInfo>> sModuleInfoCache = new HashMap<>();
    /**
     * Volatile so the double-checked creation in instance publishes a fully built object.
     */
    private static volatile JsSdkModuleInfoHolder sInstance;
    private JsSdkModuleInfoHolder() {}
    /**
     * Returns a two-slot array: slot 0 holds async method names and slot 1 holds
     * blocking-synchronous names; a null class gives two empty lists.
     */
    private List<String>[] getMethodsName( Class<? extends BaseJsModule> clazz ) {
        List<String> asyncMethods = new ArrayList<>();
        List<String> syncMethods = new ArrayList<>();
        List<String>[] moduleMethods = new List[2];
        SafeArrays.safeSetObject( moduleMethods, 0, asyncMethods );
        SafeArrays.safeSetObject( moduleMethods, 1, syncMethods );
        if ( clazz == null ) {
            return moduleMethods;
        }
        // getDeclaredMethods covers only methods declared on this class, so annotated methods
        // inherited from a superclass are not listed.
        Method[] methods = clazz.getDeclaredMethods();
        for ( Method method : methods ) {
            if ( method == null ) {
                continue;
            }
            JsApi annotation = method.getAnnotation( JsApi.class );
            if ( annotation == null ) {
                continue;
            }
            // A method whose annotation has isBlockingSynchronousMethod true goes to slot 1, and
            // all other annotated methods go to slot 0.
            if ( annotation.isBlockingSynchronousMethod() ) {
                SafeLists.safeAdd( syncMethods, method.getName() );
            } else {
                SafeLists.safeAdd( asyncMethods, method.getName() );
            }
        }
        return moduleMethods;
    }

    private List<JsSdkModuleInfo> getModuleInfoByType( IHYWebView webView ) {
        // Modules are read fresh from the manager, so the description is rebuilt on every call.
        List<BaseJsModule> jsModules = webView.getJsSdkModuleManager().getModules();
        return realParseModuleInfo( jsModules );
    }

    public static JsSdkModuleInfoHolder instance(){
        if ( sInstance == null ){
            synchronized ( JsSdkModuleInfoHolder.class ){
                if ( sInstance == null ){
                    sInstance = new JsSdkModuleInfoHolder();
                }
            }
        }
        return sInstance;
    }

    private boolean isEmitter( BaseJsModule baseJsModule ){
        // True for any BaseJsEmitterModule subclass, marking modules that can emit events.
        return baseJsModule instanceof BaseJsEmitterModule;
    }

    private List<JsSdkModuleInfo> realParseModuleInfo( List<BaseJsModule> jsModules ) {
        List<JsSdkModuleInfo> jsSdkModuleInfos = new ArrayList<>();
        if ( !FP.isCollectionEmpty( jsModules ) ) {
            for ( BaseJsModule module : jsModules ) {
                if ( module == null ) {
                    continue;
                }
                // A module that throws while being described is logged and left out, and the
                // remaining modules are still listed.
                try {
                    List<String>[] moduleMethods = getMethodsName( module.getClass() );
                    // Slot 0 gives the async names, and slot 1 gives the blocking-synchronous
                    // names passed as the third constructor argument.
                    List<String> asynMethods = SafeArrays.safeGetObject( moduleMethods, 0, null );
                    List<String> asyncSyncMethods = SafeArrays.safeGetObject( moduleMethods, 1, null );
                    SafeLists.safeAdd( jsSdkModuleInfos, new JsSdkModuleInfo( module.getName(), asynMethods,
                                                                    asyncSyncMethods, module.getConstants(), isEmitter( module ) ) );
                } catch ( Exception e ) {
                    WebLog.error( TAG, "[realParseModuleInfo] error = %s", e );
                }
            }
        }
        return jsSdkModuleInfos;
    }

    /**
     * Destroys each non-null module and then empties the caller's list in place.
     */
    private void releaseModules( List<BaseJsModule> modules ) {
        if ( !FP.isCollectionEmpty( modules ) ) {
            for ( BaseJsModule module : modules ) {
                if ( module != null ) {
                    module.destroy();
                }
            }
            modules.clear();
        }
    }

    /**
     * Replaces the constants of each info whose name is a key in moduleHolders with the held
     * module's current constants; infos without a matching holder keep theirs.
     */
    private void updateModuleInfo( List<JsSdkModuleInfo> moduleInfos, Map<String, JsModuleHolder> moduleHolders ) {
        if ( moduleInfos == null ) {
            return;
        }
        for ( JsSdkModuleInfo moduleInfo : moduleInfos ) {
            JsModuleHolder moduleHolder = SafeMaps.safeGetWithDefault( moduleHolders, moduleInfo.name, null );
            if ( moduleHolder != null ) {
                moduleInfo.constants = moduleHolder.getModule().getConstants();
            }
        }
    }

    public synchronized String getModuleInfo( IHYWebView webView ) {
            List<JsSdkModuleInfo> moduleInfos = getModuleInfoByType( webView );
            return WebJsonUtils.toJson( moduleInfos );
    }

    /**
     * Concatenates the modules of every registry found for the key, in registry order; with no
     * registries the result is an empty list.
     */
    public List<BaseJsModule> getModules( String key ) {
        List<BaseJsModule> result = new ArrayList<>();
        List<IWebModuleRegistry> moduleRegistries = OAKWebSdk.getModuleRegistries(key);
        if ( moduleRegistries != null ) {
            for ( IWebModuleRegistry registry : moduleRegistries ) {
                List<BaseJsModule> modules = registry.getModules();
                if ( !FP.isCollectionEmpty( modules ) ) {
                    SafeLists.safeAddAll( result, modules, false );
                }
            }
        }
        return result;
    }
}
