/*
 * Describes a request for a named dynamic list: a user id, the list name, a filter flag that
 * defaults to 1, and a string-to-string parameter map. readFrom and writeTo use tags 0 to 3 in the
 * same order and must stay aligned, because the Parcelable path is built on them. writeToParcel
 * stores the writeTo output as one byte array, and CREATOR decodes that array with readFrom.
 * Static prototypes, shared by all instances, tell the stream which types to decode.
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

public class GetDynamicListByNameReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetDynamicListByNameReq> CREATOR
            = new Creator<GetDynamicListByNameReq>() {
        @Override
        public GetDynamicListByNameReq createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jisData = new JceInputStream();
            jisData.warp(data);
            GetDynamicListByNameReq result = new GetDynamicListByNameReq();
            result.readFrom(jisData);
            return result;
        }

        @Override
        public GetDynamicListByNameReq[] newArray(int size) {
            return new GetDynamicListByNameReq[size];
        }
    };
    public UserId tId = null;
    public String sListName = "";
    /**
     * Defaults to 1 on a new object. readFrom passes the current value as the fallback, so it
     * stays 1 when tag 2 is missing.
     */
    public int bDefaultFilter = 1;
    public Map<String, String> mpParam = null;
    /**
     * Shared decode prototypes, created lazily in readFrom and only ever passed to the stream,
     * never written out.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mpParam;

    public GetDynamicListByNameReq() {
    }

    public GetDynamicListByNameReq(UserId tId, String sListName, int bDefaultFilter,
                                   Map<String, String> mpParam) {
        this.tId = tId;
        this.sListName = sListName;
        this.bDefaultFilter = bDefaultFilter;
        this.mpParam = mpParam;
    }

    public String className() {
        return "HUYA.GetDynamicListByNameReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicListByNameReq";
    }

    /**
     * Returns a shallow copy: the UserId and the parameter map are shared with the original, so
     * changing the map through the copy changes it for both.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sListName, "sListName");
        jceDisplayer.display(this.bDefaultFilter, "bDefaultFilter");
        jceDisplayer.display(this.mpParam, "mpParam");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GetDynamicListByNameReq that = (GetDynamicListByNameReq) o;

        // Compares all four fields, the same set that hashCode combines, so equal requests hash
        // alike.
        return (JceUtil.equals(this.tId, that.tId))
                && (JceUtil.equals(this.sListName, that.sListName))
                && (JceUtil.equals(this.bDefaultFilter, that.bDefaultFilter))
                && (JceUtil.equals(this.mpParam, that.mpParam));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sListName),
                JceUtil.hashCode(this.bDefaultFilter), JceUtil.hashCode(this.mpParam)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.sListName = _is.readString(1, false);
        this.bDefaultFilter = _is.read(this.bDefaultFilter, 2, false);
        // Generic types are erased at runtime, so the prototype map holds one empty-string key and
        // value. This lets the decoder see that both keys and values are strings.
        if (null == cache_mpParam) {
            cache_mpParam = new HashMap<>();
            String key = "";
            String value = "";
            cache_mpParam.put(key, value);
        }
        this.mpParam = (Map<String, String>) _is.read(cache_mpParam, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        // Reference fields are written only when non-null, which leaves their tags out of the
        // output. bDefaultFilter is always written.
        if (null != this.sListName) {
            _os.write(this.sListName, 1);
        }
        _os.write(this.bDefaultFilter, 2);
        if (null != this.mpParam) {
            _os.write(this.mpParam, 3);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }
}
