/*
 * Obtains the CarDao from an AppDatabase via NetworkModule.INSTANCE.provideCarDao. get() fetches
 * the database from its provider on each call and hands it to the static provideCarDao, which
 * throws if the module returns null. create stores the provider without fetching the database.
 */
package com.ali.mahzarpardaz.model.di;

import com.ali.mahzarpardaz.model.local.AppDatabase;
import com.ali.mahzarpardaz.model.local.CarDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideCarDaoFactory implements Factory<CarDao> {
  private final Provider<AppDatabase> databaseProvider;

  public NetworkModule_ProvideCarDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CarDao get() {
    return provideCarDao(databaseProvider.get());
  }

  public static NetworkModule_ProvideCarDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new NetworkModule_ProvideCarDaoFactory(databaseProvider);
  }

  public static CarDao provideCarDao(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCarDao(database));
  }
}
