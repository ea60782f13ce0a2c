package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The setMobilePushTokenInfoReq struct of its wup call; the app sets and reads none of its fields.
 */
public class setMobilePushTokenInfoReq extends JceStruct implements Cloneable {

    public setMobilePushTokenInfoReq() {
    }

    public String className() {
        return "HUYA.setMobilePushTokenInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.setMobilePushTokenInfoReq";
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
