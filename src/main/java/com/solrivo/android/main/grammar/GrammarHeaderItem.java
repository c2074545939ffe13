/*
 * Heading row that owns its child items; expanded records whether those children are now in the
 * adapter's list.
 */
package com.solrivo.android.main.grammar;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic heading; its rows are shown below it while it is expanded.
 */
public class GrammarHeaderItem extends GrammarItem {
	boolean expanded;
	final List<GrammarChildItem> children = new ArrayList<>();

	public GrammarHeaderItem(String text) {
		super(text);
	}
}
