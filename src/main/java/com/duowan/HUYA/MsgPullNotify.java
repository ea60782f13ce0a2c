/*
 * Wraps a single long message id as JCE tag 0 and moves it through Android parcels: writeTo
 * encodes it into a byte array, and CREATOR decodes it with readFrom.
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

public class MsgPullNotify extends JceStruct
        implements Cloneable, Parcelable {
    public static final Creator<MsgPullNotify> CREATOR = new Creator<MsgPullNotify>() {
        @Override
        public MsgPullNotify createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            MsgPullNotify pullNotify = new MsgPullNotify();
            pullNotify.readFrom(inputStream);
            return pullNotify;
        }

        @Override
        public MsgPullNotify[] newArray(int size) {
            return new MsgPullNotify[size];
        }
    };
    /**
     * Starts at 0; because writeTo always writes it, an id of 0 is sent like any other value.
     */
    public long lMsgId = 0L;

    public MsgPullNotify() {
    }

    public MsgPullNotify(long lMsgId) {
        this.lMsgId = lMsgId;
    }

    public String className() {
        return "HUYA.MsgPullNotify";
    }

    /**
     * Returns the result of super.clone; a CloneNotSupportedException is caught and yields null.
     */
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
        displayer.display(this.lMsgId, "lMsgId");
    }

    /**
     * Equal when the class matches and lMsgId is equal under JceUtil.equals; hashCode wraps that
     * one value's hash in a one-slot array.
     */
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if ((other == null) || (getClass() != other.getClass()))
            return false;
        MsgPullNotify pullNotify = (MsgPullNotify) other;
        return JceUtil.equals(this.lMsgId, pullNotify.lMsgId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgPullNotify";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lMsgId)});
    }

    /**
     * The tag is optional and the current value is passed as the fallback, so a stream without tag
     * 0 leaves lMsgId as it was, which is 0 on a fresh instance.
     */
    public void readFrom(JceInputStream inputStream) {
        this.lMsgId = inputStream.read(this.lMsgId, 0, false);
    }

    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.lMsgId, 0);
    }

    /**
     * The parcel holds one byte array, so the reading side must use createByteArray, as CREATOR
     * does.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }
}
