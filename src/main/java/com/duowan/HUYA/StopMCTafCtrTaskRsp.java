/*
 * Response carrying a single integer result code, encoded in the JCE tagged binary format under
 * tag 0 and passed between Android processes as a Parcelable. writeToParcel serialises through
 * writeTo into one byte array. CREATOR wraps that array and rebuilds the object with readFrom, so
 * the two paths must stay symmetric.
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

public class StopMCTafCtrTaskRsp extends JceStruct implements Cloneable, Parcelable {
    public int iResCode = 0;

    public String className() {
        return "HUYA.StopMCTafCtrTaskRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopMCTafCtrTaskRsp";
    }

    public void readFrom(JceInputStream _ios) {
        // The tag is optional; the current value, 0 on a fresh instance, is passed as the fallback
        // for a missing tag 0.
        this.iResCode = _ios.read(this.iResCode, 0, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Always written, even when it is 0, since a primitive int has no null case to skip.
        _os.write(this.iResCode, 0);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.iResCode, "iResCode");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        // Equality, like hashCode, depends on iResCode alone.
        if (!JceUtil.equals(this.iResCode, ((StopMCTafCtrTaskRsp) other).iResCode)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iResCode)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public StopMCTafCtrTaskRsp() {
    }

    public StopMCTafCtrTaskRsp(int iResCode) {
        this.iResCode = iResCode;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<StopMCTafCtrTaskRsp> CREATOR = new Parcelable.Creator<StopMCTafCtrTaskRsp>() {
        // createByteArray reads back the array that writeToParcel stored, and decoding fills a
        // freshly built instance.
        public StopMCTafCtrTaskRsp createFromParcel(Parcel source) {
            JceInputStream _is = new JceInputStream();
            _is.warp(source.createByteArray());
            StopMCTafCtrTaskRsp result = new StopMCTafCtrTaskRsp();
            result.readFrom(_is);
            return result;
        }

        public StopMCTafCtrTaskRsp[] newArray(int size) {
            return new StopMCTafCtrTaskRsp[size];
        }
    };
}
