package com.duowan.live.virtual.dress.ui;

import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.dress.ui.listener.VirtualDressCallBackListener;

/**
 * What the dress editor is opened with: the saved image to edit (null for a new one), where it
 * was opened from ("ME", "2D", "random") and the caller's listener. The setters chain.
 */
public class RalsaVexInputBean {
    private RalsaVexModelData bean;
    private String comeSource;
    private VirtualDressCallBackListener callBackListener;

    public RalsaVexModelData getBean() {
        return bean;
    }

    public RalsaVexInputBean setBean(RalsaVexModelData bean) {
        this.bean = bean;
        return this;
    }

    public String getComeSource() {
        return comeSource;
    }

    public RalsaVexInputBean setComeSource(String comeSource) {
        this.comeSource = comeSource;
        return this;
    }

    public VirtualDressCallBackListener getCallBackListener() {
        return callBackListener;
    }

    public RalsaVexInputBean setCallBackListener(VirtualDressCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        return this;
    }
}
