/*
 * Carries a zone number, an IP string and a port, and encodes them as JCE tags 0, 1 and 2. writeTo
 * and readFrom mirror each other on those tags, and the Parcelable methods carry the encoded bytes
 * through an Android Parcel. equals and hashCode use the same three fields.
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

public class BandWidthMsg extends JceStruct implements Cloneable, Parcelable {
    public String ip = "";
    public int port = 0;
    public long zone = 0;

    public BandWidthMsg() {
    }

    /**
     * The parameter order zone, ip, port follows the tag order 0, 1, 2, not the order in which the
     * fields are declared.
     */
    public BandWidthMsg(long zone, String ip, int port) {
        this.zone = zone;
        this.ip = ip;
        this.port = port;
    }

    /**
     * Encodes the struct with writeTo and stores the result as one byte array. CREATOR reads that
     * array back and decodes it with readFrom.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<BandWidthMsg> CREATOR = new Creator<BandWidthMsg>() {
        public BandWidthMsg createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            BandWidthMsg bandWidthMsg = new BandWidthMsg();
            bandWidthMsg.readFrom(jceInputStream);
            return bandWidthMsg;
        }

        public BandWidthMsg[] newArray(int i) {
            return new BandWidthMsg[i];
        }
    };

    public String className() {
        return "HUYA.BandWidthMsg";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BandWidthMsg";
    }

    /**
     * The tags here must stay identical to those in readFrom. For example, zone is always tag 0,
     * so swapping it with port would silently misread any stored or received bytes.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.zone, 0);
        // A null ip is left out entirely, so tag 1 is missing from the encoded bytes.
        String str = this.ip;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        jceOutputStream.write(this.port, 2);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.zone, "zone");
        jceDisplayer.display(this.ip, "ip");
        jceDisplayer.display(this.port, "port");
    }

    /**
     * The copy is shallow, but all three fields are primitives or an immutable String, so the
     * clone is independent of the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BandWidthMsg bandWidthMsg = (BandWidthMsg) obj;
        // Compares zone, ip and port through JceUtil, the same fields hashCode combines, so equal
        // objects hash alike.
        return JceUtil.equals(this.zone, bandWidthMsg.zone) && JceUtil.equals(this.ip, bandWidthMsg.ip) && JceUtil.equals(this.port, bandWidthMsg.port);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.zone), JceUtil.hashCode(this.ip), JceUtil.hashCode(this.port)});
    }

    /**
     * zone and port fall back to their current values when their tags are missing. ip is read with
     * readString, which receives no fallback value.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.zone = jceInputStream.read(this.zone, 0, false);
        this.ip = jceInputStream.readString(1, false);
        this.port = jceInputStream.read(this.port, 2, false);
    }
}
