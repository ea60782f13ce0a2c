/*
 * Holds the reply to a diff URL request: the common response, the source package URL with its MD5
 * and size, and the diff file URL with its MD5. The fields map to JCE tags 0 to 5 in writeTo and
 * readFrom, and both methods must keep the same numbering. Parcel transport reuses that encoding.
 * writeToParcel stores the writeTo bytes as one array, and CREATOR decodes them back through
 * readFrom. cache_response is a static struct shared across instances, which readFrom passes to
 * the stream for tag 0.
 */
package com.duowan.MidExtDiff;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetDiffUrlRsp extends JceStruct implements Cloneable, Parcelable {
    public ExtCommonResponse response = null;
    public String sourcePackageUrl = "";
    public String sourcePackageUrlMd5 = "";
    /**
     * This is a primitive int, so unlike the other fields it is never null, and writeTo always
     * emits tag 3 for it. A fresh instance holds 0.
     */
    public int sourcePackageSize = 0;
    /**
     * 差分文件地址
     */
    public String diffUrl = "";
    /**
     * 差分文件的MD5
     */
    public String diffUrlMd5 = "";

    public GetDiffUrlRsp() {
    }

    public GetDiffUrlRsp(ExtCommonResponse response, String sourcePackageUrl, String sourcePackageUrlMd5, int sourcePackageSize, String diffUrl, String diffUrlMd5) {
        this.response = response;
        this.sourcePackageUrl = sourcePackageUrl;
        this.sourcePackageUrlMd5 = sourcePackageUrlMd5;
        this.sourcePackageSize = sourcePackageSize;
        this.diffUrl = diffUrl;
        this.diffUrlMd5 = diffUrlMd5;
    }

    public String className() {
        return "MidExtDiff.GetDiffUrlRsp";
    }

    /**
     * The copy is shallow, so response is shared with the original. null comes back only if the
     * superclass refuses to clone.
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
        jd.display(this.response, "response");
        jd.display(this.sourcePackageUrl, "sourcePackageUrl");
        jd.display(this.sourcePackageUrlMd5, "sourcePackageUrlMd5");
        jd.display(this.sourcePackageSize, "sourcePackageSize");
        jd.display(this.diffUrl, "diffUrl");
        jd.display(this.diffUrlMd5, "diffUrlMd5");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass keeps subclass instances unequal. The remaining lines compare all six fields in
        // declaration order.
        if (o == null || getClass() != o.getClass()) return false;
        GetDiffUrlRsp other = (GetDiffUrlRsp) o;
        if (!JceUtil.equals(this.response, other.response)) return false;
        if (!JceUtil.equals(this.sourcePackageUrl, other.sourcePackageUrl)) return false;
        if (!JceUtil.equals(this.sourcePackageUrlMd5, other.sourcePackageUrlMd5)) return false;
        if (!JceUtil.equals(this.sourcePackageSize, other.sourcePackageSize)) return false;
        if (!JceUtil.equals(this.diffUrl, other.diffUrl)) return false;
        if (!JceUtil.equals(this.diffUrlMd5, other.diffUrlMd5)) return false;
        return true;
    }

    public String fullClassName() {
        return "com.duowan.MidExtDiff.GetDiffUrlRsp";
    }

    @Override
    public int hashCode() {
        // Covers the same six fields as equals. With Arrays.hashCode, two values a and b fold as
        // (31 + a) * 31 + b, and the remaining values extend the chain the same way.
        int[] hashes = new int[]{
                JceUtil.hashCode(this.response),
                JceUtil.hashCode(this.sourcePackageUrl),
                JceUtil.hashCode(this.sourcePackageUrlMd5),
                JceUtil.hashCode(this.sourcePackageSize),
                JceUtil.hashCode(this.diffUrl),
                JceUtil.hashCode(this.diffUrlMd5)
        };

        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        // The static template is created once and reused on every later call to readFrom.
        this.response = (ExtCommonResponse) jis.read(cache_response, 0, false);

        this.sourcePackageUrl = jis.readString(1, false);

        this.sourcePackageUrlMd5 = jis.readString(2, false);

        // The current size is passed as the fallback, so if tag 3 is missing the field keeps its
        // prior value, which is 0 on a new instance.
        this.sourcePackageSize = jis.read(this.sourcePackageSize, 3, false);

        this.diffUrl = jis.readString(4, false);

        this.diffUrlMd5 = jis.readString(5, false);
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        if (null != this.response) {
            jos.write(this.response, 0);
        }
        if (null != this.sourcePackageUrl) {
            jos.write(this.sourcePackageUrl, 1);
        }
        if (null != this.sourcePackageUrlMd5) {
            jos.write(this.sourcePackageUrlMd5, 2);
        }
        // There is no null check here, since an int always has a value to encode.
        jos.write(this.sourcePackageSize, 3);
        if (null != this.diffUrl) {
            jos.write(this.diffUrl, 4);
        }
        if (null != this.diffUrlMd5) {
            jos.write(this.diffUrlMd5, 5);
        }
    }

    static ExtCommonResponse cache_response;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored, and the whole struct goes into the parcel as one JCE byte
        // array.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<GetDiffUrlRsp> CREATOR = new Parcelable.Creator<GetDiffUrlRsp>() {
        @Override
        public GetDiffUrlRsp createFromParcel(Parcel source) {
            // Mirrors writeToParcel: it reads the single byte array and decodes it via readFrom
            // into a new instance.
            byte[] _bytes = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bytes);
            GetDiffUrlRsp _o = new GetDiffUrlRsp();
            _o.readFrom(_is);
            return _o;
        }

        @Override
        public GetDiffUrlRsp[] newArray(int size) {
            return new GetDiffUrlRsp[size];
        }
    };
}
