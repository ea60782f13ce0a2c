/*
 * Connects JavaScript running in a web view to native modules. The constructor loads the module
 * instances for the web view's business type and gives each one the web view; emitter modules also
 * get a shared event callback. Each module is then indexed by module name, by its compatible
 * method names and by its compatible event ids. invoke and invokeSync route a call by module name,
 * or through the compatible method map when the name is empty. Async results come back through
 * onCallback, and emitter events through notifyChange; both serialize a JsCallbackModel and
 * evaluate it in the page. The monitor counts invokes, events and callbacks.
 */
package com.dallevex.hybrid.webview.jssdk;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsEmitterModule;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.JsCallbackData;
import com.dallevex.hybrid.webview.jssdk.base.JsCallbackModel;
import com.dallevex.hybrid.webview.jssdk.base.JsModuleHolder;
import com.dallevex.hybrid.webview.jssdk.base.OnJsEventChange;
import com.dallevex.hybrid.webview.report.ApiCallMonitorCenter;
import com.dallevex.hybrid.webview.utils.StringUtils;
import com.dallevex.hybrid.webview.utils.UrlHelper;
import com.dallevex.hybrid.webview.utils.WebJsonUtils;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.hybrid.webview.utils.WrapUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 原生模块管理类，内部持有原生模块列表，同时处理异步回调
 */

public class JsSdkModuleManager implements JsCallbackHandler {

    private static final String TAG = "JsSdkModuleManager";

    /**
     * A weak reference does not keep the web view alive, so every use checks get() for null before
     * touching it.
     */
    private WeakReference<IHYWebView> mWebRef;//对应的WebView

    /**
     * Keyed by module name; processNativeModules rejects a second module with a name already
     * present.
     */
    private Map<String, JsModuleHolder> mModules = new HashMap<>();

    /**
     * Keyed by bare method name for calls that carry no module name; putAll lets a later module
     * overwrite an earlier one with the same method name.
     */
    private Map<String, JsModuleHolder> mCompatibleJsApis = new HashMap<>();

    /**
     * Keyed by bare event id for on/off calls that carry no module name.
     */
    private Map<String, JsModuleHolder> mCompatibleEvents = new HashMap<>();

    /**
     * Created lazily for the first emitter module and shared by all of them; it forwards every
     * emitted event to notifyChange.
     */
    private OnJsEventChange mCallback;

    /**
     * Set only when a non-empty script uuid is given; message routing calls isFromScript(), which
     * asks the web view instead.
     */
    private boolean mFromScript = false;

    /**
     * mScriptId and mScriptType are copied into outgoing event and callback messages when
     * isFromScript() is true.
     */
    private String mScriptId;

    private String mScriptType;

    private final ApiCallMonitorCenter mApiCallMonitorCenter;

    public JsSdkModuleManager(IHYWebView webView) {
        this(webView, "");
    }

    public JsSdkModuleManager(IHYWebView webView, String busiType) {
        this(webView, busiType, null, null);
    }

    /**
     * The script fields are stored only for a non-empty uuid. Module setup runs last so that
     * mWebRef and the monitor already exist when modules are wired.
     */
    public JsSdkModuleManager(IHYWebView webView, String busiType, String scriptUuid, String scriptType) {
        mWebRef = new WeakReference<>(webView);
        mApiCallMonitorCenter = new ApiCallMonitorCenter(webView);
        if (!TextUtils.isEmpty(scriptUuid)) {
            mFromScript = true;
            mScriptId = scriptUuid;
            mScriptType = scriptType;
        }
        processNativeModules();
    }

    /**
     * Returns an empty list when the web view has already been collected; otherwise it returns the
     * list for the web view's own business type.
     */
    private List<BaseJsModule> createModules() {
        List<BaseJsModule> modules = new ArrayList<>();
        IHYWebView webView = mWebRef.get();
        if (webView != null) {
            modules = JsSdkModuleInfoHolder.instance().getModules(webView.getBusiType());
        }
        return modules;
    }

    /**
     * True only when the text parses as a JSON object, so array text such as "[1]" or plain text
     * returns false.
     */
    public static boolean isJsonString(String str) {
        try {
            new JSONObject(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 遍历找到的原生模块分类处理
     */
    private void processNativeModules() {
        if (mWebRef == null) {
            return;
        }
        List<BaseJsModule> modules = createModules();
        // Each module has its own try block, so one failing module is logged and skipped while the
        // others still load.
        for (BaseJsModule jsModule : modules) {
            if (jsModule == null) {
                continue;
            }
            try {
                //BaseJsEmitterModule需要webview，emitter的回调方法
                if (!(jsModule instanceof BaseJsEmitterModule)) {
                    jsModule.setWebView(mWebRef.get());
                } else {
                    if (mCallback == null) {
                        mCallback = (eventId, params) -> {
                            //回调到前端
                            notifyChange(eventId, params);
                        };
                    }
                    jsModule.setWebView(mWebRef.get());
                    //事件通过回调回给Web
                    ((BaseJsEmitterModule) jsModule).setCallback(mCallback);
                }
                //创建JsModuleHolder，这个模块方法包装类
                JsModuleHolder module = new JsModuleHolder(jsModule, this);
                //模块名作为key避免重复添加
                String name = module.getName();
                // The exception is caught below, so the first module keeps the name and the
                // duplicate is only logged. A module that throws after this put stays registered
                // in mModules.
                if (mModules.containsKey(name)) {
                    throw new UnsupportedOperationException(String.format("can not add module %s twice", name));
                }
                mModules.put(name, module);//添加到模块列表

                //兼容模块下面的兼容方法需要添加
                Map<String, JsModuleHolder> compatibleMethods = module.getCompatibleMethods();//兼容JS方法
                if (!compatibleMethods.isEmpty()) {
                    mCompatibleJsApis.putAll(compatibleMethods);
                }

                //如果是事件类Module需要注册
                if (module.isEmitter()) {
                    ((BaseJsEmitterModule) jsModule).register();
                    // Each compatible event id points to this holder so that handleOnOff can find
                    // it without a module name.
                    List<String> list = module.getCompatibleJsEvents();
                    if (list != null) {
                        for (String eventId : list) {
                            //兼容event
                            mCompatibleEvents.put(eventId, module);
                        }
                    }
                }

                // initialize runs only after the module is wired, registered and indexed.
                jsModule.initialize();
            } catch (Exception e) {
                WebLog.error("[JSSDK]", "[processNativeModules] e = %s", e);
            }
        }
    }

    /**
     * 获取原生模块的映射表
     */
    public Map<String, JsModuleHolder> getModuleHolderMap() {
        // Returns the live map, not a copy, so changes to it alter how calls are routed.
        return mModules;
    }

    /**
     * Builds a new list on each call; the order follows HashMap iteration.
     */
    public List<BaseJsModule> getModules() {
        List<BaseJsModule> list = new ArrayList<>();
        if (mModules != null) {
            for (JsModuleHolder holder : mModules.values()) {
                list.add(holder.getModule());
            }
        }
        return list;
    }

    public IHYWebView getWebView() {
        return mWebRef == null ? null : mWebRef.get();
    }

    /**
     * 前端调用原生模块方法
     *
     * @param moduleName 模块名
     * @param methodName 方法名
     * @param data       数据
     * @param callbackId 回调ID
     * @param timestamp  时间戳
     */
    public void invoke(String moduleName, String methodName, Object data, String callbackId, String timestamp) {
        //从前端传过来的参数，这里会组装出一个JsCallbackWrap做好回调的准备
        try {
            // With a module name, an unknown module is ignored without a log or callback; an empty
            // name falls back to the compatible method map.
            if (!TextUtils.isEmpty(moduleName)) {
                //有模块名就直接从模块Map里面取
                JsModuleHolder jsModule = mModules.get(moduleName);
                if (jsModule != null) {
                    // hasModuleName = true tells onCallback to answer in the new JsCallbackData
                    // format.
                    jsModule.invoke(methodName, data, new JsCallbackWrap(callbackId, true, timestamp, moduleName, methodName));
                }
            } else {
                //兼容老版本,老版本没模块名直接在method注册里面找，找到就调用
                if (mCompatibleJsApis.containsKey(methodName)) {
                    JsModuleHolder jsModuleHolder = mCompatibleJsApis.get(methodName);
                    if (jsModuleHolder != null) {
                        // hasModuleName = false with a null module makes onCallback wrap the
                        // result in the old "ok"/"fail" shape.
                        jsModuleHolder.invoke(methodName, data, new JsCallbackWrap(callbackId, false, timestamp, null, methodName));
                    }
                } else {
                    // No callback is sent here, so a page waiting on callbackId receives no reply.
                    WebLog.error("[JSSDK]", "func not found");
                }
            }
        } catch (Throwable throwable) {
            WebLog.error("[JSSDK]", "[invoke] throwable = %s", throwable);
        }
        // Sits after the try block, so the call is counted even when the lookup fails or throws.
        mApiCallMonitorCenter.addInvokeTimes();
    }

    /**
     * 前端同步调用原生模块方法
     */
    public JsCallbackData invokeSync(String moduleName, String methodName, Object data) {
        // Unlike invoke, the call is counted at entry.
        try {
            mApiCallMonitorCenter.addInvokeTimes(); //调用计数
            if (!TextUtils.isEmpty(moduleName)) {
                //直接调用某个mModule下面的方法
                JsModuleHolder jsModule = mModules.get(moduleName);
                if (jsModule != null) {
                    return jsModule.invokeSync(methodName, data);
                }
            } else {
                //从兼容方法里面去找
                if (mCompatibleJsApis.containsKey(methodName)) {
                    JsModuleHolder jsModuleHolder = mCompatibleJsApis.get(methodName);
                    if (jsModuleHolder != null) {
                        return jsModuleHolder.invokeSync(methodName, data);
                    }
                } else {
                    WebLog.error("[JSSDK]", "func not found");
                    // All invokeSync failures use code -10001 and differ only in the message.
                    return JsCallbackDataWrap.INSTANCE.failure(-10001, "invokeSync error: func not found.");
                }
            }
        } catch (Throwable throwable) {
            WebLog.error("[JSSDK]", "[invokeSync] throwable = %s", throwable);
            return JsCallbackDataWrap.INSTANCE.failure(-10001, "invokeSync error: " + throwable.getMessage());
        }
        // Reached when a non-empty module name is unknown or a compatible entry maps to null.
        return JsCallbackDataWrap.INSTANCE.failure(-10001, "invokeSync error: ");
    }

    /**
     * 是否来源于JS脚本
     *
     * @return boolean值
     */
    public boolean isFromScript() {
        // Depends on the web view's own flag, not on mFromScript, and is false once the web view
        // is gone.
        return mWebRef != null && mWebRef.get() != null && mWebRef.get().isFromScript();
    }

    /**
     * 通知Web页面数据事件改变了
     *
     * @param eventId 事件ID
     * @param params  参数
     */
    public void notifyChange(String eventId, Object params) {
        // The web view hashCode serves as a pointer in the logs to match events to a web view; it
        // is 0 when the view is gone.
        int pointer = mWebRef != null && mWebRef.get() != null ? mWebRef.get().hashCode() : 0;
            WebLog.info(
                    "[JSSDK]",
                    "{hyweb event} notifyChange, pointer:%s, eventId = %s, params = %s",
                    pointer,
                    eventId,
                    StringUtils.INSTANCE.getLimitContent(params)
            );
        if (mWebRef != null && mWebRef.get() != null) {
            IHYWebView iWebView = mWebRef.get();
            JsCallbackModel callbackModel = new JsCallbackModel();
            callbackModel.__msg_type = "event";
            callbackModel.__params = params;
            callbackModel.__event_id = eventId;
            // Script targets need a different message shape: nested params, script tags, and the
            // module split out of the event id.
            if (isFromScript()) {
                // A JSON object string is parsed into an object so that it serializes as nested
                // JSON instead of a quoted string; parse errors keep the original string.
                if (params instanceof String && isJsonString((String) params)) {
                    try {
                        callbackModel.__params = new Gson().fromJson((String) params, Object.class);
                    } catch (Exception e) {
                        WebLog.error("JsSdkModuleManager", "fromJson error, message = %s", e.getMessage());
                    }
                }
                //来自脚本的模块调用，需要把发起脚本的标识回传给宿主
                callbackModel.__ext_uuid = mScriptId;
                callbackModel.__ext_type = mScriptType;
                // Splits at the first dot: "device.change" gives module "device" and event
                // "change", and "device." gives event "". An id with no dot makes substring(0, -1)
                // throw, and nothing here catches it.
                int eventIdIndex = eventId.indexOf('.');
                String module = eventId.substring(0, eventIdIndex);
                String event = eventId.length() > eventIdIndex + 1 ? eventId.substring(eventIdIndex + 1) : "";
                callbackModel.module = module;
                callbackModel.__event_id = event;
                // JSONObject.quote turns the JSON into a string literal, so the script-side bridge
                // receives a string, while the page path below passes an object literal.
                iWebView.evaluateJavascript(String.format("globalThis.KiwiJSBridge._handleMessageFromKiwi(%s)", JSONObject.quote(WebJsonUtils.toJson(callbackModel))));
            } else {
                //直接调用到Web页面对应方法来
                iWebView.evaluateJavascript(String.format("javascript:KiwiJSBridge._handleMessageFromKiwi(%s)", WebJsonUtils.toJson(callbackModel)), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        WebLog.info(
                                "[JSSDK]",
                                "{hyweb event} success, pointer: %s, eventId: %s",
                                pointer,
                                eventId
                        );
                    }
                });
            }
            // Counted only when a web view was present and a message was sent.
            mApiCallMonitorCenter.addEventTimes();
        }
    }


    /**
     * 移除模块事件注册的回调
     *
     * @param moduleName 模块名
     * @param event      事件ID
     */
    public void off(String moduleName, String event) {
        handleOnOff(false, moduleName, event, null);
    }

    /**
     * 增加事件注册的回调
     *
     * @param moduleName 模块名
     * @param event      事件ID
     * @param callback   回调
     */
    public void on(String moduleName, String event, Object callback) {
        handleOnOff(true, moduleName, event, callback);
    }

    /**
     * 处理事件的添加与回调
     *
     * @param add        是否新增
     * @param moduleName 模块名
     * @param event      事件ID
     * @param callback   回调方法
     */
    private void handleOnOff(boolean add, String moduleName, String event, Object callback) {
        JsModuleHolder jsModuleHolder;

        if (!TextUtils.isEmpty(moduleName)) {
            jsModuleHolder = mModules.get(moduleName);
            // Qualifies the event with the holder name, for example module "device" and event
            // "change" give "device.change". An unknown module yields null, so nothing is
            // registered.
            event = jsModuleHolder != null ? jsModuleHolder.getName() + "." + event : null;
        } else {
            // Compatible lookups pass the bare event id to the holder unchanged.
            jsModuleHolder = mCompatibleEvents.get(event);
        }
        // Holders that are not emitters are ignored for both on and off.
        if (jsModuleHolder != null && event != null && jsModuleHolder.isEmitter()) {
            if (add) {
                jsModuleHolder.on(event, callback);
            } else {
                jsModuleHolder.off(event);
            }
        }
    }

    /**
     * JS调用回调
     *
     * @param wrap    包装后的回调信息
     * @param code    结果码
     * @param data    回调的数据
     * @param extData 额外数据
     */
    @Override
    public void onCallback(JsCallbackWrap wrap, int code, Object data, Object extData) {
        // A callback without a live web view or a callback id is dropped and not counted.
        if (mWebRef != null && mWebRef.get() != null && wrap != null && !TextUtils.isEmpty(wrap.mCallbackId)) {
            IHYWebView iWebView = mWebRef.get();
            JsCallbackModel callbackModel = new JsCallbackModel();
            callbackModel.__msg_type = "callback";
            callbackModel.__callback_id = wrap.mCallbackId;
            callbackModel.__time_stamp = wrap.mTimeStamp;
            callbackModel.module = wrap.mModule;
            // A null result is sent as "" so the params field is never null.
            Object result = data == null ? "" : data;
            //老的直接回调数据，新的会带上额外的数据
            callbackModel.__params = wrap.mHasModuleName ? new JsCallbackData(code, result, extData) : WrapUtils.wrapIfNeed(result,
                    code == 0 ? "ok" : "fail");
            WebLog.debug("[JSSDK]", "onCallback, callback model = %s", WebJsonUtils.toJson(callbackModel));
            //KLog类的调用不打日志
            if (!"KLog".equals(wrap.mModule) && !"log".equals(wrap.mMethod)) {
                String url = iWebView == null ? "" : iWebView.getOriginalUrl();
                int pointer = iWebView == null ? 0 : iWebView.hashCode();
                // A non-zero code is logged as reject with the full result and extData; code 0 is
                // logged as resolve with a length-limited result.
                if (code != 0) {
                    WebLog.info(
                            "[JSSDK]",
                            "{hyweb callback} reject, pointer: %s, callbackId: %s, method: %s_%s, message: %s, code: %s, extData: %s, url: %s",
                            pointer,
                            wrap.mCallbackId,
                            wrap.mModule,
                            wrap.mMethod,
                            result,
                            code,
                            extData,
                            UrlHelper.getNoParameterUrl(url)
                    );
                } else {
                    WebLog.info(
                            "[JSSDK]",
                            "{hyweb callback} resolve, pointer: %s, callbackId: %s, method: %s_%s, result: %s, url: %s",
                            pointer,
                            wrap.mCallbackId,
                            wrap.mModule,
                            wrap.mMethod,
                            StringUtils.INSTANCE.getLimitContent(result),
                            UrlHelper.getNoParameterUrl(url)
                    );
                }
            }
            // As in notifyChange, script targets get the script id and type and a quoted JSON
            // string sent through globalThis.
            if (isFromScript()) {
                callbackModel.__ext_uuid = mScriptId;
                callbackModel.__ext_type = mScriptType;
                iWebView.evaluateJavascript(String.format("globalThis.KiwiJSBridge._handleMessageFromKiwi(%s)", JSONObject.quote(WebJsonUtils.toJson(callbackModel))));
            } else {
                iWebView.evaluateJavascript(String.format("javascript:KiwiJSBridge._handleMessageFromKiwi(%s)", WebJsonUtils.toJson(callbackModel)), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        WebLog.info(
                                "[JSSDK]",
                                "{hyweb callback} success, pointer: %s, callbackId: %s",
                                mWebRef != null && mWebRef.get() != null ? mWebRef.get().hashCode() : 0,
                                wrap.mCallbackId
                        );
                    }
                });
            }
            // Counted for each callback message sent to the web view.
            mApiCallMonitorCenter.addCallBackTimes();
        }
    }

    /**
     * Calls each module's onDestroy and then clears mModules, so later named calls find nothing.
     * The compatible maps are not cleared, so calls with no module name can still reach the
     * destroyed holders.
     */
    public void onDestroy() {
        WebLog.info(TAG, "onDestroy");
        if (mModules != null) {
            for (String name : mModules.keySet()) {
                JsModuleHolder jsModule = mModules.get(name);
                if (jsModule != null) {
                    jsModule.getModule().onDestroy();
                }
            }
            mModules.clear();
        }
        mApiCallMonitorCenter.onDestroy();
    }

    /**
     * 刷新所有模块
     */
    public void onRefresh() {
        // Forwards the refresh to every registered module; it neither re-creates modules nor
        // changes the indexes.
        WebLog.info(TAG, "onRefresh");
        if (mModules != null) {
            for (String name : mModules.keySet()) {
                JsModuleHolder jsModule = mModules.get(name);
                if (jsModule != null) {
                    jsModule.getModule().onRefresh();
                }
            }
        }
    }
}
