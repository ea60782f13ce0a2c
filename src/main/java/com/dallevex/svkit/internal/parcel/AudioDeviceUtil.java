package com.dallevex.svkit.internal.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.basic.entity.FrameEffectEntity;

/**
 * Rebuilds a FrameEffectEntity by handing the Parcel to its Parcel constructor.
 */
public final class AudioDeviceUtil
    implements Parcelable.Creator<FrameEffectEntity> {

  @Override
  public FrameEffectEntity createFromParcel(Parcel in) {
    return new FrameEffectEntity(in);
  }

  @Override
  public FrameEffectEntity[] newArray(int size) {
    return new FrameEffectEntity[size];
  }

}
