package com.solrivo.android.main.activity;

public class QueryText {

    // prefix + word + suffix, as one SQL text.
    public static String concat(String word, StringBuilder prefix, String suffix) {
        return prefix.append(word).append(suffix).toString();
    }
}
