/*
 * Supplies a DashboardRepository to Dagger. On each get() call it pulls an ApiService, a
 * SessionManager and a ReadMessageDao from their providers and passes them to the module's
 * provideDashboardRepository method. The static create and provideDashboardRepository methods let
 * a component build the factory or reach the module directly.
 */
package com.ali.mahzarpardaz.model.di;

import com.ali.mahzarpardaz.model.local.ReadMessageDao;
import com.ali.mahzarpardaz.model.remote.ApiService;
import com.ali.mahzarpardaz.model.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDashboardRepositoryFactory implements Factory<DashboardRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ReadMessageDao> readMessageDaoProvider;

  public RepositoryModule_ProvideDashboardRepositoryFactory(Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ReadMessageDao> readMessageDaoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.readMessageDaoProvider = readMessageDaoProvider;
  }

  @Override
  public DashboardRepository get() {
    // Each call takes fresh values from all three providers, so whether callers share one
    // repository depends on how the component wraps this factory.
    return provideDashboardRepository(apiServiceProvider.get(), sessionManagerProvider.get(), readMessageDaoProvider.get());
  }

  public static RepositoryModule_ProvideDashboardRepositoryFactory create(
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<ReadMessageDao> readMessageDaoProvider) {
    return new RepositoryModule_ProvideDashboardRepositoryFactory(apiServiceProvider, sessionManagerProvider, readMessageDaoProvider);
  }

  public static DashboardRepository provideDashboardRepository(ApiService apiService,
      SessionManager sessionManager, ReadMessageDao readMessageDao) {
    // checkNotNullFromProvides throws a NullPointerException as soon as the module method returns
    // null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideDashboardRepository(apiService, sessionManager, readMessageDao));
  }
}
