/*
 * Implements GiftVoteComponent by taking GiftVoteModel from a parent ApplicationComponent. Callers
 * must use builder(), set applicationComponent and then call build(). The constructor runs
 * initialize once; it wraps the parent's giftVoteModel() in one provider and hands that provider
 * to four members injectors. Each inject method just delegates to the matching injector, so every
 * target gets its GiftVoteModel through the parent at injection time.
 */
package com.duowan.injection.component;

import com.duowan.injection.module.GiftVoteModule;
import com.duowan.live.live.living.giftvote.GiftVoteFragment;
import com.duowan.live.live.living.giftvote.GiftVoteFragment_MembersInjector;
import com.duowan.live.live.living.giftvote.GiftVoteModel;
import com.duowan.live.live.living.giftvote.GiftVotePresenter;
import com.duowan.live.live.living.giftvote.GiftVotePresenter_MembersInjector;
import com.duowan.live.live.living.giftvote.StartVoteContainer;
import com.duowan.live.live.living.giftvote.StartVoteContainer_MembersInjector;
import com.duowan.live.live.living.giftvote.StopVoteContainer;
import com.duowan.live.live.living.giftvote.StopVoteContainer_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGiftVoteComponent implements GiftVoteComponent {
  /**
   * Not cached: every get() calls the parent's giftVoteModel() again instead of keeping the first
   * result.
   */
  private Provider<GiftVoteModel> giftVoteModelProvider;

  private MembersInjector<GiftVotePresenter> giftVotePresenterMembersInjector;

  private MembersInjector<GiftVoteFragment> giftVoteFragmentMembersInjector;

  private MembersInjector<StartVoteContainer> startVoteContainerMembersInjector;

  private MembersInjector<StopVoteContainer> stopVoteContainerMembersInjector;

  /**
   * Private, so instances only come from Builder.build(), which has already checked that the
   * parent is set.
   */
  private DaggerGiftVoteComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.giftVoteModelProvider =
        new Factory<GiftVoteModel>() {
          // The parent is read from the builder once, here, so changing the builder after build()
          // does not affect this component.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public GiftVoteModel get() {
            // A null from the parent fails here with an exception at injection time instead of
            // leaving a null field in the target.
            return Preconditions.checkNotNull(
                applicationComponent.giftVoteModel(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // All four injectors share the same provider, so they all reach the same parent method.
    this.giftVotePresenterMembersInjector =
        GiftVotePresenter_MembersInjector.create(giftVoteModelProvider);
    this.giftVoteFragmentMembersInjector =
        GiftVoteFragment_MembersInjector.create(giftVoteModelProvider);
    this.startVoteContainerMembersInjector =
        StartVoteContainer_MembersInjector.create(giftVoteModelProvider);
    this.stopVoteContainerMembersInjector =
        StopVoteContainer_MembersInjector.create(giftVoteModelProvider);
  }

  @Override
  public void inject(GiftVotePresenter giftVotePresenter) {
    giftVotePresenterMembersInjector.injectMembers(giftVotePresenter);
  }

  @Override
  public void inject(GiftVoteFragment fragment) {
    giftVoteFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(StartVoteContainer container) {
    startVoteContainerMembersInjector.injectMembers(container);
  }

  @Override
  public void inject(StopVoteContainer container) {
    stopVoteContainerMembersInjector.injectMembers(container);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public GiftVoteComponent build() {
      // Fails fast if applicationComponent(...) was never called, because every injector depends
      // on it.
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGiftVoteComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder giftVoteModule(GiftVoteModule giftVoteModule) {
      Preconditions.checkNotNull(giftVoteModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Rejects null at once; calling this twice keeps only the last component.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
