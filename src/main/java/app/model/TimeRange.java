/*
 * Public start and end values; nothing enforces that start comes before end.
 */
package app.model;

public class TimeRange {
    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long start;
    public long end;
}
