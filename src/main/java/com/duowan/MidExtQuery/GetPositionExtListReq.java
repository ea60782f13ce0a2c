/*
 * Carries a user id struct, a common request struct, a uid, a list of strings and a version string
 * through the JCE tagged format under tags 0 to 4. writeTo emits tId, request and anchorUid
 * unconditionally and the last two only when non-null. readFrom passes true as the required flag
 * for tags 0 and 1 and false for tags 2 to 4. Static prototypes, shared by all instances and
 * created on first read, give the stream the struct and list element types to decode, and the
 * Parcelable methods wrap the encoding in one byte array.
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

public class GetPositionExtListReq extends JceStruct implements Cloneable, Parcelable{
    public UserId tId = null;
    public ExtCommonRequest request = null;
    // 当前主播的uid
    public long anchorUid = 0;
    // 查的插件列表
    public ArrayList<String> sExtUuids = null;
    /**
     * Defaults to an empty string, so it is written under tag 4 unless a caller sets it to null.
     */
    public String extActivityVersion = "";

    public GetPositionExtListReq() {
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in this
     * request.
     */
    public GetPositionExtListReq(UserId tId, ExtCommonRequest request, long anchorUid, ArrayList<String> sExtUuids, String extActivityVersion) {
        this.tId = tId;
        this.request = request;
        this.anchorUid = anchorUid;
        this.sExtUuids = sExtUuids;
        this.extActivityVersion = extActivityVersion;
    }

	public String className() {
        return "MidExtQuery.GetPositionExtListReq";
    }

	public String fullClassName() {
        return "com.duowan.MidExtQuery.GetPositionExtListReq";
    }

    /**
     * Returns null rather than throwing when super.clone raises CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
	public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.request, "request");
        _ds.display(this.anchorUid, "anchorUid");
        _ds.display(this.sExtUuids, "sExtUuids");
        _ds.display(this.extActivityVersion, "extActivityVersion");
    }

    @Override
	public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison, so a subclass instance is never equal to this one.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetPositionExtListReq t = (GetPositionExtListReq) o;
        return JceUtil.equals(this.tId, t.tId)
                && JceUtil.equals(this.request, t.request)
                && JceUtil.equals(this.anchorUid, t.anchorUid)
                && JceUtil.equals(this.sExtUuids, t.sExtUuids)
                && JceUtil.equals(this.extActivityVersion, t.extActivityVersion);
    }

    @Override
	public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.tId),
        		JceUtil.hashCode(this.request),
                JceUtil.hashCode(this.anchorUid),
                JceUtil.hashCode(this.sExtUuids),
                JceUtil.hashCode(this.extActivityVersion)
        });
    }

    /**
     * The parcel holds only one byte array of the JCE encoding, which createFromParcel unwraps
     * with warp before calling readFrom.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _o = new JceOutputStream();
        writeTo(_o);
        _os.writeByteArray(_o.toByteArray());
    }

    /**
     * tId and request are written without a null check, unlike the later fields, matching
     * readFrom, which reads tags 0 and 1 with the required flag set.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.tId, 0);
        _os.write(this.request, 1);
        _os.write(this.anchorUid, 2);
        // Only a null list is omitted; an empty list is still written under tag 3.
        if (this.sExtUuids != null) {
            _os.write(this.sExtUuids, 3);
        }
        if (this.extActivityVersion != null) {
            _os.write(this.extActivityVersion, 4);
        }
    }

	public static final Creator<GetPositionExtListReq> CREATOR = new Creator<GetPositionExtListReq>() {
        public GetPositionExtListReq createFromParcel(Parcel _is) {
            GetPositionExtListReq result = new GetPositionExtListReq();
            byte[] dearry = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(dearry);
            result.readFrom(_jis);
            return result;
        }

        public GetPositionExtListReq[] newArray(int size) {
            return new GetPositionExtListReq[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Passing true marks tag 0 as required, while the reads for tags 2 to 4 pass false.
        this.tId = (UserId) _is.read(cache_tId, 0, true);
        if (cache_request == null) {
            cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) _is.read(cache_request, 1, true);
        // The current anchorUid is passed in as the default used when tag 2 is absent.
        this.anchorUid = _is.read(this.anchorUid, 2, false);
        // Seeded with one empty string so the list read has an element from which to take the
        // String item type.
        if (cache_sExtUuids == null) {
            cache_sExtUuids = new ArrayList<String>();
            cache_sExtUuids.add("");
        }
        this.sExtUuids = (ArrayList<String>) _is.read(cache_sExtUuids, 3, false);
        this.extActivityVersion = _is.readString(4, false);
    }
    static ExtCommonRequest cache_request = null;
    static UserId cache_tId = null;
    /**
     * Static, so the first readFrom on any instance creates these prototypes for all later reads.
     */
    static ArrayList<String> cache_sExtUuids = null;
}
