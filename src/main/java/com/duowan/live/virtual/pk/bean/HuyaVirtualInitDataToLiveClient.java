/*
 * Carries two ints and a string as a JCE struct under tags 0, 1 and 2, and passes it across
 * Android parcels as JCE bytes. writeTo and readFrom walk the fields in tag order with matching
 * numbers. writeToParcel and CREATOR wrap those calls around one byte array. Both ints are always
 * written, while a null string is left out.
 */
package com.duowan.live.virtual.pk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HuyaVirtualInitDataToLiveClient extends JceStruct implements Cloneable, Parcelable {
    /**
     * The ints default to 0 and the string to empty, and a default-constructed instance keeps
     * these values.
     */
    public int iPKVersion = 0;
    public String sVirtualActorVersion = "";
    public int iIxleVikVersion = 0;

    /**
     * Passes the declared defaults through the setters, leaving 0, an empty string and 0.
     */
    public HuyaVirtualInitDataToLiveClient() {
        this.setIPKVersion(this.iPKVersion);
        this.setSVirtualActorVersion(this.sVirtualActorVersion);
        this.setIIxleVikVersion(this.iIxleVikVersion);
    }

    /**
     * Stores the three values as given; a null string is accepted here and only skipped later by
     * writeTo.
     */
    public HuyaVirtualInitDataToLiveClient(int iPKVersion, String sVirtualActorVersion, int iIxleVikVersion) {
        this.setIPKVersion(iPKVersion);
        this.setSVirtualActorVersion(sVirtualActorVersion);
        this.setIIxleVikVersion(iIxleVikVersion);
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualInitDataToLiveClient";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Object.clone makes a field-wise copy that shares the string reference. When cloning fails,
     * the method returns null rather than throwing.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return (HuyaVirtualInitDataToLiveClient)o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _d = new JceDisplayer(sb, level);
        _d.display(this.iPKVersion, "iPKVersion");
        _d.display(this.sVirtualActorVersion, "sVirtualActorVersion");
        _d.display(this.iIxleVikVersion, "iIxleVikVersion");
    }

    /**
     * All three fields must match, and the other object must be of exactly this class, not a
     * subclass.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (null != obj && this.getClass() == obj.getClass()) {
            HuyaVirtualInitDataToLiveClient other = (HuyaVirtualInitDataToLiveClient)obj;
            return JceUtil.equals(this.iPKVersion, other.iPKVersion) && JceUtil.equals(this.sVirtualActorVersion, other.sVirtualActorVersion) && JceUtil.equals(this.iIxleVikVersion, other.iIxleVikVersion);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualInitDataToLiveClient";
    }

    public int getIIxleVikVersion() {
        return this.iIxleVikVersion;
    }

    public int getIPKVersion() {
        return this.iPKVersion;
    }

    public String getSVirtualActorVersion() {
        return this.sVirtualActorVersion;
    }

    /**
     * Hashes the same three fields that equals compares, keeping the two methods consistent.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iPKVersion), JceUtil.hashCode(this.sVirtualActorVersion), JceUtil.hashCode(this.iIxleVikVersion)});
    }

    /**
     * Each tag is read with required false. The int reads pass the current value as the fallback,
     * so a missing tag leaves that int unchanged. For example, bytes written from (3, "a", 5)
     * restore 3, "a" and 5, while bytes missing tag 2 leave iIxleVikVersion at 0 on a fresh
     * instance.
     */
    public void readFrom(JceInputStream _is) {
        this.setIPKVersion(_is.read(this.iPKVersion, 0, false));
        this.setSVirtualActorVersion(_is.readString(1, false));
        this.setIIxleVikVersion(_is.read(this.iIxleVikVersion, 2, false));
    }

    public void setIIxleVikVersion(int iIxleVikVersion) {
        this.iIxleVikVersion = iIxleVikVersion;
    }

    public void setIPKVersion(int iPKVersion) {
        this.iPKVersion = iPKVersion;
    }

    public void setSVirtualActorVersion(String sVirtualActorVersion) {
        this.sVirtualActorVersion = sVirtualActorVersion;
    }

    /**
     * Tags 0 and 2 are always written. Tag 1 appears only when the string is non-null, so a null
     * sVirtualActorVersion produces an encoding with just tags 0 and 2.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iPKVersion, 0);
        if (null != this.sVirtualActorVersion) {
            _os.write(this.sVirtualActorVersion, 1);
        }

        _os.write(this.iIxleVikVersion, 2);
    }

    /**
     * Encodes through writeTo and stores the result as one byte array, the only thing CREATOR
     * reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Creator<HuyaVirtualInitDataToLiveClient> CREATOR = new Creator<HuyaVirtualInitDataToLiveClient>() {
        // Takes the single array from the parcel, wraps it in a JCE input stream and fills a fresh
        // default instance through readFrom.
        public HuyaVirtualInitDataToLiveClient createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(buffer);
            HuyaVirtualInitDataToLiveClient _jce = new HuyaVirtualInitDataToLiveClient();
            _jce.readFrom(_is);
            return _jce;
        }

        public HuyaVirtualInitDataToLiveClient[] newArray(int size) {
            return new HuyaVirtualInitDataToLiveClient[size];
        }
    };
}
