/*
 * Holds an accompany skill profile: an int id, six strings and a list of remark tags, encoded as
 * JCE tags 0 to 7. writeTo emits the id on every call, and each string or the list only when it is
 * non-null; readFrom reads the tags back in the same order. writeToParcel and CREATOR carry the
 * same JCE bytes through an Android Parcel. The static cache_vRemarkTags gives readFrom the
 * element type of the list.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class AccompanySkillProfile extends JceStruct implements Cloneable, Parcelable {

    public int iId = 0;
    public String sName = "";
    public String sIcon = "";
    public String sDesc = "";
    public String sLevel = "";
    public String sUnit = "";
    public String sGameZone = "";
    /**
     * Null by default; it stays out of the encoded bytes until it is assigned.
     */
    public ArrayList<String> vRemarkTags = null;

    public AccompanySkillProfile() {
    }

    /**
     * Stores every argument as given; the list is shared with the caller, not copied.
     */
    public AccompanySkillProfile(int iId, String sName, String sIcon, String sDesc, String sLevel, String sUnit, String sGameZone, ArrayList<String> vRemarkTags) {
        this.iId = iId;
        this.sName = sName;
        this.sIcon = sIcon;
        this.sDesc = sDesc;
        this.sLevel = sLevel;
        this.sUnit = sUnit;
        this.sGameZone = sGameZone;
        this.vRemarkTags = vRemarkTags;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccompanySkillProfile other = (AccompanySkillProfile) o;
        // Compares all eight fields with JceUtil.equals and requires the exact same class.
        return (JceUtil.equals(this.iId, other.iId)) && (JceUtil.equals(this.sName, other.sName)) && (JceUtil.equals(this.sIcon, other.sIcon)) && (JceUtil.equals(this.sDesc, other.sDesc)) && (JceUtil.equals(this.sLevel, other.sLevel)) && (JceUtil.equals(this.sUnit, other.sUnit)) && (JceUtil.equals(this.sGameZone, other.sGameZone)) && (JceUtil.equals(this.vRemarkTags, other.vRemarkTags));
    }

    public int hashCode() {
        // Hashes the same eight fields that equals uses, so equal profiles get equal hash codes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iId)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.sName)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.sIcon)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.sDesc)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.sLevel)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.sUnit)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.sGameZone)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.vRemarkTags))});
    }

    public Object clone() {
        try {
            // Makes a shallow copy, so the clone shares the vRemarkTags list with the original.
            return super.clone();
        } catch (java.lang.CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.AccompanySkillProfile";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AccompanySkillProfile";
    }

    /**
     * Writes each field with its name into the builder at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iId, "iId");
        _ds.display(this.sName, "sName");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.sDesc, "sDesc");
        _ds.display(this.sLevel, "sLevel");
        _ds.display(this.sUnit, "sUnit");
        _ds.display(this.sGameZone, "sGameZone");
        _ds.display(this.vRemarkTags, "vRemarkTags");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The flags are ignored; the struct becomes a single byte array, which CREATOR reads back
        // with createByteArray.
        parcel.writeByteArray(_os.toByteArray());
    }
    public void writeTo(JceOutputStream _os) {
        // The id is written on every call, even when it is 0.
        _os.write(this.iId, 0);
        // Each string is written only when it is non-null, so a null field leaves its tag out of
        // the bytes.
        if (this.sName != null) {
            _os.write(this.sName, 1);
        }
        if (this.sIcon != null) {
            _os.write(this.sIcon, 2);
        }
        if (this.sDesc != null) {
            _os.write(this.sDesc, 3);
        }
        if (this.sLevel != null) {
            _os.write(this.sLevel, 4);
        }
        if (this.sUnit != null) {
            _os.write(this.sUnit, 5);
        }
        if (this.sGameZone != null) {
            _os.write(this.sGameZone, 6);
        }
        if (this.vRemarkTags != null) {
            _os.write(this.vRemarkTags, 7);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The current id is passed as the fallback for a missing tag 0.
        this.iId = _is.read(this.iId, 0, false);
        // Unlike the int read, readString takes no fallback value, so the string fields get
        // whatever the stream returns for each tag.
        this.sName = _is.readString(1, false);
        this.sIcon = _is.readString(2, false);
        this.sDesc = _is.readString(3, false);
        this.sLevel = _is.readString(4, false);
        this.sUnit = _is.readString(5, false);
        this.sGameZone = _is.readString(6, false);
        // A one-element sample list built once for the class; its empty string marks the elements
        // as strings.
        if (cache_vRemarkTags == null) {
            cache_vRemarkTags = new ArrayList();
            cache_vRemarkTags.add("");
        }
        this.vRemarkTags = ((ArrayList) _is.read(cache_vRemarkTags, 7, false));
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<AccompanySkillProfile> CREATOR = new Creator<AccompanySkillProfile>() {
        public AccompanySkillProfile createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // The wrapped bytes fill a default-constructed profile, so a missing tag 0 leaves iId
            // at 0.
            jceInputStream.warp(data);
            AccompanySkillProfile jceStruct = new AccompanySkillProfile();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public AccompanySkillProfile[] newArray(int size) {
            return new AccompanySkillProfile[size];
        }
     };

    /**
     * A shared decoding template only; it is never encoded and holds no profile data.
     */
    static ArrayList<String> cache_vRemarkTags;

}
