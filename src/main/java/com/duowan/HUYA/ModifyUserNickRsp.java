/*
 * Stands for an answer body with no content. writeTo writes nothing and readFrom reads nothing, so
 * only the object's type matters to the caller.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Answer to a nickname change; success is told by the call's result.
 */
public class ModifyUserNickRsp extends JceStruct implements Cloneable {

    public ModifyUserNickRsp() {
    }

    public String className() {
        return "HUYA.ModifyUserNickRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModifyUserNickRsp";
    }

    public void writeTo(JceOutputStream _os) {
    }

    public void readFrom(JceInputStream _is) {
    }

    /**
     * Appends nothing, so a log shows no fields for this object.
     */
    public void display(StringBuilder _os, int _level) {
    }
}
