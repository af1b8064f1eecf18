/*
 * Produces a CarRepository by passing an ApiService, a CarDao and a VersionRepository to
 * RepositoryModule.INSTANCE.provideCarRepository. The three providers are captured by create or
 * the constructor and resolved only inside get(), so constructing the factory builds none of the
 * dependencies. The static provideCarRepository can also be called directly with ready objects.
 */
package com.ali.mahzarpardaz.model.di;

import com.ali.mahzarpardaz.model.local.CarDao;
import com.ali.mahzarpardaz.model.remote.ApiService;
import com.ali.mahzarpardaz.model.repository.CarRepository;
import com.ali.mahzarpardaz.model.repository.VersionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCarRepositoryFactory implements Factory<CarRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CarDao> carDaoProvider;

  private final Provider<VersionRepository> versionRepositoryProvider;

  public RepositoryModule_ProvideCarRepositoryFactory(Provider<ApiService> apiServiceProvider,
      Provider<CarDao> carDaoProvider, Provider<VersionRepository> versionRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.carDaoProvider = carDaoProvider;
    this.versionRepositoryProvider = versionRepositoryProvider;
  }

  @Override
  public CarRepository get() {
    // Arguments resolve left to right, ApiService first, then CarDao, then VersionRepository, so
    // an exception from one provider stops the later ones from running.
    return provideCarRepository(apiServiceProvider.get(), carDaoProvider.get(), versionRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideCarRepositoryFactory create(
      Provider<ApiService> apiServiceProvider, Provider<CarDao> carDaoProvider,
      Provider<VersionRepository> versionRepositoryProvider) {
    return new RepositoryModule_ProvideCarRepositoryFactory(apiServiceProvider, carDaoProvider, versionRepositoryProvider);
  }

  public static CarRepository provideCarRepository(ApiService apiService, CarDao carDao,
      VersionRepository versionRepository) {
    // A null repository from the module throws here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCarRepository(apiService, carDao, versionRepository));
  }
}
