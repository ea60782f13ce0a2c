/*
 * Per-segment filter effect with an asset path, display name, strength, optional id and a
 * deprecated next-video link, on top of the timing fields from BaseEffectEntity. It moves between
 * components either as a Parcelable, whose read constructor must consume fields in the order
 * writeToParcel emits them, or through Java serialization. Two entries count as equal when path,
 * strength and timing match.
 */
package com.dallevex.svkit.basic.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dallevex.svkit.internal.parcel.FallbackHandler;

import java.io.Serializable;

public class FilterEntity extends BaseEffectEntity implements Parcelable, Serializable {
    public String path;//滤镜路径
    public String name;
    public float strength;//滤镜
    @Deprecated
    public VideoItem nextVideo;//下一段视频
    public String filterId;

    public FilterEntity() {
    }

    /**
     * Reads base fields first through super(in), then strength, path, name, nextVideo and
     * filterId, matching writeToParcel field for field; reordering either side shifts and corrupts
     * every later field.
     */
    public FilterEntity(Parcel in) {
        super(in);
        this.strength = in.readFloat();
        this.path = in.readString();
        this.name = in.readString();
        this.nextVideo = in.readParcelable(VideoItem.class.getClassLoader());
        this.filterId = in.readString();
    }

    /**
     * A null source leaves every field at its default. Of the base fields only startTime and
     * durationTime are copied, and nextVideo is shared by reference.
     */
    public FilterEntity(FilterEntity entity) {
        if (entity != null) {
            this.path = entity.path;
            this.name = entity.name;
            this.strength = entity.strength;
            this.startTime = entity.startTime;
            this.durationTime = entity.durationTime;
            this.nextVideo = entity.nextVideo;
            this.filterId = entity.filterId;
        }
    }

    /**
     * Uses strength 0.8, the same default every FilterEffect constant carries.
     */
    public FilterEntity(String path, String name) {
        this(path, name, 0.8f);
    }

    public FilterEntity(String path, String name, float strength) {
        this.path = path;
        this.name = name;
        this.strength = strength;
    }


    @Override
    public int getType() {
        // Constant type code for this subclass; the sibling entity classes here return 0 and 5.
        return 4;
    }

    public VideoItem getNextVideo() {
        return nextVideo;
    }

    public void setNextVideo(VideoItem nextVideo) {
        this.nextVideo = nextVideo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public String getName() {
        return name;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // name, filterId and nextVideo are not compared, and strength uses exact float equality,
        // so 0.8f and 0.80001f differ. When the compared fields differ, the superclass equals
        // decides.
        if (o != null && o instanceof FilterEntity) {
            final FilterEntity entity = (FilterEntity) o;
            if (TextUtils.equals(entity.getPath(), this.getPath()) &&
                    entity.getStartTime() == this.getStartTime() &&
                    entity.getStrength() == this.getStrength() &&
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
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.strength);
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeParcelable(this.nextVideo, flags);
        dest.writeString(this.filterId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilding from a Parcel is delegated to FallbackHandler.
     */
    public static final Creator<FilterEntity> CREATOR = new FallbackHandler();
}
