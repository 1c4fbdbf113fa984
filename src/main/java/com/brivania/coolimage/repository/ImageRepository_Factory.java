/*
 * Builds ImageRepository objects by fetching a Context from the stored provider on each get call
 * and passing it to the constructor via newInstance.
 */
package com.brivania.coolimage.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageRepository_Factory implements Factory<ImageRepository> {
  private final Provider<Context> contextProvider;

  public ImageRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageRepository get() {
    // Nothing here caches the result, so every call yields a new repository.
    return newInstance(contextProvider.get());
  }

  public static ImageRepository_Factory create(Provider<Context> contextProvider) {
    return new ImageRepository_Factory(contextProvider);
  }

  public static ImageRepository newInstance(Context context) {
    return new ImageRepository(context);
  }
}
