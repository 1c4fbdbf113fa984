/*
 * Produces a fresh ComponentViewModel on each get via its no-argument constructor, while create
 * hands out one stateless factory instance kept in a lazily loaded holder class.
 */
package com.brivania.coolimage.lorvinia;

import dagger.internal.Factory;

public final class ComponentViewModel_Factory implements Factory<ComponentViewModel> {
  @Override
  public ComponentViewModel get() {
    return newInstance();
  }

  public static ComponentViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ComponentViewModel newInstance() {
    return new ComponentViewModel();
  }

  private static final class InstanceHolder {
    private static final ComponentViewModel_Factory INSTANCE = new ComponentViewModel_Factory();
  }
}
