/*
 * Report request carrying a user identity struct, a reported uid, a reason text and a list of
 * message ids, encoded in JCE under tags 0 to 3. readFrom relies on two static prototype objects
 * to tell the stream what type to produce for the struct and list fields. These are built lazily
 * on the first decode and shared by every instance. Parcelable support wraps the same JCE bytes in
 * one parcel byte array.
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

public class MsgCenterReportReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Tag 0. Null by default, and skipped by writeTo while null.
     */
    public UserId tId=null;

    //被举报uid
    public long lReportedUid;

    //举报理由
    public String sContent="";

    //消息id
    public ArrayList<Long> vMsgId=null;

    /**
     * Template passed to the stream on each read of tag 0; created once and shared across all
     * instances.
     */
    static UserId cache_tId;

    /**
     * Holds one 0L element so the stream has a sample element to decode list entries by, since the
     * generic Long type is erased at runtime.
     */
    static ArrayList<Long> cache_vMsgId;


    public MsgCenterReportReq() {
        this.tId = null;
        this.lReportedUid = 0L;
        this.sContent = "";
        this.vMsgId = null;
    }

    /**
     * References are stored, not copied, so later changes to the passed list are visible in this
     * struct.
     */
    public MsgCenterReportReq(UserId tId, long lReportedUid, String sContent, ArrayList<Long> vMsgId) {
        this.tId = tId;
        this.lReportedUid = lReportedUid;
        this.sContent = sContent;
        this.vMsgId = vMsgId;
    }


    /**
     * Shallow copy: the clone shares tId and vMsgId with the original, so mutating the list
     * through one affects the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    public String className() {
        return "HUYA.MsgCenterReportReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgCenterReportReq";
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lReportedUid, "lReportedUid");
        _ds.display(this.sContent, "sContent");
        _ds.display(this.vMsgId, "vMsgId");
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        MsgCenterReportReq other = (MsgCenterReportReq) o;
        return JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.lReportedUid, other.lReportedUid)
                && JceUtil.equals(this.sContent, other.sContent)
                && JceUtil.equals(this.vMsgId, other.vMsgId);
    }

    @Override
    public int hashCode() {
        int[] hashes = {
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.lReportedUid),
                JceUtil.hashCode(this.sContent),
                JceUtil.hashCode(this.vMsgId)
        };
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // cache_tId is created before first use so the non-null prototype can tell the stream
        // which struct type to decode; the cast relies on that.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lReportedUid = _is.read(this.lReportedUid, 1, false);
        this.sContent = _is.readString(2, false);
        if (cache_vMsgId == null) {
            cache_vMsgId = new ArrayList<>();
            cache_vMsgId.add(0L);
        }
        this.vMsgId = (ArrayList) _is.read(cache_vMsgId, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        // The uid is always written, so 0 goes on the wire when unset. Null tId, sContent and
        // vMsgId are left out entirely.
        _os.write(this.lReportedUid, 1);
        String sContent = this.sContent;
        if (sContent != null) {
            _os.write(sContent, 2);
        }
        ArrayList<Long> vMsgId = this.vMsgId;
        if (vMsgId != null) {
            _os.write(vMsgId, 3);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Creator<MsgCenterReportReq> CREATOR = new Creator<MsgCenterReportReq>() {
        @Override
        public MsgCenterReportReq createFromParcel(Parcel source) {
            // Decodes the byte array from writeToParcel into a new instance, which also triggers
            // the lazy cache setup on first use.
            byte[] _data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            MsgCenterReportReq ret = new MsgCenterReportReq();
            ret.readFrom(_is);
            return ret;
        }

        @Override
        public MsgCenterReportReq[] newArray(int size) {
            return new MsgCenterReportReq[size];
        }
    };
}
