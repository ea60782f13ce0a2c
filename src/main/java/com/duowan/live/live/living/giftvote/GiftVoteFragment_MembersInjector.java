/*
 * Dagger members injector that sets GiftVoteFragment.mGiftVoteModel from a provider. It asks the
 * provider afresh on every injection, so whether the same model is shared is up to the provider's
 * scope.
 */
package com.duowan.live.live.living.giftvote;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftVoteFragment_MembersInjector implements MembersInjector<GiftVoteFragment> {
  private final Provider<GiftVoteModel> mGiftVoteModelProvider;

  public GiftVoteFragment_MembersInjector(Provider<GiftVoteModel> mGiftVoteModelProvider) {
    // Only checked when Java assertions are enabled.
    assert mGiftVoteModelProvider != null;
    this.mGiftVoteModelProvider = mGiftVoteModelProvider;
  }

  public static MembersInjector<GiftVoteFragment> create(Provider<GiftVoteModel> mGiftVoteModelProvider) {
      return new GiftVoteFragment_MembersInjector(mGiftVoteModelProvider);
  }

  @Override
  public void injectMembers(GiftVoteFragment instance) {
    // Null targets are rejected explicitly with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGiftVoteModel = mGiftVoteModelProvider.get();
  }

  /**
   * Static helper that performs the same field assignment without the null check.
   */
  public static void injectMGiftVoteModel(GiftVoteFragment instance, Provider<GiftVoteModel> mGiftVoteModelProvider) {
    instance.mGiftVoteModel = mGiftVoteModelProvider.get();
  }
}
