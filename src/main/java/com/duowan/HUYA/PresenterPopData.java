/*
 * Holds one popup's text, buttons, warning, link and display timing, and moves it to and from the
 * Jce wire format under tags 0 to 7. writeTo emits the tags in ascending order, skipping null
 * reference fields and always writing the three numeric ones. readFrom reads each tag back as
 * optional in the same order. equals, hashCode and display walk the same eight fields, so a new
 * field has to join all of them and get a fresh tag in both writeTo and readFrom.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A popup sent to the presenter.
 */
public class PresenterPopData extends JceStruct implements Cloneable {

    /**
     * Prototype list shared by all instances and built on the first readFrom; its single
     * PopupButtonInfo tells the stream what element type tag 2 holds.
     */
    static ArrayList<PopupButtonInfo> cache_vButtonInfo;

    public String sTitle = "";
    public String sContent = "";
    /**
     * Null by default, unlike the String fields, which start empty; so tag 2 is left out of the
     * output until a list is set.
     */
    public ArrayList<PopupButtonInfo> vButtonInfo = null;
    public String sWarnTips = "";
    public String sExtenalLink = "";
    /** The popup's id: the time it was last shown is stored under it. */
    public long lId = 0;
    /** Seconds between two shows; 0 shows it once ever. */
    public int iPopInterval = 0;
    /** The server's time when it sent the popup. */
    public long lNowTime = 0;

    public PresenterPopData() {
    }

    /**
     * Sets only the five text and button fields; lId, iPopInterval and lNowTime keep their zero
     * defaults and are changed through the public fields.
     */
    public PresenterPopData(String sTitle, String sContent, ArrayList<PopupButtonInfo> vButtonInfo, String sWarnTips, String sExtenalLink) {
        this.sTitle = sTitle;
        this.sContent = sContent;
        this.vButtonInfo = vButtonInfo;
        this.sWarnTips = sWarnTips;
        this.sExtenalLink = sExtenalLink;
    }

    public String className() {
        return "HUYA.PresenterPopData";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterPopData";
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSContent() {
        return sContent;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public ArrayList<PopupButtonInfo> getVButtonInfo() {
        return vButtonInfo;
    }

    public void setVButtonInfo(ArrayList<PopupButtonInfo> vButtonInfo) {
        this.vButtonInfo = vButtonInfo;
    }

    public String getSWarnTips() {
        return sWarnTips;
    }

    public void setSWarnTips(String sWarnTips) {
        this.sWarnTips = sWarnTips;
    }

    public String getSExtenalLink() {
        return sExtenalLink;
    }

    public void setSExtenalLink(String sExtenalLink) {
        this.sExtenalLink = sExtenalLink;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterPopData t = (PresenterPopData) o;
        // Compares all eight fields, including the three numeric ones that the five-argument
        // constructor leaves at zero, so two popups with equal text but different lId are unequal.
        return JceUtil.equals(sTitle, t.sTitle)
                && JceUtil.equals(sContent, t.sContent)
                && JceUtil.equals(vButtonInfo, t.vButtonInfo)
                && JceUtil.equals(sWarnTips, t.sWarnTips)
                && JceUtil.equals(sExtenalLink, t.sExtenalLink)
                && JceUtil.equals(lId, t.lId)
                && JceUtil.equals(iPopInterval, t.iPopInterval)
                && JceUtil.equals(lNowTime, t.lNowTime);
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal objects hash alike; Arrays.hashCode folds
        // them as 31 times the running value plus each field hash, starting from 1.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sTitle), JceUtil.hashCode(sContent), JceUtil.hashCode(vButtonInfo), JceUtil.hashCode(sWarnTips), JceUtil.hashCode(sExtenalLink), JceUtil.hashCode(lId), JceUtil.hashCode(iPopInterval), JceUtil.hashCode(lNowTime)});
    }

    @Override
    public Object clone() {
        // Returns null instead of throwing if super.clone refuses.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Each reference field is written only when non-null; otherwise its tag is simply absent
        // for the peer.
        if (sTitle != null) {
            os.write(sTitle, 0);
        }
        if (sContent != null) {
            os.write(sContent, 1);
        }
        if (vButtonInfo != null) {
            os.write(vButtonInfo, 2);
        }
        if (sWarnTips != null) {
            os.write(sWarnTips, 3);
        }
        if (sExtenalLink != null) {
            os.write(sExtenalLink, 4);
        }
        // Primitives have no null state, so tags 5 to 7 are always written, zero included.
        os.write(lId, 5);
        os.write(iPopInterval, 6);
        os.write(lNowTime, 7);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tags are read in the order writeTo wrote them, each as optional, so a message lacking a
        // tag still decodes.
        sTitle = is.readString(0, false);
        sContent = is.readString(1, false);
        if (cache_vButtonInfo == null) {
            cache_vButtonInfo = new ArrayList<>();
            cache_vButtonInfo.add(new PopupButtonInfo());
        }
        // Tag 2 is decoded using the element type taken from the shared prototype.
        vButtonInfo = is.read(cache_vButtonInfo, 2, false);
        sWarnTips = is.readString(3, false);
        sExtenalLink = is.readString(4, false);
        // The current value is passed as the default that the stream returns when tag 5 is absent,
        // so a missing lId keeps what this object held before the read.
        lId = is.read(lId, 5, false);
        iPopInterval = is.read(iPopInterval, 6, false);
        lNowTime = is.read(lNowTime, 7, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(sTitle, "sTitle");
        ds.display(sContent, "sContent");
        ds.display(vButtonInfo, "vButtonInfo");
        ds.display(sWarnTips, "sWarnTips");
        ds.display(sExtenalLink, "sExtenalLink");
        ds.display(lId, "lId");
        ds.display(iPopInterval, "iPopInterval");
        ds.display(lNowTime, "lNowTime");
    }
}
