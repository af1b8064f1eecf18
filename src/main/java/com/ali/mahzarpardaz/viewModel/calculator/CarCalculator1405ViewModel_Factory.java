/*
 * Creates CarCalculator1405ViewModel from a single CarRepository. get() resolves the provider and
 * calls the constructor through newInstance, while create just wraps a provider in a new factory.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import com.ali.mahzarpardaz.model.repository.CarRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarCalculator1405ViewModel_Factory implements Factory<CarCalculator1405ViewModel> {
  private final Provider<CarRepository> carRepositoryProvider;

  public CarCalculator1405ViewModel_Factory(Provider<CarRepository> carRepositoryProvider) {
    this.carRepositoryProvider = carRepositoryProvider;
  }

  @Override
  public CarCalculator1405ViewModel get() {
    // The repository is fetched again on each call, so the component decides whether view models
    // share one repository.
    return newInstance(carRepositoryProvider.get());
  }

  public static CarCalculator1405ViewModel_Factory create(
      Provider<CarRepository> carRepositoryProvider) {
    return new CarCalculator1405ViewModel_Factory(carRepositoryProvider);
  }

  public static CarCalculator1405ViewModel newInstance(CarRepository carRepository) {
    return new CarCalculator1405ViewModel(carRepository);
  }
}
