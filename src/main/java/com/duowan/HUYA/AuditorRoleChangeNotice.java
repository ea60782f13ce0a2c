/*
 * Encodes and decodes a two-field push, an int type at tag 0 and a tip string at tag 1, and prints
 * it. writeTo, readFrom and display all handle the fields in the same order 0 then 1. A new field
 * must take the next tag in all three methods so that both ends keep agreeing.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Pushed when a viewer's room role changes (kSecPackTypeAuditorRoleChangeNotice): the new user
 * type at tag 0 and the system tip to show at tag 1.
 */
public class AuditorRoleChangeNotice extends JceStruct implements Cloneable {

    public int iNewUserType = 0;
    public String sSystemTips = "";

    public AuditorRoleChangeNotice() {
    }

    /**
     * Sets both fields as given; a null tip is accepted here and is simply not written later.
     */
    public AuditorRoleChangeNotice(int iNewUserType, String sSystemTips) {
        this.iNewUserType = iNewUserType;
        this.sSystemTips = sSystemTips;
    }

    public String className() {
        return "HUYA.AuditorRoleChangeNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AuditorRoleChangeNotice";
    }

    public int getINewUserType() {
        return this.iNewUserType;
    }

    public void setINewUserType(int iNewUserType) {
        this.iNewUserType = iNewUserType;
    }

    public String getSSystemTips() {
        return this.sSystemTips;
    }

    public void setSSystemTips(String sSystemTips) {
        this.sSystemTips = sSystemTips;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Written unconditionally, so a receiver always finds tag 0, even when the type is 0.
        os.write(this.iNewUserType, 0);
        if (this.sSystemTips != null) {
            os.write(this.sSystemTips, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.iNewUserType = is.read(this.iNewUserType, 0, false);
        // readString has no default argument, so the field's initial value is not kept as a
        // fallback when tag 1 is absent.
        this.sSystemTips = is.readString(1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iNewUserType, "iNewUserType");
        displayer.display(this.sSystemTips, "sSystemTips");
    }
}
