/*
 * Holds a request for a diff package URL as a JCE struct that can also pass between Android
 * processes as a Parcelable. writeTo emits each non-null field under a fixed tag from 0 to 6, and
 * readFrom reads the same tags back, so the two methods must change together. writeToParcel stores
 * the writeTo bytes as one byte array, and CREATOR reverses that by handing those bytes to
 * readFrom on a new instance. Every instance shares the static cache fields, which this class uses
 * only inside readFrom.
 */
package com.duowan.MidExtDiff;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetDiffUrlReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * The two struct fields start null, so a fresh instance leaves out tags 0 and 1 in writeTo
     * until they are set. The string fields start empty and are written even when empty.
     */
    public UserId tId = null;
    public ExtCommonRequest request = null;
    public String source = "";
    public String sourceVersion = "";
    public String sourcePackageUrl = "";
    public String sourcePackageUrlMd5 = "";
    public String historyVersion = "";

    public GetDiffUrlReq() {
    }

    public GetDiffUrlReq(UserId tId, ExtCommonRequest request, String source, String sourceVersion, String sourcePackageUrl, String sourcePackageUrlMd5, String historyVersion) {
        this.tId = tId;
        this.request = request;
        this.source = source;
        this.sourceVersion = sourceVersion;
        this.sourcePackageUrl = sourcePackageUrl;
        this.sourcePackageUrlMd5 = sourcePackageUrlMd5;
        this.historyVersion = historyVersion;
    }

    public String className() {
        return "MidExtDiff.GetDiffUrlReq";
    }

    /**
     * Object.clone makes a shallow copy, so tId and request stay shared with the original. The
     * catch returns null only if the superclass refuses to clone.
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
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
        jd.display(this.request, "request");
        jd.display(this.source, "source");
        jd.display(this.sourceVersion, "sourceVersion");
        jd.display(this.sourcePackageUrl, "sourcePackageUrl");
        jd.display(this.sourcePackageUrlMd5, "sourcePackageUrlMd5");
        jd.display(this.historyVersion, "historyVersion");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an instance of a subclass never equals an
        // instance of this class. The seven fields are then compared one by one, and the first
        // mismatch returns false.
        if (o == null || getClass() != o.getClass()) return false;
        GetDiffUrlReq other = (GetDiffUrlReq) o;
        if (!JceUtil.equals(this.tId, other.tId)) return false;
        if (!JceUtil.equals(this.request, other.request)) return false;
        if (!JceUtil.equals(this.source, other.source)) return false;
        if (!JceUtil.equals(this.sourceVersion, other.sourceVersion)) return false;
        if (!JceUtil.equals(this.sourcePackageUrl, other.sourcePackageUrl)) return false;
        if (!JceUtil.equals(this.sourcePackageUrlMd5, other.sourcePackageUrlMd5)) return false;
        if (!JceUtil.equals(this.historyVersion, other.historyVersion)) return false;
        return true;
    }

    public String fullClassName() {
        return "com.duowan.MidExtDiff.GetDiffUrlReq";
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal requests get equal hashes.
        // Arrays.hashCode folds the array as result = 31 * result + h, starting from 1.
        int[] hashes = new int[]{
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.request),
                JceUtil.hashCode(this.source),
                JceUtil.hashCode(this.sourceVersion),
                JceUtil.hashCode(this.sourcePackageUrl),
                JceUtil.hashCode(this.sourcePackageUrlMd5),
                JceUtil.hashCode(this.historyVersion)
        };

        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // The template is built on first use and kept in the static field for later calls. Every
        // read passes false as the required flag, so a stream that lacks a tag does not fail here.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jis.read(cache_tId, 0, false);

        if (cache_request == null) {
            cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) jis.read(cache_request, 1, false);

        // Tags 2 to 6 must keep the numbers that writeTo uses for the same fields, or values land
        // in the wrong field.
        this.source = jis.readString(2, false);

        this.sourceVersion = jis.readString(3, false);

        this.sourcePackageUrl = jis.readString(4, false);

        this.sourcePackageUrlMd5 = jis.readString(5, false);

        this.historyVersion = jis.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // A null field is skipped entirely, so the reader sees its tag as absent rather than as an
        // empty value.
        if (null != this.tId) {
            jos.write(this.tId, 0);
        }
        if (null != this.request) {
            jos.write(this.request, 1);
        }
        if (null != this.source) {
            jos.write(this.source, 2);
        }
        if (null != this.sourceVersion) {
            jos.write(this.sourceVersion, 3);
        }
        if (null != this.sourcePackageUrl) {
            jos.write(this.sourcePackageUrl, 4);
        }
        if (null != this.sourcePackageUrlMd5) {
            jos.write(this.sourcePackageUrlMd5, 5);
        }
        if (null != this.historyVersion) {
            jos.write(this.historyVersion, 6);
        }
    }

    /**
     * Static, so one template of each type serves every instance's readFrom.
     */
    static UserId cache_tId;
    static ExtCommonRequest cache_request;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not used. The parcel holds a single byte array that carries the
        // full JCE encoding.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<GetDiffUrlReq> CREATOR = new Parcelable.Creator<GetDiffUrlReq>() {
        @Override
        public GetDiffUrlReq createFromParcel(Parcel source) {
            // Takes the array that writeToParcel wrote and decodes it into a fresh instance
            // through readFrom, so parcel and stream forms stay identical.
            byte[] _bytes = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bytes);
            GetDiffUrlReq _o = new GetDiffUrlReq();
            _o.readFrom(_is);
            return _o;
        }

        @Override
        public GetDiffUrlReq[] newArray(int size) {
            return new GetDiffUrlReq[size];
        }
    };
}
