package com.dallevex.live.talnoto.common.event;

import com.duowan.MidExtQuery.ExtMain;

/**
 * An extension's local control is to be loaded now (ExtControlTask sends it in turn on the delay queue);
 * whoever loads it runs listener when done, which lets the queue go on to the next task.
 */
public class TalnoToLocalControlEvent {

    public final ExtMain extMain;
    public Runnable listener;

    public TalnoToLocalControlEvent(ExtMain extMain) {
        this.extMain = extMain;
    }
}
