/*
 * Contract for the interaction panel controller: it sets callback data and layout, looks up fast
 * entrances by type and cmd or by name keys, requests the component list, and is released at the
 * end.
 */
package com.dallevex.live.interact;

import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;

import java.util.ArrayList;

public interface IInteract {

    /**
     * Receiver for updated component lists and for the show state of the component point.
     */
    interface Callback {
        void updateToolBtnEnable(ArrayList<BaseComponentInfo> list);

        void updateRlToolInteractive(ArrayList<BaseComponentInfo> list);

        void updateComponentPoint(boolean show);
    }

    void setCallback(InteractTipData data);

    void setLayoutType(int position);

    IInteractFastEntrance getFastEntrance(int type, int cmd);

    /**
     * token, together with the two visibility flags, selects which components are requested.
     */
    void getComponentDistribute(long token, boolean isShowTwoWayComponent, boolean isVisibleToPublic);

    IInteractFastEntrance getFastEntranceByName(String firstMsgKey, String tagKey, String cmd);

    void release();
}
