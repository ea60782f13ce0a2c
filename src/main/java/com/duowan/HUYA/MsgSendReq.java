/*
 * Carries one send request as a JCE struct with eight tagged fields, and moves it either as a JCE
 * byte stream or inside an Android Parcel. writeTo emits each field under a fixed tag from 0 to 7
 * and readFrom reads the same tags back, so the two methods must keep matching tag numbers and
 * types. The Parcel path reuses both methods by wrapping the JCE bytes in a single byte array.
 * equals, hashCode and display all walk the same eight fields. The static cache_ fields are shared
 * by every instance and serve readFrom as type templates for the composite fields.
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

public class MsgSendReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created lazily by the first readFrom call and then reused by every later read on any
     * instance; each one tells the stream what type the matching composite field decodes into.
     */
    static Map<String, String> cache_mMsgProperty;
    static UserId cache_tUserId;
    static byte[] cache_vData;
    public UserId tUserId = null;
    public long lRcvrUid = 0;
    public int iDataType = 0;
    public byte[] vData = null;
    public long lClientMsgId = 0;
    public Map<String, String> mMsgProperty = null;
    /**
     * Defaults to an empty string rather than null, so writeTo still includes tag 6 unless a
     * caller sets this field to null.
     */
    public String sUuid = "";
    public int iSendType = 0;

    public MsgSendReq() {
    }

    public String className() {
        return "HUYA.MsgSendReq";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tUserId, "tUserId");
        jceDisplayer.display(this.lRcvrUid, "lRcvrUid");
        jceDisplayer.display(this.iDataType, "iDataType");
        jceDisplayer.display(this.vData, "vData");
        jceDisplayer.display(this.lClientMsgId, "lClientMsgId");
        jceDisplayer.display(this.mMsgProperty, "mMsgProperty");
        jceDisplayer.display(this.sUuid, "sUuid");
        jceDisplayer.display(this.iSendType, "iSendType");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means an instance of a subclass is
        // never equal to a plain MsgSendReq.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsgSendReq msgSendReq = (MsgSendReq) obj;
        if (JceUtil.equals(this.tUserId, msgSendReq.tUserId) && JceUtil.equals(this.lRcvrUid, msgSendReq.lRcvrUid) && JceUtil.equals(this.iDataType, msgSendReq.iDataType) && JceUtil.equals(this.vData, msgSendReq.vData) && JceUtil.equals(this.lClientMsgId, msgSendReq.lClientMsgId) && JceUtil.equals(this.mMsgProperty, msgSendReq.mMsgProperty) && JceUtil.equals(this.sUuid, msgSendReq.sUuid) && JceUtil.equals(this.iSendType, msgSendReq.iSendType)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgSendReq";
    }

    public int hashCode() {
        // Hashes exactly the fields that equals compares, so two requests that are equal always
        // produce the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lRcvrUid), JceUtil.hashCode(this.iDataType), JceUtil.hashCode(this.vData), JceUtil.hashCode(this.lClientMsgId), JceUtil.hashCode(this.mMsgProperty), JceUtil.hashCode(this.sUuid), JceUtil.hashCode(this.iSendType)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // The false flag makes every tag optional, so a missing tag does not throw. Primitive
        // reads pass the current value as their default, which means a missing tag 1 leaves
        // lRcvrUid at 0 on a fresh object.
        this.tUserId = (UserId) jceInputStream.read(cache_tUserId, 0, false);
        this.lRcvrUid = jceInputStream.read(this.lRcvrUid, 1, false);
        this.iDataType = jceInputStream.read(this.iDataType, 2, false);
        if (cache_vData == null) {
            // Gives the stream a byte-array template for tag 3.
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        this.vData = jceInputStream.read(cache_vData, 3, false);
        this.lClientMsgId = jceInputStream.read(this.lClientMsgId, 4, false);
        if (cache_mMsgProperty == null) {
            // The single "" to "" entry lets the stream take the key and value types from one of
            // the template's entries.
            cache_mMsgProperty = new HashMap();
            cache_mMsgProperty.put("", "");
        }
        this.mMsgProperty = (Map) jceInputStream.read(cache_mMsgProperty, 5, false);
        this.sUuid = jceInputStream.readString(6, false);
        this.iSendType = jceInputStream.read(this.iSendType, 7, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Object fields that are null skip their tag entirely, while primitives are always
        // written. For example, a default-constructed request writes tags 1, 2, 4, 6 and 7, and
        // omits 0, 3 and 5.
        if (this.tUserId != null) {
            jceOutputStream.write(this.tUserId, 0);
        }
        jceOutputStream.write(this.lRcvrUid, 1);
        jceOutputStream.write(this.iDataType, 2);
        if (this.vData != null) {
            jceOutputStream.write(this.vData, 3);
        }
        jceOutputStream.write(this.lClientMsgId, 4);
        if (this.mMsgProperty != null) {
            jceOutputStream.write(this.mMsgProperty, 5);
        }
        if (this.sUuid != null) {
            jceOutputStream.write(this.sUuid, 6);
        }
        jceOutputStream.write(this.iSendType, 7);
    }

    /**
     * Stores the given references as they are, so the caller and this object share the same
     * UserId, array and map.
     */
    public MsgSendReq(UserId tUserId, long lRcvrUid, int iDataType, byte[] vData, long lClientMsgId, Map<String, String> mMsgProperty, String sUuid, int iSendType) {
        this.tUserId = tUserId;
        this.lRcvrUid = lRcvrUid;
        this.iDataType = iDataType;
        this.vData = vData;
        this.lClientMsgId = lClientMsgId;
        this.mMsgProperty = mMsgProperty;
        this.sUuid = sUuid;
        this.iSendType = iSendType;
    }

    public long getLClientMsgId() {
        return this.lClientMsgId;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used; the whole object goes into the parcel as one
        // JCE-encoded byte array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MsgSendReq> CREATOR = new Creator<MsgSendReq>() {
        public MsgSendReq createFromParcel(Parcel parcel) {
            // Reads back the single array written by writeToParcel, so both sides must keep this
            // one-array layout.
            byte[] bArr = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bArr);
            // Starts from the no-arg constructor so that any primitive tag missing from the bytes
            // keeps its field default.
            MsgSendReq msgSendReq = new MsgSendReq();
            msgSendReq.readFrom(jceInputStream);
            return msgSendReq;
        }

        public MsgSendReq[] newArray(int i) {
            return new MsgSendReq[i];
        }
    };
}
