package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Answer to addSubscribe/delSubscribe; success is told by the call's result.
 */
public class ModRelationRsp extends JceStruct implements Cloneable {

    public ModRelationRsp() {
    }

    public String className() {
        return "HUYA.ModRelationRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModRelationRsp";
    }

    public void writeTo(JceOutputStream _os) {
    }

    public void readFrom(JceInputStream _is) {
    }

    public void display(StringBuilder _os, int _level) {
    }
}
