/*
 * Makes RealEstateGatei1405ViewModel available through Hilt. BindsModule binds it into the
 * ViewModel map by class key, and KeyModule puts the matching key into the key set.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RealEstateGatei1405ViewModel_HiltModules {
  private RealEstateGatei1405ViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RealEstateGatei1405ViewModel.class)
    public abstract ViewModel binds(
        RealEstateGatei1405ViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RealEstateGatei1405ViewModel.class)
    public static boolean provide() {
      // The constant true only marks the key as present; no caller reads any other value.
      return true;
    }
  }
}
