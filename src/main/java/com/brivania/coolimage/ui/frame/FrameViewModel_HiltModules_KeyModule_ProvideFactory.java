/*
 * Adapts FrameViewModel_HiltModules.KeyModule.provide() into a Factory<String>; get() delegates to
 * the static provide(), which returns the module's key and rejects a null result via
 * checkNotNullFromProvides.
 */
package com.brivania.coolimage.ui.frame;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FrameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FrameViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, which happens on the
     * first call to create().
     */
    private static final FrameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FrameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
