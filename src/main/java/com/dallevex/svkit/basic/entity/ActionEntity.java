/*
 * Carries an effect entity with an action value. The value travels through a Parcel after the base
 * type, start and duration fields, so writeToParcel and the Parcel constructor must keep the same
 * order.
 */
package com.dallevex.svkit.basic.entity;

import android.os.Parcel;

import com.dallevex.svkit.c.parcel.ActionEntityCreator;

import java.io.Serializable;

public class ActionEntity extends BaseEffectEntity implements Serializable {

	public static final Creator<ActionEntity> CREATOR = new ActionEntityCreator();

	public Actions action;

	public Actions getAction() {
		return action;
	}

	@Override
	public int getType() {
		return Type.Action;
	}

	public void setAction(Actions action) {
		this.action = action;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		super.writeToParcel(parcel, i);
		// -1 marks a missing action so the Parcel constructor can restore null.
		parcel.writeInt(action != null ? action.ordinal() : -1);
	}

	public ActionEntity() {
	}

	public ActionEntity(Parcel in) {
		super(in);
		int ordinal = in.readInt();
		action = ordinal < 0 ? null : Actions.parseActions(ordinal);
	}
}
