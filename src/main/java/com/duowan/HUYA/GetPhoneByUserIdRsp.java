package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The GetPhoneByUserIdRsp struct of its wup call; the app sets and reads none of its fields.
 */
public class GetPhoneByUserIdRsp extends JceStruct implements Cloneable {

    public GetPhoneByUserIdRsp() {
    }

    public String className() {
        return "HUYA.GetPhoneByUserIdRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPhoneByUserIdRsp";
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
