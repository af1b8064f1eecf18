/*
 * Builds DashboardViewModel from a DashboardRepository, a VersionRepository and an AuthEventBus.
 * When the view model is requested, get() resolves each provider and passes the values through
 * newInstance to the constructor. DashboardViewModel_HiltModules registers the class by key so
 * that Hilt can reach this factory.
 */
package com.ali.mahzarpardaz.viewModel;

import com.ali.mahzarpardaz.model.remote.AuthEventBus;
import com.ali.mahzarpardaz.model.repository.DashboardRepository;
import com.ali.mahzarpardaz.model.repository.VersionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private final Provider<VersionRepository> versionRepositoryProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  public DashboardViewModel_Factory(Provider<DashboardRepository> repositoryProvider,
      Provider<VersionRepository> versionRepositoryProvider,
      Provider<AuthEventBus> authEventBusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.versionRepositoryProvider = versionRepositoryProvider;
    this.authEventBusProvider = authEventBusProvider;
  }

  @Override
  public DashboardViewModel get() {
    // A new view model is built on every call, so keeping one instance alive is left to whatever
    // asks for it.
    return newInstance(repositoryProvider.get(), versionRepositoryProvider.get(), authEventBusProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<DashboardRepository> repositoryProvider,
      Provider<VersionRepository> versionRepositoryProvider,
      Provider<AuthEventBus> authEventBusProvider) {
    return new DashboardViewModel_Factory(repositoryProvider, versionRepositoryProvider, authEventBusProvider);
  }

  public static DashboardViewModel newInstance(DashboardRepository repository,
      VersionRepository versionRepository, AuthEventBus authEventBus) {
    return new DashboardViewModel(repository, versionRepository, authEventBus);
  }
}
