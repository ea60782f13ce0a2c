/*
 * Declares how features wait for their dynamically delivered resource modules. Every goTo method
 * reports through an InterceptorCallback of Boolean. The React methods deliver either the created
 * fragment or a Boolean, and IsModuleDynamicResLoadedSuccess answers through its return value. The
 * onInterceptAsync overloads take the callback types of the com.dallevex.dynamicres.api package,
 * not this package's InterceptorCallback.
 */
package com.dallevex.live.dynamicres.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Gates features on dynamically delivered resource modules: each call loads the module when it is
 * missing and reports through the callback whether the feature may go on.
 */
public interface IDynamicResInterceptor {

    /**
     * Answers for one module tag at once, with no callback.
     */
    boolean IsModuleDynamicResLoadedSuccess(DynamicResModuleTag interceptModuleTag);

    void clearRNCache(InterceptorCallback<Boolean> callback);

    /**
     * The created fragment arrives through callback, and loading progress through
     * progressCallback.
     */
    void createRNFragmentWithUriAsync(Uri uri, Bundle HYLoadParams, Map<String, Object> bizParams,
                                      Map<String, Object> optimizeOptions, InterceptorProgressCallback progressCallback,
                                      InterceptorCallback<Fragment> callback);

    void goToAuth(InterceptorCallback<Boolean> callback, Context context);

    void goToTorriTix(InterceptorCallback<Boolean> callback, Context context);

    void goToTalnoToReact(InterceptorCallback<Boolean> callback, Context context);

    void goToLive(InterceptorCallback<Boolean> callback, Context context);

    void goToMusic(InterceptorCallback<Boolean> callback, Context context);

    void goToPush(InterceptorCallback<Boolean> callback, Context context);

    /**
     * The only goTo method that takes no Context.
     */
    void goToRn(InterceptorCallback<Boolean> callback);

    void goToThirdPush(InterceptorCallback<Boolean> callback, Context context);

    void goToTouPin(InterceptorCallback<Boolean> callback, Context context);

    /**
     * This overload reports progress through an InterceptorCallback of Integer instead of a
     * Context-based call.
     */
    void goToVideoEditSdk(InterceptorCallback<Boolean> callback, InterceptorCallback<Integer> progressCallback);

    void goToVideoEditSdk(InterceptorCallback<Boolean> callback, Context context);

    /** Loads the module of the tag when it is missing; callback gets whether it is ready. */
    void onInterceptAsync(DynamicResModuleTag interceptModuleTag, String extraInfo,
                          com.dallevex.dynamicres.api.callback.InterceptorCallback callback);

    /**
     * Same as the overload above, with progressCallback added for the module's progress.
     */
    void onInterceptAsync(DynamicResModuleTag interceptModuleTag, String extraInfo,
                          com.dallevex.dynamicres.api.callback.InterceptorCallback callback,
                          com.dallevex.dynamicres.api.callback.InterceptorProgressCallback progressCallback);

    /**
     * Unlike createRNFragmentWithUriAsync, this takes a Context and returns only a Boolean, not
     * the fragment.
     */
    void openHYReactUriAsync(Context context, Uri uri, Bundle HYLoadParams, Map<String, Object> bizParams,
                             InterceptorCallback<Boolean> callback);
}
