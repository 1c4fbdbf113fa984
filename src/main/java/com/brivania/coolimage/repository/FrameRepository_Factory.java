/*
 * Creates FrameRepository objects: get reads a Context from the provider each time and passes it
 * through newInstance to the constructor.
 */
package com.brivania.coolimage.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameRepository_Factory implements Factory<FrameRepository> {
  private final Provider<Context> contextProvider;

  public FrameRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FrameRepository get() {
    return newInstance(contextProvider.get());
  }

  /**
   * create and the constructor do the same thing; neither reads the provider, so the Context
   * lookup waits until get.
   */
  public static FrameRepository_Factory create(Provider<Context> contextProvider) {
    return new FrameRepository_Factory(contextProvider);
  }

  public static FrameRepository newInstance(Context context) {
    return new FrameRepository(context);
  }
}
