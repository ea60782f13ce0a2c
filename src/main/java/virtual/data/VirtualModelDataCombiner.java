/*
 * Collects up to four response parts through setters and, in notifyResult, passes them all to the
 * combine callback, including any that are still null. It then caches the resource and
 * common-resource responses as formatted strings when both exist and virtual support is on.
 * reportFailure calls onFail at most once. Nothing here waits for or counts the parts; callers
 * decide when to call notifyResult.
 */
package virtual.data;

import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaResourceConfigRsp;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaRandomSwitchableActorRsp;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.pelritia.wup.callback.IVirtualDataCombineCallBack;

import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualKVConfigDelegate;
import app.virtual.util.IntListFormatter;
import app.pelritia.PelriTiaNewHelper;

public class VirtualModelDataCombiner {
    public static String cacheKeyOld = "virtual_model_data_old";
    public static String cacheKeyNew = "virtual_model_data_new";

    public IVirtualDataCombineCallBack callback;

    public GetPelsaRiaResourceRsp resourceRsp;
    public GetPelsaRiaCommResourceRsp commRsp;
    public GetPelsaRiaResourceConfigRsp configRsp;
    public GetPelsaRiaRandomSwitchableActorRsp actorRsp;
    /**
     * notifyResult checks this flag, but nothing in this class sets it to true, so success is
     * delivered on every call unless other code sets it.
     */
    public boolean finished = false;

    public boolean failReported;

    public VirtualModelDataCombiner(IVirtualDataCombineCallBack callback) {
        this.callback = callback;
    }

    /**
     * Builds one of four keys. For example, old=true in a debuggable build gives
     * "virtual_model_data_old_debug", and old=false in a release build gives
     * "virtual_model_data_new_release".
     */
    public static String cacheKey(boolean old) {
        return (old ? cacheKeyOld : cacheKeyNew)
                + (VirtualContextDelegate.isDebuggable() ? "_debug" : "_release");
    }

    public boolean getFinished() {
        return this.finished;
    }

    public void setConfigRsp(GetPelsaRiaResourceConfigRsp rsp) {
        this.configRsp = rsp;
    }

    public void setCommRsp(GetPelsaRiaCommResourceRsp rsp) {
        this.commRsp = rsp;
    }

    public void setResourceRsp(GetPelsaRiaResourceRsp rsp) {
        this.resourceRsp = rsp;
    }

    public void setActorRsp(GetPelsaRiaRandomSwitchableActorRsp rsp) {
        this.actorRsp = rsp;
    }

    public void reportFailure() {
        // failReported is set only after onFail returns and only when a callback exists. With a
        // null callback, every call checks and does nothing.
        if (callback != null && !failReported) {
            callback.onFail();
            failReported = true;
        }
    }

    public void notifyResult() {
        if (callback != null && !getFinished()) {
            callback.onSuccess(resourceRsp, commRsp, configRsp, actorRsp);
        }
        // Caching is skipped when either response is missing or virtual support is disabled. The
        // callback above has already been called in every case.
        if (resourceRsp == null || commRsp == null || !PelriTiaNewHelper.isVirtualEnabled()) {
            return;
        } else {
            // The resource response is stored under the old key, and the common response under the
            // new key.
            VirtualKVConfigDelegate.setString(cacheKey(true), IntListFormatter.format(resourceRsp));
            VirtualKVConfigDelegate.setString(cacheKey(false), IntListFormatter.format(commRsp));
        }
    }
}
