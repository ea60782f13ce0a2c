/*
 * Declares a JCE struct with no fields: writeTo emits nothing and readFrom consumes nothing, so
 * its encoded form is empty.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The living info of a channel (no field read by the app).
 */
public class GetLivingInfoRsp extends JceStruct implements Cloneable {

    public GetLivingInfoRsp() {
    }

    public String className() {
        return "HUYA.GetLivingInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLivingInfoRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    /**
     * Nothing is read, so no field the peer sends under any tag is kept.
     */
    @Override
    public void readFrom(JceInputStream is) {
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
