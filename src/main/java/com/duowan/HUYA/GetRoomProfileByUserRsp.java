/*
 * Holds a response with a return code, an error message and a LiveRoomProfileItem, encoded as JCE
 * tags 0, 1 and 2. readFrom and writeTo define that layout. The Parcelable methods carry the
 * encoded bytes through a Parcel, so both must keep the same tag numbers. equals, hashCode and
 * display cover all three fields in tag order.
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

public class GetRoomProfileByUserRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared decode prototype for tag 2, created on the first readFrom call and reused after that.
     */
    static LiveRoomProfileItem cache_tRoomInfo;
    public static final Parcelable.Creator<GetRoomProfileByUserRsp> CREATOR;
    public int iRetCode;
    public String sErrMsg;
    public LiveRoomProfileItem tRoomInfo;

    /**
     * sErrMsg starts as an empty string rather than null, so a new object still writes tag 1.
     * tRoomInfo starts null and is omitted.
     */
    public GetRoomProfileByUserRsp() {
        this.iRetCode = 0;
        this.sErrMsg = "";
        this.tRoomInfo = null;
    }

    public GetRoomProfileByUserRsp(final int iRetCode, final String sErrMsg, final LiveRoomProfileItem tRoomInfo) {
        this.iRetCode = iRetCode;
        this.sErrMsg = sErrMsg;
        this.tRoomInfo = tRoomInfo;
    }

    public String className() {
        return "HUYA.GetRoomProfileByUserRsp";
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
        jceDisplayer.display(this.iRetCode, "iRetCode");
        jceDisplayer.display(this.sErrMsg, "sErrMsg");
        jceDisplayer.display(this.tRoomInfo, "tRoomInfo");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final GetRoomProfileByUserRsp getRoomProfileByUserRsp = (GetRoomProfileByUserRsp) o;
        // The code, the message text and the room item must all match. Strings are compared
        // through JceUtil.
        return JceUtil.equals(this.iRetCode, getRoomProfileByUserRsp.iRetCode) && JceUtil.equals(this.sErrMsg, getRoomProfileByUserRsp.sErrMsg) && JceUtil.equals(this.tRoomInfo, getRoomProfileByUserRsp.tRoomInfo);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetRoomProfileByUserRsp";
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals uses.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.sErrMsg), JceUtil.hashCode(this.tRoomInfo)});
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Reads the return code with the current value as the default for a missing tag 0.
        this.iRetCode = jceInputStream.read(this.iRetCode, 0, false);
        // Reads the message from tag 1 as an optional string.
        this.sErrMsg = jceInputStream.readString(1, false);
        // Lazily creates the LiveRoomProfileItem prototype that the stream uses to build tag 2.
        if (GetRoomProfileByUserRsp.cache_tRoomInfo == null) {
            GetRoomProfileByUserRsp.cache_tRoomInfo = new LiveRoomProfileItem();
        }
        this.tRoomInfo = (LiveRoomProfileItem) jceInputStream.read(GetRoomProfileByUserRsp.cache_tRoomInfo, 2, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // iRetCode is always written. The message and the room item are written only when they are
        // non-null.
        jceOutputStream.write(this.iRetCode, 0);
        if (this.sErrMsg != null) {
            jceOutputStream.write(this.sErrMsg, 1);
        }
        if (this.tRoomInfo != null) {
            jceOutputStream.write(this.tRoomInfo, 2);
        }
    }

    static {
        CREATOR = new Parcelable.Creator<GetRoomProfileByUserRsp>() {
            @Override
            public GetRoomProfileByUserRsp createFromParcel(final Parcel parcel) {
                // Decodes the parcel's byte array into a fresh default instance through readFrom.
                final byte[] bytes = parcel.createByteArray();
                final JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                final GetRoomProfileByUserRsp getRoomProfileByUserRsp = new GetRoomProfileByUserRsp();
                getRoomProfileByUserRsp.readFrom(stream);
                return getRoomProfileByUserRsp;
            }

            @Override
            public GetRoomProfileByUserRsp[] newArray(final int n) {
                return new GetRoomProfileByUserRsp[n];
            }
        };
    }

    @Override
    public int describeContents() {
        // Zero means the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Serializes through writeTo and stores the bytes as one array; the flags argument is
        // unused.
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
