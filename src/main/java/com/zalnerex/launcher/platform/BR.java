/*
 * Integer ids for bound property names, reversed by DataBinderMapperImpl's InnerBrLookup.
 */
package com.zalnerex.launcher.platform;

public class BR {
  public static final int _all = 0;

  public static final int title = 1;

  public static final int viewModel = 2;

  public static final int viewmodel = 3;
}
