/*
 * Carries one component record as eight JCE fields, using tags 0 to 7 in declaration order.
 * writeTo writes the strings only when non-null and writes the other fields always. readFrom
 * passes each field's current value as its default, so any missing tag leaves that field as it
 * was.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * One interactive component as the server lists it: id, title, icons, link, weight and whether it
 * needs login or shows a red dot.
 */
public class ComponentItem extends JceStruct implements Cloneable {

    public int iComID = 0;
    public String sTitle = "";
    public String sIconUrl = "";
    public String sUrl = "";
    public int heavy = 0;
    /**
     * Starts true, so on a fresh item whose tag 5 is absent, bRedIcon stays true after readFrom.
     */
    public boolean bRedIcon = true;
    public int iLoginStatus = 0;
    public String sQicTerminalIconUrl = "";

    public ComponentItem() {
    }

    public String className() {
        return "HUYA.ComponentItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ComponentItem";
    }

    @Override
    public Object clone() {
        try {
            // Any CloneNotSupportedException yields null instead of propagating.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iComID, 0);
        if (sTitle != null) {
            os.write(sTitle, 1);
        }
        if (sIconUrl != null) {
            os.write(sIconUrl, 2);
        }
        if (sUrl != null) {
            os.write(sUrl, 3);
        }
        os.write(heavy, 4);
        os.write(bRedIcon, 5);
        os.write(iLoginStatus, 6);
        if (sQicTerminalIconUrl != null) {
            os.write(sQicTerminalIconUrl, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        iComID = is.read(iComID, 0, false);
        // The strings use the read overload that takes a default, unlike classes that call
        // readString, so a missing tag keeps the current text.
        sTitle = is.read(sTitle, 1, false);
        sIconUrl = is.read(sIconUrl, 2, false);
        sUrl = is.read(sUrl, 3, false);
        heavy = is.read(heavy, 4, false);
        bRedIcon = is.read(bRedIcon, 5, false);
        iLoginStatus = is.read(iLoginStatus, 6, false);
        sQicTerminalIconUrl = is.read(sQicTerminalIconUrl, 7, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(iComID, "iComID");
        displayer.display(sTitle, "sTitle");
        displayer.display(sIconUrl, "sIconUrl");
        displayer.display(sUrl, "sUrl");
        displayer.display(heavy, "heavy");
        displayer.display(bRedIcon, "bRedIcon");
        displayer.display(iLoginStatus, "iLoginStatus");
        displayer.display(sQicTerminalIconUrl, "sQicTerminalIconUrl");
    }
}
