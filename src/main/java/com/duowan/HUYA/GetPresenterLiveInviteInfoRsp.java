/*
 * Holds a message string under tag 0 and an int cool-down value under tag 1. The object is encoded
 * with JCE and passed through Android Parcels as a JCE byte array. readFrom and writeTo must keep
 * the same tag numbers. Both Parcel paths delegate to them, so a new field needs adding there plus
 * in equals, hashCode and display.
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
 * 获取邀约文案响应
 */
public class GetPresenterLiveInviteInfoRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Starts as the empty string; writeTo omits tag 0 only if this is set to null.
     */
    public String sMessage = "";

    public int iCoolDownTime = 0;

    public GetPresenterLiveInviteInfoRsp() {
    }

    public GetPresenterLiveInviteInfoRsp(String sMessage, int iCoolDownTime) {
        this.sMessage = sMessage;
        this.iCoolDownTime = iCoolDownTime;
    }

    public String className() {
        return "HUYA.GetPresenterLiveInviteInfoRsp";
    }

    /**
     * Shallow copy; the fields are an immutable String and a primitive, so the copy is
     * independent. Returns null if Object.clone throws.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(this.sMessage, "sMessage");
        _jd.display(this.iCoolDownTime, "iCoolDownTime");
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals this one.
        if (null == obj || this.getClass() != obj.getClass()) {
            return false;
        }

        GetPresenterLiveInviteInfoRsp t = (GetPresenterLiveInviteInfoRsp) obj;
        return JceUtil.equals(this.sMessage, t.sMessage)
                && JceUtil.equals(this.iCoolDownTime, t.iCoolDownTime);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterLiveInviteInfoRsp";
    }

    @Override
    public int hashCode() {
        // For field hashes a and b, Arrays.hashCode gives 961 + 31a + b; for example, a = 1 and b
        // = 2 gives 994.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.iCoolDownTime)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sMessage = _is.readString(0, false);
        // The field's current value, which is 0 on a fresh instance, is passed in together with
        // tag 1.
        this.iCoolDownTime = _is.read(this.iCoolDownTime, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
        // Unlike the string, the int is written every time, even when it is 0.
        _os.write(this.iCoolDownTime, 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream qos = new JceOutputStream();
        writeTo(qos);
        dest.writeByteArray(qos.toByteArray());
    }

    public static final Creator<GetPresenterLiveInviteInfoRsp> CREATOR = new Creator<GetPresenterLiveInviteInfoRsp>() {

        @Override
        public GetPresenterLiveInviteInfoRsp createFromParcel(Parcel source) {
            // Takes the JCE bytes written by writeToParcel and decodes them into a fresh instance.
            byte[] temp = source.createByteArray();
            JceInputStream qis = new JceInputStream();
            qis.warp(temp);
            GetPresenterLiveInviteInfoRsp res = new GetPresenterLiveInviteInfoRsp();
            res.readFrom(qis);
            return res;
        }

        @Override
        public GetPresenterLiveInviteInfoRsp[] newArray(int size) {
            return new GetPresenterLiveInviteInfoRsp[size];
        }
    };
}
