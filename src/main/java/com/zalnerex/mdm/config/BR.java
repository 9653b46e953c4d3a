/*
 * Data-binding property ids, where 0 (_all) stands for every property.
 */
package com.zalnerex.mdm.config;

public class BR {
  public static final int _all = 0;

  public static final int title = 1;

  public static final int viewModel = 2;

  public static final int viewmodel = 3;
}
