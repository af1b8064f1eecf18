/*
 * Creates RealEstateRahni1405ViewModel, which takes no constructor arguments. Because the factory
 * keeps no state, create() returns a single shared instance from a holder class, and every get()
 * still returns a new view model.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import dagger.internal.Factory;

public final class RealEstateRahni1405ViewModel_Factory implements Factory<RealEstateRahni1405ViewModel> {
  @Override
  public RealEstateRahni1405ViewModel get() {
    return newInstance();
  }

  public static RealEstateRahni1405ViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealEstateRahni1405ViewModel newInstance() {
    return new RealEstateRahni1405ViewModel();
  }

  private static final class InstanceHolder {
    private static final RealEstateRahni1405ViewModel_Factory INSTANCE = new RealEstateRahni1405ViewModel_Factory();
  }
}
