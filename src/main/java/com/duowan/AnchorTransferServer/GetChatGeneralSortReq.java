/*
 * Request carrying one optional UserId under JCE tag 0, with the same layout as
 * IsDisplaySalarySigningEntranceReq. writeTo skips a null tId, and readFrom decodes tag 0 using a
 * lazily built shared prototype. The Parcelable methods carry the encoded bytes as one byte array.
 */
package com.duowan.AnchorTransferServer;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetChatGeneralSortReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;

    public GetChatGeneralSortReq() {
    }

    public GetChatGeneralSortReq(UserId userId) {
        this.tId = userId;
    }

    /**
     * Returns null rather than throwing when the superclass clone fails, since the exception is
     * swallowed.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "AnchorTransferServer.GetChatGeneralSortReq";
    }

    public String fullClassName() {
        return "com.duowan.AnchorTransferServer.GetChatGeneralSortReq";
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.tId, "tId");
    }

    /**
     * An exact class match is required, so even a subclass instance with the same tId is not equal
     * under this method.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tId, ((GetChatGeneralSortReq) obj).tId);
    }

    public int hashCode() {
        // A one-element Arrays.hashCode gives 31 + h for h = JceUtil.hashCode(tId); for example h
        // = 0 gives 31.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    /**
     * Created on the first decode and shared by all instances as the type template for tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
    }

    public static final Creator<GetChatGeneralSortReq> CREATOR = new Creator<GetChatGeneralSortReq>() {
        // Decodes into a default-constructed request, so tId reflects only what readFrom obtains
        // from the parcel's bytes.
        public GetChatGeneralSortReq createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            GetChatGeneralSortReq getChatGeneralSortReq = new GetChatGeneralSortReq();
            getChatGeneralSortReq.readFrom(jceInputStream);
            return getChatGeneralSortReq;
        }

        public GetChatGeneralSortReq[] newArray(int i) {
            return new GetChatGeneralSortReq[i];
        }
    };

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
