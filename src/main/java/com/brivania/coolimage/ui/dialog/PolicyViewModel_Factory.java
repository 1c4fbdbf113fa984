/*
 * Creates PolicyViewModel objects for injection: the constructor stores a DataStoreRepository
 * provider, get() resolves that provider on every call, and newInstance passes the result to the
 * PolicyViewModel constructor.
 */
package com.brivania.coolimage.ui.dialog;

import com.brivania.coolimage.repository.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PolicyViewModel_Factory implements Factory<PolicyViewModel> {
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  public PolicyViewModel_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public PolicyViewModel get() {
    return newInstance(dataStoreRepositoryProvider.get());
  }

  /**
   * Equivalent to the public constructor; it only wraps the provider and does not call it, so no
   * repository is resolved until get().
   */
  public static PolicyViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    return new PolicyViewModel_Factory(dataStoreRepositoryProvider);
  }

  public static PolicyViewModel newInstance(DataStoreRepository dataStoreRepository) {
    return new PolicyViewModel(dataStoreRepository);
  }
}
