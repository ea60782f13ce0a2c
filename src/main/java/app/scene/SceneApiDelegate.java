/*
 * Wraps an optional ISceneApi and forwards each call to it. When no wrapped object is set, it
 * answers permissively: requestScene reports success at once, hasPermission and hasSceneKey return
 * true, and getSceneInfoByKey returns null.
 */
package app.scene;

import android.content.Context;

import com.dallevex.permissions.scene.ISceneApi;
import com.dallevex.permissions.scene.ISceneCallBack;

/**
 * 代理 {@link ISceneApi} 的调用；未设置被代理对象时视为所有权限都开放
 */
public class SceneApiDelegate implements ISceneApi {
    /**
     * May be null, from the constructor or set later through this public field, so every method
     * checks it again on each call.
     */
    public ISceneApi delegate;

    public SceneApiDelegate(ISceneApi api) {
        delegate = api;
    }

    @Override
    public void requestScene(Context context, String sceneKey, ISceneCallBack sceneCallBack) {
        if (delegate == null) {
            // 没有被代理对象，则认为所有权限都开放
            sceneCallBack.onSuccess();
            return;
        }
        delegate.requestScene(context, sceneKey, sceneCallBack);
    }

    @Override
    public SceneInfo2 getSceneInfoByKey(String sceneKey) {
        if (delegate == null) {
            return null;
        }
        return delegate.getSceneInfoByKey(sceneKey);
    }

    @Override
    public boolean hasPermission(String sceneKey) {
        if (delegate == null) {
            return true;
        }

        return delegate.hasPermission(sceneKey);
    }

    @Override
    public boolean hasSceneKey(String sceneKey) {
        if (delegate == null) {
            return true;
        }

        return delegate.hasSceneKey(sceneKey);
    }
}
