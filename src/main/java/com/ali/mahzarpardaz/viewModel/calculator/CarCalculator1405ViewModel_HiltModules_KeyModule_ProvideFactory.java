/*
 * Exposes KeyModule.provide() as a Factory<Boolean> for the CarCalculator1405ViewModel key set.
 * The factory holds no state, so create() returns one shared instance kept in a lazily loaded
 * holder class.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import dagger.internal.Factory;

public final class CarCalculator1405ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CarCalculator1405ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CarCalculator1405ViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CarCalculator1405ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarCalculator1405ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
