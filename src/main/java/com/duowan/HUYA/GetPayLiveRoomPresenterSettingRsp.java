/*
 * Holds a reply of four fields: a message string at tag 0, a session id string at tag 1, a nested
 * setting struct at tag 2 and a nested session info struct at tag 3. writeTo encodes each non-null
 * field under its tag, and readFrom decodes the same tags in the same order, so the two methods
 * must stay in step with each other and with the peer that sends the reply. Parcel transport wraps
 * that same JCE encoding in one byte array. equals, hashCode and display all cover the same four
 * fields.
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

public class GetPayLiveRoomPresenterSettingRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static type samples shared by every instance, created lazily on the first readFrom and then
     * passed to the stream for the tag 3 and tag 2 reads.
     */
    static PayLiveRoomSessionInfo cache_tInfo;
    static PayLiveRoomPresenterSetting cache_tSetting;
    public String sMessage;
    public String sSessionId;
    public PayLiveRoomPresenterSetting tSetting;
    public PayLiveRoomSessionInfo tInfo;

    /**
     * The strings start empty rather than null, so writeTo still emits tags 0 and 1 for a fresh
     * object, while the two structs start null and are left out of the output until set.
     */
    public GetPayLiveRoomPresenterSettingRsp() {
        this.sMessage = "";
        this.sSessionId = "";
        this.tSetting = null;
        this.tInfo = null;
    }

    public GetPayLiveRoomPresenterSettingRsp(String sMessage, String sSessionId, PayLiveRoomPresenterSetting tSetting, PayLiveRoomSessionInfo tInfo) {
        this.sMessage = sMessage;
        this.sSessionId = sSessionId;
        this.tSetting = tSetting;
        this.tInfo = tInfo;
    }

    @Override
    public Object clone() {
        // Returns the copy made by super.clone, or null if cloning is refused.
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.GetPayLiveRoomPresenterSettingRsp";
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.sSessionId, "sSessionId");
        jceDisplayer.display(this.tSetting, "tSetting");
        jceDisplayer.display(this.tInfo, "tInfo");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPayLiveRoomPresenterSettingRsp getPayLiveRoomPresenterSettingRsp = (GetPayLiveRoomPresenterSettingRsp) obj;
        // Two replies are equal only when all four fields match through JceUtil.equals; hashCode
        // mixes the same four fields, so equal objects hash alike.
        return JceUtil.equals(this.sMessage, getPayLiveRoomPresenterSettingRsp.sMessage) && JceUtil.equals(this.sSessionId, getPayLiveRoomPresenterSettingRsp.sSessionId) && JceUtil.equals(this.tSetting, getPayLiveRoomPresenterSettingRsp.tSetting) && JceUtil.equals(this.tInfo, getPayLiveRoomPresenterSettingRsp.tInfo);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPayLiveRoomPresenterSettingRsp";
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the four field hashes a, b, c, d as ((((31 + a) * 31 + b) * 31 +
        // c) * 31 + d); for example, if all four are 0 the result is 31^4 = 923521.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.sSessionId), JceUtil.hashCode(this.tSetting), JceUtil.hashCode(this.tInfo)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        this.sSessionId = jceInputStream.readString(1, false);
        // Each cache is built only once per class and passed to read as the type sample for its
        // tag; later calls reuse it.
        if (cache_tSetting == null) {
            cache_tSetting = new PayLiveRoomPresenterSetting();
        }
        this.tSetting = (PayLiveRoomPresenterSetting) jceInputStream.read(cache_tSetting, 2, false);
        if (cache_tInfo == null) {
            cache_tInfo = new PayLiveRoomSessionInfo();
        }
        this.tInfo = (PayLiveRoomSessionInfo) jceInputStream.read(cache_tInfo, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are skipped, so a reader of this output sees those tags as absent; every tag
        // number here must match the one used in readFrom.
        String str = this.sMessage;
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
        String sessionId = this.sSessionId;
        if (sessionId != null) {
            jceOutputStream.write(sessionId, 1);
        }
        PayLiveRoomPresenterSetting payLiveRoomPresenterSetting = this.tSetting;
        if (payLiveRoomPresenterSetting != null) {
            jceOutputStream.write(payLiveRoomPresenterSetting, 2);
        }
        PayLiveRoomSessionInfo payLiveRoomSessionInfo = this.tInfo;
        if (payLiveRoomSessionInfo != null) {
            jceOutputStream.write(payLiveRoomSessionInfo, 3);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A Parcel carries the JCE encoding as a single byte array, so CREATOR must read it back
        // with createByteArray and readFrom in the same form.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPayLiveRoomPresenterSettingRsp> CREATOR = new Parcelable.Creator<GetPayLiveRoomPresenterSettingRsp>() {
        @Override
        public GetPayLiveRoomPresenterSettingRsp createFromParcel(Parcel parcel) {
            // Rebuilds the object by wrapping the parcel's byte array in a fresh input stream and
            // decoding it into a new default-constructed instance.
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetPayLiveRoomPresenterSettingRsp getPayLiveRoomPresenterSettingRsp = new GetPayLiveRoomPresenterSettingRsp();
            getPayLiveRoomPresenterSettingRsp.readFrom(jceInputStream);
            return getPayLiveRoomPresenterSettingRsp;
        }

        @Override
        public GetPayLiveRoomPresenterSettingRsp[] newArray(int i) {
            return new GetPayLiveRoomPresenterSettingRsp[i];
        }
    };
}
