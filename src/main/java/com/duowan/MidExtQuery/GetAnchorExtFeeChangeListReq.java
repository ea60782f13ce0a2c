/*
 * Packs a request made of a user id struct, a numeric uid, a list of string ids and a common
 * request struct into JCE tags 0 to 3. writeTo and readFrom mirror each other over those tags,
 * with null references skipped on write and every tag optional on read. Parcelable support wraps
 * the same JCE bytes in one Parcel byte array. Static caches hold the prototypes that readFrom
 * passes to the stream.
 */
package com.duowan.MidExtQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetAnchorExtFeeChangeListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototypes used only by readFrom, created on the first read and shared by all instances;
     * cache_extUuids gets one empty-string element so the list's element type is String.
     */
    static UserId cache_tId;
    static ArrayList<String> cache_extUuids;
    static ExtCommonRequest cache_request;
    public UserId tId;
    public long uid;
    public ArrayList<String> extUuids;
    public ExtCommonRequest request;

    public GetAnchorExtFeeChangeListReq() {
        this.tId = null;
        this.uid = 0L;
        this.extUuids = null;
        this.request = null;
    }

    public String className() {
        return "MidExtQuery.GetAnchorExtFeeChangeListReq";
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.uid, "uid");
        _ds.display(this.extUuids, "extUuids");
        _ds.display(this.request, "request");
    }

    /**
     * Returns true only when all four fields match: the ternary yields false as soon as any
     * JceUtil.equals comparison fails, so it is a negated-OR form of an AND.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o != null && this.getClass() == o.getClass()) {
                GetAnchorExtFeeChangeListReq t = (GetAnchorExtFeeChangeListReq)o;
                return !JceUtil.equals(this.tId, t.tId)
                        || !JceUtil.equals(this.uid, t.uid)
                        || !JceUtil.equals(this.extUuids, t.extUuids)
                        || !JceUtil.equals(this.request, t.request) ? false : true;
            } else {
                return false;
            }
        }
    }

    public String fullClassName() {
        return "com.duowan.MidExtQuery.GetAnchorExtFeeChangeListReq";
    }

    /**
     * Hashes the four fields in tag order with Arrays.hashCode, staying consistent with equals
     * over the same fields.
     */
    public int hashCode() {
        int[] __h = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.uid), JceUtil.hashCode(this.extUuids), JceUtil.hashCode(this.request)};
        return Arrays.hashCode(__h);
    }

    /**
     * Reads tags 0 to 3 in order, all optional; each struct or list read is handed its prototype
     * so the stream has a concrete type to build.
     */
    public void readFrom(JceInputStream _is) {
        if(cache_tId == null) {
            cache_tId = new UserId();
        }

        this.tId = (UserId)_is.read(cache_tId, 0, false);
        this.uid = _is.read(this.uid, 1, false);
        if(cache_extUuids == null) {
            cache_extUuids = new ArrayList();
            String element = "";
            cache_extUuids.add(element);
        }

        this.extUuids = (ArrayList)_is.read(cache_extUuids, 2, false);
        if(cache_request == null) {
            cache_request = new ExtCommonRequest();
        }

        this.request = (ExtCommonRequest)_is.read(cache_request, 3, false);
    }

    /**
     * uid is always written because a primitive cannot be null; the three reference fields are
     * omitted when null, which is the default constructor's state, so a default request encodes
     * only tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        if(null != this.tId) {
            _os.write(this.tId, 0);
        }

        _os.write(this.uid, 1);
        if(null != this.extUuids) {
            _os.write(this.extUuids, 2);
        }

        if(null != this.request) {
            _os.write(this.request, 3);
        }

    }

    public static final Creator<GetAnchorExtFeeChangeListReq> CREATOR = new Creator<GetAnchorExtFeeChangeListReq>() {
        public GetAnchorExtFeeChangeListReq createFromParcel(Parcel _is) {
            GetAnchorExtFeeChangeListReq v = new GetAnchorExtFeeChangeListReq();
            JceInputStream stream = new JceInputStream();
            stream.warp(_is.createByteArray());
            v.readFrom(stream);
            return v;
        }

        public GetAnchorExtFeeChangeListReq[] newArray(int size) {
            return new GetAnchorExtFeeChangeListReq[size];
        }
    };

    /**
     * Encodes through writeTo and stores one byte array, the form CREATOR.createFromParcel
     * unwraps.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    public GetAnchorExtFeeChangeListReq(UserId tId, long uid, ArrayList<String> extUuids, ExtCommonRequest request) {
        this.tId = tId;
        this.uid = uid;
        this.extUuids = extUuids;
        this.request = request;
    }
}
