/*
 * Holds a request of four tagged JCE fields: an optional UserId struct at tag 0 and three numbers
 * at tags 1 to 3. writeTo and readFrom form the codec, and the parcel methods carry its bytes as a
 * single byte array. readFrom decodes the nested UserId through a static prototype that all
 * instances share.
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

public class RelationListExReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId;
    public long lUid;
    public int iRelation;
    public int iPage;
    /**
     * tId starts null, so a default instance writes only tags 1, 2 and 3.
     */
    public RelationListExReq() {
        tId = null;
        lUid = 0L;
        iRelation = 0;
        iPage = 0;
    }
    /**
     * Keeps the given UserId reference itself rather than a copy, so changes made through the
     * caller's reference show up here.
     */
    public RelationListExReq(UserId tId, long lUid, int iRelation, int iPage) {
        this.tId = tId;
        this.lUid = lUid;
        this.iRelation = iRelation;
        this.iPage = iPage;
    }
    /**
     * Requires exactly the same runtime class, then compares all four fields through JceUtil.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RelationListExReq RelationListExReq = (RelationListExReq) o;
        if(!JceUtil.equals(this.tId, RelationListExReq.tId)) return false;
        if(!JceUtil.equals(this.lUid, RelationListExReq.lUid)) return false;
        if(!JceUtil.equals(this.iRelation, RelationListExReq.iRelation)) return false;
        if(!JceUtil.equals(this.iPage, RelationListExReq.iPage)) return false;
        return true;
    }

    /**
     * Hashes the same four fields that equals compares, so equal requests hash alike.
     */
    public int hashCode() {
        int[] arr = new int[]{JceUtil.hashCode(this.tId),JceUtil.hashCode(this.lUid),JceUtil.hashCode(this.iRelation),JceUtil.hashCode(this.iPage),};
        return Arrays.hashCode(arr);
    }

    public Object clone() {
        Object o = null;
        try {o = super.clone();} catch (CloneNotSupportedException e) {}
        return o;
    }

    public int describeContents() {return 0;}

    /**
     * The flags argument is ignored. The byte array written here is exactly what CREATOR reads
     * back with createByteArray.
     */
    public void writeToParcel(Parcel os, int arg1) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        os.writeByteArray(_os.toByteArray());
    }

    public String className() {
        return "HUYA.RelationListExReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RelationListExReq";
    }

    /**
     * The three numbers are always written, zero included. tId is omitted when null, which leaves
     * tag 0 absent on the wire.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lUid, 1);
        _os.write(this.iRelation, 2);
        _os.write(this.iPage, 3);
    }

    public void readFrom(JceInputStream _is) {
        // The cached UserId is only a type prototype for the stream's struct read. It is created
        // on the first decode and reused afterwards.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lUid = _is.read(this.lUid, 1, false);
        this.iRelation = _is.read(this.iRelation, 2, false);
        this.iPage = _is.read(this.iPage, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.iRelation, "iRelation");
        _ds.display(this.iPage, "iPage");
    }

    public static final Parcelable.Creator<RelationListExReq> CREATOR = new Parcelable.Creator<RelationListExReq>() {
        // Decodes into a new default instance, so a missing numeric tag leaves its field at zero.
        public RelationListExReq createFromParcel(Parcel _is) {
            byte[] bytes = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(bytes);
            RelationListExReq result = new RelationListExReq();
            result.readFrom(_jis);
            return result;
        }
        public RelationListExReq[] newArray(int size) {
            return new RelationListExReq[size];
        }
    };

	/**
	 * Shared by every instance and never reassigned after its first creation in readFrom.
	 */
	static UserId cache_tId;

}
