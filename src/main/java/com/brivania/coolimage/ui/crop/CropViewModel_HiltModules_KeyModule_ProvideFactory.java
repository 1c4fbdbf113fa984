/*
 * Exposes KeyModule.provide() as a Factory<String>: get() and the static provide() both return the
 * CropViewModel key, with a null check applied to the module's result.
 */
package com.brivania.coolimage.ui.crop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CropViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CropViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CropViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the single shared instance is built when create() first touches this class, and
   * it can be shared because the factory has no fields.
   */
  private static final class InstanceHolder {
    private static final CropViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CropViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
