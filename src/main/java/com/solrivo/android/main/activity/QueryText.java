/*
 * Builds one SQL text by placing an escaped word between a prefix and a suffix.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

public class QueryText {

    // prefix + word + suffix, as one SQL text; the word's quotes are escaped.
    public static String concat(String word, StringBuilder prefix, String suffix) {
        // The word is appended into the caller's StringBuilder, so the prefix object itself is
        // changed.
        return prefix.append(Util.escapeSql(word)).append(suffix).toString();
    }
}
