/*
 * Builds PuzzleViewModel objects for injection: the constructor keeps an ImageRepository provider,
 * get() resolves it and forwards the result to newInstance, and create() is a static way to
 * construct the factory.
 */
package com.brivania.coolimage.ui.puzzle;

import com.brivania.coolimage.repository.ImageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PuzzleViewModel_Factory implements Factory<PuzzleViewModel> {
  private final Provider<ImageRepository> imageRepositoryProvider;

  public PuzzleViewModel_Factory(Provider<ImageRepository> imageRepositoryProvider) {
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public PuzzleViewModel get() {
    // A new PuzzleViewModel comes from every call; only the repository may be shared, depending on
    // the provider's scope.
    return newInstance(imageRepositoryProvider.get());
  }

  public static PuzzleViewModel_Factory create(
      Provider<ImageRepository> imageRepositoryProvider) {
    return new PuzzleViewModel_Factory(imageRepositoryProvider);
  }

  public static PuzzleViewModel newInstance(ImageRepository imageRepository) {
    return new PuzzleViewModel(imageRepository);
  }
}
