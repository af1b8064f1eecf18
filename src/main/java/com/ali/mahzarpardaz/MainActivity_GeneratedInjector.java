/*
 * Injection entry point that ActivityC implements to fill MainActivity's fields.
 */
package com.ali.mahzarpardaz;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
