/*
 * Integer ids identifying bindable properties for Android data binding.
 */
package com.zalnerex.launcher.common;

public class BR {
  public static final int _all = 0;

  public static final int title = 1;

  public static final int viewModel = 2;

  public static final int viewmodel = 3;
}
