/*
 * Opens React Native pages either from a URI or from an existing ReactInstanceManager. For a URI,
 * the code reads the rnmodule and rnentry parameters, obtains a bridge through the dev or hooked
 * URI, and builds an HYReactFragment bound to that bridge through newReactFragment. The open
 * methods then store the fragment in ReactMapManager under a nanoTime key and put that key, plus
 * UI and title extras, into an Intent for the business line's host Activity. startActivity
 * launches that Intent. Exceptions are caught and logged, and the methods return false or null
 * instead of throwing.
 */
package com.dallevex.hybrid.react;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.dallevex.hybrid.framework.ui.utils.IntentUtils;
import com.dallevex.hybrid.react.annotation.Experimental;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.bridge.HYRNBridgeManager;
import com.dallevex.hybrid.react.bridge.HYRNBusinessLoadConfig;
import com.dallevex.hybrid.react.core.IForceDisableModuleHandler;
import com.dallevex.hybrid.react.core.IReactStatisticsReport;
import com.dallevex.hybrid.react.dev.ConfigHook;
import com.dallevex.hybrid.react.ui.HYReactFragment;
import com.dallevex.hybrid.react.ui.impl.OAKReactHostActivity;
import com.dallevex.hybrid.react.utils.BusiKeyHelper;
import com.dallevex.hybrid.react.utils.CommonUtils;
import com.dallevex.hybrid.react.utils.ReactErrorFragment;
import com.dallevex.hybrid.react.utils.ReactMapManager;
import com.dallevex.hybrid.react.utils.ReactUriHelper;
import com.dallevex.hybrid.react.utils.ReportHelper;

import java.util.Map;

/**
 *
 * HYReactRouter RN路由器
 * 功能：通过模块名以及启动器名打开单页面
 */
public final class HYReactRouter {

    private static final String TAG = "HYReactRouter";

    private HYReactRouter() {
    }

    @Experimental
    public static Fragment createFragmentWithBridge(ReactInstanceManager manager, String moduleName, String entryName, Bundle args) {
        // The bridge is looked up by manager here; a manager with no known bridge yields a null
        // fragment rather than an error.
        final HYRNBridge bridge = ReactMapManager.get().getBridge(manager);
        if (bridge == null) {
            return null;
        }
        return newReactFragment(bridge, moduleName, entryName, args);
    }

    public static Fragment createFragmentWithUri(final Uri uri) {
        // Only non-null hierarchical URIs are parsed. A null or opaque URI returns null straight
        // away.
        if (uri != null && !uri.isOpaque()) {
            return createFragmentWithUri(uri, null, null, null);
        }
        return null;
    }

    private static Intent createReactActivityIntent(Context context, String busiName) {
        // The host Activity is chosen per business line. It falls back to OAKReactHostActivity
        // when no Impl is found or the Impl has no activity class.
        HYReactIsolation.Impl impl = HYReactIsolation.getImpl(busiName);
        Class<? extends Activity> reactActivityImplementation = impl != null ? impl.getActivityImplementation() : null;
        if (reactActivityImplementation == null) {
            reactActivityImplementation = OAKReactHostActivity.class;
        }
        return IntentUtils.createCrossPlatformActivityIntent(context, reactActivityImplementation, "react-native");
    }

    /**
     * When no force-disable handler is registered, no module is treated as disabled.
     */
    private static boolean isDisable(String moduleName) {
        IForceDisableModuleHandler handler = HYReact.getForceDisableModuleHandler();
        return handler != null && handler.isDisable(moduleName);
    }

    /**
     * 判断uri对应的RN模块是否被禁用
     *
     * @param uri schema
     * @return true 模块被禁用或uri不是可用的RN地址
     */
    public static boolean isReactModuleDisable(Uri uri) {
        if (uri == null) {
            return true;
        }
        if (!ReactUriHelper.isReactUri(uri)) {
            return true;
        }
        try {
            final String module = uri.getQueryParameter("rnmodule");
            final String entry = uri.getQueryParameter("rnentry");
            // The entry name takes precedence over the module name. For example,
            // rnmodule=a&rnentry=b checks only b, and rnmodule=a checks only a. If both parameters
            // are empty, the URI counts as disabled.
            if (TextUtils.isEmpty(entry)) {
                return TextUtils.isEmpty(module) || isDisable(module);
            }
            return isDisable(entry);
        } catch (Exception e) {
            ReactLog.error(TAG, "isReactModuleDisable error:%s", e.getMessage());
        }
        // This is reached only after an exception while reading the query, so an unreadable URI is
        // treated as disabled.
        return true;
    }

    private static HYReactFragment newReactFragment(HYRNBridge bridge, String moduleName, String entryName, Bundle args) {
        // clear flag which already recycled before
        HYRNBusinessLoadConfig businessLoadConfig = bridge == null ? null : bridge.getBusinessLoadConfig(moduleName);
        // The load config is optional: when the bridge is null or has no config for this module,
        // the flag reset is skipped.
        if (businessLoadConfig != null) {
            IReactStatisticsReport.ReactReportEntry entry = businessLoadConfig.mReactReportEntry;
            if (entry != null) {
                entry.recycled = false;
            }
        }
        // real new HYReactFragment instance
        HYReactFragment fragment = HYReactFragment.create(bridge, moduleName, entryName, args);
        // binding bridge and Fragment use entry|module as key
        HYRNBridgeManager.getInstance().putFragment(bridge, !TextUtils.isEmpty(entryName) ? entryName : moduleName, fragment);
        // The fragment was registered with HYRNBridgeManager under entryName, or under moduleName
        // when entryName is empty, matching the key used elsewhere for entry lookups.
        return fragment;
    }

    public static boolean openUri(final Context context, final Uri uri) {
        return openUri(context, uri, null, null);
    }

    public static boolean openWithBridge(Context context, ReactInstanceManager manager, String moduleName, String entryName, String title, Bundle args) {
        try {
            // Here the bridge is resolved through getBridgeCompat, while createFragmentWithBridge
            // uses getBridge.
            final HYRNBridge bridge = ReactMapManager.get().getBridgeCompat(manager);
            if (bridge == null) {
                return false;
            }
            HYReactFragment fragment = newReactFragment(bridge, moduleName, entryName, args);
            if (fragment != null) {
                Intent intent = createReactActivityIntent(context, BusiKeyHelper.getKey(bridge));
                // The Intent carries only this nanoTime key, not the fragment itself. The fragment
                // stays in ReactMapManager under the same key.
                long id = System.nanoTime();
                ReactMapManager.get().putFragment(id, fragment);
                intent.putExtra("extra_oak_react_fragment_key", id);
                if (args != null) {
                    intent.putExtras(args);
                }
                // Builds a URI-launch style originUrl in which rnentry falls back to moduleName.
                // The same URL is passed to startActivity, where it selects the ActivityOptions.
                String originUrl = "https://m.app.example?hyaction=newrn&rnmodule=" + moduleName + "&rnentry=" + (TextUtils.isEmpty(entryName) ? moduleName : entryName);
                intent.putExtra("originUrl", originUrl);
                intent.putExtra("title", title);
                startActivity(context, intent, Uri.parse(originUrl));
                ReactLog.info(TAG, "{hyrn load} open fragment with bridge:%s module:%s", bridge, moduleName);
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ReactLog.error(TAG, "try-catch-error openWithBridge failed, module:%s, entry:%s, reason:%s", moduleName, entryName, e.getMessage());
        }
        return false;
    }

    public static boolean openWithModuleName(Context context, final String rnModule, final String title) {
        // Only the title is URI-encoded. rnModule is concatenated as it is, so it must already be
        // URL-safe for the rnmodule parameter to parse back unchanged.
        String url = "http://m.app.example?hyaction=newrn&rnmodule=" + rnModule + "&rntitle=" + Uri.encode(title);
        return openUri(context, Uri.parse(url));
    }

    /**
     * 解析Activity相关的ui属性
     */
    private static void processActivityUiArguments(final Intent intent, final Uri uri) {
        // 布尔类型的UI参数
        String[] boolValueKeys = new String[]{"hideBar", "barTranslucent",
                "statusbarLiteContent", "hideShareButton",
                "disablePopGesture"};
        // Every boolean key is written even when it is absent from the URI, using the default
        // false.
        for (String key : boolValueKeys) {
            boolean value = ReactUriHelper.safelyParseBoolean(uri, key, false);
            intent.putExtra(key, value);
        }
        // 背景颜色、页面名，为空时不写入
        String[] stringValueKeys = new String[]{"backgroundColor", "rnpagename"};
        // Missing or empty strings are skipped, so they add no extra for these keys.
        for (String key : stringValueKeys) {
            String value = ReactUriHelper.safelyParseString(uri, key, null);
            if (!TextUtils.isEmpty(value)) {
                intent.putExtra(key, value);
            }
        }
        // 动画参数
        String[] intValueKeys = new String[]{"dismiss_anchor_x", "dismiss_anchor_y", "animate_when_dismiss"};
        // Each integer key is written with 0 when it is absent.
        for (String key : intValueKeys) {
            intent.putExtra(key, ReactUriHelper.readInt(uri, key, 0));
        }
        // originUrl
        intent.putExtra("originUrl", uri.toString());
    }

    /**
     * The method synchronizes on the class, so concurrent launches from different threads run one
     * at a time.
     */
    private static synchronized void startActivity(final Context context, final Intent intent, final Uri uri) {
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        final ActivityOptions activityOptions = CommonUtils.getActivityOptionsByUrl(uri);
        if (activityOptions != null) {
            context.startActivity(intent, activityOptions.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * uri 启动RN跳转的主入口
     *
     * @param context 上下文
     * @param uri     启动RNUrl
     * @param args    页面跳转参数
     * @return boolean
     */
    public static boolean openUri(final Context context, final Uri uri, final Bundle args, final Map<String, Object> exts) {
        try {
            // A null uri throws here; the exception is caught below and the method returns false.
            if (uri.isOpaque()) {
                ReactLog.debug(TAG, "uri is not ");
                return false;
            }
            Fragment fragment = createFragmentWithUri(uri, args, exts, null);
            if (fragment != null) {
                // react native自动处理loading逻辑
                if (fragment instanceof HYReactFragment) {
                    ((HYReactFragment) fragment).setShowLoadingViewAuto(true);
                }
                Intent intent = createReactActivityIntent(context, BusiKeyHelper.getKey(uri));
                long id = System.nanoTime();
                ReactMapManager.get().putFragment(id, fragment);
                intent.putExtra("extra_oak_react_fragment_key", id);
                // The order of the putExtras calls decides precedence. When priorityUri is true,
                // args go in first and URI-derived extras overwrite them; otherwise args go in
                // last and win. For example, with args title="A" and rntitle="B", priority gives
                // "B" and non-priority gives "A".
                boolean isPriority = HYReact.getGeneralHandler() != null && HYReact.getGeneralHandler().priorityUri();
                if (args != null && isPriority) {
                    // 先写入args，相同key时以uri中的参数为准
                    intent.putExtras(args);
                }
                // 透明等一系列UI配置
                processActivityUiArguments(intent, uri);
                // The title extra is written even when rntitle is missing, in which case it holds
                // whatever readString returns.
                String rnTitle = ReactUriHelper.readString(uri, "rntitle");
                intent.putExtra("title", rnTitle);
                if (args != null && !isPriority) {
                    // 后写入args，相同key时以args为准
                    intent.putExtras(args);
                }
                startActivity(context, intent, uri);
                return true;
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            String uriString = uri != null ? uri.toString() : null;
            ReactLog.error(TAG, "try-catch-error openUri failed, uri:%s, reason:%s", uriString, e.getMessage());
        }
        return false;
    }

    /**
     * Resolves the module and entry names, merges URI parameters into the initial props, picks a
     * dev or hooked bridge, attaches the extras to it, and builds the fragment. A URI with no
     * module or entry name gets an error fragment and a statistics report instead of a bridge.
     */
    public static Fragment createFragmentWithUri(final Uri uri, final Bundle args, final Map<String, Object> extras, final Map<String, Object> ext_extras) {
        try {
            if (uri == null || uri.isOpaque() || Uri.EMPTY.equals(uri)) {
                return null;
            }
            ReactLog.info(TAG, "{hyrn load} createFragmentWithUri: %s", uri);
            String moduleName = ReactUriHelper.readString(uri, "rnmodule");
            final String entryName = ReactUriHelper.readString(uri, "rnentry");

            // This is true when both names are null or both are empty. For example,
            // "?rnmodule=&rnentry=" leads to the error fragment.
            if (!(moduleName != null || entryName != null) || (
                    (TextUtils.isEmpty(moduleName) && TextUtils.isEmpty(entryName)))) {
                // 没有模块标识参数时上报错误并返回错误页
                String busiName = BusiKeyHelper.getKey(uri);
                HYReactIsolation.Impl impl = HYReactIsolation.getImpl(busiName);
                final IReactStatisticsReport reportHandler = impl == null ? null : impl.getReportHandler();
                if (reportHandler != null) {
                    // The reported name prefers moduleName, then entryName, then the full URI
                    // string. Code 406 is used for web-compat URIs and 405 for all others.
                    if (ReactUriHelper.isWebCompat(uri)) {
                        reportHandler.report(ReportHelper.getReportEntry(
                                new IReactStatisticsReport.ReactReportEntry(uri.toString(),
                                        TextUtils.isEmpty(moduleName) ? (TextUtils.isEmpty(entryName) ? uri.toString() : entryName) : moduleName,
                                        406)),
                                null);
                    } else {
                        reportHandler.report(ReportHelper.getReportEntry(
                                new IReactStatisticsReport.ReactReportEntry(uri.toString(),
                                        TextUtils.isEmpty(moduleName) ? (TextUtils.isEmpty(entryName) ? uri.toString() : entryName) : moduleName,
                                        405)),
                                null);
                    }
                } else {
                    ReactLog.error(TAG, "find impl failed");
                }
                return new ReactErrorFragment();
            }
            Bundle initProps;
            // A non-null args Bundle is used directly, so URI parameters are written into the
            // caller's own Bundle and overwrite any keys with the same name.
            if (args == null) {
                initProps = new Bundle();
            } else {
                initProps = args;
            }
            // 拼接uri自带的启动参数
            final Bundle uriBundle = ReactUriHelper.uriToBundle(uri);
            if (uriBundle != null) {
                initProps.putAll(uriBundle);
            }
            HYRNBridge bridge;
            // The dev path is taken for dev URIs or when ConfigHook holds a dev hook for this
            // module or entry. Every other URI goes through getHookUri.
            if (ReactUriHelper.isReactDevUri(uri) || ConfigHook.getInstance().hasDevHookUri(moduleName, entryName)) {
                Uri devUrl = ConfigHook.getInstance().getDevHookUri(moduleName, entryName, uri);
                bridge = HYRNBridgeManager.getInstance().bridgeWithDevUri(devUrl, ext_extras);
                // dev模式下为模块设置一个空的config
                if (TextUtils.isEmpty(moduleName)) {
                    // In dev mode the module name is used as the config key, so it falls back to
                    // entryName, or to a fixed default name when both are empty.
                    moduleName = TextUtils.isEmpty(entryName) ? "kiwi-react-native" : entryName;
                }
                // Registers an empty load config under that name, so later getBusinessLoadConfig
                // calls in this method find one.
                bridge.setBusiLoadConfigMap(moduleName, new HYRNBusinessLoadConfig());
            } else {
                Uri hookUri = ConfigHook.getInstance().getHookUri(moduleName, entryName, uri);
                bridge = HYRNBridgeManager.getInstance().bridgeWithUri(hookUri, ext_extras, initProps);
            }
            if (bridge == null) {
                return null;
            }
            // Extras are stored under moduleName as resolved above. On the non-dev path that may
            // be empty when only rnentry was given.
            bridge.putExtra(moduleName, extras);
            bridge.putExtExtra(moduleName, ext_extras);
            HYRNBusinessLoadConfig businessLoadConfig = bridge.getBusinessLoadConfig(moduleName);
            if (businessLoadConfig != null) {
                // Records the launching URI on the module's load config when that config exists.
                businessLoadConfig.uri = uri;
            }
            return newReactFragment(bridge, moduleName, entryName, initProps);
        } catch (Throwable e) {
            e.printStackTrace();
            // uri cannot be null here, because a null uri returns before anything that could
            // throw.
            ReactLog.error(TAG, "try-catch-error createFragmentWithUri failed, uri:%s, reason:%s", uri.toString(), e.getMessage());
        }
        return null;
    }
}
