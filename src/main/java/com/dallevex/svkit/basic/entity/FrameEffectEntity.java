/*
 * Per-segment frame transform: a rotation angle, horizontal and vertical mirror flags held as
 * ints, and the id of the video it applies to, plus the timing fields from BaseEffectEntity. The
 * current constructor ties the transform to a video id, while the deprecated ones copy another
 * entity or take explicit start and duration values. Instances compare by transform and timing and
 * are passed between components through the Parcel read and write pair.
 */
package com.dallevex.svkit.basic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.internal.parcel.AudioDeviceUtil;

import java.io.Serializable;

public class FrameEffectEntity extends BaseEffectEntity implements Parcelable, Serializable {

    public int theta;
    public int mirrorHorizontal;
    public int mirrorVertical;
    public String videoId;

    /**
     * A null source leaves all fields at their defaults; otherwise timing, transform and videoId
     * are copied one by one.
     */
    @Deprecated
    public FrameEffectEntity(FrameEffectEntity entity) {
        if (entity != null) {
            this.startTime = entity.startTime;
            this.durationTime = entity.durationTime;
            this.theta = entity.theta;
            this.mirrorVertical = entity.mirrorVertical;
            this.mirrorHorizontal = entity.mirrorHorizontal;
            this.videoId = entity.videoId;
        }
    }

    /**
     * The vertical mirror comes before the horizontal one, unlike the field order, so (90, 1, 0,
     * 0, 1000) sets mirrorVertical to 1, mirrorHorizontal to 0, startTime to 0 and durationTime to
     * 1000.
     */
    @Deprecated
    public FrameEffectEntity(int theta, int mirrorVertical, int mirrorHorizontal, int startTime, int durationTime) {
        this.theta = theta;
        this.mirrorVertical = mirrorVertical;
        this.mirrorHorizontal = mirrorHorizontal;
        this.startTime = startTime;
        this.durationTime = durationTime;
    }

    /**
     * Does not set startTime or durationTime, and takes the same vertical-before-horizontal
     * parameter order.
     */
    public FrameEffectEntity(int theta, int mirrorVertical, int mirrorHorizontal, String  videoId) {
        this.theta = theta;
        this.mirrorVertical = mirrorVertical;
        this.mirrorHorizontal = mirrorHorizontal;
        this.videoId = videoId;
    }

    @Override
    public int getType() {
        // Type code 0 for this subclass, against 4 for filters and 5 for music.
        return 0;
    }

    public int getTheta() {
        return theta;
    }

    public void setTheta(int theta) {
        this.theta = theta;
    }

    public int getMirrorHorizontal() {
        return mirrorHorizontal;
    }

    public void setMirrorHorizontal(int mirrorHorizontal) {
        this.mirrorHorizontal = mirrorHorizontal;
    }

    public int getMirrorVertical() {
        return mirrorVertical;
    }

    public void setMirrorVertical(int mirrorVertical) {
        this.mirrorVertical = mirrorVertical;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public boolean equals(Object o) {
        // videoId is ignored, so the same transform over the same time range on two different
        // videos compares equal; on any mismatch the superclass equals decides.
        if (o != null && o instanceof FrameEffectEntity) {
            final FrameEffectEntity entity = (FrameEffectEntity) o;
            if (
                    entity.getTheta() == this.getTheta() &&
                            entity.getMirrorHorizontal() == this.getMirrorHorizontal() &&
                            entity.getMirrorVertical() == this.getMirrorVertical() &&
                            entity.getStartTime() == this.getStartTime() &&
                            entity.getDurationTime() == this.getDurationTime()
            ) {
                return true;
            } else {
                return super.equals(o);
            }

        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // videoId is left out of this text.
        return
                "theta:" + theta +
                        ";mirrorHorizontal:" + mirrorHorizontal +
                        ";mirrorVertical:" + mirrorVertical +
                        ";startTime:" + startTime +
                        ";durationTime:" + durationTime;
    }


    /**
     * After the base fields the order is theta, mirrorVertical, mirrorHorizontal, videoId. The Parcel
     * constructor reads in exactly this order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.theta);
        dest.writeInt(this.mirrorVertical);
        dest.writeInt(this.mirrorHorizontal);
        dest.writeString(this.videoId);
    }

    /**
     * super(in) must run first because the base fields come before the transform fields in the
     * parcel.
     */
    public FrameEffectEntity(Parcel in) {
        super(in);
        this.theta = in.readInt();
        this.mirrorVertical = in.readInt();
        this.mirrorHorizontal = in.readInt();
        this.videoId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilding from a Parcel is delegated to AudioDeviceUtil.
     */
    public static final Creator<FrameEffectEntity> CREATOR = new AudioDeviceUtil();
}
