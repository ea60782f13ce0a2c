/*
 * Wraps a pushed update of a presenter's charging state: the presenter id, a session id string, a
 * nested PayLiveRoomPresenterSetting, a nested PayLiveRoomSessionInfo and a version number.
 * writeTo encodes these under Jce tags 0 to 4, writing each nested object through its own writeTo,
 * and readFrom decodes the same tags. The two nested structs are decoded against static sample
 * instances that readFrom creates on first use. Parcel transport stores the whole Jce encoding as
 * one byte array.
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
 * Push推送的主播设置
 */
public class PayLiveRoomPresenterSettingNotice extends JceStruct
    implements Cloneable, Parcelable {
    public static final Creator<PayLiveRoomPresenterSettingNotice> CREATOR = new Creator<PayLiveRoomPresenterSettingNotice>() {
        public PayLiveRoomPresenterSettingNotice createFromParcel(Parcel parcel) {
        	byte [] data = parcel.createByteArray();
        	JceInputStream jis = new JceInputStream();
        	jis.warp(data);
        	PayLiveRoomPresenterSettingNotice theBean = new PayLiveRoomPresenterSettingNotice();
        	theBean.readFrom(jis);
        return (PayLiveRoomPresenterSettingNotice) theBean;
        }

        public PayLiveRoomPresenterSettingNotice[] newArray(int i) {
            return new PayLiveRoomPresenterSettingNotice[i];
        }
    };
    public long lPid = 0L;
    public String sSessionId = "";
    /**
     * Both nested objects default to null, and writeTo leaves out their tags while they are null,
     * so a decoded notice may lack either one.
     */
    public PayLiveRoomPresenterSetting tSetting = null;
    public PayLiveRoomSessionInfo tInfo = null;
    public long lVersion = 0L;

    public PayLiveRoomPresenterSettingNotice() {
    }

    /**
     * Stores the nested objects by reference, so changes made to them later also appear in this
     * notice.
     */
    public PayLiveRoomPresenterSettingNotice(long lPid, String sSessionId, PayLiveRoomPresenterSetting tSetting, PayLiveRoomSessionInfo tInfo, long lVersion) {
        this.lPid = lPid;
        this.sSessionId = sSessionId;
        this.tSetting = tSetting;
        this.tInfo = tInfo;
        this.lVersion = lVersion;
    }

    public String className() {
        return "HUYA.PayLiveRoomPresenterSettingNotice";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(lPid, "lPid");
        jceDisplayer.display(sSessionId, "sSessionId");
        jceDisplayer.display(tSetting, "tSetting");
        jceDisplayer.display(tInfo, "tInfo");
        jceDisplayer.display(lVersion, "lVersion");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PayLiveRoomPresenterSettingNotice other = (PayLiveRoomPresenterSettingNotice) obj;
        return (JceUtil.equals(lPid, other.lPid)) && (JceUtil.equals(sSessionId, other.sSessionId)) && (JceUtil.equals(tSetting, other.tSetting)) && (JceUtil.equals(tInfo, other.tInfo)) && (JceUtil.equals(lVersion, other.lVersion));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PayLiveRoomPresenterSettingNotice";
    }

    @Override
    public int hashCode() {
    	// Mixes the nested objects' hash codes in alongside the plain fields, matching the fields
    	// that equals checks.
    	int [] data = new int[] {
	        JceUtil.hashCode(lPid),
	        JceUtil.hashCode(sSessionId),
	        JceUtil.hashCode(tSetting),
	        JceUtil.hashCode(tInfo),
	        JceUtil.hashCode(lVersion),
        };
    	return Arrays.hashCode(data);
    }

    @Override
    public void readFrom(JceInputStream JceInputStreamRef) {
        this.lPid = JceInputStreamRef.read(lPid, 0, false);
        this.sSessionId = JceInputStreamRef.readString(1, false);
        // cache_tSetting is only a type sample that tells the stream which struct to decode at tag
        // 2. It is created once and kept in a static field for every later read.
        if (cache_tSetting == null) {
            cache_tSetting = new PayLiveRoomPresenterSetting();
        }
        this.tSetting = (PayLiveRoomPresenterSetting) JceInputStreamRef.read(cache_tSetting, 2, false);
        if (cache_tInfo == null) {
            cache_tInfo = new PayLiveRoomSessionInfo();
        }
        // Uses the same pattern for tag 3 with cache_tInfo. The cast narrows the stream's general
        // struct result to the field's type.
        this.tInfo = (PayLiveRoomSessionInfo) JceInputStreamRef.read(cache_tInfo, 3, false);
        this.lVersion = JceInputStreamRef.read(lVersion, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream JceOutputStreamRef) {
        JceOutputStreamRef.write(lPid, 0);
        if (sSessionId != null) {
            JceOutputStreamRef.write(sSessionId, 1);
        }
        if (tSetting != null) {
            JceOutputStreamRef.write(tSetting, 2);
        }
        if (tInfo != null) {
            JceOutputStreamRef.write(tInfo, 3);
        }
        // lVersion is always written, even when both nested objects were skipped.
        JceOutputStreamRef.write(lVersion, 4);
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
    	JceOutputStream jos = new JceOutputStream();
    	writeTo(jos);
    	out.writeByteArray(jos.toByteArray());
    }

    /**
     * Static samples shared by all instances. Each stays null until the first readFrom call.
     */
    static PayLiveRoomPresenterSetting cache_tSetting;
    static PayLiveRoomSessionInfo cache_tInfo;
}
