/*
 * Specializes BaseListAdapter for order results, passing list, context and listener straight
 * through and using the item_result_order row layout.
 */
package adapter;

import android.content.Context;

import com.bddroid.android.punjabi.R;

import app.model.OrderItem;

import java.util.List;

public class OrderResultAdapter extends BaseListAdapter {
    public OrderResultAdapter(List<OrderItem> items, Context context, ListListener listener) {
        super(items, context, listener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_result_order;
    }
}
