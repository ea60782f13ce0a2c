/*
 * Holds a single message string at JCE tag 0 and carries it through the JCE encoding and an
 * Android Parcel. writeTo and readFrom use the same tag. writeToParcel stores the encoded bytes,
 * and CREATOR decodes them with readFrom. equals and hashCode both depend on sMessage alone.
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

public class ModifyLiveMiscInfoRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage = "";

    public ModifyLiveMiscInfoRsp() {
    }

    public String className() {
        return "HUYA.ModifyLiveMiscInfoRsp";
    }

    /**
     * If super.clone raises CloneNotSupportedException, the exception is swallowed and null is
     * returned.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.sMessage, "sMessage");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.sMessage, ((ModifyLiveMiscInfoRsp) obj).sMessage);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModifyLiveMiscInfoRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    /**
     * readString with false treats tag 0 as optional; no cached template is needed because the
     * field is a plain String.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
    }

    /**
     * A null message writes nothing at all. Because the field starts non-null, this only happens
     * after null has been assigned to it.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.sMessage;
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; the object is sent as the byte array produced by writeTo.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<ModifyLiveMiscInfoRsp> CREATOR = new Creator<ModifyLiveMiscInfoRsp>() {
        public ModifyLiveMiscInfoRsp[] newArray(int i) {
            return new ModifyLiveMiscInfoRsp[i];
        }

        // Reverses writeToParcel by wrapping the stored bytes in a stream and decoding them into a
        // new instance with readFrom.
        public ModifyLiveMiscInfoRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            ModifyLiveMiscInfoRsp modifyLiveMiscInfoRsp = new ModifyLiveMiscInfoRsp();
            modifyLiveMiscInfoRsp.readFrom(jceInputStream);
            return modifyLiveMiscInfoRsp;
        }
    };

    public ModifyLiveMiscInfoRsp(String sMessage) {
        this.sMessage = sMessage;
    }
}
