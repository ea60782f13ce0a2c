/*
 * Static entry point that passes host-supplied delegates to the holders that dispatch to them.
 * Each setter forwards its argument unchanged to one static field elsewhere, so the last value set
 * wins and passing null clears that holder; the bridge keeps no state of its own.
 */
package app.telbera.callbacks;

import com.dallevex.live.virtual3d.telbera.delegate.IVirtualEditCallBack;
import com.dallevex.live.virtual3d.telbera.delegate.IVirtualLiveConfigDelegate;
import com.dallevex.live.virtual3d.telbera.delegate.IVirtualStatistics;
import com.dallevex.live.virtual3d.telbera.helper.IVirtualCodeHelper;

import com.dallevex.live.virtual3d.telbera.helper.VirtualVideoCodecHelper;

/**
 * @Description: Virtual Image sdk回调桥梁
 */
public class TelbeRaBridge {

    public static void setEditCallBack(IVirtualEditCallBack editCallBack) {
        VirtualEditCallbacks.setEditCallBack(editCallBack);
    }
    
    public static void setCodeHelper(IVirtualCodeHelper helper) {
        // Unlike the other three setters, this one writes to a holder outside this package.
        VirtualVideoCodecHelper.setHelper(helper);
    }

    public static void setStatistics(IVirtualStatistics statistics) {
        VirtualStatisticsHolder.setStatistics(statistics);
    }

    public static void setLiveConfigDelegate(IVirtualLiveConfigDelegate liveConfigDelegate) {
        VirtualLiveConfigHolder.setLiveConfigDelegate(liveConfigDelegate);
    }

}
