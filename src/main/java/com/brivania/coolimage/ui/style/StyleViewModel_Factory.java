/*
 * Builds StyleViewModel instances for dependency injection. create wraps an ImageRepository
 * provider, and each get call takes a repository from it and passes it to newInstance, which calls
 * the constructor directly.
 */
package com.brivania.coolimage.ui.style;

import com.brivania.coolimage.repository.ImageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StyleViewModel_Factory implements Factory<StyleViewModel> {
  private final Provider<ImageRepository> imageRepositoryProvider;

  public StyleViewModel_Factory(Provider<ImageRepository> imageRepositoryProvider) {
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public StyleViewModel get() {
    // A new view model results from every call.
    return newInstance(imageRepositoryProvider.get());
  }

  public static StyleViewModel_Factory create(Provider<ImageRepository> imageRepositoryProvider) {
    return new StyleViewModel_Factory(imageRepositoryProvider);
  }

  public static StyleViewModel newInstance(ImageRepository imageRepository) {
    return new StyleViewModel(imageRepository);
  }
}
