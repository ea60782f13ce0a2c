/*
 * Declares scene lookup by key, per-scene permission checks, and a scene request answered through
 * a callback.
 */
package com.dallevex.permissions.scene;

import android.content.Context;

import app.scene.SceneInfo2;

public interface ISceneApi {
    SceneInfo2 getSceneInfoByKey(String key);
    boolean hasPermission(String scene);
    boolean hasSceneKey(String key);
    void requestScene(Context activity, String scene, ISceneCallBack sceneCallback);
}
