/*
 * Reads a total (default 20) and four on/off choices from saved preferences. It hands them to
 * distribute, with a weight of 1 for each enabled choice and 0 otherwise.
 */
package app.model;

import android.content.Context;

import com.solrivo.android.main.utility.PrefStore;

public class PrimaryBudgetAllocator extends BudgetAllocator{


    public PrimaryBudgetAllocator(Context context) {
        super(context);
    }

    @Override
    public void loadConfig(Context context) {

        //loading saved settings
        int count = PrefStore.getInt(context,"k51",20);

        boolean above = PrefStore.getBoolean(context, "a12", true);
        boolean below = PrefStore.getBoolean(context, "a13", false);
        boolean mid = PrefStore.getBoolean(context, "a14", false);
        boolean extra = PrefStore.getBoolean(context, "a15", false);

        // Only the first choice defaults to on, so with default settings the whole total of 20
        // goes to main.
        distribute(count, above?1:0, below?1:0, mid?1:0, extra?1:0);

    }
}
