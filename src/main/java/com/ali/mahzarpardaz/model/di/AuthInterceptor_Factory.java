/*
 * Builds an AuthInterceptor through its constructor from a SessionManager and an AuthEventBus,
 * each taken from its Provider only when get() runs. The static create wraps two providers in a
 * factory, and newInstance does the construction without providers. get() chains the two, so every
 * get() call yields a new interceptor unless a component caches it.
 */
package com.ali.mahzarpardaz.model.di;

import com.ali.mahzarpardaz.model.remote.AuthEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  public AuthInterceptor_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<AuthEventBus> authEventBusProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.authEventBusProvider = authEventBusProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(sessionManagerProvider.get(), authEventBusProvider.get());
  }

  public static AuthInterceptor_Factory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<AuthEventBus> authEventBusProvider) {
    return new AuthInterceptor_Factory(sessionManagerProvider, authEventBusProvider);
  }

  public static AuthInterceptor newInstance(SessionManager sessionManager,
      AuthEventBus authEventBus) {
    return new AuthInterceptor(sessionManager, authEventBus);
  }
}
