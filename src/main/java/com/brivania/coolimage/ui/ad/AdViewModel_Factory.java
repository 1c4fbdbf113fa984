/*
 * Builds AdViewModel instances from two dependencies: get asks the DataStoreRepository provider
 * and then the AdRepository provider for values, and passes both, in that order, to newInstance,
 * which calls the constructor.
 */
package com.brivania.coolimage.ui.ad;

import com.brivania.coolimage.repository.AdRepository;
import com.brivania.coolimage.repository.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdViewModel_Factory implements Factory<AdViewModel> {
  /**
   * The providers are stored rather than their values, so each get call fetches both dependencies
   * afresh.
   */
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  public AdViewModel_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public AdViewModel get() {
    // The data store provider is read before the ad provider, since Java evaluates arguments left
    // to right.
    return newInstance(dataStoreRepositoryProvider.get(), adRepositoryProvider.get());
  }

  public static AdViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    return new AdViewModel_Factory(dataStoreRepositoryProvider, adRepositoryProvider);
  }

  public static AdViewModel newInstance(DataStoreRepository dataStoreRepository,
      AdRepository adRepository) {
    return new AdViewModel(dataStoreRepository, adRepository);
  }
}
