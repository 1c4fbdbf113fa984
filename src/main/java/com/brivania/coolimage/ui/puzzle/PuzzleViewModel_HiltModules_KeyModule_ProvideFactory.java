/*
 * Wraps PuzzleViewModel_HiltModules.KeyModule.provide() as a Factory<String> with no state; get()
 * and the static provide() return the key string, checked for null by checkNotNullFromProvides.
 */
package com.brivania.coolimage.ui.puzzle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PuzzleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PuzzleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PuzzleViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance that create() returns is built once on first use and shared, since the factory
   * keeps no fields.
   */
  private static final class InstanceHolder {
    private static final PuzzleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PuzzleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
