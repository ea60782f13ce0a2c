/*
 * Holds a popup button's title, action url and login status and moves them through JCE tags 0, 1
 * and 2. writeTo and readFrom must keep the same tag for each field, or the peer decodes the wrong
 * value. equals and hashCode cover all three fields, and the getters and setters give bean-style
 * access to the public fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A button of a popup: title, action url and whether login is needed.
 */
public class PopupButtonInfo extends JceStruct implements Cloneable {

    /**
     * The strings start empty, not null, so a fresh instance writes both tags. A null set later
     * through a setter makes writeTo skip that tag.
     */
    public String sTitle = "";
    public String sActionUrl = "";
    /**
     * A primitive, so writeTo always writes tag 2, a value of 0 included.
     */
    public int iLoginStatus = 0;

    public PopupButtonInfo() {
    }

    public PopupButtonInfo(String sTitle, String sActionUrl, int iLoginStatus) {
        this.sTitle = sTitle;
        this.sActionUrl = sActionUrl;
        this.iLoginStatus = iLoginStatus;
    }

    public String className() {
        return "HUYA.PopupButtonInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PopupButtonInfo";
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSActionUrl() {
        return sActionUrl;
    }

    public void setSActionUrl(String sActionUrl) {
        this.sActionUrl = sActionUrl;
    }

    public int getILoginStatus() {
        return iLoginStatus;
    }

    public void setILoginStatus(int iLoginStatus) {
        this.iLoginStatus = iLoginStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PopupButtonInfo t = (PopupButtonInfo) o;
        return JceUtil.equals(sTitle, t.sTitle)
                && JceUtil.equals(sActionUrl, t.sActionUrl)
                && JceUtil.equals(iLoginStatus, t.iLoginStatus);
    }

    @Override
    public int hashCode() {
        // Packs the three field hashes into an int array for Arrays.hashCode, so two objects that
        // match in equals give the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sTitle), JceUtil.hashCode(sActionUrl), JceUtil.hashCode(iLoginStatus)});
    }

    @Override
    public Object clone() {
        try {
            // Returns the superclass copy, or null if that call throws CloneNotSupportedException.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (sTitle != null) {
            os.write(sTitle, 0);
        }
        if (sActionUrl != null) {
            os.write(sActionUrl, 1);
        }
        os.write(iLoginStatus, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Every tag is read as optional, so a message that lacks some fields does not throw.
        sTitle = is.readString(0, false);
        sActionUrl = is.readString(1, false);
        // The current value is passed as the default, so iLoginStatus keeps it if tag 2 is absent.
        iLoginStatus = is.read(iLoginStatus, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(sTitle, "sTitle");
        ds.display(sActionUrl, "sActionUrl");
        ds.display(iLoginStatus, "iLoginStatus");
    }
}
