package com.yyproto.base;

/*
 * Stand-in for the signal SDK's event base (com.yyproto, not served by any registry): every event
 * that the session or service channel hands to a watcher carries its numeric type.
 */
public class ProtoEvent {

    protected int mEvtType;

    public int eventType() {
        return mEvtType;
    }
}
