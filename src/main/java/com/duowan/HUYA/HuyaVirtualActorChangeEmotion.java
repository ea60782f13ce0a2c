/*
 * Wraps a single int, emotionId, as JCE tag 0, and can pass it through an Android Parcel by
 * embedding the JCE encoding as a byte array. writeTo and readFrom must keep using tag 0 for this
 * field. CREATOR rebuilds an instance by decoding that array into a new default object.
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

public class HuyaVirtualActorChangeEmotion extends JceStruct implements Parcelable, Cloneable {
    /**
     * Default is 0, which is also what readFrom keeps when tag 0 is missing from a new instance.
     */
    public int emotionId = 0;

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorChangeEmotion";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorChangeEmotion";
    }

    /**
     * Passes the zero initializer through the setter, so a new instance holds emotionId 0.
     */
    public HuyaVirtualActorChangeEmotion() {
        setEmotionId(this.emotionId);
    }

    /**
     * Stores the id as given; no range check is made.
     */
    public HuyaVirtualActorChangeEmotion(int emotionId) {
        setEmotionId(emotionId);
    }

    public int getEmotionId() {
        return this.emotionId;
    }

    public void setEmotionId(int emotionId) {
        this.emotionId = emotionId;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance is never equal to this type.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality rests on emotionId alone, since it is the only field.
        return JceUtil.equals(this.emotionId, ((HuyaVirtualActorChangeEmotion) obj).emotionId);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes a one-element array so that hashCode matches the one-field equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.emotionId)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // A shallow copy is complete because the only field is a primitive int.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // The int is always written; there is no null case.
        jceOutputStream.write(this.emotionId, 0);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The current emotionId is the fallback, so a missing tag 0 leaves the value unchanged.
        setEmotionId(jceInputStream.read(this.emotionId, 0, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // Appends emotionId with its label to sb, at nesting level i.
        new JceDisplayer(sb, i).display(this.emotionId, "emotionId");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the bytes as one array; the flags argument i is ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<HuyaVirtualActorChangeEmotion> CREATOR = new Parcelable.Creator<HuyaVirtualActorChangeEmotion>() {

        public HuyaVirtualActorChangeEmotion createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        public HuyaVirtualActorChangeEmotion[] newArray(int i) {
            return createArray(i);
        }

        // Unwraps the byte array written by writeToParcel and decodes it into a new instance.
        public HuyaVirtualActorChangeEmotion readFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            HuyaVirtualActorChangeEmotion huyaVirtualActorChangeEmotion = new HuyaVirtualActorChangeEmotion();
            huyaVirtualActorChangeEmotion.readFrom(jceInputStream);
            return huyaVirtualActorChangeEmotion;
        }

        // Returns an array of nulls of the requested size.
        public HuyaVirtualActorChangeEmotion[] createArray(int i) {
            return new HuyaVirtualActorChangeEmotion[i];
        }
    };
}
