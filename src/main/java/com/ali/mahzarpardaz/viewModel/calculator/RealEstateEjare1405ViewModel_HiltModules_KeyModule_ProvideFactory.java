/*
 * Wraps KeyModule.provide() as a Factory<Boolean> for the RealEstateEjare1405ViewModel key. It
 * holds no state, so create() returns one shared instance built lazily in the holder class.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import dagger.internal.Factory;

public final class RealEstateEjare1405ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RealEstateEjare1405ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RealEstateEjare1405ViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RealEstateEjare1405ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RealEstateEjare1405ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
