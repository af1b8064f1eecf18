/*
 * Creates RealEstateEjare1405ViewModel, which needs no dependencies. The factory has no fields, so
 * create() reuses one instance from a holder class, while get() builds a new view model every
 * time.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import dagger.internal.Factory;

public final class RealEstateEjare1405ViewModel_Factory implements Factory<RealEstateEjare1405ViewModel> {
  @Override
  public RealEstateEjare1405ViewModel get() {
    return newInstance();
  }

  public static RealEstateEjare1405ViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealEstateEjare1405ViewModel newInstance() {
    return new RealEstateEjare1405ViewModel();
  }

  private static final class InstanceHolder {
    private static final RealEstateEjare1405ViewModel_Factory INSTANCE = new RealEstateEjare1405ViewModel_Factory();
  }
}
