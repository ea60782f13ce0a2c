/*
 * Encodes a request made of a UserId at tag 0, two long channel values at tags 1 and 2, and an int
 * part at tag 3, in the Jce tagged format. writeTo and readFrom share these tag numbers, and
 * writeToParcel and CREATOR carry the encoded bytes across an Android Parcel as one array. equals,
 * hashCode and display go over the same four fields.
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

public class GetNextQuestionReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance by decoding the lone byte array written by writeToParcel.
     */
    public static final Creator<GetNextQuestionReq> CREATOR = new Creator<GetNextQuestionReq>() {
        public GetNextQuestionReq createFromParcel(Parcel src) {
            byte[] readByteArray = src.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetNextQuestionReq getNextQuestionReq = new GetNextQuestionReq();
            getNextQuestionReq.readFrom(jceInputStream);
            return getNextQuestionReq;
        }

        public GetNextQuestionReq[] newArray(int size) {
            return new GetNextQuestionReq[size];
        }
    };
    /**
     * A shared, lazily built template that is only used to tell the stream the struct type at tag
     * 0.
     */
    static UserId cache_tId;
    public int iPart = 0;
    public long lChannelId = 0;
    public long lSubchannel = 0;
    public UserId tId = null;

    public GetNextQuestionReq() {
    }

    /**
     * Argument order is the tag order 0 to 3, which differs from the order in which the fields are
     * declared.
     */
    public GetNextQuestionReq(UserId tId, long lChannelId, long lSubchannel, int iPart) {
        this.tId = tId;
        this.lChannelId = lChannelId;
        this.lSubchannel = lSubchannel;
        this.iPart = iPart;
    }

    public String className() {
        return "HUYA.GetNextQuestionReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNextQuestionReq";
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Only tId is conditional, so a null identity drops tag 0. The other three are always written.
     * For example, new GetNextQuestionReq(null, 10L, 20L, 1) encodes tags 1 = 10, 2 = 20 and 3 =
     * 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        _os.write(this.lChannelId, 1);
        _os.write(this.lSubchannel, 2);
        _os.write(this.iPart, 3);
    }

    /**
     * Tags are read in the same order as writeTo, all as optional. Each primitive passes its
     * current value as the default for a missing tag.
     */
    public void readFrom(JceInputStream _is) {
        // The template is created once and then reused by every instance's later reads.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read((JceStruct) cache_tId, 0, false);
        this.lChannelId = _is.read(this.lChannelId, 1, false);
        this.lSubchannel = _is.read(this.lSubchannel, 2, false);
        this.iPart = _is.read(this.iPart, 3, false);
    }

    /**
     * Appends all four fields with their names, in tag order, at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tId, "tId");
        _ds.display(this.lChannelId, "lChannelId");
        _ds.display(this.lSubchannel, "lSubchannel");
        _ds.display(this.iPart, "iPart");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetNextQuestionReq that = (GetNextQuestionReq) o;
        // Checks the same four fields that hashCode combines, so equal requests hash alike.
        if (!JceUtil.equals(this.tId, that.tId) || !JceUtil.equals(this.lChannelId, that.lChannelId) || !JceUtil.equals(this.lSubchannel, that.lSubchannel) || !JceUtil.equals(this.iPart, that.iPart)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lChannelId), JceUtil.hashCode(this.lSubchannel), JceUtil.hashCode(this.iPart)});
    }

    /**
     * Delegates to super.clone() and returns null instead of throwing when cloning is refused.
     */
    public Object clone() {
        try {
            return (GetNextQuestionReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
