package com.duowan.live.live.living.component.ontv;

import com.duowan.HUYA.OnTVPanel;

/**
 * Wraps one OnTVPanel so that pushed panels reach handlePanelEvent.
 */
public class OnTvPanelEvent {
    public OnTVPanel panel;

    public OnTvPanelEvent(OnTVPanel tvPanel) {
        this.panel = tvPanel;
    }
}
