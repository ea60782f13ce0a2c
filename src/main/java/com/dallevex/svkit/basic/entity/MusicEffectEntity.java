/*
 * Audio entry holding a source file, volume, a trimmed window of that source, a repeat count, an
 * id, an extra string and a speed setting, on top of BaseEffectEntity timing. It can be built from
 * a VideoItem, which copies that item's audio-related fields, and is carried between components
 * through the Parcel read and write pair, whose field orders must stay identical.
 */
package com.dallevex.svkit.basic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.internal.parcel.Interceptor;

import java.io.Serializable;

public class MusicEffectEntity extends BaseEffectEntity implements Parcelable, Serializable {
    public String filePath;
    /**
     * Stays 1f when nothing sets it, both with the no-argument constructor and with a null
     * VideoItem.
     */
    public float volume = 1f;//音量
    /**
     * selectedStartMs and selectedDurationMs are kept apart from the base startTime and
     * durationTime; the VideoItem constructor fills both pairs from separate getters.
     */
    public int selectedStartMs;//剪裁后，时间起点
    public int selectedDurationMs;//剪裁后，时间长度
    public int repeat;
    public String id;
    public String ext;
    /**
     * Starts as a fresh SpeedEntity with speed 1; the Parcel and VideoItem constructors replace
     * it, possibly with null.
     */
    public SpeedEntity speedEntity = new SpeedEntity();//倍速

    /**
     * Reads in the order writeToParcel writes: base fields, filePath, volume, selection window,
     * speedEntity, repeat, id, ext.
     */
    public MusicEffectEntity(Parcel in) {
        super(in);
        this.filePath = in.readString();
        this.volume = in.readFloat();
        this.selectedStartMs = in.readInt();
        this.selectedDurationMs = in.readInt();
        this.speedEntity = in.readParcelable(SpeedEntity.class.getClassLoader());
        this.repeat = in.readInt();
        this.id = in.readString();
        this.ext = in.readString();
    }

    public MusicEffectEntity() {
    }

    /**
     * repeat is not copied and stays 0. The video volume becomes this entry's volume, and the
     * speed entity is stored as returned, with no copy made here.
     */
    public MusicEffectEntity(VideoItem entity) {
        if (entity != null) {
            this.setId(entity.getId());
            this.setFilePath(entity.getFilePath());
            this.setVolume(entity.getVideoVolume());
            this.setSelectedStartMs(entity.getSelectedStartMs());
            this.setSelectedDurationMs(entity.getSelectedDurationMs());
            this.setStartTime(entity.getStartTime());
            this.setDurationTime(entity.getDurationTime());
            this.setSpeedEntity(entity.getSpeedEntity());
            this.setExt(entity.getExt());
        }
    }

    @Override
    public int getType() {
        // Type code 5 for this subclass.
        return 5;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getSelectedStartMs() {
        return selectedStartMs;
    }

    public void setSelectedStartMs(int selectedStartMs) {
        this.selectedStartMs = selectedStartMs;
    }

    public int getSelectedDurationMs() {
        return selectedDurationMs;
    }

    public void setSelectedDurationMs(int selectedDurationMs) {
        this.selectedDurationMs = selectedDurationMs;
    }

    public SpeedEntity getSpeedEntity() {
        return speedEntity;
    }

    public void setSpeedEntity(SpeedEntity speedEntity) {
        this.speedEntity = speedEntity;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.filePath);
        dest.writeFloat(this.volume);
        dest.writeInt(this.selectedStartMs);
        dest.writeInt(this.selectedDurationMs);
        // A null speedEntity is written as null and comes back as null in the Parcel constructor.
        dest.writeParcelable(this.speedEntity, flags);
        dest.writeInt(this.repeat);
        dest.writeString(this.id);
        dest.writeString(this.ext);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilding from a Parcel is delegated to Interceptor.
     */
    public static final Creator<MusicEffectEntity> CREATOR = new Interceptor();

}
