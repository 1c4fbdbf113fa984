/*
 * Registers PuzzleViewModel with Hilt: BindsModule puts it into the ViewModel map under its fully
 * qualified class name, KeyModule adds the identical name to the key set, and the private
 * constructors block instantiation.
 */
package com.brivania.coolimage.ui.puzzle;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PuzzleViewModel_HiltModules {
  private PuzzleViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.brivania.coolimage.ui.puzzle.PuzzleViewModel")
    public abstract ViewModel binds(PuzzleViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brivania.coolimage.ui.puzzle.PuzzleViewModel";
    }
  }
}
