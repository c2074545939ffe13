/*
 * Puts a new RangeValue of min and max into the given map under cacheKey, replacing any earlier
 * value.
 */
package com.solrivo.android.main.utility;

import java.util.HashMap;

import app.model.RangeValue;

public final class RangeStore {
    public static void put(int min, int max, HashMap mCache, String cacheKey) {
        mCache.put(cacheKey, new RangeValue(min, max));
    }
}
