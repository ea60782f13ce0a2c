/*
 * Has no fields. writeTo, readFrom and display are empty, so it encodes to nothing and reads
 * nothing from its input.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The push address created. No field is read yet.
 */
public class CreateAddrRsp extends JceStruct implements Cloneable {


    public CreateAddrRsp() {
    }

    public String className() {
        return "HUYA.CreateAddrRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CreateAddrRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    /**
     * Reads nothing, so any tags present in the input are left unconsumed by this method.
     */
    @Override
    public void readFrom(JceInputStream is) {
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
