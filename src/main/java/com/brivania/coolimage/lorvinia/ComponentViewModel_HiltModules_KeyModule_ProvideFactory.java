/*
 * Exposes the ComponentViewModel key string as a Factory by delegating to KeyModule.provide;
 * create always returns the single instance held by InstanceHolder.
 */
package com.brivania.coolimage.lorvinia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ComponentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from provide is rejected here with an exception instead of being handed to the
    // injector.
    return Preconditions.checkNotNullFromProvides(ComponentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ComponentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ComponentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
