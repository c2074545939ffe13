/*
 * Shows a flat list of grammar entries in a RecyclerView, mixing header rows and chapter rows that
 * are told apart by each item's view type. onCreateViewHolder inflates the chapter layout for view
 * type 1 and the header layout for any other value. onBindViewHolder uses the same test to fill
 * either holder, so getViewType must give the same answer in both steps. The caller's list is kept
 * as the live list, and a separate copy is kept as originalItems.
 */
package com.solrivo.android.main.grammar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;

import java.util.ArrayList;
import java.util.List;

import ui.ViewInflater;

public class GrammarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Snapshot copy taken at construction, so later changes to items don't reach it.
	 */
	final List<GrammarItem> originalItems;
	/**
	 * Live list that the adapter counts, types and binds; it is the same object the caller passed
	 * in.
	 */
	List<GrammarItem> items;

	public GrammarAdapter(Context context, ArrayList<GrammarItem> items) {
		this.items = items;
		this.originalItems = new ArrayList<>(items);
		LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ItemViewHolder viewHolder = (ItemViewHolder) holder;

		// Tags the row view with its adapter position so code holding only the view can read back
		// which row it is.
		holder.itemView.setTag(position);

		if (items.get(position).getViewType() == 1) {
			// Chapter number is the 1-based adapter position, so header rows before a chapter are
			// counted too; for example, a chapter at position 3 shows "4".
			viewHolder.chapterText.setText("" + (position + 1));
			viewHolder.parentsText.setText(items.get(position).text);
			viewHolder.childText.setText(((GrammarChildItem) items
					.get(position)).childText);

		} else {
			// The cast to the subclass holds only because onCreateViewHolder builds a
			// HeaderViewHolder for every view type other than 1.
			HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
			headerHolder.headerText.setText(items.get(position).text);
			boolean expanded = ((GrammarHeaderItem) items.get(position)).expanded;
			// Expanded headers show the shrink drawable and collapsed ones show the expand
			// drawable.
			headerHolder.expandIcon.setImageResource(expanded ? R.drawable.shink
					: R.drawable.expand);

		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                  int viewType) {
		ItemViewHolder viewHolder;
		if (viewType == 1) {
			View itemView = ViewInflater.inflate(parent, R.layout.grammer_appendix_item,
					parent, false);
			viewHolder = new ItemViewHolder(itemView);
		} else {
			View itemView = ViewInflater.inflate(parent, R.layout.grammar_header_view,
					parent, false);
			viewHolder = new HeaderViewHolder(itemView);
		}

		return viewHolder;
	}

	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView parentsText;
		TextView childText;
		TextView chapterText;

		public ItemViewHolder(View itemView) {
			super(itemView);

			parentsText = itemView.findViewById(R.id.parents_text);
			childText = itemView.findViewById(R.id.child_text);
			chapterText = itemView.findViewById(R.id.chapter);
			ImageView rightIcon = itemView.findViewById(R.id.grammar_right_icon);
			ImageView chapterImage = itemView.findViewById(R.id.chapter_image_view);

		}

	}

	/**
	 * Subclassing ItemViewHolder lets both holder kinds pass through the single ItemViewHolder
	 * cast at the top of onBindViewHolder.
	 */
	public static class HeaderViewHolder extends ItemViewHolder {
		TextView headerText;
		ImageView expandIcon;

		public HeaderViewHolder(View view) {
			super(view);
			headerText = view.findViewById(R.id.tv_grammar_header);
			expandIcon = view.findViewById(R.id.show_expand);
		}
	}

}
