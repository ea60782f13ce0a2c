/*
 * Parcelable creator that rebuilds a SpeedEntity through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package com.dallevex.svkit.c.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.basic.entity.SpeedEntity;

public final class SpeedEntityCreator
    implements Parcelable.Creator<SpeedEntity> {

  @Override
  public SpeedEntity createFromParcel(Parcel in) {
    return new SpeedEntity(in);
  }

  @Override
  public SpeedEntity[] newArray(int size) {
    return new SpeedEntity[size];
  }

}
