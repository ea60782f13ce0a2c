/*
 * Wraps one nested layout struct as the only field of a cloud mixture parameter update request,
 * under Jce tag 0. A null layout is skipped on write, so a request built with the no-argument
 * constructor encodes to no fields. Reading relies on a static prototype shared by every instance
 * of the class. That prototype is created on the first readFrom and passed to the stream to decode
 * tag 0. Parceling goes through the same writeTo and readFrom, carried as a single byte array.
 */
package com.dallevex.live.virtual3d.bean.HUYA.velnofen;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VACloudMixtureUpdateParameterReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<VACloudMixtureUpdateParameterReq> CREATOR = new Creator<VACloudMixtureUpdateParameterReq>() {
        @Override
        public VACloudMixtureUpdateParameterReq createFromParcel(Parcel parcel) {
            byte[] raw = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(raw);
            VACloudMixtureUpdateParameterReq ret = new VACloudMixtureUpdateParameterReq();
            ret.readFrom(is);
            return ret;
        }

        @Override
        public VACloudMixtureUpdateParameterReq[] newArray(int i) {
            return new VACloudMixtureUpdateParameterReq[i];
        }
    };
    /**
     * Shared by all instances; it stays null until the first readFrom creates it.
     */
    static VACloudMixtureLayoutInfo cache_layoutInfo;
    public VACloudMixtureLayoutInfo layoutInfo;

    public VACloudMixtureUpdateParameterReq() {
        // Starts with no layout, then passes that null through the setter.
        this.layoutInfo = null;
        this.setLayoutInfo(this.layoutInfo);
    }

    public VACloudMixtureUpdateParameterReq(VACloudMixtureLayoutInfo layoutInfo) {
        this.layoutInfo = null;
        this.setLayoutInfo(layoutInfo);
    }

    public String className() {
        return "HuyaVirtualActor.VACloudMixtureUpdateParameterReq";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.VACloudMixtureUpdateParameterReq";
    }

    public VACloudMixtureLayoutInfo getLayoutInfo() {
        return this.layoutInfo;
    }

    public void setLayoutInfo(VACloudMixtureLayoutInfo layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    /**
     * Delegates to the superclass clone; null is returned if it throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException unused) {
        }

        return o;
    }

    public void writeTo(JceOutputStream jce) {
        // With this check, a null layout leaves tag 0 absent, so the encoded request is empty
        // rather than holding a null entry.
        if (this.layoutInfo != null) {
            jce.write(this.layoutInfo, 0);
        }

    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.layoutInfo, "layoutInfo");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VACloudMixtureUpdateParameterReq t = (VACloudMixtureUpdateParameterReq) o;
            // Equality rests entirely on the layout field, compared through JceUtil.equals.
            return JceUtil.equals(this.layoutInfo, t.layoutInfo);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.layoutInfo)});
    }

    public void readFrom(JceInputStream jis) {
        // The prototype must exist before the read, because it is the object handed to the stream
        // for tag 0.
        if (cache_layoutInfo == null) {
            cache_layoutInfo = new VACloudMixtureLayoutInfo();
        }

        // Tag 0 is optional; the stream's return value is cast and stored as layoutInfo.
        this.setLayoutInfo((VACloudMixtureLayoutInfo) jis.read(cache_layoutInfo, 0, false));
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and writes one byte array, which CREATOR decodes back through
     * readFrom.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        out.writeByteArray(os.toByteArray());
    }
}
