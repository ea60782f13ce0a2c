package com.dallevex.svkit.c.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.basic.entity.ActionEntity;

/**
 * Rebuilds a ActionEntity by handing the Parcel to its Parcel constructor.
 */
public final class ActionEntityCreator
    implements Parcelable.Creator<ActionEntity> {

  @Override
  public ActionEntity createFromParcel(Parcel in) {
    return new ActionEntity(in);
  }

  @Override
  public ActionEntity[] newArray(int size) {
    return new ActionEntity[size];
  }

}
