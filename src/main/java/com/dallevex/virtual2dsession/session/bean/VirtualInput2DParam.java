/*
 * Carries the background, model and start settings that Virtual2DSessionImpl.start reads to set up
 * a 2D session. The constructor fixes the inherited type to 1. start casts its argument to this
 * class only after param.is2D() passes. Each field may stay null, and start returns early when the
 * start settings are missing.
 */
package com.dallevex.virtual2dsession.session.bean;

import com.dallevex.live.virtualbase.bean.IVirtualInputParam;
import com.dallevex.live.virtualbase.bean.VirtualBKG2DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel2DBean;
import com.dallevex.live.virtualbase.util.VirtualNoProguard;

public class VirtualInput2DParam extends IVirtualInputParam implements VirtualNoProguard {
    private VirtualBKG2DBean virtualBKG2DBean;
    private VirtualModel2DBean virtualModel2DBean;
    /**
     * Supplies orientation, width and height to the session's matrix setup. Without it, start
     * returns before touching the model or background.
     */
    private VirtualStart2DParam virtualStart2DParam;

    public VirtualInput2DParam() {
        // The type is set at construction, so every instance carries it before any setter runs.
        setType(1);
    }

    public VirtualBKG2DBean getVirtualBKG2DBean() {
        return virtualBKG2DBean;
    }

    public VirtualModel2DBean getVirtualModel2DBean() {
        return virtualModel2DBean;
    }

    public VirtualStart2DParam getVirtualStart2DParam() {
        return virtualStart2DParam;
    }

    public void setVirtualBKG2DBean(VirtualBKG2DBean virtualBKG2DBean) {
        this.virtualBKG2DBean = virtualBKG2DBean;
    }

    public void setVirtualModel2DBean(VirtualModel2DBean virtualModel2DBean) {
        this.virtualModel2DBean = virtualModel2DBean;
    }

    public void setVirtualStart2DParam(VirtualStart2DParam virtualStart2DParam) {
        this.virtualStart2DParam = virtualStart2DParam;
    }


    @Override
    public String toString() {
        // getType() is read from the superclass, so the printed type reflects any later setType
        // call and not just the constructor's value.
        return "VirtualInput2DParam{" +
                "virtualBKG2DBean=" + virtualBKG2DBean +
                ", virtualModel2DBean=" + virtualModel2DBean +
                ", virtualStart2DParam=" + virtualStart2DParam +
                ", type=" + getType() +
                '}';
    }
}
