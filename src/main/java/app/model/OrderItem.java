/*
 * Holds one row of the section order list: the title shown for that row, and its index in the
 * saved order when the list was built.
 */
package app.model;

/**
 * One row of the result-section order list: the section title and its slot in the saved order
 * when the list was built.
 */
public class OrderItem {
    private final String title;
    private final int position;

    public OrderItem(String title, int position) {
        this.title = title;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }
}
