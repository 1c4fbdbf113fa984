/*
 * Registers BackendViewModel with Hilt's view model lookup: BindsModule puts the instance, typed
 * as ViewModel, into a map under its class-name string, and KeyModule adds the same string to a
 * key set.
 */
package com.brivania.coolimage.backend;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BackendViewModel_HiltModules {
  private BackendViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string KeyModule.provide returns are the same literal; changing only
     * one leaves the map and the key set out of step.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.brivania.coolimage.backend.BackendViewModel")
    public abstract ViewModel binds(BackendViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brivania.coolimage.backend.BackendViewModel";
    }
  }
}
