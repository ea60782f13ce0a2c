/*
 * Dagger factory singleton; each get call builds a new FacePkModel without caching it.
 */
package com.duowan.live.live.living.facepk;

import dagger.internal.Factory;

public enum FacePkModel_Factory implements Factory<FacePkModel> {
  INSTANCE;

  @Override
  public FacePkModel get() {  
    return new FacePkModel();
  }

  public static Factory<FacePkModel> create() {  
    return INSTANCE;
  }
}
