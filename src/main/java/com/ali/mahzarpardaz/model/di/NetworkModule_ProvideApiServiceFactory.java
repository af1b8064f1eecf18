/*
 * Each get() resolves both providers at call time and builds a new ApiService. The static create
 * and provideApiService let the component either keep this factory or call the module directly.
 */
package com.ali.mahzarpardaz.model.di;

import android.content.Context;

import com.ali.mahzarpardaz.model.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the Retrofit ApiService through NetworkModule.provideApiService. The singleton scope is
 * applied by the component, not here.
 */
public final class NetworkModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public NetworkModule_ProvideApiServiceFactory(Provider<Context> contextProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.contextProvider = contextProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService(contextProvider.get(), authInterceptorProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactory create(Provider<Context> contextProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new NetworkModule_ProvideApiServiceFactory(contextProvider, authInterceptorProvider);
  }

  public static ApiService provideApiService(Context context, AuthInterceptor authInterceptor) {
    // A null from the module fails here with an exception instead of reaching an injected field.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiService(context, authInterceptor));
  }
}
