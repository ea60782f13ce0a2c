package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * One sub channel the presenter is authorised for (no field read by the app).
 */
public class AuthChannelInfo extends JceStruct implements Cloneable {

    public AuthChannelInfo() {
    }

    public String className() {
        return "HUYA.AuthChannelInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AuthChannelInfo";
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
