package com.duowan.injection.component;

import android.app.Application;
import android.content.Context;

import com.duowan.injection.model.DataManager;
import com.duowan.injection.model.DataManager_Factory;
import com.duowan.injection.model.VideoParams;
import com.duowan.injection.model.VideoParams_Factory;
import com.duowan.injection.module.ApplicationModule;
import com.duowan.injection.module.ApplicationModule_ApplicationContextFactory;
import com.duowan.injection.module.ApplicationModule_ApplicationFactory;
import com.duowan.live.live.living.LivingPresenter;
import com.duowan.live.live.living.LivingPresenter_MembersInjector;
import com.duowan.live.live.living.anchorlink.LinkingContainer;
import com.duowan.live.live.living.anchorlink.LinkingContainer_MembersInjector;
import com.duowan.live.live.living.giftvote.GiftVoteModel;
import com.duowan.live.live.living.giftvote.GiftVoteModel_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The ApplicationComponent as Dagger generates it (the build runs no annotation processor): the
 * module gives the Application and its context, and the @Singleton models (GiftVoteModel,
 * VideoParams, DataManager) are one instance each for the component.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Application> applicationProvider;
  private Provider<Context> applicationContextProvider;
  private Provider<GiftVoteModel> giftVoteModelProvider;
  private Provider<VideoParams> videoParamsProvider;
  private Provider<DataManager> dataManagerProvider;
  private MembersInjector<LivingPresenter> livingPresenterMembersInjector;
  private MembersInjector<LinkingContainer> linkingContainerMembersInjector;

  private DaggerApplicationComponent(Builder builder) {
    this.applicationProvider = ApplicationModule_ApplicationFactory.create(builder.applicationModule);
    this.applicationContextProvider = ApplicationModule_ApplicationContextFactory.create(builder.applicationModule);
    this.giftVoteModelProvider = DoubleCheck.provider(GiftVoteModel_Factory.create());
    this.videoParamsProvider = DoubleCheck.provider(VideoParams_Factory.create());
    this.dataManagerProvider = DoubleCheck.provider(DataManager_Factory.create(videoParamsProvider));
    this.livingPresenterMembersInjector = LivingPresenter_MembersInjector.create(dataManagerProvider);
    this.linkingContainerMembersInjector = LinkingContainer_MembersInjector.create(videoParamsProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public GiftVoteModel giftVoteModel() {
    return giftVoteModelProvider.get();
  }

  @Override
  public Context applicationContext() {
    return applicationContextProvider.get();
  }

  @Override
  public Application application() {
    return applicationProvider.get();
  }

  @Override
  public void inject(LivingPresenter livingPresenter) {
    livingPresenterMembersInjector.injectMembers(livingPresenter);
  }

  @Override
  public void inject(LinkingContainer linkingContainer) {
    linkingContainerMembersInjector.injectMembers(linkingContainer);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
