/*
 * Supplies an AuthInterceptor by delegating to NetworkModule.INSTANCE.provideAuthInterceptor
 * rather than calling a constructor. get() resolves the SessionManager provider before the
 * AuthEventBus provider and passes both to the static provideAuthInterceptor. That method rejects
 * a null result through checkNotNullFromProvides, which throws instead of handing null to a
 * dependent. create only stores the two providers, and no dependency is fetched until get() is
 * called.
 */
package com.ali.mahzarpardaz.model.di;

import com.ali.mahzarpardaz.model.remote.AuthEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  public NetworkModule_ProvideAuthInterceptorFactory(
      Provider<SessionManager> sessionManagerProvider,
      Provider<AuthEventBus> authEventBusProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.authEventBusProvider = authEventBusProvider;
  }

  @Override
  public AuthInterceptor get() {
    return provideAuthInterceptor(sessionManagerProvider.get(), authEventBusProvider.get());
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<AuthEventBus> authEventBusProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(sessionManagerProvider, authEventBusProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(SessionManager sessionManager,
      AuthEventBus authEventBus) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthInterceptor(sessionManager, authEventBus));
  }
}
