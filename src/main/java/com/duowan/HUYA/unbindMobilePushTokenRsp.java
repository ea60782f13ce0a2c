package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The unbindMobilePushTokenRsp struct of its wup call; the app sets and reads none of its fields.
 */
public class unbindMobilePushTokenRsp extends JceStruct implements Cloneable {

    public unbindMobilePushTokenRsp() {
    }

    public String className() {
        return "HUYA.unbindMobilePushTokenRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.unbindMobilePushTokenRsp";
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
