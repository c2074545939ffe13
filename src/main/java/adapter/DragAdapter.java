/*
 * Base type for RecyclerView adapters that support drag-to-reorder. Each subclass does its own
 * moveItem and reports the move through the one optional listener held here.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows can be dragged to a new place. The dismiss listener hears when a dragged
 * row is let go.
 */
public abstract class DragAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemDismissListener {
        void onItemDismiss(int from, int to);
    }

    /**
     * Package-private so that subclasses in this package can call it. It stays null until a
     * listener is set, so callers check for null.
     */
    OnItemDismissListener dismissListener;

    public void setItemDismissListener(OnItemDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Moves the row at from to to and tells the dismiss listener.
     */
    public abstract void moveItem(int from, int to);
}
