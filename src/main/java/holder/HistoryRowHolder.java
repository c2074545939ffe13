/*
 * Adds two views to the word row holder, looked up in the same item view: a timestamp text and the
 * actions container. The parent constructor does all listener wiring before these lookups run.
 */
package holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bddroid.android.punjabi.R;

/**
 * A history_row in the history and word-of-the-day lists, which also show when the word was saved
 * and keep the action buttons in their own layout.
 */
public class HistoryRowHolder extends WordRowHolder {
    public TextView timestampView;
    public View actionsLayout;

    public HistoryRowHolder(Context context, View itemView, View.OnClickListener itemClickListener,
                            View.OnLongClickListener itemLongClickListener, View.OnClickListener actionClickListener) {
        super(context, itemView, itemClickListener, itemLongClickListener, actionClickListener);
        // The parent has already bound its buttons by this point. A layout without R.id.date or
        // R.id.actions leaves that field null.
        timestampView = itemView.findViewById(R.id.date);
        actionsLayout = itemView.findViewById(R.id.actions);
    }
}
