/*
 * Creates a new CameraDelegate on every get through its no-argument constructor; the factory
 * itself holds no state, so create returns one shared instance from InstanceHolder.
 */
package com.brivania.coolimage.lorvinia;

import dagger.internal.Factory;

public final class CameraDelegate_Factory implements Factory<CameraDelegate> {
  @Override
  public CameraDelegate get() {
    return newInstance();
  }

  public static CameraDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraDelegate newInstance() {
    return new CameraDelegate();
  }

  private static final class InstanceHolder {
    private static final CameraDelegate_Factory INSTANCE = new CameraDelegate_Factory();
  }
}
