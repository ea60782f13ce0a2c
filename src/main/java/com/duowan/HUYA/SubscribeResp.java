/*
 * Empty JCE struct for the subscribe reply, known by the name pair "HUYA.SubscribeResp". With no
 * fields, writeTo emits no tags and readFrom consumes none, so only the struct's type is
 * exchanged.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The answer to a subscribe request (no field read by the app).
 */
public class SubscribeResp extends JceStruct implements Cloneable {

    public SubscribeResp() {
    }

    public String className() {
        return "HUYA.SubscribeResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeResp";
    }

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
