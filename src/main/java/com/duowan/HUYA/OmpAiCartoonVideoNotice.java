/*
 * Holds a notice made of a user id, a URL, a flag, a second URL and a task id, and encodes it as
 * JCE tags 0 to 4. writeTo and readFrom walk the fields in the same tag order. The Parcelable
 * methods reuse them by passing the encoded form as one byte array.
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

public class OmpAiCartoonVideoNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Turns the byte array from writeToParcel back into an object through warp and readFrom. That
     * one array must be the only thing in the parcel at this point.
     */
    public static final Parcelable.Creator<OmpAiCartoonVideoNotice> CREATOR = new Parcelable.Creator<OmpAiCartoonVideoNotice>() {
        @Override // android.os.Parcelable.Creator
        public OmpAiCartoonVideoNotice createFromParcel(Parcel _aParcel) {
            byte[] _bytes = _aParcel.createByteArray();
            JceInputStream _jceInputStream = new JceInputStream();
            _jceInputStream.warp(_bytes);
            OmpAiCartoonVideoNotice _t = new OmpAiCartoonVideoNotice();
            _t.readFrom(_jceInputStream);
            return _t;
        }

        @Override // android.os.Parcelable.Creator
        public OmpAiCartoonVideoNotice[] newArray(int _aSize) {
            return new OmpAiCartoonVideoNotice[_aSize];
        }
    };
    public long lUid = 0;
    public String sUrl = "";
    public int iFlag = 0;
    public String sVideoUrl = "";
    public String sTaskId = "";

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (OmpAiCartoonVideoNotice) super.clone();
        } catch (CloneNotSupportedException _e) {
            return null;
        }
    }

    public OmpAiCartoonVideoNotice() {
    }

    public OmpAiCartoonVideoNotice(long lUid, String sUrl, int iFlag, String sVideoUrl, String sTaskId) {
        this.lUid = lUid;
        this.sUrl = sUrl;
        this.iFlag = iFlag;
        this.sVideoUrl = sVideoUrl;
        this.sTaskId = sTaskId;
    }

    public String className() {
        return "HUYA.OmpAiCartoonVideoNotice";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sUrl, "sUrl");
        _ds.display(this.iFlag, "iFlag");
        _ds.display(this.sVideoUrl, "sVideoUrl");
        _ds.display(this.sTaskId, "sTaskId");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OmpAiCartoonVideoNotice t = (OmpAiCartoonVideoNotice) o;
        // Equality requires all five fields to match through JceUtil. hashCode packs the same five
        // hashes into an int array and runs Arrays.hashCode, which multiplies the running result
        // by 31 before adding each one.
        if (JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.sUrl, t.sUrl) && JceUtil.equals(this.iFlag, t.iFlag) && JceUtil.equals(this.sVideoUrl, t.sVideoUrl) && JceUtil.equals(this.sTaskId, t.sTaskId)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OmpAiCartoonVideoNotice";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sUrl), JceUtil.hashCode(this.iFlag), JceUtil.hashCode(this.sVideoUrl), JceUtil.hashCode(this.sTaskId)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Strings come from readString, and numbers come from read with the current field as the
        // fallback. If tag 2 is missing, iFlag keeps whatever value it had, which is 0 for a new
        // instance.
        this.lUid = _is.read(this.lUid, 0, false);
        this.sUrl = _is.readString(1, false);
        this.iFlag = _is.read(this.iFlag, 2, false);
        this.sVideoUrl = _is.readString(3, false);
        this.sTaskId = _is.readString(4, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        // Each string is written only when non-null, which leaves its tag out of the bytes; lUid
        // and iFlag are written every time.
        String sUrl = this.sUrl;
        if (sUrl != null) {
            _os.write(sUrl, 1);
        }
        _os.write(this.iFlag, 2);
        String sVideoUrl = this.sVideoUrl;
        if (sVideoUrl != null) {
            _os.write(sVideoUrl, 3);
        }
        String sTaskId = this.sTaskId;
        if (sTaskId != null) {
            _os.write(sTaskId, 4);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel _aParcel, int flags) {
        // Encoding runs through writeTo, so any change to the tags there also changes what is
        // parcelled here.
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        byte[] _bytes = _jos.toByteArray();
        _aParcel.writeByteArray(_bytes);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
