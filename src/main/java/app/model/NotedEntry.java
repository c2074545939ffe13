/*
 * CountedEntry carrying a note that is fixed at construction and has no setter.
 */
package app.model;

public class NotedEntry extends CountedEntry{

    String note;

    public NotedEntry(int index, String upper, String lower, String note) {
        super(index, upper, lower);
        this.note = note;
    }

    public String getNote() {
        return note;
    }
}
