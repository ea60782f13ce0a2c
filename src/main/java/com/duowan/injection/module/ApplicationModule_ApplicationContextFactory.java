package com.duowan.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger's factory for ApplicationModule.applicationContext() (the build runs no annotation
 * processor): the module's provider is package-private, so components reach it through this class.
 */
public final class ApplicationModule_ApplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.applicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ApplicationContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ApplicationContextFactory(module);
  }
}
