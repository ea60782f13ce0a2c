/*
 * Bundles a user identity, a long named lPid, two int values and a long live identifier under JCE
 * tags 0 to 4. Only the user identity can be absent from the encoding, because writeTo guards it
 * against null while the four primitives are always written. readFrom reads the tags back as
 * optional and creates a shared static UserId prototype on first use. The Parcelable methods carry
 * the same encoded bytes through a Parcel.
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

public class PrivDetailReq extends JceStruct implements Cloneable, Parcelable {

    public PrivDetailReq() {
        tUserId = null;
        lPid = 0L;
        iLiveDura = 0;
        iMaxCnt = 0;
        lLiveId = 0L;
    }

    /**
     * Assigns defaults and then the arguments, so every field ends up as passed; a null userid is
     * dropped by writeTo.
     */
    public PrivDetailReq(UserId userid, long pid, int liveDura, int maxCnt, long liveId) {
        tUserId = null;
        lPid = 0L;
        iLiveDura = 0;
        iMaxCnt = 0;
        lLiveId = 0L;
        tUserId = userid;
        lPid = pid;
        iLiveDura = liveDura;
        iMaxCnt = maxCnt;
        lLiveId = liveId;
    }

  
    public String className() {
        return "HUYA.PrivDetailReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PrivDetailReq";
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
        jceDisplayer.display(tUserId, "tUserId");
        jceDisplayer.display(lPid, "lPid");
        jceDisplayer.display(iLiveDura, "iLiveDura");
        jceDisplayer.display(iMaxCnt, "iMaxCnt");
        jceDisplayer.display(lLiveId, "lLiveId");
    }

    /**
     * Null is returned if the superclass clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = (PrivDetailReq) super.clone();
        } catch (java.lang.CloneNotSupportedException e) {
        }
        return obj;
    }

    /**
     * Fields are compared in tag order and the check stops at the first mismatch; objects of
     * different runtime classes are never equal.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PrivDetailReq privdetailreq = (PrivDetailReq) obj;
        return JceUtil.equals(tUserId, privdetailreq.tUserId) && JceUtil.equals(lPid, privdetailreq.lPid) && JceUtil.equals(iLiveDura, privdetailreq.iLiveDura) && JceUtil.equals(iMaxCnt, privdetailreq.iMaxCnt) && JceUtil.equals(lLiveId, privdetailreq.lLiveId);
    }

    
    /**
     * Uses the same five fields as equals, so two requests that compare equal always produce the
     * same hash.
     */
    public int hashCode() {
        int hashes[] = new int[5];
        hashes[0] = JceUtil.hashCode(tUserId);
        hashes[1] = JceUtil.hashCode(lPid);
        hashes[2] = JceUtil.hashCode(iLiveDura);
        hashes[3] = JceUtil.hashCode(iMaxCnt);
        hashes[4] = JceUtil.hashCode(lLiveId);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The static prototype only tells the reader to decode tag 0 as a UserId; it is created
        // once and shared by every instance.
        if (cache_tUserId == null)
            cache_tUserId = new UserId();
        tUserId = (UserId) jceinputstream.read(cache_tUserId, 0, false);
        // Each primitive passes its current value along with the tag, and false marks the tag as
        // optional.
        lPid = jceinputstream.read(lPid, 1, false);
        iLiveDura = jceinputstream.read(iLiveDura, 2, false);
        iMaxCnt = jceinputstream.read(iMaxCnt, 3, false);
        lLiveId = jceinputstream.read(lLiveId, 4, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // A null tUserId leaves tag 0 out, while tags 1 to 4 are written even when zero.
        if (tUserId != null)
            jceoutputstream.write(tUserId, 0);
        jceoutputstream.write(lPid, 1);
        jceoutputstream.write(iLiveDura, 2);
        jceoutputstream.write(iMaxCnt, 3);
        jceoutputstream.write(lLiveId, 4);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored; the parcel receives one byte array holding the full JCE encoding.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] jceBytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(jceBytes);
    }

    public static final Creator<PrivDetailReq> CREATOR = new Creator<PrivDetailReq>() {
        @Override
        public PrivDetailReq createFromParcel(Parcel source) {

            // Rebuilds the request by wrapping the parcel's bytes and decoding them into a new
            // default instance.
            byte[] jceBytes = source.createByteArray();

            JceInputStream mJceInputStream = new JceInputStream();
            mJceInputStream.warp(jceBytes);

            PrivDetailReq jceStruct = new PrivDetailReq();
            jceStruct.readFrom(mJceInputStream);

            return jceStruct;
        }

        @Override
        public PrivDetailReq[] newArray(int size) {
            return new PrivDetailReq[size];
        }
    };

    public UserId tUserId;
    public long lPid;
    public int iLiveDura;
    public int iMaxCnt;
    public long lLiveId;
    static UserId cache_tUserId;

}
