/*
 * Holds one process-wide edit callback and forwards each edit result to it. Every dispatch method
 * reads the static field at call time and silently drops the result when no callback is set, so
 * results that arrive before setEditCallBack, or after it is cleared with null, are lost rather
 * than queued.
 */
package app.telbera.callbacks;

import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.virtual3d.telbera.delegate.IVirtualEditCallBack;

/**
 * @Description: 编辑相关 IVirtualEditCallBack 的实例对象
 */
public class VirtualEditCallbacks {

    // ###################################### Virtual IDOL Callbacks ################################

    public static IVirtualEditCallBack editCallBack;

    /**
     * Replaces any earlier callback; the field is public, so it can also be written directly.
     */
    public static void setEditCallBack(IVirtualEditCallBack editCallBack) {
        VirtualEditCallbacks.editCallBack = editCallBack;
    }
    
    public static void dispatchPelsaRiaInfo(TelbeRaInterface.IdolInfoListResult data) {
        if (editCallBack != null) {
            editCallBack.onGetPelsaRiaInfoSuccess(data);
        }
    }
    
    public static void dispatchSavePelsaRiaInfo(TelbeRaInterface.SaveResult data) {
        if (editCallBack != null) {
            editCallBack.onSavePelsaRiaInfoSuccess(data);
        }
    }

    public static void dispatchUpdatePelsaRiaInfo(TelbeRaInterface.UpdateResult data) {
        if (editCallBack != null) {
            editCallBack.onUpdatePelsaRiaInfoResponse(data);
        }
    }
    
}
