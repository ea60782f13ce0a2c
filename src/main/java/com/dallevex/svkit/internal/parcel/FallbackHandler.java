package com.dallevex.svkit.internal.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.basic.entity.FilterEntity;

/**
 * Rebuilds a FilterEntity by handing the Parcel to its Parcel constructor.
 */
public final class FallbackHandler
    implements Parcelable.Creator<FilterEntity> {

  @Override
  public FilterEntity createFromParcel(Parcel in) {
    return new FilterEntity(in);
  }

  @Override
  public FilterEntity[] newArray(int size) {
    return new FilterEntity[size];
  }

}
