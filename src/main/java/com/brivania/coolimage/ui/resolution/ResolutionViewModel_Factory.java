/*
 * Builds ResolutionViewModel instances for dependency injection. create wraps an ImageRepository
 * provider, and each get call takes one repository from that provider and passes it to
 * newInstance, which calls the constructor directly.
 */
package com.brivania.coolimage.ui.resolution;

import com.brivania.coolimage.repository.ImageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResolutionViewModel_Factory implements Factory<ResolutionViewModel> {
  private final Provider<ImageRepository> imageRepositoryProvider;

  public ResolutionViewModel_Factory(Provider<ImageRepository> imageRepositoryProvider) {
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public ResolutionViewModel get() {
    // Every call builds a new view model from whatever the provider returns at that moment.
    return newInstance(imageRepositoryProvider.get());
  }

  public static ResolutionViewModel_Factory create(
      Provider<ImageRepository> imageRepositoryProvider) {
    return new ResolutionViewModel_Factory(imageRepositoryProvider);
  }

  // Static, so a caller can build the view model from a repository it already holds, without any
  // provider.
  public static ResolutionViewModel newInstance(ImageRepository imageRepository) {
    return new ResolutionViewModel(imageRepository);
  }
}
