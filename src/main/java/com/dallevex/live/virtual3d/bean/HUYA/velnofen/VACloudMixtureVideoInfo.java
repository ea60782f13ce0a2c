/*
 * Describes video output settings for cloud mixture as five int fields: width, height, fps, kbps
 * and codecType, bound to Jce tags 0 through 4 in that order. All five are primitives, so writeTo
 * always emits every tag, and readFrom passes each current value as the fallback for an absent
 * tag. The Parcelable path encodes the struct to a Jce byte array, and CREATOR decodes it with
 * readFrom. A new field therefore needs its own tag, added consistently to writeTo, readFrom,
 * display, equals and hashCode.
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

public class VACloudMixtureVideoInfo extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<VACloudMixtureVideoInfo> CREATOR = new Creator<VACloudMixtureVideoInfo>() {
        @Override
        public VACloudMixtureVideoInfo createFromParcel(Parcel parcel) {
            // Expects the single byte array that writeToParcel produced.
            byte[] raw = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(raw);
            VACloudMixtureVideoInfo ret = new VACloudMixtureVideoInfo();
            ret.readFrom(is);
            return ret;
        }

        @Override
        public VACloudMixtureVideoInfo[] newArray(int i) {
            return new VACloudMixtureVideoInfo[i];
        }
    };
    public int width = 0;
    public int height = 0;
    public int fps = 0;
    public int kbps = 0;
    public int codecType = 0;

    /**
     * Leaves all five values at 0 by sending the defaults through the setters.
     */
    public VACloudMixtureVideoInfo() {
        this.setWidth(this.width);
        this.setHeight(this.height);
        this.setFps(this.fps);
        this.setKbps(this.kbps);
        this.setCodecType(this.codecType);
    }

    /**
     * Arguments map one-to-one onto fields with no range checks, so zero or negative sizes and
     * rates are stored as given.
     */
    public VACloudMixtureVideoInfo(int width, int height, int fps, int kbps, int codecType) {
        this.setWidth(width);
        this.setHeight(height);
        this.setFps(fps);
        this.setKbps(kbps);
        this.setCodecType(codecType);
    }

    public String className() {
        return "HuyaVirtualActor.VACloudMixtureVideoInfo";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.VACloudMixtureVideoInfo";
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFps() {
        return this.fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getKbps() {
        return this.kbps;
    }

    public void setKbps(int kbps) {
        this.kbps = kbps;
    }

    public int getCodecType() {
        return this.codecType;
    }

    public void setCodecType(int codecType) {
        this.codecType = codecType;
    }

    /**
     * Uses the superclass clone; null comes back if it throws CloneNotSupportedException.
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
        // Tags follow field order. For example, 1280x720 at 30 fps and 2500 kbps is written as
        // 1280 at tag 0, 720 at tag 1, 30 at tag 2, 2500 at tag 3, and codecType at tag 4.
        jce.write(this.width, 0);
        jce.write(this.height, 1);
        jce.write(this.fps, 2);
        jce.write(this.kbps, 3);
        jce.write(this.codecType, 4);
    }

    /**
     * Appends each value with its field name to the builder at the given level, in the same order
     * as the tags.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.width, "width");
        _os.display(this.height, "height");
        _os.display(this.fps, "fps");
        _os.display(this.kbps, "kbps");
        _os.display(this.codecType, "codecType");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VACloudMixtureVideoInfo t = (VACloudMixtureVideoInfo) o;
            // All five fields must match for two settings to be equal.
            return JceUtil.equals(this.width, t.width) && JceUtil.equals(this.height, t.height) && JceUtil.equals(this.fps, t.fps) && JceUtil.equals(this.kbps, t.kbps) && JceUtil.equals(this.codecType, t.codecType);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Hashes the same five fields, in the same order, as equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.width), JceUtil.hashCode(this.height), JceUtil.hashCode(this.fps), JceUtil.hashCode(this.kbps), JceUtil.hashCode(this.codecType)});
    }

    public void readFrom(JceInputStream jis) {
        // Each tag is optional, with the current field value passed as the fallback. For example,
        // a stream missing tag 2 leaves fps at its prior value.
        this.setWidth(jis.read(this.width, 0, false));
        this.setHeight(jis.read(this.height, 1, false));
        this.setFps(jis.read(this.fps, 2, false));
        this.setKbps(jis.read(this.kbps, 3, false));
        this.setCodecType(jis.read(this.codecType, 4, false));
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly one byte array, matching the single createByteArray call in CREATOR.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        out.writeByteArray(os.toByteArray());
    }
}
