/*
 * Encodes a validity check as JCE tags 0 to 2: a user identity and two strings. writeTo skips any
 * null field, readFrom decodes the same tags, and display prints all three.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks whether sName is valid for the check named by sType (tags 0 to 2).
 */
public class CheckNameValidReq extends JceStruct implements Cloneable {

    /**
     * Type template for tag 0; it is made on the first readFrom and shared by every instance.
     */
    static UserId cache_tUserId;
    public UserId tUserId = null;
    public String sType = "";
    public String sName = "";

    public CheckNameValidReq() {
    }

    public CheckNameValidReq(UserId tUserId, String sType, String sName) {
        this.tUserId = tUserId;
        this.sType = sType;
        this.sName = sName;
    }

    public String className() {
        return "HUYA.CheckNameValidReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CheckNameValidReq";
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tUserId != null) {
            _os.write(this.tUserId, 0);
        }
        // Each string is written only when non-null, so every field of this request can be absent
        // from the stream.
        if (this.sType != null) {
            _os.write(this.sType, 1);
        }
        if (this.sName != null) {
            _os.write(this.sName, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        // readString takes no default, so neither string keeps its prior value when its tag is
        // missing.
        this.sType = _is.readString(1, false);
        this.sName = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer displayer = new JceDisplayer(_os, _level);
        displayer.display(this.tUserId, "tUserId");
        displayer.display(this.sType, "sType");
        displayer.display(this.sName, "sName");
    }
}
