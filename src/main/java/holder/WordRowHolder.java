/*
 * Binds a word row with five action buttons on top of the base holder's views. The toggle area
 * takes the item click and long-click listeners. Every button forwards to the single action
 * listener, which receives the clicked button as its view argument and must branch on that view's
 * id.
 */
package holder;

import android.content.Context;
import android.view.View;

import com.bddroid.android.punjabi.R;

/**
 * A history_row: tapping the word toggles it, and the action buttons (add and remove favourite,
 * delete, speak, share) all go to the one action listener.
 */
public class WordRowHolder extends WordViewHolder {
    public View deleteButton;
    public View addFavoriteButton;
    public View removeFavoriteButton;
    public View speakButton;
    public View shareButton;

    public WordRowHolder(Context context, View itemView, View.OnClickListener itemClickListener,
                         View.OnLongClickListener itemLongClickListener, View.OnClickListener actionClickListener) {
        super(itemView);
        // Relies on the base constructor having found R.id.toggle; if that view is absent, these
        // calls throw a NullPointerException.
        toggleView.setOnClickListener(itemClickListener);
        toggleView.setOnLongClickListener(itemLongClickListener);
        deleteButton = itemView.findViewById(R.id.del);
        addFavoriteButton = itemView.findViewById(R.id.add);
        removeFavoriteButton = itemView.findViewById(R.id.remove);
        speakButton = itemView.findViewById(R.id.mic);
        shareButton = itemView.findViewById(R.id.share);
        // Every button id must exist in the layout: a missing one leaves its field null, and its
        // setOnClickListener call then throws.
        deleteButton.setOnClickListener(actionClickListener);
        addFavoriteButton.setOnClickListener(actionClickListener);
        removeFavoriteButton.setOnClickListener(actionClickListener);
        speakButton.setOnClickListener(actionClickListener);
        shareButton.setOnClickListener(actionClickListener);
    }
}
