package com.dallevex.permissions.scene;

/**
 * Result of a scene request: onSuccess when the scene is allowed, onFail when it is refused.
 */
public interface ISceneCallBack {

    void onSuccess();

    void onFail();
}
