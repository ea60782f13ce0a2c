/*
 * Bridges the engine's log and event callbacks to a BkLuaCallback for one named script. Every log
 * line is written under a tag built from the script name, level-4 lines are also passed to
 * onLuaError, and events go to onLuaActionCallback.
 */
package beauty.game;

import com.dallevex.torritix.HBKCallback1;
import com.dallevex.torritix.HBKCallback2;
import com.dallevex.mint.filter.api.beatuty.BkLuaCallback;
import log.MintLogFacade;

import java.lang.ref.WeakReference;

/**
 * 将底层 BK 回调转为框架层 BkLuaCallback。
 */
public class LuaCallbackAdapter implements HBKCallback1, HBKCallback2 {

    public final String scriptName;
    /**
     * Held weakly so the adapter does not keep the callback alive. Once the callback is collected,
     * logging continues but nothing is forwarded.
     */
    public final WeakReference<BkLuaCallback> callbackRef;

    public LuaCallbackAdapter(String scriptName, BkLuaCallback callback) {
        this.scriptName = scriptName;
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void hbkcallback(String s, int i) {
        MintLogFacade.info("LuaLog_" + scriptName, s);
        BkLuaCallback callback = callbackRef.get();
        // 等级 4 为错误日志
        if (callback != null && i == 4) {
            callback.onLuaError(scriptName, s);
        }
    }

    @Override
    public void hbkcallback(String scriptName, String data, int code) {
        // The scriptName parameter shadows the field and, like code, is ignored; the name given at
        // construction is reported instead.
        BkLuaCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onLuaActionCallback(this.scriptName, data);
        }
    }
}
