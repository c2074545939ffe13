/*
 * Lists OrderItem entries through BaseListAdapter; the data and listener pass straight to the
 * base, and only the search-result row layout is supplied here.
 */
package adapter;

import android.content.Context;

import com.bddroid.android.punjabi.R;

import app.model.OrderItem;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter {

    public SearchResultAdapter(
            List<OrderItem> data, Context context, BaseListAdapter.ListListener listener) {
        super(data, context, listener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_search_result_ordering;
    }
}
