/*
 * Holds a response struct and a map from string keys to integer statuses, encoded as JCE tags 0
 * and 1. writeTo omits either field when null and readFrom treats both tags as optional, so an
 * instance from the default constructor writes no tags at all. Parcelable support stores those
 * same JCE bytes as a single Parcel byte array.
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GetAnchorExtFeeChangeListResp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototypes for readFrom; cache_feeStatus holds one sample entry so the reader sees String
     * keys and Integer values at runtime.
     */
    static ExtCommonResponse cache_response;
    static Map<String, Integer> cache_feeStatus;
    public ExtCommonResponse response;
    public Map<String, Integer> feeStatus;

    public GetAnchorExtFeeChangeListResp() {
        this.response = null;
        this.feeStatus = null;
    }

    public String className() {
        return "MidExtQuery.GetAnchorExtFeeChangeListResp";
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.response, "response");
        _ds.display(this.feeStatus, "feeStatus");
    }

    /**
     * Same negated-OR ternary as the request class: true only when both response and feeStatus
     * compare equal through JceUtil.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            GetAnchorExtFeeChangeListResp t = (GetAnchorExtFeeChangeListResp)o;
            return !JceUtil.equals(this.response, t.response)
                    || !JceUtil.equals(this.feeStatus, t.feeStatus) ? false : true;
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.MidExtQuery.GetAnchorExtFeeChangeListResp";
    }

    /**
     * With per-field hashes a and b, Arrays.hashCode gives (31 + a) * 31 + b, that is 961 + 31a +
     * b in int arithmetic with overflow wrapping.
     */
    public int hashCode() {
        int[] __h = new int[]{JceUtil.hashCode(this.response), JceUtil.hashCode(this.feeStatus)};
        return Arrays.hashCode(__h);
    }

    /**
     * Prototypes are built lazily the first time any instance reads; the map cast is unchecked,
     * with its types supplied only by the prototype.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_response == null) {
            GetAnchorExtFeeChangeListResp.cache_response = new ExtCommonResponse();
        }

        this.response = (ExtCommonResponse)_is.read(cache_response, 0, false);
        if (cache_feeStatus == null) {
            GetAnchorExtFeeChangeListResp.cache_feeStatus = new HashMap();
            Integer status = Integer.valueOf(0);
            GetAnchorExtFeeChangeListResp.cache_feeStatus.put("", status);
        }

        this.feeStatus = (Map)_is.read(cache_feeStatus, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        if(null != this.response) {
            _os.write(this.response, 0);
        }

        if(null != this.feeStatus) {
            _os.write(this.feeStatus, 1);
        }

    }

    /**
     * Decodes by wrapping the Parcel's byte array and calling readFrom; newArray only allocates
     * for the Parcelable framework.
     */
    public static final Creator<GetAnchorExtFeeChangeListResp> CREATOR = new Creator<GetAnchorExtFeeChangeListResp>() {
        public GetAnchorExtFeeChangeListResp createFromParcel(Parcel _is) {
            GetAnchorExtFeeChangeListResp v = new GetAnchorExtFeeChangeListResp();
            JceInputStream stream = new JceInputStream();
            stream.warp(_is.createByteArray());
            v.readFrom(stream);
            return v;
        }

        public GetAnchorExtFeeChangeListResp[] newArray(int size) {
            return new GetAnchorExtFeeChangeListResp[size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    /**
     * Stores the given references as they are, so a caller that keeps the map sees later changes
     * to it through this object.
     */
    public GetAnchorExtFeeChangeListResp(ExtCommonResponse response, Map<String, Integer> feeStatus) {
        this.response = response;
        this.feeStatus = feeStatus;
    }
}
