/*
 * Makes CarCalculator1405ViewModel reachable through Hilt by binding it into the ViewModel map
 * under its class key and listing that key in the key set. Both entries use the same LazyClassKey,
 * so a rename must change both.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CarCalculator1405ViewModel_HiltModules {
  private CarCalculator1405ViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CarCalculator1405ViewModel.class)
    public abstract ViewModel binds(
        CarCalculator1405ViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CarCalculator1405ViewModel.class)
    public static boolean provide() {
      // The returned value is constant; only the presence of the class key in the set matters.
      return true;
    }
  }
}
