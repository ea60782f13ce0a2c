/*
 * Carries a settings lookup: the user, the list of setting keys and a boolean flag go out under
 * tags 0, 1 and 2 through writeTo and come back through readFrom. The constructor and setters fill
 * the fields before encoding. readFrom relies on two lazily built class-wide templates to decode
 * the nested user and the string list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Reads the user settings named in vKeys (tag 1) for tId (tag 0); callers pass true as bFlag (tag 2).
 */
public class SettingFetchReq extends JceStruct implements Cloneable {

    static UserId cache_tId;
    static ArrayList<String> cache_vKeys;
    public UserId tId = null;
    public ArrayList<String> vKeys = null;
    public boolean bFlag = false;

    public SettingFetchReq() {
    }

    /**
     * Keeps the caller's list object itself, so changing that list afterwards changes what writeTo
     * sends.
     */
    public SettingFetchReq(UserId tId, ArrayList<String> vKeys, boolean bFlag) {
        this.tId = tId;
        this.vKeys = vKeys;
        this.bFlag = bFlag;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public ArrayList<String> getVKeys() {
        return this.vKeys;
    }

    public void setVKeys(ArrayList<String> vKeys) {
        this.vKeys = vKeys;
    }

    public boolean getBFlag() {
        return this.bFlag;
    }

    public void setBFlag(boolean bFlag) {
        this.bFlag = bFlag;
    }

    public String className() {
        return "HUYA.SettingFetchReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SettingFetchReq";
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        // A null key list skips tag 1 entirely. bFlag is a primitive and is always written.
        if (this.vKeys != null) {
            _os.write(this.vKeys, 1);
        }
        _os.write(this.bFlag, 2);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // The template list holds one string solely to give the reader the element type of tag 1.
        if (cache_vKeys == null) {
            cache_vKeys = new ArrayList<>();
            cache_vKeys.add("");
        }
        this.vKeys = (ArrayList<String>) _is.read(cache_vKeys, 1, false);
        // Passes bFlag's current value, false on a fresh instance, as the fallback for a missing
        // tag 2.
        this.bFlag = _is.read(this.bFlag, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer displayer = new JceDisplayer(_os, _level);
        displayer.display(this.tId, "tId");
        displayer.display(this.vKeys, "vKeys");
        displayer.display(this.bFlag, "bFlag");
    }
}
