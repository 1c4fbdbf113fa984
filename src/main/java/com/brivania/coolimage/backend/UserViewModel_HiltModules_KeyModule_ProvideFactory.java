/*
 * Supplies the string from UserViewModel_HiltModules.KeyModule to the Dagger graph, either through
 * the shared factory instance or through the static provide.
 */
package com.brivania.coolimage.backend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // The instance path delegates to the static one, so both run the same null check.
    return provide();
  }

  public static UserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every caller shares one stateless instance, created lazily on first use through the holder
    // class.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails fast with an exception if the key method returns null.
    return Preconditions.checkNotNullFromProvides(UserViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
