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
 * Asks for a push (stream) address. No field is read yet.
 */
public class CreateAddrReq extends JceStruct implements Cloneable {


    public CreateAddrReq() {
    }

    public String className() {
        return "HUYA.CreateAddrReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CreateAddrReq";
    }

    /**
     * Writes nothing, so the struct carries no tagged fields on the wire.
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
