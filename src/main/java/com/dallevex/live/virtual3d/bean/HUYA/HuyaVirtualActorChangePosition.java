/*
 * Carries one position change, made of an integer type and a float delta, as a JCE struct with the
 * two fields at tags 0 and 1. writeTo and readFrom form the wire codec. The Android Parcel path
 * reuses it: writeToParcel encodes the struct into a single byte array, and CREATOR decodes that
 * array into a fresh default instance through readFrom. equals and hashCode both compare the same
 * two fields.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HuyaVirtualActorChangePosition extends JceStruct implements Cloneable, Parcelable {

    public int type = 0;

    public float deltaValue = .0f;

    public HuyaVirtualActorChangePosition() {
        // Sets type to 0 and passes deltaValue's own initializer (0.0f) back through its setter,
        // so a new instance starts as all zeros.
        this.setType(0);
        this.setDeltaValue(deltaValue);
    }

    public HuyaVirtualActorChangePosition(int type, float deltaValue) {
        this.setType(type);
        this.setDeltaValue(deltaValue);
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorChangePosition";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorChangePosition";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getDeltaValue() {
        return deltaValue;
    }

    public void setDeltaValue(float deltaValue) {
        this.deltaValue = deltaValue;
    }

    public void writeTo(JceOutputStream out) {
        // Tag numbers here must match those in readFrom; changing either breaks decoding of data
        // already encoded with the old tags.
        out.write(this.type, 0);
        out.write(this.deltaValue, 1);
    }

    public void readFrom(JceInputStream in) {
        // Each read passes the current field value as the fallback with required=false, so a
        // stream lacking a tag leaves that field at its present value (0 or 0.0f on a fresh
        // object).
        this.setType(in.read(this.type, 0, false));
        this.setDeltaValue(in.read(this.deltaValue, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.type, "type");
        _os.display(this.deltaValue, "deltaValue");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HuyaVirtualActorChangePosition t = (HuyaVirtualActorChangePosition) o;
        return (JceUtil.equals(this.type, t.type))
                && (JceUtil.equals(this.deltaValue, t.deltaValue));
    }

    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects get equal hashes.
        int[] hashValue = new int[]{
                JceUtil.hashCode(this.type),
                JceUtil.hashCode(this.deltaValue),
        };
        return Arrays.hashCode(hashValue);
    }

    @Override
    public Object clone() {
        // Both fields are primitives, so the shallow super.clone copy is fully independent; if
        // CloneNotSupportedException is raised it is swallowed and null is returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public static final Creator<HuyaVirtualActorChangePosition> CREATOR = new Creator<HuyaVirtualActorChangePosition>() {
        @Override
        public HuyaVirtualActorChangePosition createFromParcel(Parcel source) {
            final byte[] mData;
            // Reads back the single byte array written by writeToParcel, then decodes it into a
            // default-constructed instance, so tags absent from the data keep their zero defaults.
            mData = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(mData);
            final HuyaVirtualActorChangePosition _tmp;
            _tmp = new HuyaVirtualActorChangePosition();
            _tmp.readFrom(_is);
            return _tmp;
        }

        @Override
        public HuyaVirtualActorChangePosition[] newArray(int size) {
            return new HuyaVirtualActorChangePosition[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a plain byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo into a fresh stream, so the parcel carries exactly the JCE bytes
        // that CREATOR decodes.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
}
