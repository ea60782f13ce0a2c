/*
 * Makes sure a module named by a DynamicResModuleTag is loaded before the caller goes on. Each
 * path first asks whether the module is already loaded; if so, the caller's callback answers at
 * once, otherwise a load starts through the static dynamic-resource API and its result is passed
 * back. The goTo methods that take a Context go through gotoTarget, which adds a plugin check, a
 * network check and a cancellable progress dialog. The RN helpers load the RN module and then
 * create a fragment, open a URI or clear a cache. mLoadingFragment holds the newest dialog and is
 * shared by gotoTarget and openHYReactUriAsync.
 */
package com.dallevex.live.dynamicres;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.CircleProgressDialogFragment;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.monitor.jce.CRMonitorBusiness;
import com.duowan.monitor.jce.Dimension;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.dynamicres.api.callback.InterceptorProgressCallback;
import com.dallevex.dynamicres.impl.hyex.ListEx;
import com.dallevex.dynamicres.impl.intercept.DynamicResHandlerHelper;
import com.dallevex.hybrid.react.HYReactRouter;
import com.dallevex.hybrid.react.pkg.HYRNBundleManager;
import com.dallevex.live.dynamicres.api.DynamicResModuleTag;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.ServiceManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

import report.CloudReportHelper;

@InitServiceType
public class DynamicResInterceptor extends BaseService implements IDynamicResInterceptor {
    /**
     * Log tag for every L.info and L.error call in this class.
     */
    private static final String TAG = "DynamicResInterceptor";
    /**
     * Dialog most recently shown by gotoTarget or openHYReactUriAsync. Each load keeps its own
     * final copy and clears this field only when it still points at that copy, so a dialog shown
     * by a newer call is not lost.
     */
    private CircleProgressDialogFragment mLoadingFragment;
    /**
     * Wall-clock milliseconds when a HySdk load with a dialog began; the result handler subtracts
     * it from the current time to get the seconds sent in the go-to-live metric.
     */
    private long startLiveLoadingTime;
    /**
     * Read and written only inside the synchronized loadSo, so once set it stays true for later
     * calls.
     */
    private volatile boolean isLoadSo = false;

    /**
     * Shared path for the Context-taking goTo methods, checked in this order. Plugin mode answers
     * true at once. No network shows a toast and returns without any callback. An already-loaded
     * module answers without UI. Otherwise a FragmentActivity is needed to show a cancellable
     * progress dialog while the module loads. The callback may be null.
     */
    private void gotoTarget(InterceptorCallback<Boolean> callback, Context context, DynamicResModuleTag tag) {
        // In plugin mode the network check and module loading are skipped and the caller is told
        // to proceed.
        if(isPlugin()){
            if (callback != null) {
                callback.onCallback(true);
            }
            return;
        }
        Context topContext = context;
        // Without a network the callback is never invoked, so a caller waiting on it gets no
        // answer.
        if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
            ArkToast.show("网络异常，请检查网络连接");
            return;
        }

        // A loaded module skips the dialog; for HySdk the metric is still sent, with showLoading
        // 0, cost 0 and success 1.
        if (IsModuleDynamicResLoadedSuccess(tag)) {
            if (callback != null) {
                if (DynamicResModuleTag.ThirdPush.equals(tag)) {
                    // ThirdPush also passes through loadSo before the caller is told to proceed.
                    if(loadSo()){
                        callback.onCallback(true);
                    }
                } else if (DynamicResModuleTag.HySdk.equals(tag)) {
                    callback.onCallback(true);
                    // 直接进直播间 !showLoading && success == 1
                    reportDynamicResGoToLiveTime(0, 0, 1);
                } else {
                    callback.onCallback(true);
                }
            }
        } else {
            // Both checks run before the cast below; a plain Context or a non-FragmentActivity is
            // logged and the callback is not called.
            if (!(topContext instanceof Activity)) {
                L.error(TAG, "createLoadingDialogFragment return null");
                return;
            }
            if (!(topContext instanceof FragmentActivity)) {
                L.error(TAG, "createLoadingDialogFragment FragmentActivity return null");
                return;
            }
            FragmentActivity fragmentActivity = (FragmentActivity) topContext;
            // The dialog is attached to the caller activity's support fragment manager; its title
            // and button text come from app resources.
            mLoadingFragment = CircleProgressDialogFragment.getInstance(fragmentActivity.getSupportFragmentManager(), ArkValue.gContext.getResources().getString(R.string.hyzs_dynamicso_process_title), ArkValue.gContext.getResources().getString(R.string.hyzs_dynamicso_process_btn), true);
            mLoadingFragment.show(fragmentActivity.getSupportFragmentManager());
            // Captured so the listeners below act on this call's dialog even if a later call
            // replaces mLoadingFragment.
            final CircleProgressDialogFragment loadingFragment = mLoadingFragment;
            // One-element array so the anonymous listeners can share and change the flag; it
            // belongs to this call alone.
            final boolean[] cancelled = {false};
            // Timing starts only for HySdk, the one tag whose load result is reported as a metric.
            if (DynamicResModuleTag.HySdk.equals(tag)) {
                startLiveLoadingTime = System.currentTimeMillis();
            }
            if (loadingFragment != null) {
                // Cancelling marks this call cancelled and reports false. The load result that
                // arrives later is then dropped, so the callback is never called twice.
                loadingFragment.setStateListener(new CircleProgressDialogFragment.OnDialogStateListener() {

                    @Override
                    public void onCancel() {
                        cancelled[0] = true;
                        // Clears the shared field only if no newer dialog has replaced it.
                        if (mLoadingFragment == loadingFragment) {
                            mLoadingFragment = null;
                        }
                        if (callback != null) {
                            callback.onCallback(false);
                        }
                        L.info(TAG, "gotoTarget dialog onCancel");
                    }
                });
            }
            // extraInfo is empty here, and the progress callback below drives the dialog.
            onInterceptAsync(tag, "", new com.dallevex.dynamicres.api.callback.InterceptorCallback() {
                @Override
                public void onCallback(boolean isSuccess) {
                    L.info(TAG, "gotoTarget isSuccess:%s", isSuccess);
                    // If the user cancelled this call's dialog, the result is ignored.
                    if (!cancelled[0]) {
                        // The dialog is dismissed before the caller's callback runs.
                        loadingFragment.dismissSafely();
                        if (mLoadingFragment == loadingFragment) {
                            mLoadingFragment = null;
                        }
                        if (isSuccess) {
                            if (DynamicResModuleTag.ThirdPush.equals(tag)) {
                                if(loadSo() && callback != null){
                                    callback.onCallback(true);
                                }
                            } else if (DynamicResModuleTag.HySdk.equals(tag)) {
                                if (callback != null) {
                                    callback.onCallback(true);
                                }
                                long curTime = System.currentTimeMillis();
                                // Integer division gives whole seconds. For example, a start at
                                // 10,000 ms and an end at 14,700 ms give 4,700 / 1000 = 4, sent
                                // with showLoading 1.
                                long createSpanTime = (curTime - startLiveLoadingTime) / 1000;
                                reportDynamicResGoToLiveTime(1, createSpanTime, 1);
                                L.info(TAG, "onDone isSuccess " + tag + " cost time " + createSpanTime+"s ");
                            } else if (callback != null) {
                                callback.onCallback(true);
                            }
                        } else {
                            if (callback != null) {
                                // The HySdk failure metric with success 0 is sent only inside this
                                // null check, so with no callback no failure metric is reported.
                                if (DynamicResModuleTag.HySdk.equals(tag)) {
                                    long curTime = System.currentTimeMillis();
                                    long createSpanTime = (curTime - startLiveLoadingTime) / 1000;
                                    reportDynamicResGoToLiveTime(1, createSpanTime, 0);
                                    L.info(TAG, "onDone isFail " + tag + " cost time " + createSpanTime+"s ");
                                }
                                callback.onCallback(false);
                            }
                            L.error(TAG, "gotoTarget error");
                        }
                    }
                }
            }, new InterceptorProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    if (!cancelled[0]) {
                        // Progress is drawn against a maximum of 100, so a report of 40 fills the
                        // circle to 40 of 100.
                        loadingFragment.updateProgress(progress, 100);
                    }
                }
            });
        }
    }

    /**
     * Initializes the React service with the application context once the RN module has loaded; if
     * no IReactService is registered, nothing happens.
     */
    private void initReact() {
        IReactService iReactService = ServiceManager.getInstance().getService(IReactService.class);
        if (iReactService != null) {
            iReactService.init(ArkValue.gContext);
        }
    }

    private boolean isPlugin(){
        boolean isPlugin;
        try {
            // Calls a static isPlugin method found by class name through reflection. Each of the
            // four reflective failures caught below yields false, so gotoTarget then takes its
            // normal loading path.
            isPlugin = (Boolean)Class.forName("com.duowan.kiwi.AudienceEntryUtils").getMethod("isPlugin").invoke(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            isPlugin = false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            isPlugin = false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            isPlugin = false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            isPlugin = false;
        }
        return isPlugin;
    }


    /**
     * Synchronized so concurrent callers cannot both run the first-call branch. The first call
     * sets isLoadSo and later calls return true at once; both paths return true.
     */
    private synchronized boolean loadSo() {
        if(isLoadSo){
            return true;
        }
        ArrayList<Dimension> dimensions = new ArrayList<>();

        isLoadSo = true;

        return isLoadSo;
    }

    /**
     * Sends one sample of the dynamicres.gotolive metric, with costTime in seconds as its value
     * and five dimensions: device, Android release, the logged-in uid, showloading (1 when a
     * dialog was shown, 0 when the module was already loaded) and success (1 or 0).
     */
    private void reportDynamicResGoToLiveTime(int showLoading, long costTime, int success) {
        ArrayList<Dimension> dimensions = new ArrayList<>();
        // Joins brand and model with an underscore; brand A and model B give A_B.
        String deviceName = String.format("%s_%s", SystemInfoUtils.getBrand(), SystemInfoUtils.getModel());
        Dimension dimension = new Dimension();
        dimension.sName = "device";
        dimension.sValue = deviceName;
        ListEx.add(dimensions, dimension);

        Dimension dimension1 = new Dimension();
        dimension1.sName = "androidversion";
        dimension1.sValue = "" + android.os.Build.VERSION.RELEASE;
        ListEx.add(dimensions, dimension1);

        Dimension dimension2 = new Dimension();
        dimension2.sName = "uid";
        // The uid is read from LoginProperties when the report is built, not when loading began.
        dimension2.sValue = "" + String.valueOf(LoginProperties.uid.get());
        ListEx.add(dimensions, dimension2);

        Dimension dimension3 = new Dimension();
        dimension3.sName = "showloading";
        dimension3.sValue = "" + showLoading;
        ListEx.add(dimensions, dimension3);

        Dimension dimension4 = new Dimension();
        dimension4.sName = "success";
        dimension4.sValue = "" + success;
        ListEx.add(dimensions, dimension4);

        CloudReportHelper.getInstance().reportMetric("dynamicres.gotolive", costTime, CRMonitorBusiness.DEFAULT, dimensions);
    }

    @Override
    public boolean IsModuleDynamicResLoadedSuccess(DynamicResModuleTag interceptModuleTag) {
        L.info(TAG, "onInterceptSync interceptModuleTag:%s", interceptModuleTag);

        if (interceptModuleTag == null) {
            ArkUtils.crashIfDebug("onInterceptSync error! interceptModuleTag == null");
            return false;
        }
        // The handler lookup key is the tag's enum constant name, and that handler reports whether
        // its module is loaded.
        boolean isLoaded = DynamicResHandlerHelper.getDynamicResHandlerByTag(interceptModuleTag.name()).checkModuleIsLoad();
        if(isLoaded){
            return true;
        }
        return false;
    }

    @Override
    public void clearRNCache(InterceptorCallback<Boolean> callback) {
        L.info(TAG, "clearRNCache");
        onInterceptAsync(DynamicResModuleTag.RN, "clearRNCache", new com.dallevex.dynamicres.api.callback.InterceptorCallback() {
            @Override
            public void onCallback(boolean isSuccess) {
                L.info(TAG, "clearRNCache isSuccess:%s", isSuccess);
                // The sandbox is cleared only once the RN module is loaded.
                if (isSuccess) {
                    HYRNBundleManager.getInstance().clearSandbox();
                }
                if (callback != null) {
                    callback.onCallback(isSuccess);
                }
            }
        });
    }

    @Override
    public void createRNFragmentWithUriAsync(final Uri uri, final Bundle HYLoadParams,
                                             final Map<String, Object> bizParams, final Map<String, Object> optimizeOptions,
                                             final com.dallevex.live.dynamicres.api.InterceptorProgressCallback progressCallback, final InterceptorCallback<Fragment> callback) {
        L.info(TAG, "createRNFragmentWithUriAsync uri:%s", uri);
        // The URI text is passed as extraInfo, or an empty string when uri is null.
        onInterceptAsync(DynamicResModuleTag.RN, uri != null ? uri.toString() : "", new com.dallevex.dynamicres.api.callback.InterceptorCallback() {
            @Override
            public void onCallback(boolean isSuccess) {
                L.info(TAG, "createRNFragmentWithUriAsync isSuccess:%s", isSuccess);
                if (isSuccess) {
                    Fragment hyReactFragment = HYReactRouter.createFragmentWithUri(uri, HYLoadParams, bizParams, optimizeOptions);
                    if (callback != null) {
                        callback.onCallback(hyReactFragment);
                    }
                    L.info(TAG, "createRNFragmentWithUriAsync Success");
                } else {
                    if (callback != null) {
                        callback.onCallback(null);
                    }
                    L.error(TAG, "createRNFragmentWithUriAsync error");
                }
            }
        }, new InterceptorProgressCallback() {

            @Override
            public void onProgress(int progress) {
                if(progressCallback != null){
                    progressCallback.onProgress(progress);
                }
            }
        });
    }

    @Override
    public void goToAuth(InterceptorCallback<Boolean> callback, Context context) {
        gotoTarget(callback, context, DynamicResModuleTag.Auth);
    }

    @Override
    public void goToTorriTix(InterceptorCallback<Boolean> callback, Context context) {
        gotoTarget(callback, context, DynamicResModuleTag.AI);
    }

    @Override
    public void goToTalnoToReact(InterceptorCallback<Boolean> callback, Context context) {
        gotoTarget(callback, context, DynamicResModuleTag.RN);
    }

    /**
     * HySdk is the one tag for which both the dialog and no-dialog paths of gotoTarget send the
     * go-to-live metric.
     */
    @Override
    public void goToLive(InterceptorCallback<Boolean> callback, Context context) {
        gotoTarget(callback, context, DynamicResModuleTag.HySdk);
    }

    @Override
    public void goToMusic(InterceptorCallback<Boolean> callback, Context context) {
        gotoTarget(callback, context, DynamicResModuleTag.Mp3);
    }

    @Override
    public void goToPush(InterceptorCallback<Boolean> callback, Context context) {
        gotoTarget(callback, context, DynamicResModuleTag.HySdk);
    }

    @Override
    public void goToRn(InterceptorCallback<Boolean> callback) {
        L.info(TAG, "goToRn");
        onInterceptAsync(DynamicResModuleTag.RN, "goToRn", new com.dallevex.dynamicres.api.callback.InterceptorCallback() {
            @Override
            public void onCallback(boolean isSuccess) {
                L.info(TAG, "goToRn isSuccess:%s", isSuccess);
                if (isSuccess) {
                    initReact();
                }
                if (callback != null) {
                    callback.onCallback(isSuccess);
                }
            }
        });
    }

    @Override
    public void goToThirdPush(InterceptorCallback<Boolean> callback, Context context) {
        gotoTarget(callback, context, DynamicResModuleTag.ThirdPush);
    }

    @Override
    public void goToTouPin(InterceptorCallback<Boolean> callback, Context context) {
        gotoTarget(callback, context, DynamicResModuleTag.TouPin);
    }

    @Override
    public void goToVideoEditSdk(InterceptorCallback<Boolean> callback, final InterceptorCallback<Integer> progressCallback) {
        L.info(TAG, "goToVideoEditSdk");
        DynamicResModuleTag dynamicResModuleTag = DynamicResModuleTag.VideoEditSdk;
        if (IsModuleDynamicResLoadedSuccess(dynamicResModuleTag)) {
            if (callback != null) {
                callback.onCallback(true);
            }
        } else {
            onInterceptAsync(dynamicResModuleTag, "goToVideoEditSdk", new com.dallevex.dynamicres.api.callback.InterceptorCallback() {
                @Override
                public void onCallback(boolean isSuccess) {
                    L.info(TAG, "goToVideoEditSdk isSuccess:%s", isSuccess);
                    if (callback != null) {
                        callback.onCallback(isSuccess);
                    }
                }
            }, new InterceptorProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    if (progressCallback != null) {
                        progressCallback.onCallback(progress);
                    }
                }
            });
        }
    }

    @Override
    public void onInterceptAsync(DynamicResModuleTag interceptModuleTag, String extraInfo, final com.dallevex.dynamicres.api.callback.InterceptorCallback callback) {
        onInterceptAsync(interceptModuleTag, extraInfo, callback, null);
    }

    @Override
    public void onInterceptAsync(DynamicResModuleTag interceptModuleTag, String extraInfo, final com.dallevex.dynamicres.api.callback.InterceptorCallback callback, InterceptorProgressCallback progressCallback) {
        L.info(TAG, "onInterceptAsync interceptModuleTag:%s", interceptModuleTag);

        if (interceptModuleTag == null) {
            ArkUtils.crashIfDebug("onInterceptAsync error! interceptModuleTag == null");
            return;
        }

        boolean isLoadedSuccess = com.dallevex.dynamicres.api.DynamicResInterceptor.IsModuleDynamicResLoadedSuccess(interceptModuleTag.name());
        if (isLoadedSuccess) {
            if (callback != null) {
                callback.onCallback(true);
            }
        } else {
            final long curTime = System.currentTimeMillis();
            // The wrapper forwards only isSuccess and lets callback be null.
            com.dallevex.dynamicres.api.DynamicResInterceptor.onInterceptAsync(interceptModuleTag.name(), new com.dallevex.dynamicres.api.callback.InterceptorCallback() {
                @Override
                public void onCallback(boolean isSuccess) {
                    if (callback != null) {
                        callback.onCallback(isSuccess);
                    }
                }
            }, progressCallback);
        }
    }

    @Override
    public void openHYReactUriAsync(Context context, final Uri uri, final Bundle HYLoadParams, final Map<String, Object> bizParams, final InterceptorCallback<Boolean> callback) {
        L.info(TAG, "openHYReactUriAsync uri:%s", uri);
        Context topContext = context;
        if (!(topContext instanceof Activity)) {
            L.error(TAG, "createLoadingDialogFragment return null");
            return;
        }
        if (!(topContext instanceof FragmentActivity)) {
            L.error(TAG, "createLoadingDialogFragment FragmentActivity return null");
            return;
        }
        DynamicResModuleTag dynamicResModuleTag = DynamicResModuleTag.RN;
        if (IsModuleDynamicResLoadedSuccess(dynamicResModuleTag)) {
            // Loaded path: the URI is opened at once with no dialog.
            boolean result = HYReactRouter.openUri(context, uri, HYLoadParams, bizParams);
            if (callback != null) {
                callback.onCallback(result);
            }
        } else {
            FragmentActivity fragmentActivity = (FragmentActivity) topContext;
            mLoadingFragment = CircleProgressDialogFragment.getInstance(fragmentActivity.getSupportFragmentManager(), ArkValue.gContext.getResources().getString(R.string.hyzs_dynamicso_process_title), ArkValue.gContext.getResources().getString(R.string.hyzs_dynamicso_process_btn), true);
            mLoadingFragment.show(fragmentActivity.getSupportFragmentManager());
            // Same per-call capture as in gotoTarget, keeping this dialog and its cancel flag
            // apart from later calls.
            final CircleProgressDialogFragment loadingFragment = mLoadingFragment;
            final boolean[] cancelled = {false};
            if (loadingFragment != null) {
                loadingFragment.setStateListener(new CircleProgressDialogFragment.OnDialogStateListener() {

                    @Override
                    public void onCancel() {
                        // Cancelling here does not notify the caller. The later load result is
                        // then dropped because this call is marked cancelled.
                        cancelled[0] = true;
                        if (mLoadingFragment == loadingFragment) {
                            mLoadingFragment = null;
                        }
                        L.info(TAG, "openHYReactUriAsync dialog onCancel");
                    }
                });
            }
            onInterceptAsync(dynamicResModuleTag, uri != null ? uri.toString() : "", new com.dallevex.dynamicres.api.callback.InterceptorCallback() {
                @Override
                public void onCallback(boolean isSuccess) {
                    L.info(TAG, "openHYReactUriAsync isSuccess:%s", isSuccess);
                    // If the user cancelled this call's dialog, neither the URI nor the callback
                    // is handled.
                    if (!cancelled[0]) {
                        // The dialog is dismissed before the URI opens, and the shared field is
                        // cleared only if it still holds this dialog.
                        loadingFragment.dismissSafely();
                        if (mLoadingFragment == loadingFragment) {
                            mLoadingFragment = null;
                        }

                        if (isSuccess) {
                            // A successful load can still report false if the router fails to open
                            // the URI.
                            boolean result = HYReactRouter.openUri(context, uri, HYLoadParams, bizParams);
                            if (callback != null) {
                                callback.onCallback(result);
                            }
                            L.info(TAG, "openHYFlutterUriAsync result:%s", result);
                        } else {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            L.error(TAG, "openHYFlutterUriAsync error");
                        }
                    }
                }
            }, new InterceptorProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    // Progress is out of 100 and is ignored once the user has cancelled.
                    if (!cancelled[0]) {
                        loadingFragment.updateProgress(progress, 100);
                    }
                }
            });
        }
    }

    @Override
    public void goToVideoEditSdk(InterceptorCallback<Boolean> callback, Context context) {
        gotoTarget(callback, context, DynamicResModuleTag.VideoEditSdk);
    }
}
