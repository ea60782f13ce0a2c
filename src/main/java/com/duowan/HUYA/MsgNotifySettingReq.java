/*
 * Carries a request made of a UserId and a list of Long ids, encoded as JCE tags 0 and 1 and
 * passed through Android parcels as one JCE byte array. readFrom relies on two static template
 * objects to tell the stream which types to decode. These templates are created on the first read
 * and then shared by every instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MsgNotifySettingReq extends JceStruct
        implements Cloneable, Parcelable {
    public static final Creator<MsgNotifySettingReq> CREATOR = new Creator<MsgNotifySettingReq>() {
        @Override
        public MsgNotifySettingReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            MsgNotifySettingReq req = new MsgNotifySettingReq();
            req.readFrom(inputStream);
            return req;
        }

        @Override
        public MsgNotifySettingReq[] newArray(int size) {
            return new MsgNotifySettingReq[size];
        }
    };
    /**
     * Templates used only by readFrom: cache_tUserId gives the struct type for tag 0, and
     * cache_vId, seeded with one Long, gives the element type for tag 1.
     */
    static UserId cache_tUserId;
    static ArrayList<Long> cache_vId;
    /**
     * Both fields start null, and writeTo omits either one while it is null.
     */
    public UserId tUserId = null;
    public ArrayList<Long> vId = null;

    public MsgNotifySettingReq() {
    }

    public MsgNotifySettingReq(UserId tUserId, ArrayList<Long> vId) {
        this.tUserId = tUserId;
        this.vId = vId;
    }

    public String className() {
        return "HUYA.MsgNotifySettingReq";
    }

    public Object clone() {
        Object cloned = null;
        try {
            cloned = super.clone();
            return cloned;
        } catch (CloneNotSupportedException e) {
        }
        return cloned;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tUserId, "tUserId");
        displayer.display(this.vId, "vId");
    }

    /**
     * Equal when the class matches and both tUserId and vId match under JceUtil.equals; hashCode
     * combines the same two values in the same order.
     */
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if ((other == null) || (getClass() != other.getClass()))
            return false;
        MsgNotifySettingReq req = (MsgNotifySettingReq) other;
        return (JceUtil.equals(this.tUserId, req.tUserId)) && (JceUtil.equals(this.vId, req.vId));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgNotifySettingReq";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.vId)});
    }

    public void readFrom(JceInputStream inputStream) {
        if (cache_tUserId == null)
            cache_tUserId = new UserId();
        this.tUserId = ((UserId) inputStream.read(cache_tUserId, 0, false));
        if (cache_vId == null) {
            cache_vId = new ArrayList<>();
            // The single zero element is only a sample that tells the stream the list holds Long
            // values.
            Long sample = Long.valueOf(0L);
            cache_vId.add(sample);
        }
        // The raw ArrayList cast skips the generic check, so the list's element type rests on the
        // template above.
        this.vId = ((ArrayList) inputStream.read(cache_vId, 1, false));
    }

    public void writeTo(JceOutputStream outputStream) {
        if (this.tUserId != null)
            outputStream.write(this.tUserId, 0);
        if (this.vId != null)
            outputStream.write(this.vId, 1);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }
}
