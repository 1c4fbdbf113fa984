/*
 * Produces FrameViewModel instances from two injected dependencies: get() resolves both providers
 * on every call, the frame repository first and the image repository second, and newInstance
 * passes them to the constructor in that same order.
 */
package com.brivania.coolimage.ui.frame;

import com.brivania.coolimage.repository.FrameRepository;
import com.brivania.coolimage.repository.ImageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameViewModel_Factory implements Factory<FrameViewModel> {
  private final Provider<FrameRepository> frameRepositoryProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  public FrameViewModel_Factory(Provider<FrameRepository> frameRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider) {
    this.frameRepositoryProvider = frameRepositoryProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public FrameViewModel get() {
    // Java evaluates arguments left to right, so frameRepositoryProvider.get() runs before
    // imageRepositoryProvider.get(); the argument order must match newInstance's parameter order.
    return newInstance(frameRepositoryProvider.get(), imageRepositoryProvider.get());
  }

  public static FrameViewModel_Factory create(
      Provider<FrameRepository> frameRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider) {
    return new FrameViewModel_Factory(frameRepositoryProvider, imageRepositoryProvider);
  }

  public static FrameViewModel newInstance(FrameRepository frameRepository,
      ImageRepository imageRepository) {
    return new FrameViewModel(frameRepository, imageRepository);
  }
}
