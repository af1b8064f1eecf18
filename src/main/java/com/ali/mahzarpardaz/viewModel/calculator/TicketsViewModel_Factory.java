/*
 * Creates TicketsViewModel for Dagger by passing it a DashboardRepository obtained from the stored
 * Provider. Unlike the no-argument factories, create() returns a new factory each time because it
 * holds a provider.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import com.ali.mahzarpardaz.model.repository.DashboardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketsViewModel_Factory implements Factory<TicketsViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  public TicketsViewModel_Factory(Provider<DashboardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TicketsViewModel get() {
    // The provider is asked on every get(). Whether ViewModels share one repository therefore
    // depends on how the provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static TicketsViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider) {
    return new TicketsViewModel_Factory(repositoryProvider);
  }

  /**
   * Bypasses the provider, for callers that already hold a repository.
   */
  public static TicketsViewModel newInstance(DashboardRepository repository) {
    return new TicketsViewModel(repository);
  }
}
