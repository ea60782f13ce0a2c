/*
 * Carries a request made of a UserId, a string-to-string context map and a long, encoded as JCE
 * tags 0 to 2. writeTo and readFrom walk the tags in the same order, and the Parcelable methods
 * wrap that encoding in a single byte array. Static templates for the UserId and the map tell the
 * decoder which types to build; they are created on the first read and shared by all instances.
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
import java.util.HashMap;
import java.util.Map;

public class MGGUCruitBeginReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public Map<String, String> mapContext = null;
    public long lPresenterVer = 0L;

    /**
     * Shallow copy: the clone shares the same tId and mapContext objects with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public MGGUCruitBeginReq() {
    }

    public MGGUCruitBeginReq(UserId tId, Map<String, String> mapContext, long lPresenterVer) {
        this.tId = tId;
        this.mapContext = mapContext;
        this.lPresenterVer = lPresenterVer;
    }

    public String className() {
        return "HUYA.MGGUCruitBeginReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUCruitBeginReq";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        this.writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A null tId or mapContext is skipped, so a request built with the no-argument constructor
     * encodes only tag 2.
     */
    public void writeTo(JceOutputStream stream) {
        if (null != this.tId) {
            stream.write(this.tId, 0);
        }

        if (null != this.mapContext) {
            stream.write(this.mapContext, 1);
        }

        stream.write(this.lPresenterVer, 2);
    }

    /**
     * Decoding templates for tags 0 and 1, filled on the first readFrom and then shared by every
     * instance.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mapContext;

    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.tId, "tId");
        displayer.display(this.mapContext, "mapContext");
        displayer.display(this.lPresenterVer, "lPresenterVer");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (this.getClass() != o.getClass()) {
            return false;
        } else {
            MGGUCruitBeginReq other = (MGGUCruitBeginReq)o;
            return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.mapContext, other.mapContext) && JceUtil.equals(this.lPresenterVer, other.lPresenterVer);
        }
    }

    /**
     * Hashes the same three fields that equals compares, so equal requests hash alike.
     */
    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.mapContext), JceUtil.hashCode(this.lPresenterVer)};
        return Arrays.hashCode(hashes);
    }

    /**
     * Tags must be read in the same order writeTo writes them; lPresenterVer passes its current
     * value as the fallback for a missing tag 2.
     */
    public void readFrom(JceInputStream stream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        this.tId = (UserId)stream.read(cache_tId, 0, false);
        // The one placeholder entry gives the decoder a sample String key and String value for
        // reading map entries.
        if (cache_mapContext == null) {
            cache_mapContext = new HashMap();
            cache_mapContext.put("", "");
        }

        this.mapContext = (Map)stream.read(cache_mapContext, 1, false);
        this.lPresenterVer = stream.read(this.lPresenterVer, 2, false);
    }

    /**
     * Rebuilds a request from the byte array written by writeToParcel by decoding it with
     * readFrom.
     */
    public static final Creator<MGGUCruitBeginReq> CREATOR = new Creator<MGGUCruitBeginReq>() {
        public MGGUCruitBeginReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            MGGUCruitBeginReq req = new MGGUCruitBeginReq();
            req.readFrom(inputStream);
            return req;
        }

        public MGGUCruitBeginReq[] newArray(int size) {
            return new MGGUCruitBeginReq[size];
        }
    };
}
