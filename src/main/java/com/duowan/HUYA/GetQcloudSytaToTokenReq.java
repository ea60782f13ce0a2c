package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The GetQcloudSytaToTokenReq struct of its wup call; the app sets and reads none of its fields.
 */
public class GetQcloudSytaToTokenReq extends JceStruct implements Cloneable {

    public GetQcloudSytaToTokenReq() {
    }

    public String className() {
        return "HUYA.GetQcloudSytaToTokenReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetQcloudSytaToTokenReq";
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
