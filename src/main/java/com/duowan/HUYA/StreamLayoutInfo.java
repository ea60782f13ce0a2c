/*
 * Holds one stream layout entry (a user id, a placement rectangle, a nickname and a default image)
 * and serializes it as a Jce struct with tags 0 to 3. The Android Parcel form simply carries those
 * Jce bytes. writeToParcel runs writeTo and stores the result as a byte array. CREATOR reads that
 * array back, wraps it in a stream and fills a fresh instance through readFrom, so both paths
 * depend on the same tag numbers. equals and hashCode cover all four fields.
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

public class StreamLayoutInfo extends JceStruct implements Cloneable, Parcelable {

    public long lUid;
    public ScriptRectF tPutRect;
    public String sNickName;
    public String sDefaultImage;

    /**
     * Strings default to empty rather than null, so writeTo still emits tags 2 and 3. tPutRect
     * defaults to null, so tag 1 is left out until it is set.
     */
    public StreamLayoutInfo() {
        this.lUid = 0L;
        this.tPutRect = null;
        this.sNickName = "";
        this.sDefaultImage = "";
    }

    public StreamLayoutInfo(long lUid, ScriptRectF tPutRect, String sNickName, String sDefaultImage) {
        this.lUid = lUid;
        this.tPutRect = tPutRect;
        this.sNickName = sNickName;
        this.sDefaultImage = sDefaultImage;
    }

    public String className() {
        return "HUYA.StreamLayoutInfo";
    }

    /**
     * A shared prototype is handed to the stream for tag 1 so it knows which struct type to
     * decode. It is created lazily on the first readFrom and shared by every instance.
     */
    static ScriptRectF cache_tPutRect;

    public static final Parcelable.Creator<StreamLayoutInfo> CREATOR = new Parcelable.Creator<StreamLayoutInfo>() {
        public StreamLayoutInfo createFromParcel(Parcel parcel) {
            // createByteArray pairs with writeByteArray in writeToParcel, so these bytes are
            // exactly the writeTo output.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            StreamLayoutInfo info = new StreamLayoutInfo();
            info.readFrom(stream);
            return info;
        }

        public StreamLayoutInfo[] newArray(int size) {
            return new StreamLayoutInfo[size];
        }
    };

    @Override
    public Object clone() {
        // If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
        // returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.lUid, "lUid");
        jd.display(this.tPutRect, "tPutRect");
        jd.display(this.sNickName, "sNickName");
        jd.display(this.sDefaultImage, "sDefaultImage");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StreamLayoutInfo that = (StreamLayoutInfo) o;
        if (!JceUtil.equals(this.lUid, that.lUid)) return false;
        if (!JceUtil.equals(this.tPutRect, that.tPutRect)) return false;
        if (!JceUtil.equals(this.sNickName, that.sNickName)) return false;
        if (!JceUtil.equals(this.sDefaultImage, that.sDefaultImage)) return false;
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StreamLayoutInfo";
    }

    @Override
    public int hashCode() {
        // The per-field hashes are combined in the same field order that equals compares, so equal
        // objects hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(tPutRect), JceUtil.hashCode(sNickName), JceUtil.hashCode(sDefaultImage)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags match writeTo, and each is read as not required (false). The current value is
        // passed in for lUid.
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        if (cache_tPutRect == null) {
            cache_tPutRect = new ScriptRectF();
        }
        this.tPutRect = (ScriptRectF) jceInputStream.read(cache_tPutRect, 1, false);
        this.sNickName = jceInputStream.readString(2, false);
        this.sDefaultImage = jceInputStream.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        // A null field is skipped rather than written, so a reader sees an absent tag. lUid is a
        // primitive and is always written.
        if (null != this.tPutRect) {
            jceOutputStream.write(this.tPutRect, 1);
        }
        if (null != this.sNickName) {
            jceOutputStream.write(this.sNickName, 2);
        }
        if (null != this.sDefaultImage) {
            jceOutputStream.write(this.sDefaultImage, 3);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel payload is the full Jce encoding, which keeps it identical to the wire form.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

}
