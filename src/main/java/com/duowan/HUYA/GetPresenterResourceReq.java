/*
 * Holds a five-field request and converts it to and from the JCE tagged binary format. The fields
 * are a UserId, a source id string, template and game ids, and a String-to-String map of extra
 * parameters. writeTo emits them under tags 0 to 4 and skips null references, and readFrom reads
 * the same tags back, so both methods must keep identical tag numbers. Android Parcel transfer
 * reuses that encoding: writeToParcel stores the JCE bytes as one byte array and CREATOR decodes
 * them through readFrom.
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

public class GetPresenterResourceReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public String sSourceId = "";
    public int iTemplateId = 0;
    public int iGameId = 0;
    public Map<String, String> mpExtParams = null;

    /**
     * Static type templates shared by every instance and built on the first readFrom call; the
     * decoder uses them to know which type to build for tags 0 and 4.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mpExtParams;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);

        this.sSourceId = jceInputStream.readString(1, false);

        // Passing the current value makes it the fallback when tag 2 is absent; every read here is
        // optional (false), so a missing tag does not throw.
        this.iTemplateId = jceInputStream.read(this.iTemplateId, 2, false);

        this.iGameId = jceInputStream.read(this.iGameId, 3, false);

        // The template map gets one String key and one String value so the decoder can tell the
        // map's key and value types.
        if (null == cache_mpExtParams) {
            cache_mpExtParams = new HashMap<String, String>();
            Object key = "";
            Object value = "";
            cache_mpExtParams.put((String) key, (String) value);
        }
        this.mpExtParams = (Map<String, String>) jceInputStream.read(cache_mpExtParams, 4, false);

    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null references are left out of the stream while both ints are always written, so a
        // default-constructed request without tId carries tags 1, 2 and 3 only.
        if (null != this.tId) {
            jceOutputStream.write(this.tId, 0);
        }

        if (null != this.sSourceId) {
            jceOutputStream.write(this.sSourceId, 1);
        }

        jceOutputStream.write(this.iTemplateId, 2);

        jceOutputStream.write(this.iGameId, 3);

        if (null != this.mpExtParams) {
            jceOutputStream.write(this.mpExtParams, 4);
        }

    }

    @Override
    public void display(StringBuilder stringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(stringBuilder, paramInt);
        localJceDisplayer.display(this.tId, "tId");
        localJceDisplayer.display(this.sSourceId, "sSourceId");
        localJceDisplayer.display(this.iTemplateId, "iTemplateId");
        localJceDisplayer.display(this.iGameId, "iGameId");
        localJceDisplayer.display(this.mpExtParams, "mpExtParams");
    }

    @Override
    public boolean equals(Object paramObject) {
        if (this == paramObject) {
            return true;
        }
        if (paramObject == null || getClass() != paramObject.getClass()) {
            return false;
        }
        GetPresenterResourceReq localGetPresenterResourceReq = (GetPresenterResourceReq) paramObject;
        // True only when all five fields match through JceUtil.equals; the ints are boxed for the
        // call.
        return !(!JceUtil.equals(this.tId, localGetPresenterResourceReq.tId) || !JceUtil.equals(this.sSourceId, localGetPresenterResourceReq.sSourceId) || !JceUtil.equals(Integer.valueOf(this.iTemplateId), Integer.valueOf(localGetPresenterResourceReq.iTemplateId)) || !JceUtil.equals(Integer.valueOf(this.iGameId), Integer.valueOf(localGetPresenterResourceReq.iGameId)) || !JceUtil.equals(this.mpExtParams, localGetPresenterResourceReq.mpExtParams));
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal requests always produce equal
        // hash codes.
        int[] val = {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sSourceId), JceUtil.hashCode(this.iTemplateId), JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.mpExtParams)};
        return Arrays.hashCode(val);
    }

    @Override
    public Object clone() {
        // If the superclass clone throws CloneNotSupportedException, the method returns null
        // instead of propagating the exception.
        try {
            return super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
        }
        return null;
    }

    public String className() {
        return "HUYA.GetPresenterResourceReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterResourceReq";
    }


    public GetPresenterResourceReq() {
    }

    public GetPresenterResourceReq(UserId tId, String sSourceId, int iTemplateId, int iGameId, Map<String, String> mpExtParams) {
        this.tId = tId;
        this.sSourceId = sSourceId;
        this.iTemplateId = iTemplateId;
        this.iGameId = iGameId;
        this.mpExtParams = mpExtParams;
    }


    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; the whole struct travels as one JCE-encoded byte array that
     * createFromParcel reads back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPresenterResourceReq> CREATOR = new Parcelable.Creator<GetPresenterResourceReq>() {
        public GetPresenterResourceReq createFromParcel(Parcel parcel) {
            // Must read the exact array written by writeToParcel, because readFrom expects the tag
            // layout that writeTo produced.
            byte[] buff = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buff);
            GetPresenterResourceReq jceStruct = new GetPresenterResourceReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public GetPresenterResourceReq[] newArray(int i) {
            return new GetPresenterResourceReq[i];
        }
    };

}
