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
    public View markView;
    public View markLayout;
    public View wordActionView;
    public View extraActionView;
    public View actionsLayout;

    public HomophoneHolder(Context context, View itemView, View.OnClickListener itemClickListener,
                           View.OnLongClickListener itemLongClickListener, View.OnClickListener actionClickListener) {
        super(itemView);
        toggleView.setOnClickListener(itemClickListener);
        toggleView.setOnLongClickListener(itemLongClickListener);
        groupEndView = itemView.findViewById(R.id.group_end);
        markView = itemView.findViewById(R.id.add);
        markLayout = itemView.findViewById(R.id.remove);
        wordActionView = itemView.findViewById(R.id.mic);
        extraActionView = itemView.findViewById(R.id.share);
        actionsLayout = itemView.findViewById(R.id.actions);
        markView.setOnClickListener(actionClickListener);
        markLayout.setOnClickListener(actionClickListener);
        wordActionView.setOnClickListener(actionClickListener);
        extraActionView.setOnClickListener(actionClickListener);
    }
}
