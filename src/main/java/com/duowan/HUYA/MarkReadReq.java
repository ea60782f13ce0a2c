/*
 * Carries a user identifier plus two long values in a single request and converts it to and from
 * JCE tagged bytes, with the user at tag 0 and the longs at tags 1 and 2. writeTo omits the user
 * when it is null but always writes both longs. readFrom reads all three tags as optional.
 * writeToParcel and CREATOR wrap the same bytes, so parcel round trips depend on writeTo and
 * readFrom agreeing on tags.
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

public class MarkReadReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared template, created once on the first readFrom, that tells the stream which struct type
     * to decode at tag 0.
     */
    static UserId cache_tUserId;
    public UserId tUserId = null;
    public long lId = 0;
    public long lLatestMsgId = 0;

    public MarkReadReq() {
    }

    public MarkReadReq(UserId tUserId, long lId, long lLatestMsgId) {
        this.tUserId = tUserId;
        this.lId = lId;
        this.lLatestMsgId = lLatestMsgId;
    }

    public String className() {
        return "HUYA.MarkReadReq";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tUserId, "tUserId");
        jceDisplayer.display(this.lId, "lId");
        jceDisplayer.display(this.lLatestMsgId, "lLatestMsgId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MarkReadReq markReadReq = (MarkReadReq) obj;
        // All three fields take part, and the classes must be identical.
        return JceUtil.equals(this.tUserId, markReadReq.tUserId) && JceUtil.equals(this.lId, markReadReq.lId) && JceUtil.equals(this.lLatestMsgId, markReadReq.lLatestMsgId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MarkReadReq";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lId), JceUtil.hashCode(this.lLatestMsgId)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // Reads go in tag order 0, 1, 2, matching the order writeTo emits them.
        this.tUserId = (UserId) jceInputStream.read(cache_tUserId, 0, false);
        // An absent tag leaves the field at its current value, which is 0 for a freshly built
        // request.
        this.lId = jceInputStream.read(this.lId, 1, false);
        this.lLatestMsgId = jceInputStream.read(this.lLatestMsgId, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tUserId;
        // A null user is skipped, leaving tag 0 out; tags 1 and 2 follow regardless.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.lId, 1);
        jceOutputStream.write(this.lLatestMsgId, 2);
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MarkReadReq> CREATOR = new Creator<MarkReadReq>() {

        @Override // android.os.Parcelable.Creator
        public MarkReadReq createFromParcel(Parcel parcel) {
            // Mirrors writeToParcel by decoding the array into a new request via readFrom.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            MarkReadReq markReadReq = new MarkReadReq();
            markReadReq.readFrom(jceInputStream);
            return markReadReq;
        }

        @Override // android.os.Parcelable.Creator
        public MarkReadReq[] newArray(int i) {
            return new MarkReadReq[i];
        }
    };
}
