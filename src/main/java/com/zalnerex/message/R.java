package com.zalnerex.message;

/**
 * Automatic generated. Do not modify!
 */
public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        /**
         * font
         * <p>May be a reference to another resource, in the form
         * "@[+][<i>package</i>:]<i>type</i>:<i>name</i>" or a theme attribute in the
         * form "?[<i>package</i>:][<i>type</i>:]<i>name</i>".
         */
        public static final int font = 2130969050;
        /**
         * fontProviderAuthority
         * <p>May be a language-dependent string value
         * of the form "<code>[<i>xx</i>]<i>text</i></code>".
         */
        public static final int fontProviderAuthority = 2130969053;
        /**
         * fontProviderCerts
         * <p>May be a reference to another resource, in the form
         * "@[+][<i>package</i>:]<i>type</i>:<i>name</i>" or a theme attribute in the
         * form "?[<i>package</i>:][<i>type</i>:]<i>name</i>".
         */
        public static final int fontProviderCerts = 2130969054;
        /**
         * fontProviderFetchStrategy
         * <p>Must be one or more (separated by '|') of the following constant values.</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>blocking</code></td><td>0</td><td> Blocks until the font has been loaded. </td></tr>
         * <tr><td><code>async</code></td><td>1</td><td> Fetches the font asynchronously. </td></tr>
         * </table>
         */
        public static final int fontProviderFetchStrategy = 2130969055;
        /**
         * fontProviderFetchTimeout
         * <p>May be a reference to another resource, in the form
         * "@[+][<i>package</i>:]<i>type</i>:<i>name</i>" or a theme attribute in the
         * form "?[<i>package</i>:][<i>type</i>:]<i>name</i>".
         * <p>Must be one of the following constant values.</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>forever</code></td><td>-1</td><td></td></tr>
         * </table>
         */
        public static final int fontProviderFetchTimeout = 2130969056;
        /**
         * fontProviderPackage
         * <p>May be a language-dependent string value
         * of the form "<code>[<i>xx</i>]<i>text</i></code>".
         */
        public static final int fontProviderPackage = 2130969057;
        /**
         * fontProviderQuery
         * <p>May be a language-dependent string value
         * of the form "<code>[<i>xx</i>]<i>text</i></code>".
         */
        public static final int fontProviderQuery = 2130969058;
        /**
         * fontStyle
         * <p>Must be one of the following constant values.</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>normal</code></td><td>0</td><td></td></tr>
         * <tr><td><code>italic</code></td><td>1</td><td></td></tr>
         * </table>
         */
        public static final int fontStyle = 2130969060;
        /**
         * fontWeight
         * <p>May be an integer value, such as "<code>100</code>".
         */
        public static final int fontWeight = 2130969062;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2131034122;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131100076;
        public static final int notification_icon_bg_color = 2131100077;
        public static final int notification_material_background_media_default_color = 2131100078;
        public static final int primary_text_default_material_dark = 2131100088;
        public static final int ripple_material_light = 2131100100;
        public static final int secondary_text_default_material_dark = 2131100103;
        public static final int secondary_text_default_material_light = 2131100104;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165317;
        public static final int compat_button_inset_vertical_material = 2131165318;
        public static final int compat_button_padding_horizontal_material = 2131165319;
        public static final int compat_button_padding_vertical_material = 2131165320;
        public static final int compat_control_corner_material = 2131165321;
        public static final int notification_action_icon_size = 2131166260;
        public static final int notification_action_text_size = 2131166261;
        public static final int notification_big_circle_margin = 2131166262;
        public static final int notification_content_margin_start = 2131166263;
        public static final int notification_large_icon_height = 2131166264;
        public static final int notification_large_icon_width = 2131166265;
        public static final int notification_main_column_padding_top = 2131166266;
        public static final int notification_media_narrow_margin = 2131166267;
        public static final int notification_right_icon_size = 2131166268;
        public static final int notification_right_side_padding_top = 2131166269;
        public static final int notification_small_icon_background_padding = 2131166270;
        public static final int notification_small_icon_size_as_large = 2131166271;
        public static final int notification_subtext_size = 2131166272;
        public static final int notification_top_pad = 2131166273;
        public static final int notification_top_pad_large_text = 2131166274;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131231098;
        public static final int notification_bg = 2131231100;
        public static final int notification_bg_low = 2131231101;
        public static final int notification_bg_low_normal = 2131231102;
        public static final int notification_bg_low_pressed = 2131231103;
        public static final int notification_bg_normal = 2131231104;
        public static final int notification_bg_normal_pressed = 2131231105;
        public static final int notification_icon_background = 2131231106;
        public static final int notification_template_icon_bg = 2131231107;
        public static final int notification_template_icon_low_bg = 2131231108;
        public static final int notification_tile_bg = 2131231109;
        public static final int notify_panel_notification_icon_bg = 2131231110;
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131296326;
        public static final int action_container = 2131296334;
        public static final int action_divider = 2131296336;
        public static final int action_image = 2131296337;
        public static final int action_text = 2131296343;
        public static final int actions = 2131296344;
        public static final int async = 2131296431;
        public static final int blocking = 2131296456;
        public static final int cancel_action = 2131296482;
        public static final int chronometer = 2131296506;
        public static final int end_padder = 2131296698;
        public static final int forever = 2131296771;
        public static final int icon = 2131296837;
        public static final int icon_group = 2131296838;
        public static final int info = 2131296854;
        public static final int italic = 2131296861;
        public static final int line1 = 2131297019;
        public static final int line3 = 2131297021;
        public static final int media_actions = 2131297172;
        public static final int normal = 2131297307;
        public static final int notification_background = 2131297308;
        public static final int notification_main_column = 2131297311;
        public static final int notification_main_column_container = 2131297312;
        public static final int right_icon = 2131297421;
        public static final int right_side = 2131297422;
        public static final int status_bar_latest_event_content = 2131297639;
        public static final int text = 2131297694;
        public static final int text2 = 2131297696;
        public static final int time = 2131297718;
        public static final int title = 2131297731;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131361800;
        public static final int status_bar_notification_info_maxnum = 2131361824;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131493172;
        public static final int notification_action_tombstone = 2131493173;
        public static final int notification_media_action = 2131493174;
        public static final int notification_media_cancel_action = 2131493175;
        public static final int notification_template_big_media = 2131493176;
        public static final int notification_template_big_media_custom = 2131493177;
        public static final int notification_template_big_media_narrow = 2131493178;
        public static final int notification_template_big_media_narrow_custom = 2131493179;
        public static final int notification_template_custom_big = 2131493180;
        public static final int notification_template_icon_group = 2131493181;
        public static final int notification_template_lines_media = 2131493182;
        public static final int notification_template_media = 2131493183;
        public static final int notification_template_media_custom = 2131493184;
        public static final int notification_template_part_chronometer = 2131493185;
        public static final int notification_template_part_time = 2131493186;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886150;
        public static final int status_bar_notification_info_overflow = 2131886406;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131952013;
        public static final int TextAppearance_Compat_Notification_Info = 2131952014;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131952015;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952016;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131952017;
        public static final int TextAppearance_Compat_Notification_Media = 2131952018;
        public static final int TextAppearance_Compat_Notification_Time = 2131952019;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131952020;
        public static final int TextAppearance_Compat_Notification_Title = 2131952021;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131952022;
        public static final int Widget_Compat_NotificationActionContainer = 2131952263;
        public static final int Widget_Compat_NotificationActionText = 2131952264;
    }

    public static final class styleable {
        private styleable() {
        }

        /**
         * Attributes that can be used with a FontFamily.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderAuthority com.zalnerex.message:fontProviderAuthority}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderCerts com.zalnerex.message:fontProviderCerts}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy com.zalnerex.message:fontProviderFetchStrategy}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout com.zalnerex.message:fontProviderFetchTimeout}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderPackage com.zalnerex.message:fontProviderPackage}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderQuery com.zalnerex.message:fontProviderQuery}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderSystemFontFamily com.zalnerex.message:fontProviderSystemFontFamily}</code></td><td></td></tr>
         * </table>
         *
         * @see #FontFamily_fontProviderAuthority
         * @see #FontFamily_fontProviderCerts
         * @see #FontFamily_fontProviderFetchStrategy
         * @see #FontFamily_fontProviderFetchTimeout
         * @see #FontFamily_fontProviderPackage
         * @see #FontFamily_fontProviderQuery
         * @see #FontFamily_fontProviderSystemFontFamily
         */
        public static final int[] FontFamily = {
                2130969053, 2130969054, 2130969055, 2130969056,
                2130969057, 2130969058, 2130969059
        };
        /**
         * <p>This symbol is the offset where the {@link com.zalnerex.message.R.attr#fontProviderAuthority}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.zalnerex.message:fontProviderAuthority
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        /**
         * <p>This symbol is the offset where the {@link com.zalnerex.message.R.attr#fontProviderCerts}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.zalnerex.message:fontProviderCerts
         */
        public static final int FontFamily_fontProviderCerts = 1;
        /**
         * <p>This symbol is the offset where the {@link com.zalnerex.message.R.attr#fontProviderFetchStrategy}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.zalnerex.message:fontProviderFetchStrategy
         */
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        /**
         * <p>This symbol is the offset where the {@link com.zalnerex.message.R.attr#fontProviderFetchTimeout}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.zalnerex.message:fontProviderFetchTimeout
         */
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        /**
         * <p>This symbol is the offset where the {@link com.zalnerex.message.R.attr#fontProviderPackage}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.zalnerex.message:fontProviderPackage
         */
        public static final int FontFamily_fontProviderPackage = 4;
        /**
         * <p>This symbol is the offset where the {@link com.zalnerex.message.R.attr#fontProviderQuery}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.zalnerex.message:fontProviderQuery
         */
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * <p>This symbol is the offset where the fontProviderSystemFontFamily
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.zalnerex.message:fontProviderSystemFontFamily
         */
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        /**
         * Attributes that can be used with a FontFamilyFont.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_font android:font}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_fontStyle android:fontStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_fontVariationSettings android:fontVariationSettings}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_fontWeight android:fontWeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_ttcIndex android:ttcIndex}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_font com.zalnerex.message:font}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontStyle com.zalnerex.message:fontStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontVariationSettings com.zalnerex.message:fontVariationSettings}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontWeight com.zalnerex.message:fontWeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_ttcIndex com.zalnerex.message:ttcIndex}</code></td><td></td></tr>
         * </table>
         *
         * @see #FontFamilyFont_android_font
         * @see #FontFamilyFont_android_fontStyle
         * @see #FontFamilyFont_android_fontVariationSettings
         * @see #FontFamilyFont_android_fontWeight
         * @see #FontFamilyFont_android_ttcIndex
         * @see #FontFamilyFont_font
         * @see #FontFamilyFont_fontStyle
         * @see #FontFamilyFont_fontVariationSettings
         * @see #FontFamilyFont_fontWeight
         * @see #FontFamilyFont_ttcIndex
         */
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130969050, 2130969060, 2130969061,
                2130969062, 2130969891
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:font
         */
        public static final int FontFamilyFont_android_font = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:fontStyle
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontVariationSettings}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:fontVariationSettings
         */
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:fontWeight
         */
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#ttcIndex}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:ttcIndex
         */
        public static final int FontFamilyFont_android_ttcIndex = 3;
        /**
         * <p>This symbol is the offset where the {@link com.zalnerex.message.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name com.zalnerex.message:font
         */
        public static final int FontFamilyFont_font = 5;
        /**
         * <p>This symbol is the offset where the {@link com.zalnerex.message.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name com.zalnerex.message:fontStyle
         */
        public static final int FontFamilyFont_fontStyle = 6;
        /**
         * <p>This symbol is the offset where the fontVariationSettings
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name com.zalnerex.message:fontVariationSettings
         */
        public static final int FontFamilyFont_fontVariationSettings = 7;
        /**
         * <p>This symbol is the offset where the {@link com.zalnerex.message.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name com.zalnerex.message:fontWeight
         */
        public static final int FontFamilyFont_fontWeight = 8;
        /**
         * <p>This symbol is the offset where the ttcIndex
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name com.zalnerex.message:ttcIndex
         */
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
