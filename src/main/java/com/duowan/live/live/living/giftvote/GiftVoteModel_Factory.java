/*
 * Dagger factory whose single enum instance builds a new GiftVoteModel on every get call.
 */
package com.duowan.live.live.living.giftvote;

import dagger.internal.Factory;

public enum GiftVoteModel_Factory implements Factory<GiftVoteModel> {
  INSTANCE;

  @Override
  public GiftVoteModel get() {
    return new GiftVoteModel();
  }

  public static Factory<GiftVoteModel> create() {
    return INSTANCE;
  }
}
