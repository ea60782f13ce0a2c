/*
 * Holds one activity-centre entry and moves it over the Jce wire format. writeTo and readFrom pair
 * each field with a fixed tag from 0 to 13, in declaration order, so a field keeps the same tag on
 * both sides. Strings are written only when non-null, while the int and boolean fields are always
 * written. equals and hashCode both cover all 14 fields, display prints them under their own
 * names, and clone delegates to the superclass.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * An activity shown in the anchor's activity centre.
 */
public class ActiveEventInfo extends JceStruct implements Cloneable {

    /**
     * Fields start at 0, empty strings or false, so a fresh instance writes every tag; declaration
     * order here is the tag order.
     */
    public int iID = 0;
    public String sTitle = "";
    public String sDigest = "";
    public String sPicUrl = "";
    public String sDetailUrl = "";
    public String sLinkUrl = "";
    public int iGameID = 0;
    public String sGameName = "";
    public int iActBeginTime = 0;
    public int iActButtionState = 0;
    public String sActiveState = "";
    public String sPrize_id = "";
    public boolean bDetailUrlNeedLogin = false;
    public boolean bLinkUrlNeedLogin = false;

    /**
     * Keeps the field defaults above, which readFrom then overwrites tag by tag.
     */
    public ActiveEventInfo() {
    }

    /**
     * Stores each argument as given; a null string passed here is later skipped by writeTo,
     * leaving its tag absent.
     */
    public ActiveEventInfo(int iID, String sTitle, String sDigest, String sPicUrl, String sDetailUrl, String sLinkUrl, int iGameID, String sGameName, int iActBeginTime, int iActButtionState, String sActiveState, String sPrize_id, boolean bDetailUrlNeedLogin, boolean bLinkUrlNeedLogin) {
        this.iID = iID;
        this.sTitle = sTitle;
        this.sDigest = sDigest;
        this.sPicUrl = sPicUrl;
        this.sDetailUrl = sDetailUrl;
        this.sLinkUrl = sLinkUrl;
        this.iGameID = iGameID;
        this.sGameName = sGameName;
        this.iActBeginTime = iActBeginTime;
        this.iActButtionState = iActButtionState;
        this.sActiveState = sActiveState;
        this.sPrize_id = sPrize_id;
        this.bDetailUrlNeedLogin = bDetailUrlNeedLogin;
        this.bLinkUrlNeedLogin = bLinkUrlNeedLogin;
    }

    /**
     * The short name without the Java package, unlike fullClassName below.
     */
    public String className() {
        return "HUYA.ActiveEventInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ActiveEventInfo";
    }

    public int getIID() {
        return iID;
    }

    /**
     * Setters assign directly with no check; setting a string to null drops its tag from the next
     * writeTo.
     */
    public void setIID(int iID) {
        this.iID = iID;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSDigest() {
        return sDigest;
    }

    public void setSDigest(String sDigest) {
        this.sDigest = sDigest;
    }

    public String getSPicUrl() {
        return sPicUrl;
    }

    public void setSPicUrl(String sPicUrl) {
        this.sPicUrl = sPicUrl;
    }

    public String getSDetailUrl() {
        return sDetailUrl;
    }

    public void setSDetailUrl(String sDetailUrl) {
        this.sDetailUrl = sDetailUrl;
    }

    public String getSLinkUrl() {
        return sLinkUrl;
    }

    public void setSLinkUrl(String sLinkUrl) {
        this.sLinkUrl = sLinkUrl;
    }

    public int getIGameID() {
        return iGameID;
    }

    public void setIGameID(int iGameID) {
        this.iGameID = iGameID;
    }

    public String getSGameName() {
        return sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public int getIActBeginTime() {
        return iActBeginTime;
    }

    public void setIActBeginTime(int iActBeginTime) {
        this.iActBeginTime = iActBeginTime;
    }

    public int getIActButtionState() {
        return iActButtionState;
    }

    public void setIActButtionState(int iActButtionState) {
        this.iActButtionState = iActButtionState;
    }

    public String getSActiveState() {
        return sActiveState;
    }

    public void setSActiveState(String sActiveState) {
        this.sActiveState = sActiveState;
    }

    public String getSPrize_id() {
        return sPrize_id;
    }

    public void setSPrize_id(String sPrize_id) {
        this.sPrize_id = sPrize_id;
    }

    public boolean getBDetailUrlNeedLogin() {
        return bDetailUrlNeedLogin;
    }

    public void setBDetailUrlNeedLogin(boolean bDetailUrlNeedLogin) {
        this.bDetailUrlNeedLogin = bDetailUrlNeedLogin;
    }

    public boolean getBLinkUrlNeedLogin() {
        return bLinkUrlNeedLogin;
    }

    public void setBLinkUrlNeedLogin(boolean bLinkUrlNeedLogin) {
        this.bLinkUrlNeedLogin = bLinkUrlNeedLogin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals an ActiveEventInfo, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ActiveEventInfo t = (ActiveEventInfo) o;
        // Compares all 14 fields in tag order through JceUtil.equals; a field added to the class
        // must also be added here and in hashCode to keep the two consistent.
        return JceUtil.equals(iID, t.iID)
                && JceUtil.equals(sTitle, t.sTitle)
                && JceUtil.equals(sDigest, t.sDigest)
                && JceUtil.equals(sPicUrl, t.sPicUrl)
                && JceUtil.equals(sDetailUrl, t.sDetailUrl)
                && JceUtil.equals(sLinkUrl, t.sLinkUrl)
                && JceUtil.equals(iGameID, t.iGameID)
                && JceUtil.equals(sGameName, t.sGameName)
                && JceUtil.equals(iActBeginTime, t.iActBeginTime)
                && JceUtil.equals(iActButtionState, t.iActButtionState)
                && JceUtil.equals(sActiveState, t.sActiveState)
                && JceUtil.equals(sPrize_id, t.sPrize_id)
                && JceUtil.equals(bDetailUrlNeedLogin, t.bDetailUrlNeedLogin)
                && JceUtil.equals(bLinkUrlNeedLogin, t.bLinkUrlNeedLogin);
    }

    @Override
    public int hashCode() {
        // Folds each field's JceUtil hash into an int array and hashes that with Arrays.hashCode,
        // so the result depends on field order as well as values.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iID), JceUtil.hashCode(sTitle), JceUtil.hashCode(sDigest), JceUtil.hashCode(sPicUrl), JceUtil.hashCode(sDetailUrl), JceUtil.hashCode(sLinkUrl), JceUtil.hashCode(iGameID), JceUtil.hashCode(sGameName), JceUtil.hashCode(iActBeginTime), JceUtil.hashCode(iActButtionState), JceUtil.hashCode(sActiveState), JceUtil.hashCode(sPrize_id), JceUtil.hashCode(bDetailUrlNeedLogin), JceUtil.hashCode(bLinkUrlNeedLogin)});
    }

    @Override
    public Object clone() {
        // A CloneNotSupportedException from the superclass is swallowed, so a caller gets null
        // rather than an exception.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Ints and booleans go out unconditionally, while each string tag is written only for a
        // non-null value.
        os.write(iID, 0);
        if (sTitle != null) {
            os.write(sTitle, 1);
        }
        if (sDigest != null) {
            os.write(sDigest, 2);
        }
        if (sPicUrl != null) {
            os.write(sPicUrl, 3);
        }
        if (sDetailUrl != null) {
            os.write(sDetailUrl, 4);
        }
        if (sLinkUrl != null) {
            os.write(sLinkUrl, 5);
        }
        os.write(iGameID, 6);
        if (sGameName != null) {
            os.write(sGameName, 7);
        }
        os.write(iActBeginTime, 8);
        os.write(iActButtionState, 9);
        if (sActiveState != null) {
            os.write(sActiveState, 10);
        }
        if (sPrize_id != null) {
            os.write(sPrize_id, 11);
        }
        os.write(bDetailUrlNeedLogin, 12);
        os.write(bLinkUrlNeedLogin, 13);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Reads tags 0 to 13 with the required flag false, matching the tags writeTo uses; a tag
        // number changed on one side only would land a value in the wrong field.
        iID = is.read(iID, 0, false);
        // readString takes no current value, so each string field is replaced by whatever it
        // returns for that tag.
        sTitle = is.readString(1, false);
        sDigest = is.readString(2, false);
        sPicUrl = is.readString(3, false);
        sDetailUrl = is.readString(4, false);
        sLinkUrl = is.readString(5, false);
        iGameID = is.read(iGameID, 6, false);
        sGameName = is.readString(7, false);
        iActBeginTime = is.read(iActBeginTime, 8, false);
        iActButtionState = is.read(iActButtionState, 9, false);
        sActiveState = is.readString(10, false);
        sPrize_id = is.readString(11, false);
        bDetailUrlNeedLogin = is.read(bDetailUrlNeedLogin, 12, false);
        bLinkUrlNeedLogin = is.read(bLinkUrlNeedLogin, 13, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints each field in tag order with a label equal to its name, at the level handed to
        // JceDisplayer.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iID, "iID");
        ds.display(sTitle, "sTitle");
        ds.display(sDigest, "sDigest");
        ds.display(sPicUrl, "sPicUrl");
        ds.display(sDetailUrl, "sDetailUrl");
        ds.display(sLinkUrl, "sLinkUrl");
        ds.display(iGameID, "iGameID");
        ds.display(sGameName, "sGameName");
        ds.display(iActBeginTime, "iActBeginTime");
        ds.display(iActButtionState, "iActButtionState");
        ds.display(sActiveState, "sActiveState");
        ds.display(sPrize_id, "sPrize_id");
        ds.display(bDetailUrlNeedLogin, "bDetailUrlNeedLogin");
        ds.display(bLinkUrlNeedLogin, "bLinkUrlNeedLogin");
    }
}
