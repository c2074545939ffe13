/*
 * Shows a list of OrderItem titles in a RecyclerView that the user can reorder. A tap reports the
 * item and its current position to the ListListener. A long press starts a platform drag that
 * carries the row's position. moveItem changes the shared items list in place and then tells the
 * dismiss listener inherited from DragAdapter, so anyone holding the list from getItems sees the
 * new order.
 */
package adapter;

import android.content.ClipData;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;

import app.model.OrderItem;

import java.util.List;

/**
 * A list of titled rows: a click goes to the listener, a long press starts dragging the row.
 */
public abstract class BaseListAdapter extends DragAdapter<BaseListAdapter.ItemHolder> {

    public interface ListListener {
        void onItemClick(OrderItem item, int position);
    }

    /**
     * getItems returns this same list rather than a copy, and moveItem changes it in place.
     */
    final List<OrderItem> items;
    final Context context;
    final ListListener listener;

    public BaseListAdapter(List<OrderItem> items, Context context, ListListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    protected abstract int getLayoutResId();

    public List<OrderItem> getItems() {
        return items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(getLayoutResId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row was bound, because
                // rows may have moved since then. NO_POSITION means the holder is no longer in the
                // list, so the click is ignored.
                int at = holder.getAdapterPosition();
                if (listener != null && at != RecyclerView.NO_POSITION)
                    listener.onItemClick(items.get(at), at);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The row's adapter position is passed as the drag's local state, so whoever
                // handles the drop can tell where the drag began. The clip data is empty.
                v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v),
                        holder.getAdapterPosition(), 0);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void moveItem(int from, int to) {
        // A move to the same place, or one with either index outside the list, changes nothing and
        // sends no notification.
        if (from == to || from < 0 || to < 0 || from >= items.size() || to >= items.size())
            return;
        // The row is removed and then inserted at to. Example: moving from 1 to 3 on [a,b,c,d,e]
        // gives [a,c,d,e] after the remove, then [a,c,d,b,e], so b ends up at index 3.
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
        // The listener hears about the move only after the RecyclerView has been told, and it gets
        // both indices.
        if (dismissListener != null)
            dismissListener.onItemDismiss(from, to);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ItemHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text);
        }
    }
}
