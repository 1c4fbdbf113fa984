/*
 * Builds StickerViewModel instances for dependency injection. create stores providers for a
 * StickerRepository and an ImageRepository. Each get call pulls one value from each provider and
 * hands both to newInstance, which calls the constructor directly.
 */
package com.brivania.coolimage.ui.sticker;

import com.brivania.coolimage.repository.ImageRepository;
import com.brivania.coolimage.repository.StickerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StickerViewModel_Factory implements Factory<StickerViewModel> {
  private final Provider<StickerRepository> stickerRepositoryProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  public StickerViewModel_Factory(Provider<StickerRepository> stickerRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider) {
    this.stickerRepositoryProvider = stickerRepositoryProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public StickerViewModel get() {
    // Values are passed in constructor order, sticker repository first. Swapping the two providers
    // would not compile, because their types differ. A new view model is built on every call.
    return newInstance(stickerRepositoryProvider.get(), imageRepositoryProvider.get());
  }

  public static StickerViewModel_Factory create(
      Provider<StickerRepository> stickerRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider) {
    return new StickerViewModel_Factory(stickerRepositoryProvider, imageRepositoryProvider);
  }

  public static StickerViewModel newInstance(StickerRepository stickerRepository,
      ImageRepository imageRepository) {
    return new StickerViewModel(stickerRepository, imageRepository);
  }
}
