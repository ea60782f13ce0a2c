package com.duowan.injection.component;

import com.duowan.live.live.living.facepk.FacePkManager;
import com.duowan.live.live.living.facepk.FacePkManager_MembersInjector;
import com.duowan.live.live.living.facepk.FacePkModel;
import com.duowan.live.live.living.facepk.FacePkModel_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The FacePkComponent as Dagger generates it (the build runs no annotation processor): FacePkModel
 * is @FacePk-scoped, so it is one instance per component (each FacePkManager builds its own).
 */
public final class DaggerFacePkComponent implements FacePkComponent {
  private final Provider<FacePkModel> facePkModelProvider;
  private final MembersInjector<FacePkManager> facePkManagerMembersInjector;

  private DaggerFacePkComponent(Builder builder) {
    this.facePkModelProvider = DoubleCheck.provider(FacePkModel_Factory.create());
    this.facePkManagerMembersInjector = FacePkManager_MembersInjector.create(facePkModelProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(FacePkManager facePkManager) {
    facePkManagerMembersInjector.injectMembers(facePkManager);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public FacePkComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFacePkComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
