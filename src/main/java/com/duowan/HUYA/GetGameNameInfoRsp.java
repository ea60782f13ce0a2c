package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The GetGameNameInfoRsp struct of its wup call; the app sets and reads none of its fields.
 */
public class GetGameNameInfoRsp extends JceStruct implements Cloneable {

    public GetGameNameInfoRsp() {
    }

    public String className() {
        return "HUYA.GetGameNameInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetGameNameInfoRsp";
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
