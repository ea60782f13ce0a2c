/*
 * A response message with no fields; writeTo, readFrom and display all leave their arguments
 * untouched.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The current push address. No field is read yet.
 */
public class QueryAddrRsp extends JceStruct implements Cloneable {


    public QueryAddrRsp() {
    }

    public String className() {
        return "HUYA.QueryAddrRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryAddrRsp";
    }

    /**
     * With no fields, the encoded body is empty and there is nothing for readFrom to fill.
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
