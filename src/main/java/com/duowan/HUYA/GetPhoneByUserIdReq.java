package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The GetPhoneByUserIdReq struct of its wup call; the app sets and reads none of its fields.
 */
public class GetPhoneByUserIdReq extends JceStruct implements Cloneable {

    public GetPhoneByUserIdReq() {
    }

    public String className() {
        return "HUYA.GetPhoneByUserIdReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPhoneByUserIdReq";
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
