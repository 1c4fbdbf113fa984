/*
 * Creates BackendRepository objects by taking a Context from the injected provider on each get
 * call and passing it to the constructor through newInstance.
 */
package com.brivania.coolimage.backend.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackendRepository_Factory implements Factory<BackendRepository> {
  private final Provider<Context> contextProvider;

  public BackendRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BackendRepository get() {
    return newInstance(contextProvider.get());
  }

  public static BackendRepository_Factory create(Provider<Context> contextProvider) {
    return new BackendRepository_Factory(contextProvider);
  }

  /**
   * newInstance does not use the provider, so callers that already hold a Context can build a
   * repository directly.
   */
  public static BackendRepository newInstance(Context context) {
    return new BackendRepository(context);
  }
}
