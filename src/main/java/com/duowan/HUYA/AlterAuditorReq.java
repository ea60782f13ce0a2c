/*
 * Packs a request made of a UserId struct and six numeric fields into Jce tags 0 to 6, restores it
 * from them, and wraps that encoding in an Android parcel. display, equals, hashCode, readFrom and
 * writeTo all walk the fields in the same order, and the tag numbers in writeTo and readFrom must
 * agree. writeToParcel produces one Jce byte array that CREATOR feeds back through readFrom on a
 * new instance. cache_tId is a static template shared by all instances, created on the first
 * decode so the reader knows which struct type to build for tag 0.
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

public class AlterAuditorReq extends JceStruct implements Cloneable,Parcelable {
    public UserId tId = null;
    public long lAuditorUid = 0;
    public long lPresenterUid = 0;
    public int iAction = 0;
    public int iShutDownDeliverMessage = 0;
    public long lExpireTime = 0;
    /**
     * Defaults to -1 rather than 0; since writeTo always writes it at tag 6, a request that never
     * sets it sends -1.
     */
    public long lPermission = -1;

    static UserId cache_tId;

    public AlterAuditorReq() {
    }

    /**
     * tId is stored by reference, so the caller and this request share the same UserId object.
     */
    public AlterAuditorReq(UserId tId, long lAuditorUid, long lPresenterUid, int iAction,
            int iShutDownDeliverMessage, long lExpireTime, long lPermission) {
        this.tId = tId;
        this.lAuditorUid = lAuditorUid;
        this.lPresenterUid = lPresenterUid;
        this.iAction = iAction;
        this.iShutDownDeliverMessage = iShutDownDeliverMessage;
        this.lExpireTime = lExpireTime;
        this.lPermission = lPermission;
    }

    public String className() {
        return "HUYA.AlterAuditorReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AlterAuditorReq";
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lAuditorUid, "lAuditorUid");
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(iAction, "iAction");
        _ds.display(iShutDownDeliverMessage, "iShutDownDeliverMessage");
        _ds.display(lExpireTime, "lExpireTime");
        _ds.display(lPermission, "lPermission");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass, so a subclass instance never compares equal to an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AlterAuditorReq t = (AlterAuditorReq) o;
        return JceUtil.equals(tId, t.tId)
                && JceUtil.equals(lAuditorUid, t.lAuditorUid)
                && JceUtil.equals(lPresenterUid, t.lPresenterUid)
                && JceUtil.equals(iAction, t.iAction)
                && JceUtil.equals(iShutDownDeliverMessage, t.iShutDownDeliverMessage)
                && JceUtil.equals(lExpireTime, t.lExpireTime)
                && JceUtil.equals(lPermission, t.lPermission);
    }

    @Override
    public int hashCode() {
        // Covers the same seven fields as equals, keeping equal requests at equal hash codes.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(lAuditorUid),
                JceUtil.hashCode(lPresenterUid),
                JceUtil.hashCode(iAction),
                JceUtil.hashCode(iShutDownDeliverMessage),
                JceUtil.hashCode(lExpireTime),
                JceUtil.hashCode(lPermission)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Created once and then reused by every later decode in any instance; it is only the type
        // template, and the struct the reader returns is what is stored in tId.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // The current value is the fallback, so a missing tag keeps 0, or -1 for lPermission at
        // tag 6.
        this.lAuditorUid = _is.read(lAuditorUid, 1, false);
        this.lPresenterUid = _is.read(lPresenterUid, 2, false);
        this.iAction = _is.read(iAction, 3, false);
        this.iShutDownDeliverMessage = _is.read(iShutDownDeliverMessage, 4, false);
        this.lExpireTime = _is.read(lExpireTime, 5, false);
        this.lPermission = _is.read(lPermission, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // tId is the only field that can be left out: a null tId means tag 0 is absent, while tags
        // 1 to 6 are always written.
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(lAuditorUid, 1);
        _os.write(lPresenterUid, 2);
        _os.write(iAction, 3);
        _os.write(iShutDownDeliverMessage, 4);
        _os.write(lExpireTime, 5);
        _os.write(lPermission, 6);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The parcel holds just this byte array, and createFromParcel must read it back with
        // createByteArray.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<AlterAuditorReq> CREATOR = new Creator<AlterAuditorReq>() {
        @Override
        public AlterAuditorReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // readFrom runs on a new instance, so any missing numeric tag leaves that field at its
            // declared default.
            inputStream.warp(bytes);
            AlterAuditorReq jceStruct = new AlterAuditorReq();
            jceStruct.readFrom(inputStream);
            return jceStruct;
        }

        @Override
        public AlterAuditorReq[] newArray(int size) {
            return new AlterAuditorReq[size];
        }
    };
}
