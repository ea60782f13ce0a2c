package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The setMobilePushTokenInfoRsp struct of its wup call; the app sets and reads none of its fields.
 */
public class setMobilePushTokenInfoRsp extends JceStruct implements Cloneable {

    public setMobilePushTokenInfoRsp() {
    }

    public String className() {
        return "HUYA.setMobilePushTokenInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.setMobilePushTokenInfoRsp";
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
