/*
 * Dagger members injector that fills GiftVotePresenter.mGiftVoteModel from a Provider.
 * injectMembers throws NullPointerException for a null instance, then asks the provider for a
 * model. The static injectMGiftVoteModel does the same assignment without the null check. Whether
 * presenters share one model instance depends on how the provider is scoped.
 */
package com.duowan.live.live.living.giftvote;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftVotePresenter_MembersInjector
        implements MembersInjector<GiftVotePresenter> {
  private final Provider<GiftVoteModel> mGiftVoteModelProvider;

  public GiftVotePresenter_MembersInjector(Provider<GiftVoteModel> mGiftVoteModelProvider) {  
    assert mGiftVoteModelProvider != null;
    this.mGiftVoteModelProvider = mGiftVoteModelProvider;
  }

  public static MembersInjector<GiftVotePresenter> create(
      Provider<GiftVoteModel> mGiftVoteModelProvider) {  
    return new GiftVotePresenter_MembersInjector(mGiftVoteModelProvider);
  }

  @Override
  public void injectMembers(GiftVotePresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGiftVoteModel = mGiftVoteModelProvider.get();
  }

  public static void injectMGiftVoteModel(
	  GiftVotePresenter instance, Provider<GiftVoteModel> mGiftVoteModelProvider) {
    instance.mGiftVoteModel = mGiftVoteModelProvider.get();
  }
}
