/*
 * Sets StopVoteContainer's mGiftVoteModel from a Provider. injectMembers calls get() once per
 * instance and throws NullPointerException for a null instance, while the static
 * injectMGiftVoteModel does the same assignment without that check. The constructor's assert only
 * fires when assertions are enabled.
 */
package com.duowan.live.live.living.giftvote;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StopVoteContainer_MembersInjector implements MembersInjector<StopVoteContainer> {
  private final Provider<GiftVoteModel> mGiftVoteModelProvider;

  public StopVoteContainer_MembersInjector(Provider<GiftVoteModel> mGiftVoteModelProvider) {  
    assert mGiftVoteModelProvider != null;
    this.mGiftVoteModelProvider = mGiftVoteModelProvider;
  }

  public static MembersInjector<StopVoteContainer> create(Provider<GiftVoteModel> mGiftVoteModelProvider) {  
    return new StopVoteContainer_MembersInjector(mGiftVoteModelProvider);
  }

  @Override
  public void injectMembers(StopVoteContainer instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGiftVoteModel = mGiftVoteModelProvider.get();
  }
  
  public static void injectMGiftVoteModel(StopVoteContainer instance, Provider<GiftVoteModel> mGiftVoteModelProvider) {  
    (instance).mGiftVoteModel = mGiftVoteModelProvider.get();
  }

}
