/*
 * Builds BackendViewModel instances for Dagger: get pulls a BackendRepository from the injected
 * provider on each call and hands it to newInstance, which calls the constructor.
 */
package com.brivania.coolimage.backend;

import com.brivania.coolimage.backend.repository.BackendRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackendViewModel_Factory implements Factory<BackendViewModel> {
  private final Provider<BackendRepository> repositoryProvider;

  public BackendViewModel_Factory(Provider<BackendRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BackendViewModel get() {
    // The provider is asked again on every get, so whether view models share one repository
    // depends on how that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static BackendViewModel_Factory create(
      Provider<BackendRepository> repositoryProvider) {
    return new BackendViewModel_Factory(repositoryProvider);
  }

  public static BackendViewModel newInstance(BackendRepository repository) {
    return new BackendViewModel(repository);
  }
}
