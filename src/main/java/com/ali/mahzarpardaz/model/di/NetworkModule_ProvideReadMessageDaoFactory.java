/*
 * Obtains the ReadMessageDao from an AppDatabase via NetworkModule.INSTANCE.provideReadMessageDao.
 * Each get() call asks the provider for the database, then passes it to the static
 * provideReadMessageDao, where checkNotNullFromProvides turns a null DAO into an exception. create
 * merely captures the provider, so building the factory does not fetch the database.
 */
package com.ali.mahzarpardaz.model.di;

import com.ali.mahzarpardaz.model.local.AppDatabase;
import com.ali.mahzarpardaz.model.local.ReadMessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideReadMessageDaoFactory implements Factory<ReadMessageDao> {
  private final Provider<AppDatabase> databaseProvider;

  public NetworkModule_ProvideReadMessageDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReadMessageDao get() {
    return provideReadMessageDao(databaseProvider.get());
  }

  public static NetworkModule_ProvideReadMessageDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new NetworkModule_ProvideReadMessageDaoFactory(databaseProvider);
  }

  public static ReadMessageDao provideReadMessageDao(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideReadMessageDao(database));
  }
}
