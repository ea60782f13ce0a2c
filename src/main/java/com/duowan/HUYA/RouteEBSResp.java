/*
 * Holds a reply made of two nested structs, an ExtCommonResponse at tag 0 and an EbsResponse at
 * tag 1, and converts it to and from JCE tagged binary. It also implements Android Parcelable by
 * writing that binary form as one byte array. CREATOR parses such an array back through readFrom,
 * so both the Parcel and JCE paths depend on the same tags. equals, hashCode and display cover
 * both fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.auk.NoProguard;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class RouteEBSResp extends JceStruct implements Parcelable, NoProguard, Cloneable {
    /**
     * Rebuilds an instance from the single byte array produced by writeToParcel. It wraps the
     * bytes in a JceInputStream and fills a fresh RouteEBSResp through readFrom.
     */
    public static final Creator<RouteEBSResp> CREATOR = new Creator() {
        public Object createFromParcel(Parcel parcel) {
            return parseFromParcel(parcel);
        }

        public Object[] newArray(int size) {
            return allocArray(size);
        }

        public RouteEBSResp parseFromParcel(Parcel parcel) {
            JceInputStream is = new JceInputStream();
            is.warp(parcel.createByteArray());
            RouteEBSResp result = new RouteEBSResp();
            result.readFrom(is);
            return result;
        }

        // The returned array holds only nulls, as the Creator contract for newArray expects.
        public RouteEBSResp[] allocArray(int size) {
            return new RouteEBSResp[size];
        }
    };
    public ExtCommonResponse response = null;
    public EbsResponse ebsResponse = null;

    /**
     * Shared by every instance and built on the first readFrom. These act only as decode templates
     * for tags 0 and 1, never as field values.
     */
    static ExtCommonResponse cache_response;
    static EbsResponse cache_ebsResponse;

    public String className() {
        return "HUYA.RouteEBSResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RouteEBSResp";
    }

    /**
     * Both fields remain null until set or read.
     */
    public RouteEBSResp() {

        setResponse(this.response);
        setEbsResponse(this.ebsResponse);
    }

    public RouteEBSResp(ExtCommonResponse response2, EbsResponse ebsResponse2) {

        setResponse(response2);
        setEbsResponse(ebsResponse2);
    }

    public ExtCommonResponse getResponse() {
        return this.response;
    }

    public void setResponse(ExtCommonResponse response2) {
        this.response = response2;
    }

    public EbsResponse getEbsResponse() {
        return this.ebsResponse;
    }

    public void setEbsResponse(EbsResponse ebsResponse2) {
        this.ebsResponse = ebsResponse2;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RouteEBSResp other = (RouteEBSResp) o;
        if (!JceUtil.equals(this.response, other.response) || !JceUtil.equals(this.ebsResponse, other.ebsResponse)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.response), JceUtil.hashCode(this.ebsResponse)});
    }

    public Object clone() {
        try {
            // The shallow copy from Object.clone shares both nested response objects with the
            // original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Either struct may be null and is then left out, so an empty instance serializes to no
        // fields at all.
        if (this.response != null) {
            _os.write((JceStruct) this.response, 0);
        }
        if (this.ebsResponse != null) {
            _os.write((JceStruct) this.ebsResponse, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        // Because required is false, a stream lacking tag 0 is accepted rather than rejected.
        setResponse((ExtCommonResponse) _is.read((JceStruct) cache_response, 0, false));
        if (cache_ebsResponse == null) {
            cache_ebsResponse = new EbsResponse();
        }
        setEbsResponse((EbsResponse) _is.read((JceStruct) cache_ebsResponse, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.response, "response");
        _ds.display(this.ebsResponse, "ebsResponse");
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flag is ignored. The binary from writeTo is stored as one byte array, which is the format
     * parseFromParcel expects to read.
     */
    public void writeToParcel(Parcel dest, int flag) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }
}
