/*
 * Fills a LivingPresenter's mDataManager field from a Provider<DataManager>, either through an
 * injector made by create or through the static injectMDataManager. The field is assigned
 * directly, so it must stay reachable from this package.
 */
package com.duowan.live.live.living;

import com.duowan.injection.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LivingPresenter_MembersInjector implements MembersInjector<LivingPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public LivingPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider is accepted and
    // fails at the first injection.
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<LivingPresenter> create(Provider<DataManager> mDataManagerProvider) {  
      return new LivingPresenter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(LivingPresenter instance) {  
    // A null instance is rejected here with a message, whereas injectMDataManager has no such
    // check and fails on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection; whether that yields a shared DataManager
    // depends on the provider.
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static void injectMDataManager(LivingPresenter instance, Provider<DataManager> mDataManagerProvider) {  
    instance.mDataManager = mDataManagerProvider.get();
  }
}
