/*
 * Makes ComponentViewModel available to Hilt's view model lookup: BindsModule places it in a map
 * under its fully qualified class name as a ViewModel, and KeyModule adds the same name to the key
 * set.
 */
package com.brivania.coolimage.lorvinia;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ComponentViewModel_HiltModules {
  private ComponentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey and the KeyModule.provide literal are identical; renaming or moving the class
     * means updating both.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.brivania.coolimage.lorvinia.ComponentViewModel")
    public abstract ViewModel binds(ComponentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brivania.coolimage.lorvinia.ComponentViewModel";
    }
  }
}
