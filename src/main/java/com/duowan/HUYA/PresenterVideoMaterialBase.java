/*
 * Holds the common description that the video, paster and audio entries embed: an id, a name, logo
 * and action URLs, a weight and an MD5 string. It is a JCE struct whose tags run 0 to 5 in the
 * order lId, sName, sLogoUrl, sActionUrl, iWeight, sMd5. readFrom and writeTo must agree on those
 * numbers. It has no nested structs, so unlike its containers it needs no template cache.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PresenterVideoMaterialBase
        extends JceStruct
        implements Cloneable {
    /**
     * Fields are declared in a different order from their tags. The wire order is the one followed
     * by readFrom, writeTo and display.
     */
    public int iWeight = 0;
    public long lId = 0L;
    public String sActionUrl = "";
    public String sLogoUrl = "";
    public String sMd5 = "";
    public String sName = "";

    /**
     * Leaves lId and iWeight at 0 and the four strings empty. The setters just store those same
     * values again.
     */
    public PresenterVideoMaterialBase() {
        setLId(this.lId);
        setSName(this.sName);
        setSLogoUrl(this.sLogoUrl);
        setSActionUrl(this.sActionUrl);
        setIWeight(this.iWeight);
        setSMd5(this.sMd5);
    }

    public PresenterVideoMaterialBase(long lId, String sName, String sLogoUrl, String sActionUrl, int iWeight, String sMd5) {
        setLId(lId);
        setSName(sName);
        setSLogoUrl(sLogoUrl);
        setSActionUrl(sActionUrl);
        setIWeight(iWeight);
        setSMd5(sMd5);
    }

    public String className() {
        return "HUYA.PresenterVideoMaterialBase";
    }

    /**
     * Returns the result of super.clone, or null when that call throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lId, "lId");
        displayer.display(this.sName, "sName");
        displayer.display(this.sLogoUrl, "sLogoUrl");
        displayer.display(this.sActionUrl, "sActionUrl");
        displayer.display(this.iWeight, "iWeight");
        displayer.display(this.sMd5, "sMd5");
    }

    /**
     * Requires the exact same class, then compares all six fields with JceUtil.equals in tag
     * order.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        PresenterVideoMaterialBase base = (PresenterVideoMaterialBase) o;
        return (JceUtil.equals(this.lId, base.lId)) && (JceUtil.equals(this.sName, base.sName)) && (JceUtil.equals(this.sLogoUrl, base.sLogoUrl)) && (JceUtil.equals(this.sActionUrl, base.sActionUrl)) && (JceUtil.equals(this.iWeight, base.iWeight)) && (JceUtil.equals(this.sMd5, base.sMd5));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterVideoMaterialBase";
    }

    public int getIWeight() {
        return this.iWeight;
    }

    public long getLId() {
        return this.lId;
    }

    public String getSActionUrl() {
        return this.sActionUrl;
    }

    public String getSLogoUrl() {
        return this.sLogoUrl;
    }

    public String getSMd5() {
        return this.sMd5;
    }

    public String getSName() {
        return this.sName;
    }

    /**
     * Hashes the same six fields that equals compares, so equal bases hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lId), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sLogoUrl), JceUtil.hashCode(this.sActionUrl), JceUtil.hashCode(this.iWeight), JceUtil.hashCode(this.sMd5)});
    }

    /**
     * The two numbers pass their current values as fallbacks for absent tags. The four strings
     * come from readString, which takes no fallback, so each string field is replaced by whatever
     * the stream yields for its tag.
     */
    public void readFrom(JceInputStream stream) {
        setLId(stream.read(this.lId, 0, false));
        setSName(stream.readString(1, false));
        setSLogoUrl(stream.readString(2, false));
        setSActionUrl(stream.readString(3, false));
        setIWeight(stream.read(this.iWeight, 4, false));
        setSMd5(stream.readString(5, false));
    }

    public void setIWeight(int iWeight) {
        this.iWeight = iWeight;
    }

    public void setLId(long lId) {
        this.lId = lId;
    }

    public void setSActionUrl(String sActionUrl) {
        this.sActionUrl = sActionUrl;
    }

    public void setSLogoUrl(String sLogoUrl) {
        this.sLogoUrl = sLogoUrl;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    /**
     * lId and iWeight always go out, and each string only when non-null. For example, a base whose
     * sMd5 is null writes tags 0 through 4 and omits tag 5.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.lId, 0);
        if (this.sName != null) {
            stream.write(this.sName, 1);
        }
        if (this.sLogoUrl != null) {
            stream.write(this.sLogoUrl, 2);
        }
        if (this.sActionUrl != null) {
            stream.write(this.sActionUrl, 3);
        }
        stream.write(this.iWeight, 4);
        if (this.sMd5 != null) {
            stream.write(this.sMd5, 5);
        }
    }
}
