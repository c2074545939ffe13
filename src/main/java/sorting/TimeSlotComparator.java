/*
 * Compares labels as plain strings. This matches time order only for zero-padded "HH:mm" labels,
 * e.g. "07:30" sorts before "19:05".
 */
package sorting;

import java.util.Comparator;

import app.model.LabeledToggle;

/**
 * Orders reminder slots by their "HH:mm" label.
 */
public class TimeSlotComparator implements Comparator<LabeledToggle> {
    @Override
    public int compare(LabeledToggle a, LabeledToggle b) {
        return a.getLabel().compareTo(b.getLabel());
    }
}
