/*
 * Supplies VersionRepositoryImpl instances, each built from an ApiService, a SessionManager and an
 * Android Context pulled from providers. get() resolves all three on every call and hands them to
 * newInstance, which calls the constructor. create wraps a given set of providers in a new
 * factory.
 */
package com.ali.mahzarpardaz.model.repository;

import android.content.Context;

import com.ali.mahzarpardaz.model.di.SessionManager;
import com.ali.mahzarpardaz.model.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionRepositoryImpl_Factory implements Factory<VersionRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The Context is whatever the component binds for that type; this class does not choose which
   * kind of Context it receives.
   */
  private final Provider<Context> contextProvider;

  public VersionRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VersionRepositoryImpl get() {
    return newInstance(apiServiceProvider.get(), sessionManagerProvider.get(), contextProvider.get());
  }

  public static VersionRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider) {
    return new VersionRepositoryImpl_Factory(apiServiceProvider, sessionManagerProvider, contextProvider);
  }

  public static VersionRepositoryImpl newInstance(ApiService apiService,
      SessionManager sessionManager, Context context) {
    return new VersionRepositoryImpl(apiService, sessionManager, context);
  }
}
