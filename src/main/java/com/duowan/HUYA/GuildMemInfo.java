/*
 * Pairs the integer iGuildVip with a URL string as a JCE struct that can be encoded, decoded,
 * compared and sent through an Android Parcel. iGuildVip uses tag 0 and sUrl tag 1 in both
 * readFrom and writeTo. Parcelling wraps the JCE encoding in a byte array, and CREATOR reverses
 * that by decoding the array through readFrom.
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

public class GuildMemInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Reads back the byte array written by writeToParcel and decodes it into a new instance.
     */
    public static final Creator<GuildMemInfo> CREATOR = new Creator<GuildMemInfo>() {
        public GuildMemInfo createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GuildMemInfo guildMemInfo = new GuildMemInfo();
            guildMemInfo.readFrom(jceInputStream);
            return guildMemInfo;
        }

        public GuildMemInfo[] newArray(int i) {
            return new GuildMemInfo[i];
        }
    };
    public int iGuildVip = 0;
    public String sUrl = "";

    public GuildMemInfo() {
    }

    public GuildMemInfo(int iGuildVip, String sUrl) {
        this.iGuildVip = iGuildVip;
        this.sUrl = sUrl;
    }

    public String className() {
        return "HUYA.GuildMemInfo";
    }

    /**
     * Object.clone gives a field-by-field copy: an int and an immutable string reference, so the
     * copy and the original stay independent.
     */
    public Object clone() {
        try {
            return (GuildMemInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Prints the fields in tag order, iGuildVip then sUrl, indented by the given level.
     */
    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iGuildVip, "iGuildVip");
        jceDisplayer.display(this.sUrl, "sUrl");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GuildMemInfo guildMemInfo = (GuildMemInfo) obj;
        // Compares the same two fields that hashCode combines, so equal objects produce equal
        // hashes.
        return JceUtil.equals(this.iGuildVip, guildMemInfo.iGuildVip) && JceUtil.equals((Object) this.sUrl, (Object) guildMemInfo.sUrl);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GuildMemInfo";
    }

    public int getIGuildVip() {
        return this.iGuildVip;
    }

    public String getSUrl() {
        return this.sUrl;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iGuildVip), JceUtil.hashCode((Object) this.sUrl)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current iGuildVip is the fallback when tag 0 is absent, and both decoded values are
        // assigned through the setters.
        setIGuildVip(jceInputStream.read(this.iGuildVip, 0, false));
        setSUrl(jceInputStream.readString(1, false));
    }

    public void setIGuildVip(int iGuildVip) {
        this.iGuildVip = iGuildVip;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // iGuildVip is always written, even when it is 0, while a null sUrl is left out of the
        // encoding.
        jceOutputStream.write(this.iGuildVip, 0);
        if (this.sUrl != null) {
            jceOutputStream.write(this.sUrl, 1);
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
