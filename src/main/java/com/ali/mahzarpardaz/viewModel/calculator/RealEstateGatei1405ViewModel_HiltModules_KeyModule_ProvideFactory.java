/*
 * Adapts KeyModule.provide() to a Factory<Boolean> for the RealEstateGatei1405ViewModel key. The
 * factory is stateless, so create() gives back one instance made on first use by the holder class.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import dagger.internal.Factory;

public final class RealEstateGatei1405ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RealEstateGatei1405ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RealEstateGatei1405ViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RealEstateGatei1405ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RealEstateGatei1405ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
