/*
 * Carries the chosen 3D model, background and start parameters into Virtual3DSessionImpl.start,
 * which refuses the object unless the start param and its callback are set. The session keeps the
 * instance in ClientTypeManager and writes later model and background choices back onto it.
 */
package com.dallevex.live.virtual3d.session.bean;

import com.dallevex.live.virtualbase.bean.IVirtualInputParam;
import com.dallevex.live.virtualbase.bean.VirtualBKG3DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import startparam.VirtualStart3DParam;

/**
 * 入参
 */
public class VirtualInput3DParam extends IVirtualInputParam{

    private VirtualModel3DBean virtualModel3DBean; //选的模型
    private VirtualBKG3DBean virtualBKG3DBean; //选的背景
    private VirtualStart3DParam virtualStart3DParam;

    /**
     * Every instance gets type 2 at construction.
     */
    public VirtualInput3DParam() {
        setType(2);
    }



    public VirtualBKG3DBean getVirtualBKG3DBean() {
        return virtualBKG3DBean;
    }

    public VirtualModel3DBean getVirtualModel3DBean() {
        return virtualModel3DBean;
    }

    public VirtualStart3DParam getVirtualStart3DParam() {
        return virtualStart3DParam;
    }

    public void setVirtualBKG3DBean(VirtualBKG3DBean virtualBKG3DBean) {
        this.virtualBKG3DBean = virtualBKG3DBean;
    }

    public void setVirtualModel3DBean(VirtualModel3DBean virtualModel3DBean) {
        this.virtualModel3DBean = virtualModel3DBean;
    }

    public void setVirtualStart3DParam(VirtualStart3DParam virtualStart3DParam) {
        this.virtualStart3DParam = virtualStart3DParam;
    }
}
