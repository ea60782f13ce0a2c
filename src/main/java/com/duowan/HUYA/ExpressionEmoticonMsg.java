/*
 * Holds one emoticon entry, an id string and three ints, and converts it to and from the JCE
 * tagged binary format using tags 0 to 3. writeTo and readFrom must keep the same tag for each
 * field. Android parcelling reuses them: writeToParcel stores the whole JCE encoding as one byte
 * array, and CREATOR wraps that array in a fresh JceInputStream. Both paths therefore share a
 * single encoding, and a tag change in one method must be made in the other.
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

public class ExpressionEmoticonMsg extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts as an empty string, but the four-argument constructor can set it to null, in which
     * case writeTo leaves tag 0 out.
     */
    public String sEmoticonId = "";
    public int iFrameIdx = 0;
    public int iType = 0;
    public int iPrice = 0;

    public String className() {
        return "HUYA.ExpressionEmoticonMsg";
    }

    /**
     * Object.clone copies the four fields directly, and since String is immutable the copy shares
     * no mutable state; null is returned only if the exception is raised.
     */
    public Object clone() {
        try {
            return (ExpressionEmoticonMsg) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Reads tags in the same order and numbering that writeTo uses; each int call passes the
     * field's current value so the stream knows the type to decode.
     */
    public void readFrom(JceInputStream stream) {
        this.sEmoticonId = stream.readString(0, false);
        this.iFrameIdx = stream.read(this.iFrameIdx, 1, false);
        this.iType = stream.read(this.iType, 2, false);
        this.iPrice = stream.read(this.iPrice, 3, false);
    }

    public void writeTo(JceOutputStream stream) {
        // A null id is skipped rather than written, so only the three int tags reach the stream in
        // that case.
        if (this.sEmoticonId != null) {
            stream.write(this.sEmoticonId, 0);
        }
        stream.write(this.iFrameIdx, 1);
        stream.write(this.iType, 2);
        stream.write(this.iPrice, 3);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sEmoticonId, "sEmoticonId");
        displayer.display(this.iFrameIdx, "iFrameIdx");
        displayer.display(this.iType, "iType");
        displayer.display(this.iPrice, "iPrice");
    }

    /**
     * Requires the exact same class, so a subclass instance never compares equal; hashCode
     * combines the same four fields so equal objects hash alike.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;
        ExpressionEmoticonMsg other = (ExpressionEmoticonMsg) obj;
        return (JceUtil.equals(this.sEmoticonId, other.sEmoticonId)) && (JceUtil.equals(this.iFrameIdx, other.iFrameIdx)) && (JceUtil.equals(this.iType, other.iType)) && (JceUtil.equals(this.iPrice, other.iPrice));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sEmoticonId), JceUtil.hashCode(this.iFrameIdx), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.iPrice)});
    }

    public ExpressionEmoticonMsg() {
    }

    public ExpressionEmoticonMsg(String sEmoticonId, int iFrameIdx, int iType, int iPrice) {
        this.sEmoticonId = sEmoticonId;
        this.iFrameIdx = iFrameIdx;
        this.iType = iType;
        this.iPrice = iPrice;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ExpressionEmoticonMsg";
    }

    public static final Parcelable.Creator<ExpressionEmoticonMsg> CREATOR = new Parcelable.Creator<ExpressionEmoticonMsg>() {
        // Reverses writeToParcel by reading back the byte array and decoding it with readFrom into
        // a new default-constructed instance.
        public ExpressionEmoticonMsg createFromParcel(Parcel parcel) {
            ExpressionEmoticonMsg msg = new ExpressionEmoticonMsg();
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            msg.readFrom(stream);
            return msg;
        }

        public ExpressionEmoticonMsg[] newArray(int size) {
            return new ExpressionEmoticonMsg[size];
      }
   };
}
