/*
 * Holds a request made of a UserId at tag 0 and seven strings at tags 1 to 7, and converts it to
 * and from the Jce tagged binary encoding. writeTo and readFrom must agree on every tag number,
 * because the Android Parcel path is built on them. writeToParcel stores the encoded bytes as one
 * byte array, and CREATOR decodes that array back through readFrom on a new default instance.
 * equals, hashCode and display cover the same eight fields in tag order.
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

public class VerifyLeafDataReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static prototype passed to the stream when decoding tag 0; every instance's readFrom shares
     * this one object, which is created on the first readFrom call.
     */
    static UserId cache_tId;
    public static final Parcelable.Creator<VerifyLeafDataReq> CREATOR = new Parcelable.Creator<VerifyLeafDataReq>() {
        @Override
        public VerifyLeafDataReq createFromParcel(Parcel source) {
            // The Parcel must be positioned at the byte array that writeToParcel wrote, since that
            // array is the whole encoded struct.
            byte[] buff = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buff);
            VerifyLeafDataReq result = new VerifyLeafDataReq();
            result.readFrom(jis);
            return result;
        }

        @Override
        public VerifyLeafDataReq[] newArray(int size) {
            return new VerifyLeafDataReq[size];
        }
    };
    public String sAppId;
    public String sAppVersion;
    public String sAppVersionCode;
    public String sDevice;
    public String sDeviceType;
    public String sEndIts;
    public String sStartIts;
    public UserId tId;

    /**
     * Defaults are empty strings and a null tId, so a default instance encodes tags 1 to 7 as
     * empty strings and leaves tag 0 out.
     */
    public VerifyLeafDataReq() {
        this.tId = null;
        this.sDevice = "";
        this.sDeviceType = "";
        this.sAppId = "";
        this.sAppVersion = "";
        this.sAppVersionCode = "";
        this.sStartIts = "";
        this.sEndIts = "";
    }

    /**
     * Arguments are stored as given; null strings are accepted and are simply left out by writeTo.
     */
    public VerifyLeafDataReq(UserId tId, String sDevice, String sDeviceType, String sAppId, String sAppVersion, String sAppVersionCode, String sStartIts, String sEndIts) {
        this.tId = tId;
        this.sDevice = sDevice;
        this.sDeviceType = sDeviceType;
        this.sAppId = sAppId;
        this.sAppVersion = sAppVersion;
        this.sAppVersionCode = sAppVersionCode;
        this.sStartIts = sStartIts;
        this.sEndIts = sEndIts;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    @Override
    public void readFrom(JceInputStream _os) {
        // The tag-0 read needs a UserId instance to decode into the right type, so the prototype
        // is created here before first use.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Every read in this method passes require=false, so a tag missing from the bytes does not
        // make the decode fail.
        this.tId = (UserId) _os.read(cache_tId, 0, false);
        this.sDevice = _os.readString(1, false);
        this.sDeviceType = _os.readString(2, false);
        this.sAppId = _os.readString(3, false);
        this.sAppVersion = _os.readString(4, false);
        this.sAppVersionCode = _os.readString(5, false);
        this.sStartIts = _os.readString(6, false);
        this.sEndIts = _os.readString(7, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null fields are skipped rather than written, so to a reader a null field and an absent
        // tag look the same.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sDevice != null) {
            _os.write(this.sDevice, 1);
        }
        if (this.sDeviceType != null) {
            _os.write(this.sDeviceType, 2);
        }
        if (this.sAppId != null) {
            _os.write(this.sAppId, 3);
        }
        if (this.sAppVersion != null) {
            _os.write(this.sAppVersion, 4);
        }
        if (this.sAppVersionCode != null) {
            _os.write(this.sAppVersionCode, 5);
        }
        if (this.sStartIts != null) {
            _os.write(this.sStartIts, 6);
        }
        if (this.sEndIts != null) {
            _os.write(this.sEndIts, 7);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sDevice, "sDevice");
        _ds.display(this.sDeviceType, "sDeviceType");
        _ds.display(this.sAppId, "sAppId");
        _ds.display(this.sAppVersion, "sAppVersion");
        _ds.display(this.sAppVersionCode, "sAppVersionCode");
        _ds.display(this.sStartIts, "sStartIts");
        _ds.display(this.sEndIts, "sEndIts");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VerifyLeafDataReq that = (VerifyLeafDataReq) o;
        // Compares all eight fields through JceUtil; the getClass check above means an instance of
        // a subclass never equals an instance of this class.
        if (!JceUtil.equals(this.tId, that.tId) || !JceUtil.equals(this.sDevice, that.sDevice) || !JceUtil.equals(this.sDeviceType, that.sDeviceType) || !JceUtil.equals(this.sAppId, that.sAppId) || !JceUtil.equals(this.sAppVersion, that.sAppVersion) || !JceUtil.equals(this.sAppVersionCode, that.sAppVersionCode) || !JceUtil.equals(this.sStartIts, that.sStartIts) || !JceUtil.equals(this.sEndIts, that.sEndIts)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, in tag order, so objects that compare
        // equal give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sDevice), JceUtil.hashCode(this.sDeviceType), JceUtil.hashCode(this.sAppId), JceUtil.hashCode(this.sAppVersion), JceUtil.hashCode(this.sAppVersionCode), JceUtil.hashCode(this.sStartIts), JceUtil.hashCode(this.sEndIts)});
    }

    /**
     * Name without the Java package prefix; fullClassName returns the package-qualified Java name.
     */
    public String className() {
        return "HUYA.VerifyLeafDataReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VerifyLeafDataReq";
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: the copy shares the same UserId object in tId, so changing that UserId
            // affects both copies; null is returned if cloning is refused.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }
}
