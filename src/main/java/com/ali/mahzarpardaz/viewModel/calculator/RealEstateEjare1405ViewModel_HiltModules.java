/*
 * Registers RealEstateEjare1405ViewModel for Hilt lookup. BindsModule places the view model in the
 * ViewModel binding map keyed by its class, and KeyModule adds that class key to the key set.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RealEstateEjare1405ViewModel_HiltModules {
  private RealEstateEjare1405ViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RealEstateEjare1405ViewModel.class)
    public abstract ViewModel binds(
        RealEstateEjare1405ViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RealEstateEjare1405ViewModel.class)
    public static boolean provide() {
      // Only the entry's presence in the key set matters; the boolean is always true.
      return true;
    }
  }
}
