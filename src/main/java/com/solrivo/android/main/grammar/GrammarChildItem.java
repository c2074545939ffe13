/*
 * Child row of a grammar heading, reported as view type 1 so the adapter can give it its own
 * layout.
 */
package com.solrivo.android.main.grammar;

/**
 * A term (text) and its explanation or example (childText).
 */
public class GrammarChildItem extends GrammarItem {
	String childText;

	public GrammarChildItem(String text, String childText) {
		super(text);
		this.childText = childText;
	}

	@Override
	public int getViewType() {
		return 1;
	}
}
