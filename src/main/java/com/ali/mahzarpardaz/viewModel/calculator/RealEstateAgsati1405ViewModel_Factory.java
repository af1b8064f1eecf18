/*
 * Creates RealEstateAgsati1405ViewModel, which takes no dependencies. With nothing to store, the
 * factory is one shared instance kept in a holder class, yet each get() call still returns a new
 * view model.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import dagger.internal.Factory;

public final class RealEstateAgsati1405ViewModel_Factory implements Factory<RealEstateAgsati1405ViewModel> {
  @Override
  public RealEstateAgsati1405ViewModel get() {
    return newInstance();
  }

  public static RealEstateAgsati1405ViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealEstateAgsati1405ViewModel newInstance() {
    return new RealEstateAgsati1405ViewModel();
  }

  private static final class InstanceHolder {
    private static final RealEstateAgsati1405ViewModel_Factory INSTANCE = new RealEstateAgsati1405ViewModel_Factory();
  }
}
