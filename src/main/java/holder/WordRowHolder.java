package holder;

import android.content.Context;
import android.view.View;

import com.bddroid.android.punjabi.R;

/**
 * A history_row: tapping the word toggles it, and the action buttons (add and remove favourite,
 * delete, speak, share) all go to the one action listener.
 */
public class WordRowHolder extends WordViewHolder {
    public View positionTagView;
    public View primaryView;
    public View secondaryView;
    public View wordTagView;
    public View activityOnlyView;

    public WordRowHolder(Context context, View itemView, View.OnClickListener itemClickListener,
                         View.OnLongClickListener itemLongClickListener, View.OnClickListener actionClickListener) {
        super(itemView);
        toggleView.setOnClickListener(itemClickListener);
        toggleView.setOnLongClickListener(itemLongClickListener);
        positionTagView = itemView.findViewById(R.id.del);
        primaryView = itemView.findViewById(R.id.add);
        secondaryView = itemView.findViewById(R.id.remove);
        wordTagView = itemView.findViewById(R.id.mic);
        activityOnlyView = itemView.findViewById(R.id.share);
        positionTagView.setOnClickListener(actionClickListener);
        primaryView.setOnClickListener(actionClickListener);
        secondaryView.setOnClickListener(actionClickListener);
        wordTagView.setOnClickListener(actionClickListener);
        activityOnlyView.setOnClickListener(actionClickListener);
    }
}
