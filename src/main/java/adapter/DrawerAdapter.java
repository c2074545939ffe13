/*
 * Shows a drawer list that mixes CountedEntry rows, each with a label, an icon and an action
 * string, with divider rows for every other object. getItemViewType picks the layout for each
 * position, onCreateViewHolder inflates it, and onBindViewHolder fills only the entry rows. The
 * list is the caller's own, and entries can be found or removed by their action string.
 */
package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.DisplaySettings;

import app.model.CountedEntry;
import ui.ViewInflater;

import java.util.Iterator;
import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter {

    List<Object> items;
    DisplaySettings settings;

    public DrawerAdapter(Context context, List<Object> items, DisplaySettings settings) {
        this.settings = settings;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawerViewHolder vh = (DrawerViewHolder) holder;

        // A divider item fails the cast to CountedEntry, and the exception is swallowed, so
        // divider rows stay as inflated.
        try {
            final CountedEntry pair = (CountedEntry) items.get(position);
            vh.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.drawerTextNewSize);
            vh.labelView.setText(pair.getFirst());
            // The action string is kept as the row's tag for whoever handles the click.
            vh.itemView.setTag(pair.getSecond());
            // getIndex supplies the drawable resource id for the icon.
            vh.iconView.setImageResource(pair.getIndex());
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        // getItemViewType yields only 0 and -1, so every row gets one of these two layouts.
        switch (viewType) {
            case 0:
                v = ViewInflater.inflate(parent, R.layout.drawer_item, parent, false);
                break;
            case -1:
                v = ViewInflater.inflate(parent, R.layout.drawer_items_divider, parent, false);
                break;
        }

        DrawerViewHolder holder = new DrawerViewHolder(v);

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Any object that is not a CountedEntry, null included, becomes a divider.
        if (items.get(position) instanceof CountedEntry) {
            return 0;
        }

        return -1;
    }

    public static class DrawerViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView labelView;

        public DrawerViewHolder(View itemView) {
            super(itemView);

            labelView = (TextView) itemView.findViewById(R.id.description);
            iconView = (ImageView) itemView.findViewById(R.id.icon_view);
        }

    }

    public CountedEntry findSetWallpaperItem() {
        for (Object item : items) {
            if (item instanceof CountedEntry) {
                CountedEntry pair = (CountedEntry) item;
                // Returns the first entry with this action, or null when there is none.
                if (pair.getSecond().equals("onSetLWPClick"))
                    return pair;
            }
        }
        return null;
    }

    public void removeItemByAction(String action) {
        // A null or empty list has nothing to remove.
        if (items == null || items.size() == 0)
            return;

        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof CountedEntry) {
                CountedEntry pair = (CountedEntry) item;
                if (pair.getSecond().equals(action)) {
                    // Only the first matching entry is removed, and removing through the iterator
                    // keeps the loop valid.
                    iterator.remove();
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
