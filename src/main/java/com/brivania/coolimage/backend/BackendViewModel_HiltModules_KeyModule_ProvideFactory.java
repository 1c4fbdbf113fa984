/*
 * Supplies the BackendViewModel key string as a Factory by delegating to KeyModule.provide, and
 * shares one instance of itself through a lazily created holder.
 */
package com.brivania.coolimage.backend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackendViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BackendViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(BackendViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers creating the shared factory until create first touches it, through
     * ordinary class initialization.
     */
    private static final BackendViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BackendViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
