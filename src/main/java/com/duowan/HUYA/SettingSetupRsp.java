/*
 * Defines a response with no fields. writeTo writes nothing, readFrom does nothing with the
 * stream, and display appends nothing, so every instance encodes to an empty struct.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Answer to a settings write; success is told by the call's result.
 */
public class SettingSetupRsp extends JceStruct implements Cloneable {


    public SettingSetupRsp() {
    }

    public String className() {
        return "HUYA.SettingSetupRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SettingSetupRsp";
    }

    public void writeTo(JceOutputStream _os) {
    }

    public void readFrom(JceInputStream _is) {
    }

    public void display(StringBuilder _os, int _level) {
    }
}
