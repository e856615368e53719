package com.gz.goodneighbor.utils;

/**
 * Values the Kotlin map screens take from Java.
 */
public class JavaUtil {
    /**
     * Translucent blue (ARGB 0x331E90FF) for the range circle drawn around a position on the map.
     */
    public static final int COLOR_MAP_BLUE = 0x331E90FF;
}
