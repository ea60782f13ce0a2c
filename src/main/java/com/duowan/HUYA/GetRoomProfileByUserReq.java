/*
 * Holds a request carrying a UserId and a long lPid, encoded as JCE tags 0 and 1. writeTo and
 * readFrom define that layout. writeToParcel and CREATOR pass the same encoded bytes through an
 * Android Parcel, so the tags must stay paired. equals, hashCode and display each use both fields.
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

public class GetRoomProfileByUserReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared decode prototype for tag 0, created once on the first readFrom call.
     */
    static UserId cache_tId;
    public static final Parcelable.Creator<GetRoomProfileByUserReq> CREATOR;
    public UserId tId;
    public long lPid;

    /**
     * tId starts null and is left out of the encoding until it is set.
     */
    public GetRoomProfileByUserReq() {
        this.tId = null;
        this.lPid = 0L;
    }

    public GetRoomProfileByUserReq(final UserId tId, final long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.GetRoomProfileByUserReq";
    }

    @Override
    public Object clone() {
        // Returns null rather than throwing if super.clone reports that cloning is unsupported.
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return clone;
    }

    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lPid, "lPid");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final GetRoomProfileByUserReq getRoomProfileByUserReq = (GetRoomProfileByUserReq) o;
        // Requires both tId and lPid to match; lPid is compared by value.
        return JceUtil.equals(this.tId, getRoomProfileByUserReq.tId) && JceUtil.equals(this.lPid, getRoomProfileByUserReq.lPid);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetRoomProfileByUserReq";
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal requests hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid)});
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Lazily creates the UserId prototype that tells the stream which type to build for tag 0.
        if (GetRoomProfileByUserReq.cache_tId == null) {
            GetRoomProfileByUserReq.cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(GetRoomProfileByUserReq.cache_tId, 0, false);
        // An absent tag 1 leaves lPid at its current value.
        this.lPid = jceInputStream.read(this.lPid, 1, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // A null tId is skipped, while lPid is always written, even when it is zero.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lPid, 1);
    }

    static {
        CREATOR = new Parcelable.Creator<GetRoomProfileByUserReq>() {
            @Override
            public GetRoomProfileByUserReq createFromParcel(final Parcel parcel) {
                // Decodes the byte array stored by writeToParcel into a new default instance.
                final byte[] bytes = parcel.createByteArray();
                final JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                final GetRoomProfileByUserReq getRoomProfileByUserReq = new GetRoomProfileByUserReq();
                getRoomProfileByUserReq.readFrom(stream);
                return getRoomProfileByUserReq;
            }

            @Override
            public GetRoomProfileByUserReq[] newArray(final int n) {
                return new GetRoomProfileByUserReq[n];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Encodes through writeTo and stores the bytes as one array; flags n are ignored.
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
