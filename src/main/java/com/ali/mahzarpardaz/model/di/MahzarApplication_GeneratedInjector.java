/*
 * Injection entry point that SingletonC implements to fill MahzarApplication's fields.
 */
package com.ali.mahzarpardaz.model.di;

public interface MahzarApplication_GeneratedInjector {
  void injectMahzarApplication(MahzarApplication mahzarApplication);
}
