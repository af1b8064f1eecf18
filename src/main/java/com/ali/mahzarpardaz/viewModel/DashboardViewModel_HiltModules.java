/*
 * Registers DashboardViewModel with Hilt's view-model lookup through two modules. BindsModule adds
 * it to the map of ViewModel bindings under its class key, and KeyModule adds the same key to the
 * key set.
 */
package com.ali.mahzarpardaz.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DashboardViewModel_HiltModules {
  private DashboardViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(DashboardViewModel.class)
    public abstract ViewModel binds(
        DashboardViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(DashboardViewModel.class)
    public static boolean provide() {
      // Only the key's presence in the set is used, so the value is fixed at true.
      return true;
    }
  }
}
