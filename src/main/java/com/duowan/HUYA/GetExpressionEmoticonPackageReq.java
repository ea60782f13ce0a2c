/*
 * Describes a request for emoticon packages: a user id, two numeric identifiers and a scene type,
 * serialized under JCE tags 0 to 3. writeTo and readFrom must list the tags in the same order and
 * with the same types. This matters because the Parcelable path stores the writeTo output as one
 * byte array, and CREATOR feeds it back through readFrom. equals, hashCode and display cover the
 * same four fields.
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

public class GetExpressionEmoticonPackageReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetExpressionEmoticonPackageReq> CREATOR
            = new Creator<GetExpressionEmoticonPackageReq>() {
        @Override
        public GetExpressionEmoticonPackageReq createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jisData = new JceInputStream();
            jisData.warp(data);
            GetExpressionEmoticonPackageReq result = new GetExpressionEmoticonPackageReq();
            result.readFrom(jisData);
            return result;
        }

        @Override
        public GetExpressionEmoticonPackageReq[] newArray(int size) {
            return new GetExpressionEmoticonPackageReq[size];
        }
    };
    public UserId tId = null;
    public long lPid = 0L;
    public int iGid = 0;
    /**
     * 拉取场景
     */
    public int iSceneType = 0;
    /**
     * Shared prototype that tells the stream which struct to decode at tag 0. It is created on the
     * first readFrom.
     */
    static UserId cache_tId;

    public GetExpressionEmoticonPackageReq() {
    }

    public GetExpressionEmoticonPackageReq(UserId tId, long lPid, int iGid, int iSceneType) {
        this.tId = tId;
        this.lPid = lPid;
        this.iGid = iGid;
        this.iSceneType = iSceneType;
    }

    public String className() {
        return "HUYA.GetExpressionEmoticonPackageReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetExpressionEmoticonPackageReq";
    }

    /**
     * Returns a shallow copy that shares the UserId with the original.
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
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.iGid, "iGid");
        jceDisplayer.display(this.iSceneType, "iSceneType");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GetExpressionEmoticonPackageReq that = (GetExpressionEmoticonPackageReq) o;

        return (JceUtil.equals(this.tId, that.tId))
                && (JceUtil.equals(this.lPid, that.lPid))
                && (JceUtil.equals(this.iGid, that.iGid))
                && (JceUtil.equals(this.iSceneType, that.iSceneType));
    }

    @Override
    public int hashCode() {
        // lPid is a long, so JceUtil.hashCode must reduce it to an int to fit the int array that
        // Arrays.hashCode combines.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid),
                JceUtil.hashCode(this.iGid), JceUtil.hashCode(this.iSceneType)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // Each primitive read passes the field's current value as the fallback, so absent tags
        // keep the defaults of 0 on a new object. lPid is read as a long to match how writeTo
        // writes it.
        this.lPid = _is.read(this.lPid, 1, false);
        this.iGid = _is.read(this.iGid, 2, false);
        this.iSceneType = _is.read(this.iSceneType, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // tId is the only field that can be null, so it is the only tag that may be missing from
        // the output. The three numbers are always written.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lPid, 1);
        _os.write(this.iGid, 2);
        _os.write(this.iSceneType, 3);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }
}
