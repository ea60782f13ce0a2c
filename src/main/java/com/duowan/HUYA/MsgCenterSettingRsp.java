/*
 * Settings response with three string fields under JCE tags 0, 1 and 2, in declaration order.
 * readFrom and writeTo must keep those tags aligned. The Parcelable path reuses them by packing
 * the JCE encoding into one byte array. equals, hashCode and display cover the same three fields
 * in the same order.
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

public class MsgCenterSettingRsp extends JceStruct implements Cloneable, Parcelable {

    //IM消息接收设置
    public String sMsgRecvSet="";

    /**
     * Tag 1; skipped on write when null.
     */
    public String sMsgNumNotice="";

    /**
     * Tag 2; skipped on write when null.
     */
    public String sNoticeLevel="";

    public MsgCenterSettingRsp() {
        this.sMsgRecvSet = "";
        this.sMsgNumNotice = "";
        this.sNoticeLevel = "";
    }

    /**
     * Arguments are stored as given, so nulls are allowed and are simply left out of the encoding.
     */
    public MsgCenterSettingRsp(String sMsgRecvSet, String sMsgNumNotice, String sNoticeLevel) {
        this.sMsgRecvSet = sMsgRecvSet;
        this.sMsgNumNotice = sMsgNumNotice;
        this.sNoticeLevel = sNoticeLevel;
    }

    /**
     * Shallow copy. The strings are immutable, so the copy behaves independently of the original.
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
        return "HUYA.MsgCenterSettingRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgCenterSettingRsp";
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMsgRecvSet, "sMsgRecvSet");
        _ds.display(this.sMsgNumNotice, "sMsgNumNotice");
        _ds.display(this.sNoticeLevel, "sNoticeLevel");
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        MsgCenterSettingRsp other = (MsgCenterSettingRsp) o;
        // All three strings must match under JceUtil.equals, and the classes must be identical,
        // not merely related.
        return JceUtil.equals(this.sMsgRecvSet, other.sMsgRecvSet)
                && JceUtil.equals(this.sMsgNumNotice, other.sMsgNumNotice)
                && JceUtil.equals(this.sNoticeLevel, other.sNoticeLevel);
    }

    @Override
    public int hashCode() {
        // Folds as ((31 + a) * 31 + b) * 31 + c. With field hashes 1, 2 and 3 this gives ((32 *
        // 31) + 2) * 31 + 3 = 994 * 31 + 3 = 30817.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.sMsgRecvSet),
                JceUtil.hashCode(this.sMsgNumNotice),
                JceUtil.hashCode(this.sNoticeLevel)
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // String reads carry no fallback, so absent tags do not keep the "" defaults.
        this.sMsgRecvSet = _is.readString(0, false);
        this.sMsgNumNotice = _is.readString(1, false);
        this.sNoticeLevel = _is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each field is copied to a local before its null check and written only if present, so
        // any subset of the three tags may appear.
        String sMsgRecvSet = this.sMsgRecvSet;
        if (sMsgRecvSet != null) {
            _os.write(sMsgRecvSet, 0);
        }
        String sMsgNumNotice = this.sMsgNumNotice;
        if (sMsgNumNotice != null) {
            _os.write(sMsgNumNotice, 1);
        }
        String sNoticeLevel = this.sNoticeLevel;
        if (sNoticeLevel != null) {
            _os.write(sNoticeLevel, 2);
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

    public static final Creator<MsgCenterSettingRsp> CREATOR = new Creator<MsgCenterSettingRsp>() {
        @Override
        public MsgCenterSettingRsp createFromParcel(Parcel source) {
            // Reads the byte array written by writeToParcel and decodes it into a fresh instance
            // via readFrom.
            byte[] _data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            MsgCenterSettingRsp ret = new MsgCenterSettingRsp();
            ret.readFrom(_is);
            return ret;
        }

        @Override
        public MsgCenterSettingRsp[] newArray(int size) {
            return new MsgCenterSettingRsp[size];
        }
    };
}
