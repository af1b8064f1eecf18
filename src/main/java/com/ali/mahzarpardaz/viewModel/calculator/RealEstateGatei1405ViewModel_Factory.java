/*
 * Creates RealEstateGatei1405ViewModel, which has no dependencies. create() returns one shared,
 * field-less factory from a holder class, and each get() call still produces a new view model.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import dagger.internal.Factory;

public final class RealEstateGatei1405ViewModel_Factory implements Factory<RealEstateGatei1405ViewModel> {
  @Override
  public RealEstateGatei1405ViewModel get() {
    return newInstance();
  }

  public static RealEstateGatei1405ViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealEstateGatei1405ViewModel newInstance() {
    return new RealEstateGatei1405ViewModel();
  }

  private static final class InstanceHolder {
    private static final RealEstateGatei1405ViewModel_Factory INSTANCE = new RealEstateGatei1405ViewModel_Factory();
  }
}
