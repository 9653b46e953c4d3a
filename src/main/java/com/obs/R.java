package com.obs;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorAccent = 0x7f0600ad;
        public static final int colorPrimary = 0x7f0600ae;
        public static final int colorPrimaryDark = 0x7f0600af;

        private color() {}
    }

    public static final class string {
        public static final int app_name = 0x7f120046;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f130008;

        private style() {}
    }
}
