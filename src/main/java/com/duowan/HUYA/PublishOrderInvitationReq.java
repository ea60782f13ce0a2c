/*
 * Carries a request to publish an order invitation: the caller's UserId, a presenter uid, a
 * customer uid and an AccompanyOrderRequirement. writeTo and readFrom use tags 0 to 3 in field
 * order, and the Parcelable methods carry the same Jce bytes in a single array. Nested structs are
 * decoded through static samples that are created on first use, and setters exist only for tId and
 * lPresenterUid.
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

//  点单邀约的请求信息
public class PublishOrderInvitationReq extends JceStruct implements Cloneable, Parcelable {

    // 用户id
    public UserId tId;

    // 主播id
    public long lPresenterUid;

    // 客户id
    public long lCustomerUid;

    // 陪玩点单的需求
    public AccompanyOrderRequirement tRequirement;

    /**
     * Both struct fields start as null, so a default request writes only the two uid tags until
     * tId and tRequirement are set.
     */
    public PublishOrderInvitationReq() {
        this.tId = null;
        this.lPresenterUid = 0L;
        this.lCustomerUid = 0L;
        this.tRequirement = null;
    }

    public PublishOrderInvitationReq(UserId tId, long lPresenterUid, long lCustomerUid, AccompanyOrderRequirement tRequirement) {
        this.tId = tId;
        this.lPresenterUid = lPresenterUid;
        this.lCustomerUid = lCustomerUid;
        this.tRequirement = tRequirement;
    }

    /**
     * Shallow copy: the clone shares the same UserId and AccompanyOrderRequirement objects, so a
     * change to a nested field through one is seen through the other.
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
     * Serializes through writeTo, so null struct fields are absent from the parcel too; flags is
     * not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] buf = jos.toByteArray();
        dest.writeByteArray(buf);
    }

    /**
     * Decodes into a new default instance by passing the parcel's bytes through warp and readFrom.
     */
    public static final Creator<PublishOrderInvitationReq> CREATOR = new Creator<PublishOrderInvitationReq>() {

        @Override
        public PublishOrderInvitationReq createFromParcel(Parcel source) {
            byte[] readBuf = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(readBuf);
            PublishOrderInvitationReq result = new PublishOrderInvitationReq();
            result.readFrom(jis);
            return result;
        }

        @Override
        public PublishOrderInvitationReq[] newArray(int size) {
            return new PublishOrderInvitationReq[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // The struct fields are guarded against null; the two longs are always written, even when
        // zero.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lPresenterUid, 1);
        _os.write(this.lCustomerUid, 2);
        if (null != this.tRequirement) {
            _os.write(this.tRequirement, 3);
        }
    }

    /**
     * Static samples shared by all instances; each is created on its first use in readFrom and
     * passed to read for its tag.
     */
    static UserId cache_tId;
    static AccompanyOrderRequirement cache_tRequirement;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // The result of read is cast back to UserId; tag 0 must stay in step with writeTo.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lPresenterUid = _is.read(this.lPresenterUid, 1, false);
        this.lCustomerUid = _is.read(this.lCustomerUid, 2, false);
        if (null == cache_tRequirement) {
            cache_tRequirement = new AccompanyOrderRequirement();
        }
        this.tRequirement = (AccompanyOrderRequirement) _is.read(cache_tRequirement, 3, false);
    }

    @Override
    public void display(StringBuilder _ds, int _level) {
        JceDisplayer _d = new JceDisplayer(_ds, _level);
        _d.display(this.tId, "tId");
        _d.display(this.lPresenterUid, "lPresenterUid");
        _d.display(this.lCustomerUid, "lCustomerUid");
        _d.display(this.tRequirement, "tRequirement");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        PublishOrderInvitationReq other = (PublishOrderInvitationReq) _o;
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.lPresenterUid, other.lPresenterUid) && JceUtil.equals(this.lCustomerUid, other.lCustomerUid) && JceUtil.equals(this.tRequirement, other.tRequirement);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPresenterUid), JceUtil.hashCode(this.lCustomerUid), JceUtil.hashCode(this.tRequirement) });
    }

    public String className() {
        return "HUYA.PublishOrderInvitationReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PublishOrderInvitationReq";
    }

    /**
     * Only this and setTId exist as setters; lCustomerUid and tRequirement are set through the
     * constructor or the public fields.
     */
    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }
}
