/*
 * Registers AuthViewModel with Hilt through two Dagger modules. BindsModule maps AuthViewModel's
 * class key to the injected instance in the ViewModel map. KeyModule places the same key in the
 * key set that Hilt checks before creating the ViewModel.
 */
package com.ali.mahzarpardaz.viewModel.loginAuth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthViewModel_HiltModules {
  /**
   * The private constructor prevents instantiation; only the nested modules matter.
   */
  private AuthViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(
        AuthViewModel.class
    )
    public abstract ViewModel binds(AuthViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(
        AuthViewModel.class
    )
    public static boolean provide() {
      // The value itself is unused; the key's presence is what counts.
      return true;
    }
  }
}
