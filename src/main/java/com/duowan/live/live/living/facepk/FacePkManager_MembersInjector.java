/*
 * Dagger members injector that fills FacePkManager.mModel from a FacePkModel provider, either
 * through injectMembers on an instance or through the static injectMModel helper.
 */
package com.duowan.live.live.living.facepk;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FacePkManager_MembersInjector implements MembersInjector<FacePkManager> {
  private final Provider<FacePkModel> mModelProvider;

  public FacePkManager_MembersInjector(Provider<FacePkModel> mModelProvider) {  
    assert mModelProvider != null;
    this.mModelProvider = mModelProvider;
  }

  public static MembersInjector<FacePkManager> create(Provider<FacePkModel> mModelProvider) {  
      return new FacePkManager_MembersInjector(mModelProvider);
  }

  @Override
  public void injectMembers(FacePkManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls the provider on every injection, so whether managers share one model depends on the
    // provider's scope.
    instance.mModel = mModelProvider.get();
  }

  public static void injectMModel(FacePkManager instance, Provider<FacePkModel> mModelProvider) {  
    instance.mModel = mModelProvider.get();
  }
}
