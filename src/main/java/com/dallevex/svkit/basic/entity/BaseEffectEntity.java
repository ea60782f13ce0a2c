/*
 * Base for timed effects: it stores a type code from Type plus a start time and a duration. It
 * writes them to a Parcel as three ints that the Parcel constructor reads in the same order, so
 * subclasses write their own fields after calling super.
 */
package com.dallevex.svkit.basic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.c.parcel.BaseEffectEntityCreator;

import java.io.Serializable;

public class BaseEffectEntity implements Parcelable, Serializable {

	public static final Creator<BaseEffectEntity> CREATOR = new BaseEffectEntityCreator();

	public interface Type {
		int FrameEffect = 0;
		int Sticker = 1;
		int Action = 2;
		int Transition = 3;
		int Filter = 4;
		int Music = 5;
	}

	/**
	 * 特效开始时间
	 */
	public int startTime;

	/**
	 * 特效持续时间
	 */
	public int durationTime;

	/**
	 * 特效类型 {@link BaseEffectEntity.Type}
	 */
	public int type;

	public int getDurationTime() {
		return durationTime;
	}

	public int getStartTime() {
		return startTime;
	}

	public int getType() {
		return type;
	}

	public void setDurationTime(int durationTime) {
		this.durationTime = durationTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.type);
		dest.writeInt(this.startTime);
		dest.writeInt(this.durationTime);
	}

	/**
	 * getType() can be overridden, so a subclass such as ActionEntity stores its own constant here
	 * (2). In this class it returns the still-unset field, so type becomes 0.
	 */
	public BaseEffectEntity() {
		this.type = getType();
	}

	public BaseEffectEntity(Parcel in) {
		this.type = in.readInt();
		this.startTime = in.readInt();
		this.durationTime = in.readInt();
	}
}
