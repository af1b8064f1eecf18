/*
 * Sets up the app-wide dependency graph. The component manager holds a supplier that builds the
 * singleton component with this application as its context. onCreate injects MahzarApplication
 * from that component before anything else in onCreate runs.
 */
package com.ali.mahzarpardaz.model.di;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of MahzarApplication: builds the singleton component on first use and injects the
 * application from it before onCreate continues.
 */
public abstract class Hilt_MahzarApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier runs only when generatedComponent() is first called, so the component is built on
   * demand rather than when the application object is constructed.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerMahzarApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_MahzarApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so injected fields are ready for MahzarApplication
    // and for whatever the superclass starts.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag makes a second call do nothing.
    if (!injected) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // MahzarApplication extends Hilt_MahzarApplication
      ((MahzarApplication_GeneratedInjector) generatedComponent()).injectMahzarApplication(UnsafeCasts.<MahzarApplication>unsafeCast(this));
    }
  }
}
