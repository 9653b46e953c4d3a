package com.zalnerex.launcher.control;

public class BR {
    /**
     * These are data binding variable ids. Each id must match its name in InnerBrLookup.
     */
    public static final int _all = 0;

    public static final int title = 1;

    public static final int viewModel = 2;

    public static final int viewmodel = 3;
}
