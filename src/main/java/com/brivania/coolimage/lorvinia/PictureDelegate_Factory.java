/*
 * Hands out a new PictureDelegate on each get by calling its no-argument constructor; since the
 * factory has no fields, create reuses one instance from InstanceHolder.
 */
package com.brivania.coolimage.lorvinia;

import dagger.internal.Factory;

public final class PictureDelegate_Factory implements Factory<PictureDelegate> {
  @Override
  public PictureDelegate get() {
    return newInstance();
  }

  public static PictureDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PictureDelegate newInstance() {
    return new PictureDelegate();
  }

  private static final class InstanceHolder {
    private static final PictureDelegate_Factory INSTANCE = new PictureDelegate_Factory();
  }
}
