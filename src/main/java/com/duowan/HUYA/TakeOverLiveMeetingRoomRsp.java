/*
 * Carries a response record made of a message string, a new session id and two nested structs. The
 * record moves as JCE bytes through writeTo and readFrom, and as a single wrapped byte array
 * through an Android Parcel via writeToParcel and CREATOR. Two static templates, one per nested
 * type, are created lazily on the first decode and shared by every instance. Null reference fields
 * are omitted on write, so a receiver sees them as absent tags; only sMessage has a getter, and
 * the other fields are read directly.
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

/**
 * Jce struct: sMessage tag 0, lNewSessionId tag 1, tPridaTorReq tag 2, tPridaTorRsp tag 3. The
 * two nested structs are encoded under their own tags.
 */
public class TakeOverLiveMeetingRoomRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Unwraps the single byte array that writeToParcel stored and decodes it into a new instance
     * with readFrom.
     */
    public static final Creator<TakeOverLiveMeetingRoomRsp> CREATOR = new Creator<TakeOverLiveMeetingRoomRsp>() {
        @Override
        public TakeOverLiveMeetingRoomRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            TakeOverLiveMeetingRoomRsp takeOverLiveMeetingRoomRsp = new TakeOverLiveMeetingRoomRsp();
            takeOverLiveMeetingRoomRsp.readFrom(jceInputStream);
            return takeOverLiveMeetingRoomRsp;
        }

        @Override
        public TakeOverLiveMeetingRoomRsp[] newArray(int i) {
            return new TakeOverLiveMeetingRoomRsp[i];
        }
    };
    /**
     * Type templates for tags 2 and 3, shared across all instances and created on the first
     * readFrom.
     */
    static PridaTorReq cache_tPridaTorReq;
    static PridaTorRsp cache_tPridaTorRsp;
    public long lNewSessionId = 0;
    public String sMessage = "";
    public PridaTorReq tPridaTorReq = null;
    public PridaTorRsp tPridaTorRsp = null;

    public TakeOverLiveMeetingRoomRsp() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TakeOverLiveMeetingRoomRsp takeOverLiveMeetingRoomRsp = (TakeOverLiveMeetingRoomRsp) obj;
        // Requires all four fields, the nested structs included, to match under JceUtil.equals.
        return JceUtil.equals(this.sMessage, takeOverLiveMeetingRoomRsp.sMessage) && JceUtil.equals(this.lNewSessionId, takeOverLiveMeetingRoomRsp.lNewSessionId) && JceUtil.equals(this.tPridaTorReq, takeOverLiveMeetingRoomRsp.tPridaTorReq) && JceUtil.equals(this.tPridaTorRsp, takeOverLiveMeetingRoomRsp.tPridaTorRsp);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields in the same order as equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.lNewSessionId), JceUtil.hashCode(this.tPridaTorReq), JceUtil.hashCode(this.tPridaTorRsp)});
    }

    /**
     * Writes lNewSessionId every time. sMessage, tPridaTorReq and tPridaTorRsp each drop their tag
     * when null.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String message = this.sMessage;
        if (message != null) {
            jceOutputStream.write(message, 0);
        }
        jceOutputStream.write(this.lNewSessionId, 1);
        PridaTorReq pridaTorReq = this.tPridaTorReq;
        if (pridaTorReq != null) {
            jceOutputStream.write(pridaTorReq, 2);
        }
        PridaTorRsp pridaTorRsp = this.tPridaTorRsp;
        if (pridaTorRsp != null) {
            jceOutputStream.write(pridaTorRsp, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is optional; for lNewSessionId the current value is the fallback when tag 1 is
        // missing.
        this.sMessage = jceInputStream.readString(0, false);
        this.lNewSessionId = jceInputStream.read(this.lNewSessionId, 1, false);
        if (cache_tPridaTorReq == null) {
            cache_tPridaTorReq = new PridaTorReq();
        }
        // tPridaTorReq is set from the value read for tag 2; the shared template only tells the
        // reader the type.
        this.tPridaTorReq = (PridaTorReq) jceInputStream.read(cache_tPridaTorReq, 2, false);
        if (cache_tPridaTorRsp == null) {
            cache_tPridaTorRsp = new PridaTorRsp();
        }
        // Uses the same template pattern as tag 2, with its own shared PridaTorRsp instance.
        this.tPridaTorRsp = (PridaTorRsp) jceInputStream.read(cache_tPridaTorRsp, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.lNewSessionId, "lNewSessionId");
        jceDisplayer.display(this.tPridaTorReq, "tPridaTorReq");
        jceDisplayer.display(this.tPridaTorRsp, "tPridaTorRsp");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores the flags argument; CREATOR decodes exactly this one array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Returns null rather than throwing when super.clone() raises CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Stores the nested structs by reference; null ones are later skipped by writeTo.
     */
    public TakeOverLiveMeetingRoomRsp(String sMessage, long lNewSessionId, PridaTorReq pridaTorReq, PridaTorRsp pridaTorRsp) {
        this.sMessage = sMessage;
        this.lNewSessionId = lNewSessionId;
        this.tPridaTorReq = pridaTorReq;
        this.tPridaTorRsp = pridaTorRsp;
    }

    public String className() {
        return "HUYA.TakeOverLiveMeetingRoomRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TakeOverLiveMeetingRoomRsp";
    }

    /**
     * Returns the field as assigned or decoded, which can be null if the constructor was given
     * null.
     */
    public String getSMessage() {
        return sMessage;
    }
}
