/*
 * Base list adapter that shows each item's text in one TextView from a layout resource the caller
 * chooses, with the text size taken from DisplaySettings. Subclasses change the text through
 * getItemText and the holder through createViewHolder, which this adapter calls during bind and
 * create. Every row shares one click listener and carries its position as a tag.
 */
package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.DisplaySettings;

import java.util.List;

public class LabelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Protected so subclasses can read the items as their own type. With the second constructor it
     * stays null until setItems is called.
     */
    protected List<?> items;
    DisplaySettings settings;
    private View.OnClickListener clickListener;
    int layoutRes;

    public LabelListAdapter(Context context, List<?> items, int layoutRes) {
        this.items = items;
        this.layoutRes = layoutRes;
        settings = DisplaySettings.getInstance(context);
    }

    public LabelListAdapter(Context context, int layoutRes) {
        this.layoutRes = layoutRes;
        settings = DisplaySettings.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LabelViewHolder vh = (LabelViewHolder) holder;
        String item = getItemText(position);

        // The tag lets the one shared click listener tell which row was clicked.
        vh.itemView.setTag(position);
        vh.itemView.setOnClickListener(clickListener);
        // Clears any long-click listener that a recycled view may still hold.
        vh.itemView.setOnLongClickListener(null);
        vh.labelView.setText(item);
        vh.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listMeaning);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        v = inflater.inflate(layoutRes, parent, false);

        // Goes through the overridable hook so subclasses get their own holder type.
        RecyclerView.ViewHolder holder = createViewHolder(v);

        return holder;
    }

    public Object getItem(int index) {
        return items.get(index);
    }

    protected String getItemText(int position) {
        // The concatenation turns a null item into the text "null" instead of throwing.
        return "" + items.get(position);
    }

    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new LabelViewHolder(v);
    }

    protected static class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        LabelViewHolder(View itemView) {
            super(itemView);

            // The label is the row view itself when the layout root is a TextView, and otherwise
            // the child with id label.
            if(itemView instanceof TextView) {
                labelView = (TextView) itemView;
            } else
                labelView = (TextView) itemView.findViewById(R.id.label);
        }

    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
