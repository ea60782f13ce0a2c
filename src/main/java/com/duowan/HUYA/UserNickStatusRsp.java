/*
 * Holds the nickname-change figures as a JCE struct. writeTo emits the five numbers under tags 0
 * to 4 and the rule text under tag 5, readFrom reads them back in the same tag order, and display
 * prints each field under its own name. The numbers are always written, even at zero, while the
 * text is written only when non-null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * What a nickname change costs the user: changes made so far (tag 0; the first is free), the
 * gold and silver bean prices and balances (tags 1-4) and the rule text (tag 5).
 */
public class UserNickStatusRsp extends JceStruct implements Cloneable {

    /**
     * A fresh instance encodes these defaults for any field left unset: zero for the numbers and
     * an empty string for sRulerDesc.
     */
    public int iModifyTimes = 0;
    public int iGoldBeanPrice = 0;
    public long lGoldBeanBalance = 0L;
    public int iSilverBeanPrice = 0;
    public long lSilverBeanBalance = 0L;
    public String sRulerDesc = "";

    public UserNickStatusRsp() {
    }

    public String className() {
        return "HUYA.UserNickStatusRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserNickStatusRsp";
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iModifyTimes, 0);
        _os.write(this.iGoldBeanPrice, 1);
        _os.write(this.lGoldBeanBalance, 2);
        _os.write(this.iSilverBeanPrice, 3);
        _os.write(this.lSilverBeanBalance, 4);
        // Skipping a null string leaves tag 5 out instead of writing it, and readFrom treats that
        // tag as optional.
        if (this.sRulerDesc != null) {
            _os.write(this.sRulerDesc, 5);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes the current field as the value kept when its tag is missing, so on a
        // fresh instance an absent number stays zero.
        this.iModifyTimes = _is.read(this.iModifyTimes, 0, false);
        this.iGoldBeanPrice = _is.read(this.iGoldBeanPrice, 1, false);
        this.lGoldBeanBalance = _is.read(this.lGoldBeanBalance, 2, false);
        this.iSilverBeanPrice = _is.read(this.iSilverBeanPrice, 3, false);
        this.lSilverBeanBalance = _is.read(this.lSilverBeanBalance, 4, false);
        this.sRulerDesc = _is.readString(5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer displayer = new JceDisplayer(_os, _level);
        displayer.display(this.iModifyTimes, "iModifyTimes");
        displayer.display(this.iGoldBeanPrice, "iGoldBeanPrice");
        displayer.display(this.lGoldBeanBalance, "lGoldBeanBalance");
        displayer.display(this.iSilverBeanPrice, "iSilverBeanPrice");
        displayer.display(this.lSilverBeanBalance, "lSilverBeanBalance");
        displayer.display(this.sRulerDesc, "sRulerDesc");
    }
}
