/*
 * Creates ShareConversion1405ViewModel for Dagger. There are no constructor arguments, so get()
 * delegates to newInstance(), and create() returns a single reused factory.
 */
package com.ali.mahzarpardaz.viewModel.calculator;

import dagger.internal.Factory;

public final class ShareConversion1405ViewModel_Factory implements Factory<ShareConversion1405ViewModel> {
  @Override
  public ShareConversion1405ViewModel get() {
    return newInstance();
  }

  public static ShareConversion1405ViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShareConversion1405ViewModel newInstance() {
    return new ShareConversion1405ViewModel();
  }

  /**
   * The holder class is initialized on first use, so the shared factory is created lazily and
   * thread-safely.
   */
  private static final class InstanceHolder {
    private static final ShareConversion1405ViewModel_Factory INSTANCE = new ShareConversion1405ViewModel_Factory();
  }
}
