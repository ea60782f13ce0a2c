/*
 * Carries the metadata for each message: three strings and two ints, each bound to a fixed tag
 * from 0 to 4. writeTo emits them in tag order, and readFrom reads them back by the same tags. The
 * Parcel methods wrap that encoding in a single byte array. equals, hashCode and display cover all
 * five fields in the same order.
 */
package com.duowan.DEV;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MessageHeader extends JceStruct implements
        Cloneable, Parcelable {

    public String messId = "";  //消息ID

    public String messType = "";  //消息类型

    public String extUuid = "";  //用户唯一标识

    public int roomId = 0;  //roomId

    public int pushTime = 0;  //时间

    public MessageHeader() {
    }

    public MessageHeader(String messId, String messType, String extUuid, int roomId, int pushTime) {
        this.messId = messId;
        this.messType = messType;
        this.extUuid = extUuid;
        this.roomId = roomId;
        this.pushTime = pushTime;
    }

    public String className() {
        return "DEV.MessageHeader";
    }

    /**
     * A CloneNotSupportedException from super.clone is caught and ignored, leaving the return
     * value null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream bo = new JceOutputStream();
        this.writeTo(bo);
        parcel.writeByteArray(bo.toByteArray());
    }

    /**
     * createFromParcel reads back exactly one byte array, so it must run at the parcel position
     * where writeToParcel wrote that array.
     */
    public static final Creator<MessageHeader> CREATOR = new Creator<MessageHeader>() {
        @Override
        public MessageHeader createFromParcel(Parcel parcel) {
            byte[] buf = parcel.createByteArray();

            JceInputStream bis = new JceInputStream();
            bis.warp(buf);

            MessageHeader result = new MessageHeader();
            result.readFrom(bis);
            return result;
        }

        @Override
        public MessageHeader[] newArray(int i) {
            return new MessageHeader[i];
        }
    };

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.messId, "messId");
        _ds.display(this.messType, "messType");
        _ds.display(this.extUuid, "extUuid");
        _ds.display(this.roomId, "roomId");
        _ds.display(this.pushTime, "pushTime");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        MessageHeader other = (MessageHeader) o;
        return (
                JceUtil.equals(this.messId, other.messId) &&
                        JceUtil.equals(this.messType, other.messType) &&
                        JceUtil.equals(this.extUuid, other.extUuid) &&
                        JceUtil.equals(this.roomId, other.roomId) &&
                        JceUtil.equals(this.pushTime, other.pushTime));
    }

    public String fullClassName() {
        return "com.duowan.DEV.MessageHeader";
    }

    /**
     * With five field hashes h0 to h4, Arrays.hashCode gives 31^5 + 31^4*h0 + 31^3*h1 + 31^2*h2 +
     * 31*h3 + h4; if every field hash is 0 the result is 31^5 = 28629151.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.messId),
                JceUtil.hashCode(this.messType),
                JceUtil.hashCode(this.extUuid),
                JceUtil.hashCode(this.roomId),
                JceUtil.hashCode(this.pushTime)

        });
    }

    /**
     * The current roomId and pushTime are passed as the first argument of read, which selects the
     * int overload; tags 0 to 4 must match writeTo.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.messId = _is.readString(0, false);
        this.messType = _is.readString(1, false);
        this.extUuid = _is.readString(2, false);
        this.roomId = _is.read(this.roomId, 3, false);
        this.pushTime = _is.read(this.pushTime, 4, false);
    }

    /**
     * Only the three strings are null-checked; roomId and pushTime are primitives, so tags 3 and 4
     * are always written, even when they hold 0.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.messId != null) {
            _os.write(this.messId, 0);
        }
        if (this.messType != null) {
            _os.write(this.messType, 1);
        }
        if (this.extUuid != null) {
            _os.write(this.extUuid, 2);
        }
        _os.write(this.roomId, 3);
        _os.write(this.pushTime, 4);
    }

}
