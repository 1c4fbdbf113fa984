/*
 * Supplies HomeViewModel instances: get() queries the stored FrameRepository provider and passes
 * the result to newInstance, which calls the constructor, so every get() yields a new view model.
 */
package com.brivania.coolimage.ui.home;

import com.brivania.coolimage.repository.FrameRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<FrameRepository> frameRepositoryProvider;

  public HomeViewModel_Factory(Provider<FrameRepository> frameRepositoryProvider) {
    this.frameRepositoryProvider = frameRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(frameRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<FrameRepository> frameRepositoryProvider) {
    return new HomeViewModel_Factory(frameRepositoryProvider);
  }

  /**
   * Builds a HomeViewModel from a repository that is already resolved, bypassing the provider
   * entirely.
   */
  public static HomeViewModel newInstance(FrameRepository frameRepository) {
    return new HomeViewModel(frameRepository);
  }
}
