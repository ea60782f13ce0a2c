/*
 * Holds a game-live profile of one id and three strings, and converts it between the Jce tagged
 * binary form and Android parcels. writeTo and readFrom use the same tags, 0 to 3, so the two must
 * change together. writeToParcel and CREATOR both go through them, packing the whole struct as one
 * byte array. equals, hashCode and display each cover all four fields.
 */
package com.duowan.CPPAnchorContent;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AnchorGameLiveProfile extends JceStruct implements Cloneable, Parcelable {
    public long lSignGameId;
    public String sSignGameName;
    public String sSignType;
    public String sGameEcoValue;

    /**
     * Strings start as empty rather than null, so a default instance writes all four tags.
     */
    public AnchorGameLiveProfile() {
        this.lSignGameId = 0L;
        this.sSignGameName = "";
        this.sSignType = "";
        this.sGameEcoValue = "";
    }

    /**
     * Arguments are stored as given, and a null string passed here is later left out by writeTo.
     */
    public AnchorGameLiveProfile(long lSignGameId, String sSignGameName, String sSignType, String sGameEcoValue) {
        this.lSignGameId = lSignGameId;
        this.sSignGameName = sSignGameName;
        this.sSignType = sSignType;
        this.sGameEcoValue = sGameEcoValue;
    }

    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public String className() {
        return "CPPAnchorContent.AnchorGameLiveProfile";
    }

    public String fullClassName() {
        return "com.duowan.CPPAnchorContent.AnchorGameLiveProfile";
    }

    /**
     * Tag 0 is written unconditionally, but each string tag is skipped when its value is null, so
     * a reader sees that tag as absent.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.lSignGameId, 0);
        if (null != this.sSignGameName) {
            stream.write(this.sSignGameName, 1);
        }

        if (null != this.sSignType) {
            stream.write(this.sSignType, 2);
        }

        if (null != this.sGameEcoValue) {
            stream.write(this.sGameEcoValue, 3);
        }

    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lSignGameId, "lSignGameId");
        displayer.display(this.sSignGameName, "sSignGameName");
        displayer.display(this.sSignType, "sSignType");
        displayer.display(this.sGameEcoValue, "sGameEcoValue");
    }

    /**
     * Fields are compared in tag order, and the first mismatch returns false. The exact getClass
     * check means a subclass instance never equals this one.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            AnchorGameLiveProfile other = (AnchorGameLiveProfile)o;
            return !JceUtil.equals(this.lSignGameId, other.lSignGameId) ? false : (!JceUtil.equals(this.sSignGameName, other.sSignGameName) ? false : (!JceUtil.equals(this.sSignType, other.sSignType) ? false : JceUtil.equals(this.sGameEcoValue, other.sGameEcoValue)));
        } else {
            return false;
        }
    }

    /**
     * Combines the four field hashes through Arrays.hashCode, so equal objects, which match field
     * by field, hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lSignGameId), JceUtil.hashCode(this.sSignGameName), JceUtil.hashCode(this.sSignType), JceUtil.hashCode(this.sGameEcoValue)});
    }

    /**
     * Reads the same tags that writeTo writes, each marked not required by the false flag. The id
     * read is handed the current value, and each string is replaced with whatever readString
     * returns.
     */
    public void readFrom(JceInputStream stream) {
        this.lSignGameId = stream.read(this.lSignGameId, 0, false);
        this.sSignGameName = stream.readString(1, false);
        this.sSignType = stream.readString(2, false);
        this.sGameEcoValue = stream.readString(3, false);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The struct is Jce-encoded first and written as one byte array, which
     * CREATOR reads back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public static final Creator<AnchorGameLiveProfile> CREATOR = new Creator<AnchorGameLiveProfile>() {
        public AnchorGameLiveProfile createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            AnchorGameLiveProfile profile = new AnchorGameLiveProfile();
            profile.readFrom(stream);
            return profile;
        }

        public AnchorGameLiveProfile[] newArray(int size) {
            return new AnchorGameLiveProfile[size];
        }
    };
}
