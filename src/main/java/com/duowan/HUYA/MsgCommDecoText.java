/*
 * Holds a text string with a colour and a size and converts them to and from the JCE tagged binary
 * format, using tag 0 for the text, tag 1 for the colour and tag 2 for the size. Parcelling stores
 * that encoding as one byte array, which the creator decodes into a new instance, so the field
 * defaults below apply to any tag the bytes lack. Equality, hashing and display cover all three
 * fields in tag order.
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

public class MsgCommDecoText extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<MsgCommDecoText> CREATOR = new Creator<MsgCommDecoText>() {

        // Starts from a new instance before readFrom, so iSize begins at 100 and iColor at 0 when
        // the bytes leave those tags out.
        public MsgCommDecoText createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MsgCommDecoText msgCommDecoText = new MsgCommDecoText();
            msgCommDecoText.readFrom(jceInputStream);
            return msgCommDecoText;
        }

        public MsgCommDecoText[] newArray(int size) {
            return new MsgCommDecoText[size];
        }
    };
    public int iColor = 0;
    /**
     * The default of 100 is what a decoded object keeps when tag 2 is missing.
     */
    public int iSize = 100;
    public String sText = "";

    public MsgCommDecoText() {
    }

    /**
     * The argument order follows the tags: text, then colour, then size.
     */
    public MsgCommDecoText(String text, int color, int size) {
        this.sText = text;
        this.iColor = color;
        this.iSize = size;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String text = this.sText;
        // Only the text can be null and skipped; the two int fields are always written.
        if (text != null) {
            jceOutputStream.write(text, 0);
        }
        jceOutputStream.write(this.iColor, 1);
        jceOutputStream.write(this.iSize, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sText = jceInputStream.readString(0, false);
        // The current values serve as fallbacks. For example, bytes holding only tag 0 with "hi",
        // decoded into a fresh instance, give sText "hi", iColor 0 and iSize 100.
        this.iColor = jceInputStream.read(this.iColor, 1, false);
        this.iSize = jceInputStream.read(this.iSize, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sText, "sText");
        jceDisplayer.display(this.iColor, "iColor");
        jceDisplayer.display(this.iSize, "iSize");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsgCommDecoText msgCommDecoText = (MsgCommDecoText) obj;
        // All three fields must match for two objects to be equal.
        if (JceUtil.equals(this.sText, msgCommDecoText.sText) && JceUtil.equals(this.iColor, msgCommDecoText.iColor) && JceUtil.equals(this.iSize, msgCommDecoText.iSize)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, in tag order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sText), JceUtil.hashCode(this.iColor), JceUtil.hashCode(this.iSize)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgCommDecoText";
    }

    public String className() {
        return "HUYA.MsgCommDecoText";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Encodes through writeTo and stores the result as one byte array for createFromParcel.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
