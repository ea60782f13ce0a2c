/*
 * Decodes the level progress reply: two nested structs at tags 0 and 1, then the current and next
 * level experience bounds and two int flags at tags 2 to 5. readFrom relies on two static
 * prototypes created on first use. writeTo mirrors the same tags and skips only nested structs
 * that are null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A presenter's level progress: the level, the experience bounds of the current and next level,
 * whether the level is lit up and whether it is the highest one (iLevelMax 1).
 */
public class PresenterLevelProgressRsp extends JceStruct implements Cloneable {

    static PresenterLevelBase cache_tLevelBase;
    static PresenterGrowInfo cache_tGrowInfo;

    public PresenterLevelBase tLevelBase = null;
    public PresenterGrowInfo tGrowInfo = null;
    /**
     * Both bounds are longs written unconditionally, so 0 goes out when they are unset.
     */
    public long lCurrLevelExp = 0;
    public long lNextLevelExp = 0;
    public int iLightUp = 0;
    /**
     * Under the class comment, 1 marks the highest level, so the default 0 reads as not at the
     * highest level.
     */
    public int iLevelMax = 0;

    public PresenterLevelProgressRsp() {
    }

    public String className() {
        return "HUYA.PresenterLevelProgressRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterLevelProgressRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tLevelBase != null) {
            os.write(this.tLevelBase, 0);
        }
        if (this.tGrowInfo != null) {
            os.write(this.tGrowInfo, 1);
        }
        os.write(this.lCurrLevelExp, 2);
        os.write(this.lNextLevelExp, 3);
        os.write(this.iLightUp, 4);
        os.write(this.iLevelMax, 5);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Created on the first read of any instance and shared after that. Tags 0 and 1 decode
        // against them.
        if (cache_tLevelBase == null) {
            cache_tLevelBase = new PresenterLevelBase();
        }
        this.tLevelBase = (PresenterLevelBase) is.read(cache_tLevelBase, 0, false);
        if (cache_tGrowInfo == null) {
            cache_tGrowInfo = new PresenterGrowInfo();
        }
        this.tGrowInfo = (PresenterGrowInfo) is.read(cache_tGrowInfo, 1, false);
        // Each primitive read passes the field as its default, so an absent tag leaves the value
        // already in the field.
        this.lCurrLevelExp = is.read(this.lCurrLevelExp, 2, false);
        this.lNextLevelExp = is.read(this.lNextLevelExp, 3, false);
        this.iLightUp = is.read(this.iLightUp, 4, false);
        this.iLevelMax = is.read(this.iLevelMax, 5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tLevelBase, "tLevelBase");
        displayer.display(this.tGrowInfo, "tGrowInfo");
        displayer.display(this.lCurrLevelExp, "lCurrLevelExp");
        displayer.display(this.lNextLevelExp, "lNextLevelExp");
        displayer.display(this.iLightUp, "iLightUp");
        displayer.display(this.iLevelMax, "iLevelMax");
    }
}
