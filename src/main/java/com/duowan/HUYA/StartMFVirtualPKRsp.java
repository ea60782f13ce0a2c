/*
 * Carries a message string and an MFVirtualPKInfo, JCE-encoded as tags 0 and 1. Both fields are
 * set through setters, including inside readFrom. writeTo skips either field when it is null. The
 * parcel methods store the writeTo bytes and restore them through readFrom, so the parcel format
 * is exactly the JCE encoding.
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

public class StartMFVirtualPKRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * The MFVirtualPKInfo template for decoding tag 1, shared across instances. readFrom creates
     * it lazily on first use.
     */
    static MFVirtualPKInfo cache_tInfo;
    public String sMessage = "";
    public MFVirtualPKInfo tInfo = null;
    public static final Parcelable.Creator<StartMFVirtualPKRsp> CREATOR = new Parcelable.Creator<StartMFVirtualPKRsp>() {

        @Override
        public StartMFVirtualPKRsp createFromParcel(Parcel _source) {
            byte[] _bytes = _source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bytes);
            StartMFVirtualPKRsp _msg = new StartMFVirtualPKRsp();
            _msg.readFrom(_is);
            return _msg;
        }

        @Override
        public StartMFVirtualPKRsp[] newArray(int size) {
            return new StartMFVirtualPKRsp[size];
        }
    };

    /**
     * Passing the field defaults through the setters keeps sMessage as "" and tInfo as null.
     */
    public StartMFVirtualPKRsp() {
        setSMessage(this.sMessage);
        setTInfo(this.tInfo);
    }

    public StartMFVirtualPKRsp(String sMessage, MFVirtualPKInfo tInfo) {
        setSMessage(sMessage);
        setTInfo(tInfo);
    }

    public String className() {
        return "HUYA.StartMFVirtualPKRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartMFVirtualPKRsp";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.tInfo, "tInfo");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StartMFVirtualPKRsp t = (StartMFVirtualPKRsp) o;
        // Both fields go through JceUtil.equals, so the result depends on how MFVirtualPKInfo
        // defines equality.
        return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.tInfo, t.tInfo);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public MFVirtualPKInfo getTInfo() {
        return this.tInfo;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.tInfo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read first and tag 1 second, matching the order writeTo uses.
        setSMessage(_is.readString(0, false));
        if (cache_tInfo == null) {
            cache_tInfo = new MFVirtualPKInfo();
        }
        // The nested struct is decoded with cache_tInfo as its type template.
        setTInfo((MFVirtualPKInfo) _is.read((JceStruct) cache_tInfo, 1, false));
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void setTInfo(MFVirtualPKInfo tInfo) {
        this.tInfo = tInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A null message is not written, so the decoded side sees tag 0 as absent.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
        // A null tInfo is likewise left out of the stream.
        if (this.tInfo != null) {
            _os.write((JceStruct) this.tInfo, 1);
        }
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow: the clone and the original share one tInfo object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
