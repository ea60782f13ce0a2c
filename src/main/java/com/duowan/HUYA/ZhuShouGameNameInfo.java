/*
 * Describes one game entry as a JCE struct of eleven fields at tags 0 to 10. writeTo writes the
 * six ints on every call and each of the five strings only when non-null. readFrom reads every tag
 * back in ascending order, each time passing the current field value as the fallback for a missing
 * tag. display lists the fields in the same order, and clone returns the result of super.clone, or
 * null when that throws.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * One game category offered to the streamer: id, screen type, title and how picking it is handled (action type, url, call type), with login and tip flags.
 */
public class ZhuShouGameNameInfo extends JceStruct implements Cloneable {

    /**
     * These defaults also act as readFrom's fallbacks: when a message lacks a tag, a fresh
     * instance keeps zero or the empty string for that field.
     */
    public int iGameId = 0;
    public String sChineseName = "";
    public int iScreenType = 0;
    public String sTitle = "";
    public String sDesc = "";
    public int iActionType = 0;
    public String sActionUrl = "";
    public String sCallType = "";
    public int iLoginStatus = 0;
    public int iTips = 0;
    public int iType = 0;

    public ZhuShouGameNameInfo() {
    }

    public String className() {
        return "HUYA.ZhuShouGameNameInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ZhuShouGameNameInfo";
    }

    public int getIGameId() {
        return iGameId;
    }

    public String getSChineseName() {
        return sChineseName;
    }

    public int getIScreenType() {
        return iScreenType;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iGameId, 0);
        if (sChineseName != null) {
            os.write(sChineseName, 1);
        }
        os.write(iScreenType, 2);
        if (sTitle != null) {
            os.write(sTitle, 3);
        }
        if (sDesc != null) {
            os.write(sDesc, 4);
        }
        os.write(iActionType, 5);
        if (sActionUrl != null) {
            os.write(sActionUrl, 6);
        }
        if (sCallType != null) {
            os.write(sCallType, 7);
        }
        os.write(iLoginStatus, 8);
        os.write(iTips, 9);
        // iType is the highest tag; keeping tags ascending in writeTo matches the order in which
        // readFrom reads them back.
        os.write(iType, 10);
    }

    @Override
    public void readFrom(JceInputStream is) {
        iGameId = is.read(iGameId, 0, false);
        // Strings here go through the generic read with the current value as fallback, so an
        // absent tag keeps the string already in the field rather than clearing it.
        sChineseName = is.read(sChineseName, 1, false);
        iScreenType = is.read(iScreenType, 2, false);
        sTitle = is.read(sTitle, 3, false);
        sDesc = is.read(sDesc, 4, false);
        iActionType = is.read(iActionType, 5, false);
        sActionUrl = is.read(sActionUrl, 6, false);
        sCallType = is.read(sCallType, 7, false);
        iLoginStatus = is.read(iLoginStatus, 8, false);
        iTips = is.read(iTips, 9, false);
        iType = is.read(iType, 10, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(iGameId, "iGameId");
        displayer.display(sChineseName, "sChineseName");
        displayer.display(iScreenType, "iScreenType");
        displayer.display(sTitle, "sTitle");
        displayer.display(sDesc, "sDesc");
        displayer.display(iActionType, "iActionType");
        displayer.display(sActionUrl, "sActionUrl");
        displayer.display(sCallType, "sCallType");
        displayer.display(iLoginStatus, "iLoginStatus");
        displayer.display(iTips, "iTips");
        displayer.display(iType, "iType");
    }

    public int getIActionType() {
        return iActionType;
    }

    public int getILoginStatus() {
        return iLoginStatus;
    }

    public int getITips() {
        return iTips;
    }

    public String getSActionUrl() {
        return sActionUrl;
    }

    public String getSCallType() {
        return sCallType;
    }

    public String getSDesc() {
        return sDesc;
    }

    public String getSTitle() {
        return sTitle;
    }

    public int getIType() {
        return iType;
    }
}
