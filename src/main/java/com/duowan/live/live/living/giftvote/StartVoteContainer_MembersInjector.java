/*
 * Dagger members injector that fills StartVoteContainer.mGiftVoteModel from a Provider.
 * injectMembers throws NullPointerException for a null instance, then asks the provider for a
 * model. The static injectMGiftVoteModel does the same assignment without the null check. Whether
 * containers share one model instance depends on how the provider is scoped.
 */
package com.duowan.live.live.living.giftvote;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartVoteContainer_MembersInjector
        implements MembersInjector<StartVoteContainer> {
  private final Provider<GiftVoteModel> mGiftVoteModelProvider;

  public StartVoteContainer_MembersInjector(Provider<GiftVoteModel> mGiftVoteModelProvider) {  
    assert mGiftVoteModelProvider != null;
    this.mGiftVoteModelProvider = mGiftVoteModelProvider;
  }

  public static MembersInjector<StartVoteContainer> create(
      Provider<GiftVoteModel> mGiftVoteModelProvider) {  
    return new StartVoteContainer_MembersInjector(mGiftVoteModelProvider);
  }

  @Override
  public void injectMembers(StartVoteContainer instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGiftVoteModel = mGiftVoteModelProvider.get();
  }

  public static void injectMGiftVoteModel(
	  StartVoteContainer instance, Provider<GiftVoteModel> mGiftVoteModelProvider) {
    instance.mGiftVoteModel = mGiftVoteModelProvider.get();
  }
}
