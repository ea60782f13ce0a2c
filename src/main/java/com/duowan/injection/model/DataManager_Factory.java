/*
 * Builds a DataManager from a VideoParams pulled from the given provider. get() creates a new
 * DataManager on every call, so any sharing of one instance must come from how the caller wraps
 * this factory.
 */
package com.duowan.injection.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<VideoParams> videoParamsProvider;

  public DataManager_Factory(Provider<VideoParams> videoParamsProvider) {
    assert videoParamsProvider != null;
    this.videoParamsProvider = videoParamsProvider;
  }

  @Override
  public DataManager get() {
    return new DataManager(videoParamsProvider.get());
  }

  public static Factory<DataManager> create(Provider<VideoParams> videoParamsProvider) {
    return new DataManager_Factory(videoParamsProvider);
  }
}
