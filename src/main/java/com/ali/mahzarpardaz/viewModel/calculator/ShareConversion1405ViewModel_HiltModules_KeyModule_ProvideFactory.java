/*
 * Supplies ShareConversion1405ViewModel's key-set value as a Dagger Factory of Boolean. get()
 * calls the static provide(), which returns KeyModule.provide()'s true.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import dagger.internal.Factory;

public final class ShareConversion1405ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareConversion1405ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareConversion1405ViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The factory is stateless, so one lazily created instance is shared by every create() call.
   */
  private static final class InstanceHolder {
    private static final ShareConversion1405ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareConversion1405ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
