package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The GetQcloudSytaToTokenRsp struct of its wup call; the app sets and reads none of its fields.
 */
public class GetQcloudSytaToTokenRsp extends JceStruct implements Cloneable {

    public GetQcloudSytaToTokenRsp() {
    }

    public String className() {
        return "HUYA.GetQcloudSytaToTokenRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetQcloudSytaToTokenRsp";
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
