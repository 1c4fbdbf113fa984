/*
 * Supplies the ResolutionViewModel key string to the injector as a Factory. create returns one
 * shared instance, built lazily through the holder class, and get and provide both return the
 * KeyModule string after a null check.
 */
package com.brivania.coolimage.ui.resolution;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResolutionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ResolutionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if KeyModule.provide ever returns null.
    return Preconditions.checkNotNullFromProvides(ResolutionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ResolutionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResolutionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
