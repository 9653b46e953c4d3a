/*
 * Integer identifiers for the four data binding property names used here.
 */
package com.zalnerex.system.mdm;

public class BR {
  public static final int _all = 0;

  public static final int title = 1;

  public static final int viewModel = 2;

  public static final int viewmodel = 3;
}
