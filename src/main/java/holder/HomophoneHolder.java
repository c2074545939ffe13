/*
 * Binds a homophone row. The base holder finds the word, meaning and toggle views, and this
 * constructor then adds the group-end line, the four action buttons and the actions container.
 * Taps and long presses on the toggle area go to the item listeners. All four buttons share one
 * action listener, which gets the clicked button as its view and so must tell them apart by that
 * view.
 */
package holder;

import android.content.Context;
import android.view.View;

import com.bddroid.android.punjabi.R;

/**
 * A homophones_item: a word of a homophone group, a line after the group's last word, and the
 * favourite (add, remove), speak and share buttons.
 */
public class HomophoneHolder extends WordViewHolder {
    public View groupEndView;
    public View addFavoriteButton;
    public View removeFavoriteButton;
    public View speakButton;
    public View shareButton;
    public View actionsLayout;

    public HomophoneHolder(Context context, View itemView, View.OnClickListener itemClickListener,
                           View.OnLongClickListener itemLongClickListener, View.OnClickListener actionClickListener) {
        super(itemView);
        // toggleView is found in the base constructor, so super must run first; a layout without
        // R.id.toggle makes this call throw a NullPointerException.
        toggleView.setOnClickListener(itemClickListener);
        toggleView.setOnLongClickListener(itemLongClickListener);
        groupEndView = itemView.findViewById(R.id.group_end);
        addFavoriteButton = itemView.findViewById(R.id.add);
        removeFavoriteButton = itemView.findViewById(R.id.remove);
        speakButton = itemView.findViewById(R.id.mic);
        shareButton = itemView.findViewById(R.id.share);
        actionsLayout = itemView.findViewById(R.id.actions);
        // The shared listener receives add, remove, speak and share only, since this row has no
        // delete button.
        addFavoriteButton.setOnClickListener(actionClickListener);
        removeFavoriteButton.setOnClickListener(actionClickListener);
        speakButton.setOnClickListener(actionClickListener);
        shareButton.setOnClickListener(actionClickListener);
    }
}
