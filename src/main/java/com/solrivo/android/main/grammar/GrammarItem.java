/*
 * Holds one grammar row's text; getViewType always returns 0, the header type.
 */
package com.solrivo.android.main.grammar;

/**
 * One row of the grammar list. View type 1 is a child row; any other value is a header.
 */
public class GrammarItem {
	String text;

	public GrammarItem(String text) {
		this.text = text;
	}

	public int getViewType() {
		return 0;
	}
}
