/*
 * Integer constants numbering the bindable property names title, viewModel and viewmodel.
 */
package com.zalnerex.launcher.mdm;

public class BR {
  public static final int _all = 0;

  public static final int title = 1;

  public static final int viewModel = 2;

  public static final int viewmodel = 3;
}
