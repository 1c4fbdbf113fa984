/*
 * Makes a new AdRepository on every get with no dependencies, and shares a single stateless
 * factory instance through the lazily initialized InstanceHolder.
 */
package com.brivania.coolimage.repository;

import dagger.internal.Factory;

public final class AdRepository_Factory implements Factory<AdRepository> {
  @Override
  public AdRepository get() {
    return newInstance();
  }

  public static AdRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdRepository newInstance() {
    return new AdRepository();
  }

  private static final class InstanceHolder {
    private static final AdRepository_Factory INSTANCE = new AdRepository_Factory();
  }
}
