/*
 * Supplies StickerRepository objects: each get obtains a Context from the provider and constructs
 * a new repository with it through newInstance.
 */
package com.brivania.coolimage.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StickerRepository_Factory implements Factory<StickerRepository> {
  private final Provider<Context> contextProvider;

  public StickerRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StickerRepository get() {
    return newInstance(contextProvider.get());
  }

  public static StickerRepository_Factory create(Provider<Context> contextProvider) {
    return new StickerRepository_Factory(contextProvider);
  }

  /**
   * Static, so a StickerRepository can be built from an existing Context without a factory or a
   * provider.
   */
  public static StickerRepository newInstance(Context context) {
    return new StickerRepository(context);
  }
}
