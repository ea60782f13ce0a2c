/*
 * Holds a static image address and an animated image address and converts them to and from the JCE
 * tagged binary format, with sUrl under tag 0 and sGifUrl under tag 1. Parcelling stores that
 * encoding as one byte array, and the creator decodes it back through readFrom. Equality, hashing
 * and display cover the same two fields in tag order.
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

public class MsgCommDecoIcon extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<MsgCommDecoIcon> CREATOR = new Creator<MsgCommDecoIcon>() {

        // Decodes the byte array produced by writeToParcel into a new instance, so the Parcel
        // format is the JCE encoding itself.
        public MsgCommDecoIcon createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MsgCommDecoIcon msgCommDecoIcon = new MsgCommDecoIcon();
            msgCommDecoIcon.readFrom(jceInputStream);
            return msgCommDecoIcon;
        }

        public MsgCommDecoIcon[] newArray(int size) {
            return new MsgCommDecoIcon[size];
        }
    };
    public String sGifUrl = "";
    public String sUrl = "";

    public MsgCommDecoIcon() {
    }

    /**
     * The plain address comes first, matching tag 0, even though sGifUrl is declared first.
     */
    public MsgCommDecoIcon(String url, String gifUrl) {
        this.sUrl = url;
        this.sGifUrl = gifUrl;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String url = this.sUrl;
        // Each string is written only when it is not null, so a null field leaves its tag out of
        // the bytes.
        if (url != null) {
            jceOutputStream.write(url, 0);
        }
        String gifUrl = this.sGifUrl;
        if (gifUrl != null) {
            jceOutputStream.write(gifUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag numbers here must match those in writeTo, or decoded values land in the wrong field.
        this.sUrl = jceInputStream.readString(0, false);
        this.sGifUrl = jceInputStream.readString(1, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sUrl, "sUrl");
        jceDisplayer.display(this.sGifUrl, "sGifUrl");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsgCommDecoIcon msgCommDecoIcon = (MsgCommDecoIcon) obj;
        if (JceUtil.equals(this.sUrl, msgCommDecoIcon.sUrl) && JceUtil.equals(this.sGifUrl, msgCommDecoIcon.sGifUrl)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the fields in the same order and over the same fields as equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sUrl), JceUtil.hashCode(this.sGifUrl)});
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies the two references, so the clone and the original share the same
            // String objects.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgCommDecoIcon";
    }

    public String className() {
        return "HUYA.MsgCommDecoIcon";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo and stores the bytes as one array that createByteArray reads back.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
