package com.duowan.live.virtual.dress.event;

import com.duowan.live.virtual.dress.ui.RalsaVexInputBean;

/**
 * A dress-capable 2D model was clicked while it is live: the dress editor opens with this input.
 */
public class VirtualDressModelClickEvent {
    private RalsaVexInputBean inputBean;

    public RalsaVexInputBean getInputBean() {
        return inputBean;
    }

    public VirtualDressModelClickEvent setInputBean(RalsaVexInputBean inputBean) {
        this.inputBean = inputBean;
        return this;
    }
}
