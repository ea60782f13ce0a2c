/*
 * Static helpers that look up the ISceneApi through BaseApi and answer whether a scene key exists,
 * is permitted, or should be requested. An empty key or a missing API counts as allowed, so
 * callers go ahead. requestScene asks the API only when permission is missing. It passes the
 * context only when it is a FragmentActivity, and null otherwise.
 */
package app.scene;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.permissions.scene.ISceneApi;
import com.dallevex.permissions.scene.ISceneCallBack;

public class SceneHelper {

    public static SceneInfo2 getSceneInfo(String key){
        ISceneApi sceneApi = BaseApi.getApi(ISceneApi.class);

        if (sceneApi == null) {
            return null;
        }

        return sceneApi.getSceneInfoByKey(key);
    }

    /**
     * 看这个场景是否已经对当前应用开放
     * @param sceneKey 场景的key
     */
    public static boolean isSceneAllowed(String sceneKey) {
        // An empty or null key means no scene restriction applies, so the answer is true.
        if(TextUtils.isEmpty(sceneKey)){
            return  true;
        }

        ISceneApi sceneApi = BaseApi.getApi(ISceneApi.class);

        if (sceneApi == null) {
            return true;
        }

        return  hasPermission(sceneKey, sceneApi);
    }

    public static boolean hasPermission(String sceneKey, ISceneApi sceneApi) {
        // A key the API does not know is refused before permission is asked, so this can return
        // false even when sceneApi.hasPermission alone would return true.
        if(!hasSceneKey(sceneKey, sceneApi)){
            return false;
        }

        return sceneApi.hasPermission(sceneKey);
    }

    public static boolean checkSceneKey(String sceneKey){
        if(TextUtils.isEmpty(sceneKey)){
            return true;
        }

        ISceneApi sceneApi = BaseApi.getApi(ISceneApi.class);

        if (sceneApi == null) {
            return true;
        }

        return  hasSceneKey(sceneKey, sceneApi);
    }

    public static boolean hasSceneKey(String sceneKey, ISceneApi sceneApi) {
        return sceneApi.hasSceneKey(sceneKey);
    }

    public static void requestScene(Context context, String sceneKey, ISceneCallBack sceneCallBack) {
        ISceneApi sceneApi = BaseApi.getApi(ISceneApi.class);

        // sceneCallBack is invoked on every path, either here or by the API, so it must be
        // non-null.
        if (sceneApi == null || TextUtils.isEmpty(sceneKey)) {
            sceneCallBack.onSuccess();
            return;
        }

        if (hasPermission(sceneKey, sceneApi)) {
            sceneCallBack.onSuccess();
        } else if (context instanceof FragmentActivity) {
            sceneApi.requestScene(context, sceneKey, sceneCallBack);
        } else {
            L.error("SceneImplHelper", "context is not FragmentActivity!!");
            sceneApi.requestScene(null, sceneKey, sceneCallBack);
        }
    }

}
