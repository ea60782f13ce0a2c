/*
 * Describes a request made of a session key struct, two ints, a nested detail struct, a uid, a
 * stream name, a sequence number and a room id, and encodes it with JCE tags. readFrom and writeTo
 * must give each field the same tag: 0 to 3, then 5 to 8, with no field on tag 4. The two nested
 * structs are written as embedded structs. They are decoded against the static cache instances,
 * which serve as type templates. Parcel support wraps that same JCE encoding in one byte array and
 * rebuilds the request through readFrom.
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

public class VelnoFenReq extends JceStruct implements Cloneable, Parcelable {
    public VelnoFenSessionKey tSessionKey;
    public int iOp;
    public int iType;
    public VelnoFenDetail tMixDetail;
    public long lUid;
    public String sStreamName;
    public long lSeqNum;
    public long lRoomId;

    /**
     * Both nested structs start as null, so a default request writes neither tag 0 nor tag 3.
     */
    public VelnoFenReq() {
        tSessionKey = null;
        iOp = 0;
        iType = 0;
        tMixDetail = null;
        lUid = 0L;
        sStreamName = "";
        lSeqNum = 0L;
        lRoomId = 0L;
    }


    public String className() {
        return "HUYA.VelnoFenReq";
    }


    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
     * returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tSessionKey, "tSessionKey");
        displayer.display(this.iOp, "iOp");
        displayer.display(this.iType, "iType");
        displayer.display(this.tMixDetail, "tMixDetail");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sStreamName, "sStreamName");
        displayer.display(this.lSeqNum, "lSeqNum");
        displayer.display(this.lRoomId, "lRoomId");
    }


    /**
     * All eight fields, the two nested structs included, must match for equality. The exact class
     * check rules out subclass instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VelnoFenReq other = (VelnoFenReq) o;
            return JceUtil.equals(this.tSessionKey, other.tSessionKey) && JceUtil.equals(this.iOp, other.iOp) && JceUtil.equals(this.iType, other.iType) && JceUtil.equals(this.tMixDetail, other.tMixDetail) && JceUtil.equals(this.lUid, other.lUid) && JceUtil.equals(this.sStreamName, other.sStreamName) && JceUtil.equals(this.lSeqNum, other.lSeqNum) && JceUtil.equals(this.lRoomId, other.lRoomId);
        } else {
            return false;
        }
    }


    public String fullClassName() {
        return "com.duowan.HUYA.VelnoFenReq";
    }


    /**
     * Hashes the same eight fields as equals, in the same order, so a field added to one method
     * must be added to the other.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tSessionKey), JceUtil.hashCode(this.iOp), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.tMixDetail), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sStreamName), JceUtil.hashCode(this.lSeqNum), JceUtil.hashCode(this.lRoomId)});
    }


    @Override
    public void readFrom(JceInputStream stream) {
        // The static cache instance only tells the stream which struct type to decode. It is
        // shared by every VelnoFenReq.
        if (cache_tSessionKey == null) {
            cache_tSessionKey = new VelnoFenSessionKey();
        }

        // The cast assumes that tag 0 decodes as a VelnoFenSessionKey, matching the template
        // passed in. The tag is optional, so requests without a key still decode.
        this.tSessionKey = (VelnoFenSessionKey) stream.read(cache_tSessionKey, 0, false);
        this.iOp = stream.read(this.iOp, 1, false);
        this.iType = stream.read(this.iType, 2, false);
        if (cache_tMixDetail == null) {
            cache_tMixDetail = new VelnoFenDetail();
        }

        // Tag 3 is decoded against the VelnoFenDetail template the same way tag 0 uses the session
        // key template.
        this.tMixDetail = (VelnoFenDetail) stream.read(cache_tMixDetail, 3, false);
        // No field is read from tag 4. lUid must stay on tag 5 here and in writeTo for the two
        // formats to stay in step.
        this.lUid = stream.read(this.lUid, 5, false);
        this.sStreamName = stream.readString(6, false);
        this.lSeqNum = stream.read(this.lSeqNum, 7, false);
        this.lRoomId = stream.read(this.lRoomId, 8, false);
    }


    @Override
    public void writeTo(JceOutputStream stream) {
        // A null nested struct or a null stream name is left out of the output. Every numeric
        // field is always written.
        if (this.tSessionKey != null) {
            stream.write(this.tSessionKey, 0);
        }

        stream.write(this.iOp, 1);
        stream.write(this.iType, 2);
        if (this.tMixDetail != null) {
            stream.write(this.tMixDetail, 3);
        }

        stream.write(this.lUid, 5);
        if (this.sStreamName != null) {
            stream.write(this.sStreamName, 6);
        }

        stream.write(this.lSeqNum, 7);
        stream.write(this.lRoomId, 8);
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * Rebuilds a request from the byte array written by writeToParcel. The parcel must hold
     * exactly that JCE encoding.
     */
    public static final Creator<VelnoFenReq> CREATOR = new Creator() {

        public VelnoFenReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            VelnoFenReq req = new VelnoFenReq();
            req.readFrom(stream);
            return req;
        }


        public VelnoFenReq[] newArray(int size) {
            return new VelnoFenReq[size];
        }
    };

    public VelnoFenReq(VelnoFenSessionKey tSessionKey, int iOp, int iType, VelnoFenDetail tMixDetail, long lUid, String sStreamName, long lSeqNum, long lRoomId) {
        this.tSessionKey = tSessionKey;
        this.iOp = iOp;
        this.iType = iType;
        this.tMixDetail = tMixDetail;
        this.lUid = lUid;
        this.sStreamName = sStreamName;
        this.lSeqNum = lSeqNum;
        this.lRoomId = lRoomId;
    }

    /**
     * Lazily created by readFrom the first time a request is decoded, and shared by every
     * VelnoFenReq afterwards.
     */
    static VelnoFenSessionKey cache_tSessionKey;
    static VelnoFenDetail cache_tMixDetail;

}
