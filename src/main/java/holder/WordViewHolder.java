/*
 * Base holder for the word lists. It finds the five shared child views once, when the holder is
 * created, so adapters can fill them on each bind without further lookups. Subclasses attach their
 * listeners to these fields after calling this constructor.
 */
package holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.rey.material.widget.ProgressView;

/**
 * A word row: the word and its meaning, the area that toggles the details, the details view and
 * the progress shown while the details load.
 */
public class WordViewHolder extends RecyclerView.ViewHolder {
    public TextView wordText;
    public TextView meaningText;
    public View toggleView;
    public ViewGroup expandedView;
    public ProgressView detailProgress;

    public WordViewHolder(View itemView) {
        super(itemView);
        wordText = itemView.findViewById(R.id.word);
        meaningText = itemView.findViewById(R.id.meaning);
        toggleView = itemView.findViewById(R.id.toggle);
        expandedView = itemView.findViewById(R.id.expanded);
        // The R.id.detail view must be the library's ProgressView; any other view type makes this
        // assignment throw a ClassCastException.
        detailProgress = itemView.findViewById(R.id.detail);
    }
}
