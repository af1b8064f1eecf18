/*
 * Exposes the RealEstateSolh1405ViewModel key-set entry as a Dagger Factory. get() boxes the
 * result of provide(), which forwards to KeyModule.provide() and yields true.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import dagger.internal.Factory;

public final class RealEstateSolh1405ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RealEstateSolh1405ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RealEstateSolh1405ViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * One stateless instance suffices; the nested holder class defers its creation until create() is
   * first called.
   */
  private static final class InstanceHolder {
    private static final RealEstateSolh1405ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RealEstateSolh1405ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
