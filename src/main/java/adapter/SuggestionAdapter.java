/*
 * Drop-down adapter for a search box whose filter never narrows the list. setItems replaces the
 * whole list at once. When an item is chosen, the filter turns it into the text for the box,
 * dropping anything after "=".
 */
package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down list of a search box. Its items come already matched from the suggestion query, so
 * the box's filter keeps them all. An item may be "word=meaning"; choosing it puts the word in the
 * box.
 */
public class SuggestionAdapter extends ArrayAdapter<String> {

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Empty results mean no filtering is done, and the items stay exactly as setItems left
            // them.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object result) {
            String item = String.valueOf(result);
            // Cuts at the first "=". Example: "apple=seb" gives "apple", and "a=b=c" gives "a".
            // Text without "=" is returned whole.
            return item.contains("=") ? item.substring(0, item.indexOf("=")) : item;
        }
    };

    public SuggestionAdapter(Context context, int layoutRes) {
        super(context, layoutRes, new ArrayList<String>());
    }

    public void setItems(List<String> items) {
        // Turning off notify-on-change stops clear and addAll from each redrawing the list. The
        // one ArrayAdapter.notifyDataSetChanged at the end redraws once and turns notify-on-change
        // back on.
        setNotifyOnChange(false);
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    public String getSuggestion(int position) {
        return getItem(position);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
