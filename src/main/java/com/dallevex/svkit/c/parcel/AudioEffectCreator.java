package com.dallevex.svkit.c.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.basic.entity.AudioEffect;

/**
 * Rebuilds an AudioEffect by handing the Parcel to its Parcel constructor.
 */
public final class AudioEffectCreator
    implements Parcelable.Creator<AudioEffect> {

  @Override
  public AudioEffect createFromParcel(Parcel in) {
    return new AudioEffect(in);
  }

  @Override
  public AudioEffect[] newArray(int size) {
    return new AudioEffect[size];
  }

}
