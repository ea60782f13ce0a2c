/*
 * Carries a four-field message (a URI number, a code, a text message and a raw byte payload) and
 * converts it to and from the tagged JCE binary form. writeTo emits the fields under tags 0 to 3,
 * and readFrom reads them back under the same tags, so the two methods must change together. The
 * Android Parcel path reuses this encoding: writeToParcel stores the JCE bytes as one byte array,
 * and CREATOR decodes that array into a freshly constructed default instance. equals, hashCode and
 * display all cover the same four fields.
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

public class UserInitPacket extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by every instance and created lazily on the first readFrom; it is only the byte-array
     * template handed to the stream, not per-object data.
     */
    static byte[] cache_vData;
    public int iCode;
    public int iURI;
    public String sMsg;
    public byte[] vData;

    /**
     * These are the defaults a field keeps when it is absent from the input: iURI 0, iCode 1, an
     * empty message and no payload.
     */
    public UserInitPacket() {
        this.iURI = 0;
        this.iCode = 1;
        this.sMsg = "";
        this.vData = null;
    }

    /**
     * The defaults are assigned first and then overwritten, so the arguments win, including a null
     * sMsg or vData.
     */
    public UserInitPacket(int iURI, int iCode, String sMsg, byte[] vData) {
        this.iURI = 0;
        this.iCode = 1;
        this.sMsg = "";
        this.vData = null;
        this.iURI = iURI;
        this.iCode = iCode;
        this.sMsg = sMsg;
        this.vData = vData;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iURI, "iURI");
        jceDisplayer.display(this.iCode, "iCode");
        jceDisplayer.display(this.sMsg, "sMsg");
        jceDisplayer.display(this.vData, "vData");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact same class is required, so an instance of a subclass is never equal to a plain
        // UserInitPacket.
        if (obj != null && getClass() == obj.getClass()) {
            UserInitPacket userInitPacket = (UserInitPacket) obj;
            return JceUtil.equals(this.iURI, userInitPacket.iURI) && JceUtil.equals(this.iCode, userInitPacket.iCode) && JceUtil.equals(this.sMsg, userInitPacket.sMsg) && JceUtil.equals(this.vData, userInitPacket.vData);
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserInitPacket";
    }

    public int hashCode() {
        int[] hashes = new int[4];
        hashes[0] = JceUtil.hashCode(this.iURI);
        hashes[1] = JceUtil.hashCode(this.iCode);
        hashes[2] = JceUtil.hashCode(this.sMsg);
        hashes[3] = JceUtil.hashCode(this.vData);
        return Arrays.hashCode(hashes);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each read is optional (false), and the current field value is passed as the default for
        // a missing tag, so on a fresh object a missing tag 0 or 1 gives 0 or 1.
        this.iURI = jceInputStream.read(this.iURI, 0, false);
        this.iCode = jceInputStream.read(this.iCode, 1, false);
        this.sMsg = jceInputStream.readString(2, false);
        if (cache_vData == null) {
            byte[] cache = new byte[1];
            cache_vData = cache;
            cache[0] = 0;
        }
        this.vData = jceInputStream.read(cache_vData, 3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iURI, 0);
        jceOutputStream.write(this.iCode, 1);
        // A null string or array is skipped rather than written, so a reader sees that tag as
        // absent; the two ints are always written.
        if (this.sMsg != null) {
            jceOutputStream.write(this.sMsg, 2);
        }
        if (this.vData != null) {
            jceOutputStream.write(this.vData, 3);
        }
    }

    /**
     * Object.clone copies field references, so the clone shares the same vData array.
     */
    public Object clone() {
        try {
            return (UserInitPacket) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.UserInitPacket";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; the whole object travels as one JCE-encoded byte array.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<UserInitPacket> CREATOR = new Creator<UserInitPacket>() { // from class: com.duowan.HUYA.UserInitPacket.1
        public UserInitPacket createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UserInitPacket userInitPacket = new UserInitPacket();
            userInitPacket.readFrom(jceInputStream);
            return userInitPacket;
        }

        public UserInitPacket[] newArray(int i) {
            return new UserInitPacket[i];
        }
    };
}
