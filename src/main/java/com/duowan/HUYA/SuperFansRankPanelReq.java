/*
 * Request holding a UserId struct at tag 0 and a long lPid at tag 1, with the same two-tag layout
 * as SuperFansRankListReq. It is encoded to the JCE tagged binary format by writeTo and decoded by
 * readFrom. The Parcelable methods reuse that encoding as a byte array, so the parcel and wire
 * forms change together.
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

public class SuperFansRankPanelReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tUserId = null;
    public long lPid = 0L;

    public SuperFansRankPanelReq() {
    }

    /**
     * Stores the UserId reference as given, without copying it.
     */
    public SuperFansRankPanelReq(UserId tUserId, long lPid) {
        this.tUserId = tUserId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.SuperFansRankPanelReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SuperFansRankPanelReq";
    }

    /**
     * Decodes tag 0 using the lazily created static prototype and then tag 1; because lPid's
     * current value is passed as the fallback, it is kept when tag 1 is missing.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
    }

    /**
     * tUserId is written only when non-null, so a null user leaves tag 0 out; lPid at tag 1 is
     * always written.
     */
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tUserId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        _os.write(this.lPid, 1);
    }

    /**
     * The shallow copy shares its UserId with the original.
     */
    public Object clone() {
        try {
            return (SuperFansRankPanelReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder sb, int wo) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, wo);
        jceDisplayer.display(this.tUserId, "tUserId");
        jceDisplayer.display(this.lPid, "lPid");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SuperFansRankPanelReq superFansRankPanelReq = (SuperFansRankPanelReq) obj;
        // Both fields must match for two requests to be equal.
        return JceUtil.equals(this.tUserId, superFansRankPanelReq.tUserId) && JceUtil.equals(this.lPid, superFansRankPanelReq.lPid);
    }

    public int hashCode() {
        // With field hashes h0 and h1, the result is 31*(31+h0)+h1 from Arrays.hashCode.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lPid)});
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SuperFansRankPanelReq> CREATOR = new Creator<SuperFansRankPanelReq>() {
        // Wraps the parceled byte array in a JCE stream and decodes it into a fresh default
        // request.
        public SuperFansRankPanelReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            SuperFansRankPanelReq superFansRankPanelReq = new SuperFansRankPanelReq();
            superFansRankPanelReq.readFrom(jceInputStream);
            return superFansRankPanelReq;
        }

        public SuperFansRankPanelReq[] newArray(int size) {
            return new SuperFansRankPanelReq[size];
        }
    };
    /**
     * Static prototype that tells the stream which type to decode at tag 0; it is shared by all
     * instances.
     */
    static UserId cache_tUserId;
}
