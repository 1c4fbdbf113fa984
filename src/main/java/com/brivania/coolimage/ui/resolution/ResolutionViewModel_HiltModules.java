/*
 * Registers ResolutionViewModel with Hilt's view model lookup. BindsModule puts the injected
 * instance into the ViewModel map under the class's fully qualified name, and KeyModule adds that
 * same name to the key set.
 */
package com.brivania.coolimage.ui.resolution;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ResolutionViewModel_HiltModules {
  private ResolutionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string in KeyModule.provide exactly, so moving or renaming the class
     * means changing both.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.brivania.coolimage.ui.resolution.ResolutionViewModel")
    public abstract ViewModel binds(ResolutionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brivania.coolimage.ui.resolution.ResolutionViewModel";
    }
  }
}
