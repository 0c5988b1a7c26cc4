package io.xmode.imagestickers.ui.movingviews.utils;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the typeface of a font family name, creating each one once.
 */
public class FontProvider {

    private final Map<String, Typeface> typefaces = new HashMap<>();

    public Typeface getTypeface(String typefaceName) {
        Typeface typeface = typefaces.get(typefaceName);
        if (typeface == null) {
            typeface = Typeface.create(typefaceName, Typeface.NORMAL);
            typefaces.put(typefaceName, typeface);
        }
        return typeface;
    }
}
