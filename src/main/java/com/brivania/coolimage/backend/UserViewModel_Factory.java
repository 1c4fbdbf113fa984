/*
 * Builds UserViewModel instances: get asks the Application provider for its value each time and
 * passes it to newInstance, which calls the constructor directly.
 */
package com.brivania.coolimage.backend;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserViewModel_Factory implements Factory<UserViewModel> {
  private final Provider<Application> applicationProvider;

  public UserViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserViewModel get() {
    return newInstance(applicationProvider.get());
  }

  /**
   * create only wraps the provider; no Application is fetched until get runs.
   */
  public static UserViewModel_Factory create(Provider<Application> applicationProvider) {
    return new UserViewModel_Factory(applicationProvider);
  }

  public static UserViewModel newInstance(Application application) {
    return new UserViewModel(application);
  }
}
