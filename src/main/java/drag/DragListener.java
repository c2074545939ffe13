/*
 * Accepts drags over a RecyclerView only while enabled and only when the drag's local state is an
 * Integer. On drop it passes that Integer and the adapter position of the row under the drop point
 * to DragAdapter.moveItem.
 */
package drag;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.DragAdapter;

/**
 * Drops a row dragged inside the list onto the row under the finger.
 */
public class DragListener implements View.OnDragListener {
    private final RecyclerView list;
    private final DragAdapter adapter;
    private boolean dragEnabled;

    public DragListener(RecyclerView list, DragAdapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning false at drag start tells the system this view wants no further events for
        // that drag.
        if (!dragEnabled || !(event.getLocalState() instanceof Integer))
            return false;
        if (event.getAction() == DragEvent.ACTION_DROP) {
            View target = list.findChildViewUnder(event.getX(), event.getY());
            // A drop between or below rows moves nothing.
            if (target == null)
                return false;
            adapter.moveItem((Integer) event.getLocalState(), list.getChildAdapterPosition(target));
        }
        return true;
    }
}
