// Stand-in for the maker's provider client library (com.zalnerex.provider): hands out the platform's typefaces.
package com.zalnerex.provider.core.font;

import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

public final class FontProvider {
    private static final Map<FontType, Typeface> CACHE = new EnumMap<>(FontType.class);

    private FontProvider() {
    }

    /** The typeface of the face (null gives Typeface.DEFAULT), created once. */
    public static synchronized Typeface getTypeface(FontType type) {
        if (type == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = CACHE.get(type);
        if (typeface == null) {
            typeface = Typeface.create(type.family, type.style);
            CACHE.put(type, typeface);
        }
        return typeface;
    }
}
