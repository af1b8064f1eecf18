/*
 * Builds RealEstateSolh1405ViewModel instances for Dagger. The constructor takes no dependencies,
 * so get() just calls newInstance(), and create() hands back one shared stateless factory.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import dagger.internal.Factory;

public final class RealEstateSolh1405ViewModel_Factory implements Factory<RealEstateSolh1405ViewModel> {
  @Override
  public RealEstateSolh1405ViewModel get() {
    return newInstance();
  }

  public static RealEstateSolh1405ViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealEstateSolh1405ViewModel newInstance() {
    return new RealEstateSolh1405ViewModel();
  }

  /**
   * Lazily initialized on first access to create(), using class-initialization guarantees.
   */
  private static final class InstanceHolder {
    private static final RealEstateSolh1405ViewModel_Factory INSTANCE = new RealEstateSolh1405ViewModel_Factory();
  }
}
