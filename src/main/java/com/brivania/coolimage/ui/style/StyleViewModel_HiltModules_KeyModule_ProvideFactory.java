/*
 * Supplies the StyleViewModel key string to the injector as a Factory. create returns one shared
 * instance, loaded lazily through the holder class, and get and provide both return the KeyModule
 * string after a null check.
 */
package com.brivania.coolimage.ui.style;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StyleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StyleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(StyleViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StyleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StyleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
