/*
 * Creates DashboardRepositoryImpl objects by passing an ApiService, a SessionManager and a
 * ReadMessageDao to the constructor. Unlike the module factory for DashboardRepository, this path
 * calls the constructor directly and makes no null check, because a constructor cannot return
 * null.
 */
package com.ali.mahzarpardaz.model.repository;

import com.ali.mahzarpardaz.model.di.SessionManager;
import com.ali.mahzarpardaz.model.local.ReadMessageDao;
import com.ali.mahzarpardaz.model.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardRepositoryImpl_Factory implements Factory<DashboardRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ReadMessageDao> readMessageDaoProvider;

  public DashboardRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ReadMessageDao> readMessageDaoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.readMessageDaoProvider = readMessageDaoProvider;
  }

  @Override
  public DashboardRepositoryImpl get() {
    // Providers are read in constructor-argument order, and a provider that throws stops the call
    // before any repository is built.
    return newInstance(apiServiceProvider.get(), sessionManagerProvider.get(), readMessageDaoProvider.get());
  }

  public static DashboardRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ReadMessageDao> readMessageDaoProvider) {
    return new DashboardRepositoryImpl_Factory(apiServiceProvider, sessionManagerProvider, readMessageDaoProvider);
  }

  /**
   * This is the entry point for a caller whose three dependencies are already resolved.
   */
  public static DashboardRepositoryImpl newInstance(ApiService apiService,
      SessionManager sessionManager, ReadMessageDao readMessageDao) {
    return new DashboardRepositoryImpl(apiService, sessionManager, readMessageDao);
  }
}
