/*
 * Holds one key/value pair of strings as a JCE struct, with the key at tag 0 and the value at tag
 * 1. writeTo leaves out either tag when its string is null, readFrom reads both as optional
 * strings, and display prints them under their field names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * One user setting: its key (tag 0) and its value as text (tag 1).
 */
public class UserSettingItem extends JceStruct implements Cloneable {

    public String sKey = "";
    public String sValue = "";

    public UserSettingItem() {
    }

    /**
     * Stores the given references as they are, null included; a null then makes writeTo skip that
     * tag.
     */
    public UserSettingItem(String sKey, String sValue) {
        this.sKey = sKey;
        this.sValue = sValue;
    }

    public String getSKey() {
        return this.sKey;
    }

    public void setSKey(String sKey) {
        this.sKey = sKey;
    }

    public String getSValue() {
        return this.sValue;
    }

    public void setSValue(String sValue) {
        this.sValue = sValue;
    }

    public String className() {
        return "HUYA.UserSettingItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserSettingItem";
    }

    public void writeTo(JceOutputStream _os) {
        if (this.sKey != null) {
            _os.write(this.sKey, 0);
        }
        if (this.sValue != null) {
            _os.write(this.sValue, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Both tags are read as optional, so an encoded item missing its key or value still
        // decodes.
        this.sKey = _is.readString(0, false);
        this.sValue = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer displayer = new JceDisplayer(_os, _level);
        displayer.display(this.sKey, "sKey");
        displayer.display(this.sValue, "sValue");
    }
}
