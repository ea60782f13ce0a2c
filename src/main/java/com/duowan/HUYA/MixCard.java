/*
 * Holds the display data for one card: an id, a type, and cover URL, title, subtitle, action and
 * icon strings. It converts them between Java objects, the JCE tagged binary format and Android
 * Parcels. writeTo and readFrom pair each field with a fixed tag from 0 to 6. The Parcel path
 * reuses that encoding: writeToParcel stores the JCE bytes as one byte array, and CREATOR decodes
 * the array through readFrom into a fresh instance. equals and hashCode both cover all seven
 * fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MixCard extends JceStruct implements Cloneable, Parcelable {
    public int iId = 0;
    /**
     * The string fields default to empty strings, so a card built with the no-argument constructor
     * is written with all seven tags; writeTo skips a string tag only when the field is null.
     */
    public String sCoverUrl = "";
    public String sTitle = "";
    public String sSubTitle = "";
    public String sAction = "";
    public int iType = 0;
    public String sIcon = "";

    public MixCard() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel content is exactly the JCE encoding, so changing a tag in writeTo also
        // changes the Parcel format.
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        parcel.writeByteArray(out.toByteArray());
    }

    public static final Creator<MixCard> CREATOR = new Creator<MixCard>() {
        @Override
        public MixCard createFromParcel(Parcel parcel) {
            // Expects the byte array written by writeToParcel to be the next item in the Parcel.
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            MixCard result = new MixCard();
            result.readFrom(jis);
            return result;
        }

        @Override
        public MixCard[] newArray(int size) {
            return new MixCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Assigns each argument as passed; null strings are accepted, and writeTo later leaves them
     * out of the encoding.
     */
    public MixCard(
            int iId,
            String sCoverUrl,
            String sTitle,
            String sSubTitle,
            String sAction,
            int iType,
            String sIcon) {
        this.iId = iId;
        this.sCoverUrl = sCoverUrl;
        this.sTitle = sTitle;
        this.sSubTitle = sSubTitle;
        this.sAction = sAction;
        this.iType = iType;
        this.sIcon = sIcon;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Nothing is copied here beyond what super.clone() does; if that call throws
            // CloneNotSupportedException, null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.MixCard";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MixCard";
    }

    @Override
    public void display(StringBuilder displayer, int level) {
        JceDisplayer _os = new JceDisplayer(displayer, level);
        _os.display(this.iId, "iId");
        _os.display(this.sCoverUrl, "sCoverUrl");
        _os.display(this.sTitle, "sTitle");
        _os.display(this.sSubTitle, "sSubTitle");
        _os.display(this.sAction, "sAction");
        _os.display(this.iType, "iType");
        _os.display(this.sIcon, "sIcon");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass() means an instance of a subclass never equals a MixCard.
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }

        MixCard t = (MixCard) obj;
        return (JceUtil.equals(this.iId, t.iId)
                && JceUtil.equals(this.sCoverUrl, t.sCoverUrl)
                && JceUtil.equals(this.sTitle, t.sTitle)
                && JceUtil.equals(this.sSubTitle, t.sSubTitle)
                && JceUtil.equals(this.sAction, t.sAction)
                && JceUtil.equals(this.iType, t.iType)
                && JceUtil.equals(this.sIcon, t.sIcon));
    }

    @Override
    public int hashCode() {
        // Combines the seven field hashes in order with Arrays.hashCode, using the same fields
        // that equals compares, so equal cards hash alike.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.iId),
                JceUtil.hashCode(this.sCoverUrl),
                JceUtil.hashCode(this.sTitle),
                JceUtil.hashCode(this.sSubTitle),
                JceUtil.hashCode(this.sAction),
                JceUtil.hashCode(this.iType),
                JceUtil.hashCode(this.sIcon)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 6 must stay in step with writeTo; because required is false, a missing tag
        // does not raise an error.
        this.iId = _is.read(this.iId, 0, false);
        // The string tags are read without a fallback argument, unlike iId and iType, which pass
        // their current value.
        this.sCoverUrl = _is.readString(1, false);
        this.sTitle = _is.readString(2, false);
        this.sSubTitle = _is.readString(3, false);
        this.sAction = _is.readString(4, false);
        this.iType = _is.read(this.iType, 5, false);
        this.sIcon = _is.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iId, 0);
        // Each string tag is written only when its field is non-null, so a null field leaves a gap
        // in the tag sequence.
        if (null != this.sCoverUrl) {
            _os.write(this.sCoverUrl, 1);
        }
        if (null != this.sTitle) {
            _os.write(this.sTitle, 2);
        }
        if (null != this.sSubTitle) {
            _os.write(this.sSubTitle, 3);
        }
        if (null != this.sAction) {
            _os.write(this.sAction, 4);
        }
        // iType is always written, between string tags 4 and 6, so the tags go out in ascending
        // order.
        _os.write(this.iType, 5);
        if (null != this.sIcon) {
            _os.write(this.sIcon, 6);
        }
    }
}
