/*
 * Carries a level, an experience total and two icon strings as JCE tags 0 to 3. writeTo always
 * writes the two numbers and skips either icon when it is null. readFrom reads the same tags in
 * the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A presenter's level: the level, the experience reached and the icons of this level and the next.
 */
public class PresenterLevelBase extends JceStruct implements Cloneable {

    public int iLevel = 0;
    /**
     * A long, so experience values beyond the int range still round-trip through tag 1.
     */
    public long lExp = 0;
    /**
     * The icons are empty by default, so both icon tags are sent unless a caller sets them to
     * null.
     */
    public String sCurrLevelIcon = "";
    public String sNextLevelIcon = "";

    public PresenterLevelBase() {
    }

    public PresenterLevelBase(int iLevel, long lExp, String sCurrLevelIcon, String sNextLevelIcon) {
        this.iLevel = iLevel;
        this.lExp = lExp;
        this.sCurrLevelIcon = sCurrLevelIcon;
        this.sNextLevelIcon = sNextLevelIcon;
    }

    public String className() {
        return "HUYA.PresenterLevelBase";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterLevelBase";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iLevel, 0);
        os.write(this.lExp, 1);
        if (this.sCurrLevelIcon != null) {
            os.write(this.sCurrLevelIcon, 2);
        }
        if (this.sNextLevelIcon != null) {
            os.write(this.sNextLevelIcon, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // On a missing tag, the numbers keep their current values, while the icons take whatever
        // readString returns for that tag.
        this.iLevel = is.read(this.iLevel, 0, false);
        this.lExp = is.read(this.lExp, 1, false);
        this.sCurrLevelIcon = is.readString(2, false);
        this.sNextLevelIcon = is.readString(3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iLevel, "iLevel");
        displayer.display(this.lExp, "lExp");
        displayer.display(this.sCurrLevelIcon, "sCurrLevelIcon");
        displayer.display(this.sNextLevelIcon, "sNextLevelIcon");
    }
}
