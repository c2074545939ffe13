/*
 * Mutable entry holding a position, two strings and a count; no constructor sets the count, so it
 * starts at 0.
 */
package app.model;

public class CountedEntry {

    private int count;
    protected int index;
    protected String first;
    protected String second;

    public CountedEntry(int index, String upper, String lower) {
        this.index = index;
        this.first = upper;
        this.second = lower;
    }

    public String getSecond() {
        return second;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public String getFirst() {
        return first;
    }


    /**
     * A null argument is kept as null, and any other value is stored trimmed, so "  a " becomes
     * "a". setFirst stores its argument without trimming.
     */
    public void setSecond(String second) {
        this.second = second;
        if(second!=null)
            this.second = second.trim();
    }

    public void setCount(int count) {
        this.count = count;

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public CountedEntry(int index) {
        this.index = index;
    }

    /**
     * Leaves index and count at 0 and both strings null.
     */
    public CountedEntry() {

    }
}
