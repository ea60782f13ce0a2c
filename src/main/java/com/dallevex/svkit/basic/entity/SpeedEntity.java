/*
 * Speed setting made of an optional Speeds value, the file it applies to, a start time, a duration
 * and a float speed factor that defaults to 1. It moves between components as a Parcelable, with
 * the read constructor mirroring writeToParcel, and is also Serializable like the entities that
 * embed it, such as MusicEffectEntity.
 */
package com.dallevex.svkit.basic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.c.parcel.SpeedEntityCreator;

import java.io.Serializable;

/**
 * 描述: 音视频倍速相关的实体类
 */
public class SpeedEntity implements Parcelable, Serializable {

    public Speeds speedsEnum;
    public String filePath;
    public int startTime;
    public int duration;
    /**
     * Defaults to 1 when no constructor or setter changes it.
     */
    public float speed = 1f;

    public SpeedEntity() {
    }

    public Speeds getSpeedsEnum() {
        return this.speedsEnum;
    }

    public void setSpeedsEnum(Speeds speedsEnum) {
        this.speedsEnum = speedsEnum;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public boolean equals(Object o) {
        // filePath and speed are not compared, so two entries with the same speedsEnum and time
        // range but different factors are equal; speedsEnum is compared by reference. Otherwise
        // Object's identity check decides, because this class has no other superclass.
        if (o != null && o instanceof SpeedEntity) {
            final SpeedEntity entity = (SpeedEntity) o;
            if (entity.speedsEnum == this.speedsEnum &&
                    entity.startTime == this.startTime &&
                    entity.duration == this.duration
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is speedsEnum, startTime, duration, filePath, speed, unlike the field
        // declaration order; the Parcel constructor must read in this same sequence.
        dest.writeParcelable(this.speedsEnum, flags);
        dest.writeInt(this.startTime);
        dest.writeInt(this.duration);
        dest.writeString(this.filePath);
        dest.writeFloat(this.speed);
    }

    public SpeedEntity(Parcel in) {
        this.speedsEnum = in.readParcelable(Speeds.class.getClassLoader());
        this.startTime = in.readInt();
        this.duration = in.readInt();
        this.filePath = in.readString();
        this.speed = in.readFloat();
    }

    /**
     * Rebuilding from a Parcel goes through SpeedEntityCreator.
     */
    public static final Creator<SpeedEntity> CREATOR = new SpeedEntityCreator();
}
