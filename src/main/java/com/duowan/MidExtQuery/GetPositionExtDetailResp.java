/*
 * Carries a common response, a main struct and a list of trace structs through the JCE tagged
 * format under tags 0, 1 and 2. writeTo leaves out any null field, and readFrom reads all three as
 * optional, decoding each against a static prototype that all instances share. The list prototype
 * holds a single element so the stream read has an element instance for the list type. Parcelable
 * support wraps the whole encoding in one byte array, and equals, hashCode and display walk the
 * same three fields.
 */
package com.duowan.MidExtQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetPositionExtDetailResp extends JceStruct implements Cloneable, Parcelable {
    public ExtCommonResponse response = null;
    public ExtMain extMain = null;
    /**
     * The constructor stores the caller's list reference, so the caller and this object share one
     * list.
     */
    public ArrayList<ProfileExtTrace> extMainTraceList = null;

    public GetPositionExtDetailResp() {
    }

    public GetPositionExtDetailResp(ExtCommonResponse response, ExtMain extMain, ArrayList<ProfileExtTrace> extMainTraceList) {
        this.response = response;
        this.extMain = extMain;
        this.extMainTraceList = extMainTraceList;
    }

	public String className() {
        return "MidExtQuery.GetPositionExtDetailResp";
    }

	public String fullClassName() {
        return "com.duowan.MidExtQuery.GetPositionExtDetailResp";
    }

    /**
     * If super.clone throws CloneNotSupportedException, null is returned in place of a copy.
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
        _ds.display(this.response, "response");
        _ds.display(this.extMain, "extMain");
        _ds.display(this.extMainTraceList, "extMainTraceList");
    }

    @Override
	public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetPositionExtDetailResp t = (GetPositionExtDetailResp) o;
        // The trace list is compared through JceUtil.equals as well, so the result depends on the
        // traces too, not just the two structs.
        return JceUtil.equals(this.response, t.response)
                && JceUtil.equals(this.extMain, t.extMain)
                && JceUtil.equals(this.extMainTraceList, t.extMainTraceList);
    }

    @Override
	public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.response),
        		JceUtil.hashCode(this.extMain),
                JceUtil.hashCode(this.extMainTraceList)
        });
    }

    /**
     * Serializes via writeTo and stores the bytes as one array, which is the exact input
     * createFromParcel expects.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _o = new JceOutputStream();
        writeTo(_o);
        _os.writeByteArray(_o.toByteArray());
    }

    public void writeTo(JceOutputStream _os) {
        if (this.response != null) {
            _os.write(this.response, 0);
        }
        if (this.extMain != null) {
            _os.write(this.extMain, 1);
        }
        // Only null is skipped: an empty list is still written under tag 2.
        if (this.extMainTraceList != null) {
            _os.write(this.extMainTraceList, 2);
        }
    }

	public static final Creator<GetPositionExtDetailResp> CREATOR = new Creator<GetPositionExtDetailResp>() {
        public GetPositionExtDetailResp createFromParcel(Parcel _is) {
            GetPositionExtDetailResp result = new GetPositionExtDetailResp();
            byte[] dearry = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(dearry);
            result.readFrom(_jis);
            return result;
        }

        public GetPositionExtDetailResp[] newArray(int size) {
            return new GetPositionExtDetailResp[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void readFrom(JceInputStream _is) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        this.response = (ExtCommonResponse) _is.read(cache_response, 0, false);
        if (cache_extMain == null) {
            cache_extMain = new ExtMain();
        }
        this.extMain = (ExtMain) _is.read(cache_extMain, 1, false);
        // The prototype list is seeded with one default ProfileExtTrace so the read call has an
        // element to take the item type from.
        if (cache_extMainTraceList == null) {
            cache_extMainTraceList = new ArrayList<ProfileExtTrace>();
            cache_extMainTraceList.add(new ProfileExtTrace());
        }
        this.extMainTraceList = (ArrayList<ProfileExtTrace>) _is.read(cache_extMainTraceList, 2, false);
    }
    static ExtCommonResponse cache_response = null;
    static ExtMain cache_extMain = null;
    /**
     * Shared by all instances and created only on the first readFrom.
     */
    static ArrayList<ProfileExtTrace> cache_extMainTraceList = null;
}
