/*
 * Builds CarRepository instances for Dagger by calling the CarRepository constructor with an
 * ApiService, a CarDao and a VersionRepository taken from providers. get() resolves the three
 * providers in that order, and newInstance lets a caller that already holds the dependencies skip
 * the providers.
 */
package com.ali.mahzarpardaz.model.repository;

import com.ali.mahzarpardaz.model.local.CarDao;
import com.ali.mahzarpardaz.model.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarRepository_Factory implements Factory<CarRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CarDao> carDaoProvider;

  private final Provider<VersionRepository> versionRepositoryProvider;

  public CarRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<CarDao> carDaoProvider, Provider<VersionRepository> versionRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.carDaoProvider = carDaoProvider;
    this.versionRepositoryProvider = versionRepositoryProvider;
  }

  @Override
  public CarRepository get() {
    // Nothing is cached here, so every call returns a new CarRepository unless the component
    // scopes the binding.
    return newInstance(apiServiceProvider.get(), carDaoProvider.get(), versionRepositoryProvider.get());
  }

  public static CarRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<CarDao> carDaoProvider, Provider<VersionRepository> versionRepositoryProvider) {
    return new CarRepository_Factory(apiServiceProvider, carDaoProvider, versionRepositoryProvider);
  }

  public static CarRepository newInstance(ApiService apiService, CarDao carDao,
      VersionRepository versionRepository) {
    return new CarRepository(apiService, carDao, versionRepository);
  }
}
