/*
 * A single enum constant serves as the factory, and get() returns a new VideoParams on each call
 * without caching.
 */
package com.duowan.injection.model;

import dagger.internal.Factory;

public enum VideoParams_Factory implements Factory<VideoParams> {
  INSTANCE;

  @Override
  public VideoParams get() {
    return new VideoParams();
  }

  public static Factory<VideoParams> create() {
    return INSTANCE;
  }
}
