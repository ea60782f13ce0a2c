/*
 * Requests actor resource data for a model item and, when the response arrives, asks the dress UI
 * to open by posting a VirtualDressModelClickEvent through ArkUtils. Whether the dialog is showing
 * and whether a 2D virtual model is live are read inside the callback. This means the event
 * reflects the state at response time, not at request time.
 */
package com.duowan.live.virtual.dress.bus;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.dress.event.VirtualDressModelClickEvent;
import com.duowan.live.virtual.dress.server.RalsaVexServer;
import com.duowan.live.virtual.dress.ui.RalsaVexInputBean;
import com.duowan.live.virtual.fragment.VirtualModelDialogController;
import com.duowan.live.virtual.model.ModelItem;
import com.dallevex.live.HUYA.dress.data.GetPelsaRiaSwitchableResourceRspLocalBean;
import com.dallevex.live.pelritia.wup.callback.RalsaVexDataCallBackLocal;

public class RalsaVexEditStartUtils {

    private static final String TAG = "RalsaVexEditStartUt";


    /**
     * A null modelItem is logged and ignored, and no request is sent. The callback captures
     * inputBean and attaches it to the event unchanged. The response object only triggers the
     * check; its contents are not read.
     */
    public static void startDressViewDialogFragment(ModelItem modelItem,
                                                    RalsaVexInputBean inputBean) {
        if (modelItem == null) {
            L.info(TAG, "startDressViewDialogFragment item == null");
            return;
        }
        RalsaVexServer.requestActorData(modelItem, new RalsaVexDataCallBackLocal() {
            @Override
            public void onResponse(GetPelsaRiaSwitchableResourceRspLocalBean response) {
                boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
                boolean showing = VirtualModelDialogController.getInstance().isShowing();
                L.info(TAG, "onResponse is2DLiving %s showing %s isSelected %s modelItem %s"
                        , is2DLiving,
                        showing,
                        modelItem.isSelected,
                        modelItem);
                // Both conditions must hold. If the dialog has closed or 2D live has stopped while
                // the request was pending, no event is posted.
                if (showing && is2DLiving) {
                    ArkUtils.send(new VirtualDressModelClickEvent().setInputBean(inputBean));
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

}
