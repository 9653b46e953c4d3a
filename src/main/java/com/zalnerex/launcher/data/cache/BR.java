/*
 * Integer ids naming data-binding variables; _all, id 0, stands for every variable.
 */
package com.zalnerex.launcher.data.cache;

public class BR {
  public static final int _all = 0;

  public static final int title = 1;

  public static final int viewModel = 2;

  public static final int viewmodel = 3;
}
