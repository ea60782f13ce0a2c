/*
 * Each call looks up the scene permission helper from the ServiceManager and passes the call on to
 * it. When no helper is registered, hasPermission and hasSceneKey answer true, requestScene
 * reports success at once, and getSceneInfoByKey returns null. requestScene turns the helper's
 * granted or denied answer into the SDK callback's success or fail.
 */
package com.duowan.live;

import android.content.Context;

import com.dallevex.live.scene.IScenePermissionCallback;
import com.dallevex.live.scene.IScenePermissionHelper;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.permissions.scene.ISceneApi;
import com.dallevex.permissions.scene.ISceneCallBack;

import app.scene.SceneInfo2;

/**
 * The SDK's scene permission api (SdkConfig.withSceneApi), answered by the app's scene
 * permission module. Without that module every scene is open, as in SceneApiDelegate.
 */
public class SceneApiImpl implements ISceneApi {

    /**
     * Not cached: each call sees whichever helper is registered at that moment.
     */
    private static IScenePermissionHelper helper() {
        return ServiceManager.getInstance().getService(IScenePermissionHelper.class);
    }

    @Override
    public SceneInfo2 getSceneInfoByKey(String key) {
        IScenePermissionHelper helper = helper();
        return helper == null ? null : helper.getSceneInfoByKey(key);
    }

    @Override
    public boolean hasPermission(String scene) {
        IScenePermissionHelper helper = helper();
        // With no helper every scene counts as permitted; the helper is asked only when it exists.
        return helper == null || helper.hasPermission(scene);
    }

    @Override
    public boolean hasSceneKey(String key) {
        IScenePermissionHelper helper = helper();
        return helper == null || helper.hasSceneKey(key);
    }

    @Override
    public void requestScene(Context activity, String scene, final ISceneCallBack sceneCallback) {
        IScenePermissionHelper helper = helper();
        if (helper == null) {
            // With no helper the callback fires at once, on the caller's thread, before
            // requestScene returns.
            sceneCallback.onSuccess();
            return;
        }
        // The adapter keeps the SDK callback until the helper answers: granted becomes onSuccess
        // and denied becomes onFail.
        helper.requestPermission(activity, scene, new IScenePermissionCallback() {
            @Override
            public void onGranted() {
                sceneCallback.onSuccess();
            }

            @Override
            public void onDenied() {
                sceneCallback.onFail();
            }
        });
    }
}
