/*
 * Result bundle of a list of VideoEntity items and one MusicEntity, passed between components as a
 * Parcelable. Unlike the effect entities beside it, it is not Serializable.
 */
package com.dallevex.svkit.basic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.internal.parcel.ResultEntityCreator;

import java.util.List;

public class ResultEntity implements Parcelable {

    public List<VideoEntity> videoEntities;
    public MusicEntity musicEntity;

    public List<VideoEntity> getVideoEntities() {
        return videoEntities;
    }

    public void setVideoEntities(List<VideoEntity> videoEntities) {
        this.videoEntities = videoEntities;
    }

    public MusicEntity getMusicEntity() {
        return musicEntity;
    }

    public void setMusicEntity(MusicEntity musicEntity) {
        this.musicEntity = musicEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written before the music entity, and the Parcel constructor reads them in
        // that same order; a null list comes back as null from createTypedArrayList.
        dest.writeTypedList(this.videoEntities);
        dest.writeParcelable(this.musicEntity, flags);
    }

    public ResultEntity() {
    }

    public ResultEntity(Parcel in) {
        // Typed-list elements carry no class name in the parcel, so each one is rebuilt through
        // VideoEntity.CREATOR.
        this.videoEntities = in.createTypedArrayList(VideoEntity.CREATOR);
        this.musicEntity = in.readParcelable(MusicEntity.class.getClassLoader());
    }

    /**
     * Rebuilding from a Parcel goes through ResultEntityCreator.
     */
    public static final Creator<ResultEntity> CREATOR = new ResultEntityCreator();

}
