/*
 * Holds one user identifier as a JCE struct, with the identifier under tag 0, so it can be encoded
 * to a JCE byte stream and also passed through an Android Parcel. Both Parcel paths go through
 * writeTo and readFrom: writeToParcel stores the JCE encoding as one byte array, and CREATOR wraps
 * that array in a JceInputStream and decodes it into a fresh instance. readFrom reads tId using
 * the class-wide cache_tId, which it creates on first use.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AddItemEventScoreReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Null by default, and when it is null writeTo writes nothing at all, so the encoding is
     * empty.
     */
    public UserId tId = null;

    public AddItemEventScoreReq() {
        this.setTId(null);
    }

    public AddItemEventScoreReq(UserId tId) {
        this.setTId(tId);
    }

    public String className() {
        return "HUYA.AddItemEventScoreReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
    }

    /**
     * The getClass test means an instance of a subclass never equals this class; tId is compared
     * through JceUtil, the same single value hashCode hashes.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (this.getClass() != o.getClass()) {
            return false;
        } else {
            AddItemEventScoreReq t = (AddItemEventScoreReq) o;
            return (JceUtil.equals(this.tId, t.tId));
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AddItemEventScoreReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    /**
     * cache_tId is shared by every instance and is passed to the stream as the UserId template for
     * tag 0; the false argument marks the tag as not required.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the bytes written here are exactly what createFromParcel reads back with
     * createByteArray.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public static final Creator<AddItemEventScoreReq> CREATOR = new Creator<AddItemEventScoreReq>() {
        public AddItemEventScoreReq createFromParcel(Parcel source) {
            byte[] ba = source.createByteArray();
            JceInputStream js = new JceInputStream();
            js.warp(ba);
            AddItemEventScoreReq object = new AddItemEventScoreReq();
            object.readFrom(js);
            return object;
        }

        public AddItemEventScoreReq[] newArray(int size) {
            return new AddItemEventScoreReq[size];
        }
    };

    /**
     * Filled lazily by the first readFrom and kept for all later reads.
     */
    static UserId cache_tId = null;
}
