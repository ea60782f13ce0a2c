/*
 * Carries the single message string returned for an order invitation. It is encoded as Jce tag 0
 * and travels through Android parcels as those same Jce bytes.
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

// 点单邀约模块的返回信息
public class PublishOrderInvitationRsp extends JceStruct implements Cloneable, Parcelable {

    // 信息响应
    public String sMessage;

    /**
     * Defaults to the empty string, so a default response still writes tag 0.
     */
    public PublishOrderInvitationRsp() {
        this.sMessage = "";
    }

    public PublishOrderInvitationRsp(String sMessage) {
        this.sMessage = sMessage;
    }

    /**
     * Shallow copy: the clone holds the same String reference as the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }
        return o;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wraps the Jce encoding in one parcel byte array; flags is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] buf = jos.toByteArray();
        dest.writeByteArray(buf);
    }

    public static final Creator<PublishOrderInvitationRsp> CREATOR = new Creator<PublishOrderInvitationRsp>() {

        @Override
        public PublishOrderInvitationRsp createFromParcel(Parcel source) {
            byte[] readBuf = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(readBuf);
            PublishOrderInvitationRsp result = new PublishOrderInvitationRsp();
            result.readFrom(jis);
            return result;
        }

        @Override
        public PublishOrderInvitationRsp[] newArray(int size) {
            return new PublishOrderInvitationRsp[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null message is skipped, leaving the encoding with no fields at all.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Read with readString for tag 0, the same tag writeTo uses; the two must change together.
        this.sMessage = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _ds, int _level) {
        JceDisplayer _d = new JceDisplayer(_ds, _level);
        _d.display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        PublishOrderInvitationRsp other = (PublishOrderInvitationRsp) _o;
        return JceUtil.equals(this.sMessage, other.sMessage);
    }

    @Override
    public int hashCode() {
        // With one field hash h, Arrays.hashCode returns 31 + h, since it starts from 1 and
        // multiplies by 31 before adding.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sMessage) });
    }

    public String className() {
        return "HUYA.PublishOrderInvitationRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PublishOrderInvitationRsp";
    }
}
