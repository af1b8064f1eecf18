/*
 * Registers RealEstateRahni1405ViewModel with Hilt's ViewModel map through two Dagger modules.
 * BindsModule maps the class key to the injected instance. KeyModule adds the same key to the key
 * set, which lets the class be recognised as Hilt-injected before any instance is built.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RealEstateRahni1405ViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation; only the nested modules are used.
   */
  private RealEstateRahni1405ViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(
        RealEstateRahni1405ViewModel.class
    )
    public abstract ViewModel binds(RealEstateRahni1405ViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(
        RealEstateRahni1405ViewModel.class
    )
    public static boolean provide() {
      // Only the key's presence matters in the key set, so the value is a constant true.
      return true;
    }
  }
}
