/*
 * Integer ids for binding variable names, mirrored by the mapper's id-to-name table.
 */
package com.zalnerex.launcher;

public class BR {
  public static final int _all = 0;

  public static final int title = 1;

  public static final int viewModel = 2;

  public static final int viewmodel = 3;
}
