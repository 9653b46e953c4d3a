/*
 * Integer ids for data-binding variables, mapped back to names by DataBinderMapperImpl.
 */
package com.zalnerex.launcher.application;

public class BR {
  public static final int _all = 0;

  public static final int title = 1;

  public static final int viewModel = 2;

  public static final int viewmodel = 3;
}
