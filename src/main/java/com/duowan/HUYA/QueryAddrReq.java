/*
 * A request message with no fields, so only its class names set it apart from other messages.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the current push address. No field is read yet.
 */
public class QueryAddrReq extends JceStruct implements Cloneable {


    public QueryAddrReq() {
    }

    public String className() {
        return "HUYA.QueryAddrReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryAddrReq";
    }

    /**
     * Nothing is written, so the encoded body is empty; readFrom likewise reads no tags.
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
