/*
 * Builds MessagesViewModel from one DashboardRepository, the same repository type the dashboard
 * view model uses. get() resolves the provider and passes it through newInstance to the
 * constructor, and create wraps a provider in a new factory.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import com.ali.mahzarpardaz.model.repository.DashboardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagesViewModel_Factory implements Factory<MessagesViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  public MessagesViewModel_Factory(Provider<DashboardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MessagesViewModel get() {
    // Each call builds a new view model around the provider's current repository.
    return newInstance(repositoryProvider.get());
  }

  public static MessagesViewModel_Factory create(Provider<DashboardRepository> repositoryProvider) {
    return new MessagesViewModel_Factory(repositoryProvider);
  }

  public static MessagesViewModel newInstance(DashboardRepository repository) {
    return new MessagesViewModel(repository);
  }
}
