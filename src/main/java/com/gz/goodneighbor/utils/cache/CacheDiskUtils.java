package com.gz.goodneighbor.utils.cache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A disk cache folder with a size and a file-count limit (one instance per folder).
 */
public class CacheDiskUtils {

    private static final Map<String, CacheDiskUtils> CACHE_MAP = new HashMap<>();

    private final File cacheDir;
    private final long maxSize;
    private final int maxCount;

    private CacheDiskUtils(File cacheDir, long maxSize, int maxCount) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    /**
     * @param maxSize  the most bytes the folder may hold
     * @param maxCount the most files the folder may hold
     */
    public static synchronized CacheDiskUtils getInstance(File cacheDir, long maxSize, int maxCount) {
        String key = cacheDir.getAbsolutePath() + "_" + maxSize + "_" + maxCount;
        CacheDiskUtils cache = CACHE_MAP.get(key);
        if (cache == null) {
            cache = new CacheDiskUtils(cacheDir, maxSize, maxCount);
            CACHE_MAP.put(key, cache);
        }
        return cache;
    }

    /**
     * Deletes every cached file.
     *
     * @return whether all of them could be deleted
     */
    public boolean clear() {
        File[] files = cacheDir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File file : files) {
                ok &= file.delete();
            }
        }
        return ok;
    }
}
