/*
 * Reads a total (default 20) and three on/off choices from saved preferences. It distributes the
 * total over the main, second and third shares, and extra is never enabled.
 */
package app.model;

import android.content.Context;

import com.solrivo.android.main.utility.PrefStore;

public class SecondaryBudgetAllocator extends BudgetAllocator{


    public SecondaryBudgetAllocator(Context context) {
        super(context);
    }

    @Override
    public void loadConfig(Context context) {

        int count = PrefStore.getInt(context,"a25",20);

        boolean recent = PrefStore.getBoolean(context, "a21", true);
        boolean motivating = PrefStore.getBoolean(context, "a22", false);
        boolean neglected = PrefStore.getBoolean(context, "a23", false);
        // With weight 0, extra takes no remainder, so the enabled shares split the whole total.
        boolean extra = false;

        distribute(count, recent?1:0, motivating?1:0, neglected?1:0, extra?1:0);

    }

}
