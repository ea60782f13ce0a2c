/*
 * Carries a common response struct and an incremental update source struct through the JCE tagged
 * format under tags 0 and 1. writeTo skips either field when it is null, and readFrom reads both
 * as optional, decoding them against static prototypes that all instances share and that the first
 * read creates. writeToParcel and CREATOR wrap the same encoding in one byte array for Android
 * parcelling, and equals, hashCode and display cover the same two fields.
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

public class GetIncrementalUpdateSourceResp extends JceStruct implements Cloneable, Parcelable {
    public ExtCommonResponse response = null;
    public IncrementalUpdateSource incrementalUpdateSource = null;

    public GetIncrementalUpdateSourceResp() {
    }

    public GetIncrementalUpdateSourceResp(ExtCommonResponse response, IncrementalUpdateSource incrementalUpdateSource) {
        this.response = response;
        this.incrementalUpdateSource = incrementalUpdateSource;
    }

	public String className() {
        return "MidExtQuery.GetIncrementalUpdateSourceResp";
    }

	public String fullClassName() {
        return "com.duowan.MidExtQuery.GetIncrementalUpdateSourceResp";
    }

    /**
     * Returns null instead of throwing when super.clone raises CloneNotSupportedException.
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
        _ds.display(this.incrementalUpdateSource, "incrementalUpdateSource");
    }

    @Override
	public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so subclass instances are never equal to this one.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetIncrementalUpdateSourceResp t = (GetIncrementalUpdateSourceResp) o;
        return JceUtil.equals(this.response, t.response)
                && JceUtil.equals(this.incrementalUpdateSource, t.incrementalUpdateSource);
    }

    @Override
	public int hashCode() {
        // For two fields Arrays.hashCode gives 31*(31*1+a)+b, that is 961+31a+b, with a and b the
        // per-field hashes; with a=1 and b=2 the result is 961+31+2=994.
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.response),
        		JceUtil.hashCode(this.incrementalUpdateSource)
        });
    }

    /**
     * The whole struct goes into the parcel as a single JCE byte array, and createFromParcel
     * decodes exactly that array.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _o = new JceOutputStream();
        writeTo(_o);
        _os.writeByteArray(_o.toByteArray());
    }

    /**
     * A null field writes nothing, so a decoded copy finds that tag absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.response != null) {
            _os.write(this.response, 0);
        }
        if (this.incrementalUpdateSource != null) {
            _os.write(this.incrementalUpdateSource, 1);
        }
    }

	public static final Creator<GetIncrementalUpdateSourceResp> CREATOR = new Creator<GetIncrementalUpdateSourceResp>() {
        public GetIncrementalUpdateSourceResp createFromParcel(Parcel _is) {
            GetIncrementalUpdateSourceResp result = new GetIncrementalUpdateSourceResp();
            byte[] dearry = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(dearry);
            result.readFrom(_jis);
            return result;
        }

        public GetIncrementalUpdateSourceResp[] newArray(int size) {
            return new GetIncrementalUpdateSourceResp[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Prototypes are built lazily and kept in static fields, so reads after the first skip the
     * allocation on every instance.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        this.response = (ExtCommonResponse) _is.read(cache_response, 0, false);
        if (cache_incrementalUpdateSource == null) {
            cache_incrementalUpdateSource = new IncrementalUpdateSource();
        }
        this.incrementalUpdateSource = (IncrementalUpdateSource) _is.read(cache_incrementalUpdateSource, 1, false);
    }
    static ExtCommonResponse cache_response = null;
    static IncrementalUpdateSource cache_incrementalUpdateSource = null;
}
