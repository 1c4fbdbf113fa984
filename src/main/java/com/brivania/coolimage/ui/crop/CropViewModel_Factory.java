/*
 * Builds CropViewModel instances for dependency injection: get() pulls an ImageRepository from the
 * stored Provider on every call and hands it to newInstance, which calls the constructor directly.
 */
package com.brivania.coolimage.ui.crop;

import com.brivania.coolimage.repository.ImageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CropViewModel_Factory implements Factory<CropViewModel> {
  private final Provider<ImageRepository> imageRepositoryProvider;

  public CropViewModel_Factory(Provider<ImageRepository> imageRepositoryProvider) {
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public CropViewModel get() {
    // Each call creates a new CropViewModel; only the repository may be shared, depending on the
    // scope of the binding behind the provider.
    return newInstance(imageRepositoryProvider.get());
  }

  public static CropViewModel_Factory create(
      Provider<ImageRepository> imageRepositoryProvider) {
    return new CropViewModel_Factory(imageRepositoryProvider);
  }

  public static CropViewModel newInstance(ImageRepository imageRepository) {
    return new CropViewModel(imageRepository);
  }
}
