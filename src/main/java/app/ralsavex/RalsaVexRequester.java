/*
 * Forwards a switchable-resource request to PelriTiaHelper, wrapping the caller's callback in a
 * SwitchableResourceAdapter; it keeps no state and returns nothing.
 */
package app.ralsavex;

import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaSwitchableResourceReq;
import com.dallevex.live.pelritia.wup.callback.RalsaVexDataCallBackLocal;

import app.pelritia.PelriTiaHelper;
import virtual.data.SwitchableResourceAdapter;

public class RalsaVexRequester {

    public static void requestSwitchableResources(
            GetPelsaRiaSwitchableResourceReq req,
            RalsaVexDataCallBackLocal callBack) {
        // Delegate to PelriTiaHelper with appropriate adapter
        PelriTiaHelper.loadVirtualActorInfo(
                req,
                new SwitchableResourceAdapter(callBack)
        );
    }
}
