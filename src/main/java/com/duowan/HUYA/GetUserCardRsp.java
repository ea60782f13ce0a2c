/*
 * Pairs a UserBase at tag 0 with a NobleInfo at tag 1. writeTo skips each one that is null,
 * readFrom decodes both as optional tags through prototypes built on demand, and display prints
 * them in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A user's card: the base profile and the noble status.
 */
public class GetUserCardRsp extends JceStruct implements Cloneable {

    /**
     * These prototypes are shared across instances and are built on demand inside readFrom, each
     * just before its own read. They act only as type templates.
     */
    static UserBase cache_tUsrBase;
    static NobleInfo cache_tNobleInfo;

    public UserBase tUsrBase = null;
    public NobleInfo tNobleInfo = null;

    public GetUserCardRsp() {
    }

    public String className() {
        return "HUYA.GetUserCardRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserCardRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The two nested structs are written independently, so an encoded card may carry just one
        // of them.
        if (this.tUsrBase != null) {
            os.write(this.tUsrBase, 0);
        }
        if (this.tNobleInfo != null) {
            os.write(this.tNobleInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tUsrBase == null) {
            cache_tUsrBase = new UserBase();
        }
        this.tUsrBase = (UserBase) is.read(cache_tUsrBase, 0, false);
        if (cache_tNobleInfo == null) {
            cache_tNobleInfo = new NobleInfo();
        }
        // Tag 1 is decoded separately from tag 0, so a missing NobleInfo does not affect tUsrBase.
        this.tNobleInfo = (NobleInfo) is.read(cache_tNobleInfo, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tUsrBase, "tUsrBase");
        displayer.display(this.tNobleInfo, "tNobleInfo");
    }
}
