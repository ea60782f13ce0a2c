/*
 * Empty JCE struct for the reply listing subscribed presenters. writeTo writes nothing and
 * readFrom reads nothing, so any content the server puts in it is never turned into fields here.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The list of presenters subscribed to (no field read by the app).
 */
public class SubscribeToPresenterListResp extends JceStruct implements Cloneable {

    public SubscribeToPresenterListResp() {
    }

    public String className() {
        return "HUYA.SubscribeToPresenterListResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeToPresenterListResp";
    }

    /**
     * Nothing is encoded, so a sent instance is an empty struct.
     */
    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
