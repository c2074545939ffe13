package com.solrivo.android.main.model;

/**
 * A row of a part-of-speech list on the result page (see Util.createSearchResultLists).
 */
public interface SearchModel {
}
