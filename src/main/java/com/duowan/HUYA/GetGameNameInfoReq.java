package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The GetGameNameInfoReq struct of its wup call; the app sets and reads none of its fields.
 */
public class GetGameNameInfoReq extends JceStruct implements Cloneable {

    public GetGameNameInfoReq() {
    }

    public String className() {
        return "HUYA.GetGameNameInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetGameNameInfoReq";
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
