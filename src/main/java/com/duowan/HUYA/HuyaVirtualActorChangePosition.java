/*
 * Holds a type code and a float deltaValue, encoded as JCE tags 0 and 1, and passes them through
 * an Android Parcel as one JCE-encoded byte array. The tag order follows the constructor's
 * argument order, type then deltaValue, not the order in which the fields are declared. writeTo
 * and readFrom must keep that mapping, because CREATOR decodes with readFrom whatever
 * writeToParcel encoded with writeTo.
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

public class HuyaVirtualActorChangePosition extends JceStruct implements Parcelable, Cloneable {
    /**
     * Declared first but encoded second, under tag 1; the field order in the class source has no
     * effect on the wire format.
     */
    public float deltaValue = 0.0f;
    public int type = 0;

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorChangePosition";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorChangePosition";
    }

    /**
     * Passes the initializers through the setters, so a new instance holds type 0 and deltaValue
     * 0.0.
     */
    public HuyaVirtualActorChangePosition() {
        setType(this.type);
        setDeltaValue(this.deltaValue);
    }

    /**
     * Stores both values as given; neither the range of type nor the sign of deltaValue is
     * checked.
     */
    public HuyaVirtualActorChangePosition(int type, float deltaValue) {
        setType(type);
        setDeltaValue(deltaValue);
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getDeltaValue() {
        return this.deltaValue;
    }

    public void setDeltaValue(float deltaValue) {
        this.deltaValue = deltaValue;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never compares equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HuyaVirtualActorChangePosition huyaVirtualActorChangePosition = (HuyaVirtualActorChangePosition) obj;
        // Both fields must match; the float is compared through JceUtil.equals.
        return JceUtil.equals(this.type, huyaVirtualActorChangePosition.type) && JceUtil.equals(this.deltaValue, huyaVirtualActorChangePosition.deltaValue);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects produce the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.type), JceUtil.hashCode(this.deltaValue)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // A shallow copy is complete because both fields are primitives.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Both values are always written: type under tag 0, then deltaValue under tag 1.
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.deltaValue, 1);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The current values act as fallbacks, so a missing tag leaves its field as it was.
        setType(jceInputStream.read(this.type, 0, false));
        setDeltaValue(jceInputStream.read(this.deltaValue, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // Writes type and then deltaValue with their labels into sb, at nesting level i.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.deltaValue, "deltaValue");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and writes the result as one byte array; the flags argument i is
     * unused.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<HuyaVirtualActorChangePosition> CREATOR = new Parcelable.Creator<HuyaVirtualActorChangePosition>() {

        public HuyaVirtualActorChangePosition createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        public HuyaVirtualActorChangePosition[] newArray(int i) {
            return createArray(i);
        }

        // Unwraps the byte array written by writeToParcel and decodes it with readFrom into a new
        // default instance.
        public HuyaVirtualActorChangePosition readFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            HuyaVirtualActorChangePosition huyaVirtualActorChangePosition = new HuyaVirtualActorChangePosition();
            huyaVirtualActorChangePosition.readFrom(jceInputStream);
            return huyaVirtualActorChangePosition;
        }

        // Returns an array of nulls of the requested length.
        public HuyaVirtualActorChangePosition[] createArray(int i) {
            return new HuyaVirtualActorChangePosition[i];
        }
    };
}
