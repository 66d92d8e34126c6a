/*
 * Hands out Typeface objects from a process-wide map keyed by family name plus a style suffix.
 * Each one is created with Typeface.create on first request and reused afterwards; entries are
 * never removed.
 */
package com.callavo.imindmap.data;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of <tt>Typeface</tt> objects.
 * 
 */
public final class TypefaceCache {

    /**
     * Transient typefaces.
     */
    private static transient Map cache = new HashMap();

    private TypefaceCache() {      
    }
    
    /**
     * Get the typeface.
     * @param fontFamily String
     * @return Typeface
     */
    public static Typeface getTypeface(final String fontFamily) {
        return getStyledTypeface(fontFamily, Typeface.NORMAL);
    }

    /**
     * Get the styled typeface.
     * @param fontFamily String
     * @param style int
     * @return Typeface
     */
    public static Typeface getStyledTypeface(final String fontFamily,
            final int style) {
        Typeface result = null;
        // A null family is keyed and created as "Serif"; e.g. (null, Typeface.BOLD) uses key
        // "SerifBold".
        final String family = fontFamily == null ? "Serif" : fontFamily;
        String key;
        if (style == Typeface.BOLD) {
            key = family + "Bold";
        } else if (style == Typeface.ITALIC) {
            key = family + "Italic";
        } else if (style == Typeface.BOLD_ITALIC) {
            key = family + "BoldItalic";
        } else {
            // Every style other than the three named ones shares the "Normal" key.
            key = family + "Normal";
        }
        // A hit returns the cached instance, so repeated calls yield the same object.
        if (TypefaceCache.cache.containsKey(key)) {
            result = (Typeface) TypefaceCache.cache.get(key);
        } else {
            result = Typeface.create(family, style);
            TypefaceCache.cache.put(key, result);
        }
        return result;
    }
}
