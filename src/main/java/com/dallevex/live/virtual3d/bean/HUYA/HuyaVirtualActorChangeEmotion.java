/*
 * Encodes one int emotion id as a JCE struct under tag 0. The id is always written and is read as
 * optional, with the current value as the fallback. Parcel transport stores the JCE bytes, and
 * CREATOR restores them into a new instance through readFrom. equals and hashCode both depend on
 * that one field, so they stay consistent.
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

public class HuyaVirtualActorChangeEmotion extends JceStruct implements Cloneable, Parcelable {
    /**
     * Passes the initialised emotionId of 0 back through the setter, leaving it at 0.
     */
    public HuyaVirtualActorChangeEmotion() {
        setEmotionId(this.emotionId);
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorChangeEmotion";
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            // ignore
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.emotionId, "emotionId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.emotionId, ((HuyaVirtualActorChangeEmotion) obj).emotionId);
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorChangeEmotion";
    }

    public int getEmotionId() {
        return this.emotionId;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.emotionId)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        setEmotionId(jceInputStream.read(this.emotionId, 0, false));
    }

    public void setEmotionId(int emotionId) {
        this.emotionId = emotionId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.emotionId, 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public HuyaVirtualActorChangeEmotion(int emotionId) {
        setEmotionId(emotionId);
    }

    public int emotionId = 0;
    /**
     * Unwraps the parcel's byte array and fills a default instance through readFrom, the mirror of
     * writeToParcel.
     */
    public static final Creator<HuyaVirtualActorChangeEmotion> CREATOR = new Creator<HuyaVirtualActorChangeEmotion>() {
        @Override
        public HuyaVirtualActorChangeEmotion createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            HuyaVirtualActorChangeEmotion huyaVirtualActorChangeEmotion = new HuyaVirtualActorChangeEmotion();
            huyaVirtualActorChangeEmotion.readFrom(jceInputStream);
            return huyaVirtualActorChangeEmotion;
        }

        @Override
        public HuyaVirtualActorChangeEmotion[] newArray(int i) {
            return new HuyaVirtualActorChangeEmotion[i];
        }
    };
}
