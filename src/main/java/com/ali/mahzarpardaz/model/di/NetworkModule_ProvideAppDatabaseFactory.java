/*
 * Dagger factory for AppDatabase: get() takes the context from its provider and goes through the
 * static provideAppDatabase to the module.
 */
package com.ali.mahzarpardaz.model.di;

import android.content.Context;

import com.ali.mahzarpardaz.model.local.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out AppDatabase.getInstance, so every component shares the one process-wide database.
 */
public final class NetworkModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideAppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(contextProvider.get());
  }

  public static NetworkModule_ProvideAppDatabaseFactory create(Provider<Context> contextProvider) {
    return new NetworkModule_ProvideAppDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideAppDatabase(Context context) {
    // A null from the module fails here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAppDatabase(context));
  }
}
