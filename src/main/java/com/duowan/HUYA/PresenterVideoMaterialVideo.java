/*
 * Describes a video entry: an embedded PresenterVideoMaterialBase plus a video length, a travel id
 * and URL, and a width and height. Fields travel as JCE tags in the order tBase 0, lVideoLength 1,
 * lTravelId 2, sTravelUrl 3, iWidth 4, iHeight 5, and readFrom and writeTo must keep that
 * numbering identical. Decoding the nested base needs a static template instance, created on first
 * read and shared by every video entry. equals, hashCode and display walk the same six fields in
 * tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PresenterVideoMaterialVideo
        extends JceStruct
        implements Cloneable {
    /**
     * Template passed to stream.read so it knows tag 0 holds a PresenterVideoMaterialBase.
     */
    static PresenterVideoMaterialBase cache_tBase;
    /**
     * Numbers default to 0 and sTravelUrl to empty. tBase stays null until it is set or read.
     */
    public int iHeight = 0;
    public int iWidth = 0;
    public long lTravelId = 0L;
    public long lVideoLength = 0L;
    public String sTravelUrl = "";
    public PresenterVideoMaterialBase tBase = null;

    /**
     * The setter calls store the declared defaults again, so a new entry has a null tBase, zero
     * numbers and an empty sTravelUrl.
     */
    public PresenterVideoMaterialVideo() {
        setTBase(this.tBase);
        setLVideoLength(this.lVideoLength);
        setLTravelId(this.lTravelId);
        setSTravelUrl(this.sTravelUrl);
        setIWidth(this.iWidth);
        setIHeight(this.iHeight);
    }

    public PresenterVideoMaterialVideo(PresenterVideoMaterialBase tBase, long lVideoLength, long lTravelId, String sTravelUrl, int iWidth, int iHeight) {
        setTBase(tBase);
        setLVideoLength(lVideoLength);
        setLTravelId(lTravelId);
        setSTravelUrl(sTravelUrl);
        setIWidth(iWidth);
        setIHeight(iHeight);
    }

    public String className() {
        return "HUYA.PresenterVideoMaterialVideo";
    }

    /**
     * Yields the super.clone result, falling back to null if CloneNotSupportedException is thrown.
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
        displayer.display(this.tBase, "tBase");
        displayer.display(this.lVideoLength, "lVideoLength");
        displayer.display(this.lTravelId, "lTravelId");
        displayer.display(this.sTravelUrl, "sTravelUrl");
        displayer.display(this.iWidth, "iWidth");
        displayer.display(this.iHeight, "iHeight");
    }

    /**
     * Matches only an object of exactly this class whose six fields, nested base included, are
     * equal under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        PresenterVideoMaterialVideo video = (PresenterVideoMaterialVideo) o;
        return (JceUtil.equals(this.tBase, video.tBase)) && (JceUtil.equals(this.lVideoLength, video.lVideoLength)) && (JceUtil.equals(this.lTravelId, video.lTravelId)) && (JceUtil.equals(this.sTravelUrl, video.sTravelUrl)) && (JceUtil.equals(this.iWidth, video.iWidth)) && (JceUtil.equals(this.iHeight, video.iHeight));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterVideoMaterialVideo";
    }

    public int getIHeight() {
        return this.iHeight;
    }

    public int getIWidth() {
        return this.iWidth;
    }

    public long getLTravelId() {
        return this.lTravelId;
    }

    public long getLVideoLength() {
        return this.lVideoLength;
    }

    public String getSTravelUrl() {
        return this.sTravelUrl;
    }

    public PresenterVideoMaterialBase getTBase() {
        return this.tBase;
    }

    /**
     * Mixes the JceUtil hashes of the six fields that equals checks, keeping hashes consistent
     * with equality.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tBase), JceUtil.hashCode(this.lVideoLength), JceUtil.hashCode(this.lTravelId), JceUtil.hashCode(this.sTravelUrl), JceUtil.hashCode(this.iWidth), JceUtil.hashCode(this.iHeight)});
    }

    /**
     * The template is built before the first read because stream.read needs it for tag 0. After
     * that, each number passes its current value as the fallback for a missing tag, and the URL
     * comes from readString.
     */
    public void readFrom(JceInputStream stream) {
        if (cache_tBase == null) {
            cache_tBase = new PresenterVideoMaterialBase();
        }
        setTBase((PresenterVideoMaterialBase) stream.read(cache_tBase, 0, false));
        setLVideoLength(stream.read(this.lVideoLength, 1, false));
        setLTravelId(stream.read(this.lTravelId, 2, false));
        setSTravelUrl(stream.readString(3, false));
        setIWidth(stream.read(this.iWidth, 4, false));
        setIHeight(stream.read(this.iHeight, 5, false));
    }

    public void setIHeight(int iHeight) {
        this.iHeight = iHeight;
    }

    public void setIWidth(int iWidth) {
        this.iWidth = iWidth;
    }

    public void setLTravelId(long lTravelId) {
        this.lTravelId = lTravelId;
    }

    public void setLVideoLength(long lVideoLength) {
        this.lVideoLength = lVideoLength;
    }

    public void setSTravelUrl(String sTravelUrl) {
        this.sTravelUrl = sTravelUrl;
    }

    public void setTBase(PresenterVideoMaterialBase tBase) {
        this.tBase = tBase;
    }

    /**
     * The base and the URL are skipped when null, while the four numbers are always written. For
     * example, an entry with no base starts its output at tag 1.
     */
    public void writeTo(JceOutputStream stream) {
        if (this.tBase != null) {
            stream.write(this.tBase, 0);
        }
        stream.write(this.lVideoLength, 1);
        stream.write(this.lTravelId, 2);
        if (this.sTravelUrl != null) {
            stream.write(this.sTravelUrl, 3);
        }
        stream.write(this.iWidth, 4);
        stream.write(this.iHeight, 5);
    }
}
