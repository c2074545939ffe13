/*
 * Adds the shared paging behaviour of the timed-row lists on top of ResultAdapter. Loading more, a
 * change notice and choosing an order all end in reloadItems, so each one reads the rows again. A
 * change notice updates the filter first, so the reload sees it.
 */
package adapter;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The lists kept in a table with a time for each row (history, word of the day): a new page, filter or
 * range loads the rows again.
 */
public abstract class BaseHistoryAdapter extends ResultAdapter {

    public BaseHistoryAdapter(Context context, Handler handler, RecyclerView listView) {
        super(context, handler);
        setRecyclerView(listView);
    }

    @Override
    public void onLoadMore() {
        reloadItems();
    }

    @Override
    public void notifyChanged() {
        updateFilter();
        reloadItems();
    }

    @Override
    protected void onResetRange() {
        // A range from 0 to Long.MAX_VALUE sets no bound on a row's time, so no row is left out
        // because of its time.
        setRange(0, Long.MAX_VALUE);
    }

    @Override
    public void onRangeSelected(int order) {
        onPageSelect(order);
        reloadItems();
    }
}
