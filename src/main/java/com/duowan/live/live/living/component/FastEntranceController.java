package com.duowan.live.live.living.component;

import androidx.lifecycle.MutableLiveData;

import com.duowan.auk.ArkUtils;
import com.dallevex.ciku.reddot.RedDotManager;
import com.dallevex.live.interact.IInteractFastEntrance;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.interact.game.api.bean.StateData;

import reddot.RedDotData;

/**
 * Joins a component to its fast entrance (the item shown in the interact channel): bind shows the
 * component's stored state bubble on the entrance and sends a click on the entrance as the
 * component's click (consuming its red dot, as the play center does). reset pauses the entrance (clicks are dropped), release resumes it and binds
 * it again.
 */
public class FastEntranceController {

    public static final String FROM_FAST_ENTRANCE = "FastEntrance";

    private IInteractFastEntrance entrance;
    private ComponentInfo componentInfo;
    private boolean paused = false;

    public void setEntrance(IInteractFastEntrance entrance) {
        this.entrance = entrance;
    }

    public IInteractFastEntrance getEntrance() {
        return entrance;
    }

    public void setComponentInfo(ComponentInfo componentInfo) {
        this.componentInfo = componentInfo;
    }

    public ComponentInfo getComponentInfo() {
        return componentInfo;
    }

    public void bind() {
        final IInteractFastEntrance view = entrance;
        final ComponentInfo info = componentInfo;
        if (view == null || info == null) {
            return;
        }
        view.setEntranceClickListener(v -> {
            if (!paused) {
                RedDotManager.getShared().consumeRedDot(info.iRedId, RedDotData.Companion.getDefaultVanishCond());
                ArkUtils.send(new LiveComponentEvent.ComponentInfoEvent(info, FROM_FAST_ENTRANCE));
            }
        });
        MutableLiveData<StateData> stateData = info.stateData;
        StateData state = stateData == null ? null : stateData.getValue();
        if (state != null && state.getVisible()) {
            view.setStateText(state.getText());
            view.setStateStyle(state.getStyle());
        }
    }

    public void reset() {
        paused = true;
    }

    public void release() {
        paused = false;
        bind();
    }
}
