package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The PresenterHistoryReq struct of its wup call; the app sets and reads none of its fields.
 */
public class PresenterHistoryReq extends JceStruct implements Cloneable {

    public PresenterHistoryReq() {
    }

    public String className() {
        return "HUYA.PresenterHistoryReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterHistoryReq";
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
