/*
 * Dagger-style members injector for LinkingContainer. It keeps a Provider of VideoParams and, on
 * injectMembers, writes the provider's current value into the package-private mVideoParams field.
 */
package com.duowan.live.live.living.anchorlink;

import com.duowan.injection.model.VideoParams;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkingContainer_MembersInjector implements MembersInjector<LinkingContainer> {
  private final Provider<VideoParams> mVideoParamsProvider;

  public LinkingContainer_MembersInjector(Provider<VideoParams> mVideoParamsProvider) {  
    // The assert is checked only when assertions are enabled. Otherwise a null provider is
    // accepted here.
    assert mVideoParamsProvider != null;
    this.mVideoParamsProvider = mVideoParamsProvider;
  }

  public static MembersInjector<LinkingContainer> create(Provider<VideoParams> mVideoParamsProvider) {    return new LinkingContainer_MembersInjector(mVideoParamsProvider);
  }

  @Override
  public void injectMembers(LinkingContainer instance) {
    // A null instance is rejected here. The static injectMVideoParams below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mVideoParams = mVideoParamsProvider.get();
  }

  public static void injectMVideoParams(LinkingContainer instance, Provider<VideoParams> mVideoParamsProvider) {
    instance.mVideoParams = mVideoParamsProvider.get();
  }
}
