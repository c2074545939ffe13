/*
 * A fixed pair of int bounds, set once when it is built and never changed.
 */
package app.model;

/**
 * A range from min to max.
 */
public class RangeValue {
    private final int min;
    private final int max;

    public RangeValue(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
