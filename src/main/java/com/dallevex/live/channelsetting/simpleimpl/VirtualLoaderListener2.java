/*
 * Waits for a resource loader to finish, then points the detection config at the expression and
 * gesture model paths saved in preferences and asks the virtual service to start. It does this
 * only if the context that created it is still alive. Only onFinish has a body; the other loader
 * callbacks are empty.
 */
package com.dallevex.live.channelsetting.simpleimpl;

import android.app.Activity;
import android.content.Context;

import com.duowan.live.aimodule.iinterface.ILoaderListener;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mint.quatebex.api.QuateBexConfig;

import java.lang.ref.WeakReference;

import app.ai.AiPrefs;

public class VirtualLoaderListener2 implements ILoaderListener {

    /**
     * Held weakly so that a pending download does not keep an Activity alive; onFinish stops when
     * the reference is null or has been cleared.
     */
    public WeakReference<Context> mContextRef = null;

    public VirtualLoaderListener2(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void onStart(AbstractLoader abstractLoader) {

    }

    @Override
    public void onFinish(AbstractLoader abstractLoader) {
        if(mContextRef == null){
            return;
        }
        // 此处判断避免资源下载成功后，对应上下文已销毁的情况
        Context context= mContextRef.get();
        if(context == null){
            return;
        }else{
            // Only an Activity has a finishing or destroyed state to check; any other live context
            // goes straight on to the model setup.
            if(context instanceof Activity){
                if((((Activity)context).isFinishing() || ((Activity)context).isDestroyed())){
                    return;
                }
            }
        }

        // 指定模型路径：4 为表情模型，8 为手势模型
        QuateBexConfig.setDetectModelPath(4, AiPrefs.getModelPath("TYPE_EXPRESSION"));
        QuateBexConfig.setDetectModelPath(8, AiPrefs.getModelPath("TYPE_GESTURE"));

        // The lookup may return null; in that case the model paths are still set but nothing is
        // started.
        IVirtualService service = ServiceManager.getInstance().getService(IVirtualService.class);
        if(service != null){
            service.startVirtualOnSolriDexType();
        }
    }

    @Override
    public void onCancel(AbstractLoader abstractLoader) {

    }

    @Override
    public void onProgressUpdate(float v) {

    }

    @Override
    public void onQueue(AbstractLoader abstractLoader) {

    }


}
