/*
 * Mutable progress sample with a timestamp, count, duration and label, which default to 0 or null
 * until set.
 */
package app.model;

public class ProgressRecord {
    long timestamp;
    int count;
    long duration;
    String label;

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stored as a long and widened to double on return, so the value is always whole.
     */
    public double getDuration() {
        return duration;
    }

    public String getLabel() {
        return label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
