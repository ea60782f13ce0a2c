package com.dallevex.svkit.c.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.basic.entity.BaseEffectEntity;

/**
 * Rebuilds a BaseEffectEntity by handing the Parcel to its Parcel constructor.
 */
public final class BaseEffectEntityCreator
    implements Parcelable.Creator<BaseEffectEntity> {

  @Override
  public BaseEffectEntity createFromParcel(Parcel in) {
    return new BaseEffectEntity(in);
  }

  @Override
  public BaseEffectEntity[] newArray(int size) {
    return new BaseEffectEntity[size];
  }

}
