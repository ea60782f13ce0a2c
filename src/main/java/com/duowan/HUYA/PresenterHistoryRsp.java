package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The PresenterHistoryRsp struct of its wup call; the app sets and reads none of its fields.
 */
public class PresenterHistoryRsp extends JceStruct implements Cloneable {

    public PresenterHistoryRsp() {
    }

    public String className() {
        return "HUYA.PresenterHistoryRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterHistoryRsp";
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
