package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The unbindMobilePushTokenReq struct of its wup call; the app sets and reads none of its fields.
 */
public class unbindMobilePushTokenReq extends JceStruct implements Cloneable {

    public unbindMobilePushTokenReq() {
    }

    public String className() {
        return "HUYA.unbindMobilePushTokenReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.unbindMobilePushTokenReq";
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
